/*
 * Hosts the YouTube player as a support fragment inside a FrameLayout the caller supplies. setData
 * must come first, then createLayout, which gives that layout a new view id, swaps this fragment
 * into it through the current fragment's FragmentManager and starts player initialization. The
 * success callback stores the player; for a new player it cues the video and installs the
 * listeners. The playback listener switches to fullscreen whenever playback starts, the fullscreen
 * listener copies that state into fullScreen, and onBackPressed uses it to leave fullscreen.
 * Returning to portrait pauses playback.
 */
package com.ebay.kr.g9.display.common.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.widget.FrameLayout;

import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.activity.BaseActivity;
import com.ebay.kr.g9.common.AndroidCompat;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;

public class YouTubeLayout extends YouTubePlayerSupportFragment {
    private final String LOG_TAG = "YouTubeLayout";
    final String API_KEY = "YOUR_YOUTUBE_API_KEY";
    private YouTubePlayer.OnInitializedListener youTubeListener;
    private Context context;
    private String videoUrl = "";
    private boolean fullScreen;
    /**
     * Null until initialization succeeds; onConfigurationChanged is the only method that checks
     * for null.
     */
    private YouTubePlayer activePlayer;

    private FrameLayout videoLayout;

    public YouTubeLayout() {
    }

    public void setData(Context context, String youTubeUrl, FrameLayout youTubeLayout){
        this.context = context;
        this.videoUrl = youTubeUrl;
        this.videoLayout = youTubeLayout;

    }

    public void createLayout(){

        // The host gets a generated id that no other view uses, so replace() has a container to
        // attach this fragment to.
        int id = AndroidCompat.generateViewId();
        videoLayout.setId(id);
        // The context given to setData must be a BaseActivity, or this cast throws
        // ClassCastException.
        BaseActivity activity = (BaseActivity) context;
        activity.getCurrentFragment().getFragmentManager().beginTransaction().replace(videoLayout.getId(), this).commit();
        init();

    }

    private void init(){

        youTubeListener = new YouTubePlayer.OnInitializedListener() {
            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
                activePlayer = player;

                // A new player gets the video cued and every listener set; a restored player
                // already has its state and only resumes playing.
                if (!wasRestored) {
                    activePlayer.cueVideo(videoUrl);
                    activePlayer.setOnFullscreenListener(new YouTubePlayer.OnFullscreenListener() {
                        @Override
                        public void onFullscreen(boolean _isFullscreen) {
                            fullScreen = _isFullscreen;
                        }
                    });
                    activePlayer.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
                    activePlayer.setFullscreenControlFlags(3);
                    activePlayer.setPlayerStateChangeListener(mPlayerStateChangeListener);
                    activePlayer.setPlaybackEventListener(mPlaybackEventListener);

                } else {
                    activePlayer.play();
                }
            }

            @Override
            public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
                EbayLog.e(LOG_TAG, result.toString());
            }
        };

        // Initialization is asynchronous, so activePlayer stays null until the success callback
        // above runs.
        initialize(API_KEY, youTubeListener);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // 세로 모드로 돌아오면 재생을 멈춘다
            if (activePlayer != null) {
                activePlayer.pause();
            }
        }
    }

    @Override
    public void setRetainInstance(boolean retain) {
        super.setRetainInstance(retain);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {

        super.onPause();
    }

    /**
     * Returns true when the back press was used to leave fullscreen, so the caller should not
     * handle it further; otherwise returns false.
     */
    public boolean onBackPressed() {
        // fullScreen is set only by the listener registered on activePlayer, so when it is true
        // the player already exists.
        if (fullScreen) {
            activePlayer.setFullscreen(false);
            activePlayer.pause();
            return true;
        }
        return false;
    }

    //Youtube Player 초기화 재생설정 리스너
    YouTubePlayer.PlayerStateChangeListener mPlayerStateChangeListener = new YouTubePlayer.PlayerStateChangeListener() {

        @Override
        public void onLoading() {

        }
        @Override
        public void onLoaded(String s) {

        }
        @Override
        public void onAdStarted() {
        }
        @Override
        public void onVideoStarted() {
        }
        @Override
        public void onVideoEnded() {
        }
        @Override
        public void onError(YouTubePlayer.ErrorReason errorReason) {
            EbayLog.e(LOG_TAG, errorReason.toString());
        }

    };

    //Youtube Player 이벤트 설정
    YouTubePlayer.PlaybackEventListener mPlaybackEventListener = new YouTubePlayer.PlaybackEventListener() {
        @Override
        public void onPlaying() {
            // Every start of playback, including resuming after a pause, forces fullscreen.
            activePlayer.setFullscreen(true);

        }
        @Override
        public void onPaused() {
        }
        @Override
        public void onStopped() {
        }
        @Override
        public void onBuffering(boolean b) {
        }
        @Override
        public void onSeekTo(int i) {
        }
    };

}
