/*
 * Fetches the intro screen settings from the server, picks one banner image from them, shows it in
 * the injected ImageView, and then calls notifyRunCompleted after a display delay. run starts the
 * request. The response passes through getAppIntroImage, which reduces it to one IntroImage; an
 * empty BannerImageUrl there means nothing to show. loadAppIntroImage then loads the image and
 * schedules completion. A request error, an empty URL, a null ImageView or a failed image load
 * each complete the module at once instead of waiting.
 */
package com.ebay.kr.g9.module.app.intro;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.ebay.kr.base.callback.ResultCallback;
import com.ebay.kr.common.EbayImageLoader;
import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.api.ServiceApi;
import com.ebay.kr.g9.common.Helper.DateHelper;
import com.ebay.kr.g9.display.common.entity.AppIntroModel;
import com.ebay.kr.g9.display.common.entity.IntroImage;
import com.ebay.kr.g9.module.AbstractModule;
import com.ebay.kr.g9.module.SynchronizedModuleBase;
import com.ebay.kr.g9.support.inject.Inject;

import java.lang.reflect.Field;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;

/**
 * Start 화면 관련하여 체크
 */
public class AppIntroModule extends SynchronizedModuleBase implements AbstractModule {
    private static final String LOG_TAG = "AppIntroModule";
    public static final String APP_INTRO_IMAGE_INFO = "AppIntroImageInfo";
    private Context context;
    private final ImageView imageView;

    @Inject
    public AppIntroModule(Context context, ImageView imageView) {
        super(context);
        this.context = context;
        this.imageView = imageView;
    }

    @Override
    public void configure() {

    }

    @Override
    public void run() {
        getG9MobileAppIntro();
    }

    /*
    * 이미지 정보 호출
    * */
    private void getG9MobileAppIntro() {
        ServiceApi client = new ServiceApi(context);
        client.getG9MobileAppIntro(AppIntroModel.class, new ResultCallback<AppIntroModel>() {
            @Override
            public void onError(int errorCode, String message) {
                EbayLog.e(LOG_TAG,message);

                // On error nothing is loaded and the module is completed straight away.
                notifyRunCompleted();
            }

            @Override
            public void onComplete(AppIntroModel model) {
                IntroImage introImageInfo = getAppIntroImage(model);

                loadAppIntroImage(introImageInfo);
            }
        });
    }

    /*
    * 이미지 가져오기
    * */
    private IntroImage getAppIntroImage(AppIntroModel model) {
        // Starts with an empty type, an empty URL and zero play time. Each break below returns
        // this default, and loadAppIntroImage treats it as no image.
        IntroImage introImageInfo = new IntroImage();
        introImageInfo.ImageType = "";
        introImageInfo.BannerImageUrl = "";
        introImageInfo.PlayTimeMillis = 0;

        do {
            if (null == model) {
                break;
            }
            // 가져오지 못했을 경우
            if (!model.IsSuccess) {
                break;
            }
            // 이미지 리스트가 없을 경우
            if (null == model.IntroImageList || model.IntroImageList.size() == 0) {
                break;
            }

            // Type D picks an image by time of day: each entry's StartTime and EndTime are joined
            // to today's date and compared with now. The loop does not stop at a match, so the
            // last matching entry in the list wins. For example, with windows 09:00:00-18:00:00
            // and 12:00:00-13:00:00, a time of 12:30 gives the second entry.
            if ("D".equalsIgnoreCase(model.IntroImageType)) // 기간별 노출일 경우
            {
                Date now = new Date();
                String strDateNow = DateHelper.format("yyyy-MM-dd", now); // 오늘 날짜
                Date startTime = null;
                Date endTime = null;

                for (IntroImage introImage : model.IntroImageList) {
                    startTime = getParseDateTime(strDateNow, introImage.StartTime);
                    endTime = getParseDateTime(strDateNow, introImage.EndTime);
                    // 시작, 종료 날짜 오류일 경우
                    if (startTime == null || endTime == null) {
                        continue;
                    }

                    // 현재 시간이 노출 사이에 있을 때 해당 이미지를 보여준다.
                    if (startTime.compareTo(now) <= 0 && endTime.compareTo(now) >= 0) {
                        introImageInfo.ImageType = model.IntroImageType;
                        introImageInfo.BannerImageUrl = introImage.BannerImageUrl;
                        introImageInfo.PlayTimeMillis = 0;
                    }
                }
            } else if ("G".equalsIgnoreCase(model.IntroImageType)) {
                introImageInfo.ImageType = model.IntroImageType;
                introImageInfo.BannerImageUrl = model.IntroImageList.get(0).BannerImageUrl;
                introImageInfo.PlayTimeMillis = model.IntroImageList.get(0).PlayTime * 1000;
            } else if ("N".equalsIgnoreCase(model.IntroImageType)) {
                introImageInfo.ImageType = model.IntroImageType;
                introImageInfo.BannerImageUrl = model.IntroImageList.get(0).BannerImageUrl;
                introImageInfo.PlayTimeMillis = 0;
            }
        } while (false);

        return introImageInfo;
    }

    /**
     * Parses today's date string followed directly by the time string with the pattern
     * yyyy-MM-ddHH:mm:ss, so the time must be HH:mm:ss. A parse failure is logged and returns
     * null, which the caller skips.
     */
    private Date getParseDateTime(String date, String time) {
        Date cTime = null;
        try {
            cTime = DateHelper.parseDate("yyyy-MM-ddHH:mm:ss", date + time);
        } catch (ParseException e) {
            EbayLog.e(LOG_TAG, Log.getStackTraceString(e));
        }

        return cTime;
    }


    /*
    * 이미지 로더를 통해 이미지 생성
    * */
    private void loadAppIntroImage(final IntroImage introImageInfo) {
        // Without an ImageView or a URL there is nothing to display, so the else branch completes
        // the module immediately.
        if (null != imageView && !TextUtils.isEmpty(introImageInfo.BannerImageUrl)) {
            EbayImageLoader.EbayImageOptions options = new EbayImageLoader.EbayImageOptions();
            options.setError(R.drawable.default_android);
            options.setDiskCache(true);

            EbayImageLoader.getInstance().displayImage(getContext(), introImageInfo.BannerImageUrl, imageView, options, new EbayImageLoader.OnLoadingListener() {
                @Override
                public void onSuccess(String imageUri, Bitmap loadedBitmap) {
                }

                @Override
                public void onSuccess(String imageUri, Drawable loadedDrawable) {
                    int duration = 0;

                    if (loadedDrawable instanceof GifDrawable) {
                        GifDrawable gifDrawable = (GifDrawable) loadedDrawable;
                        try {
                            // GIF 전체 프레임 재생 시간을 Reflection으로 계산
                            Field frameLoaderField = Class.forName("com.bumptech.glide.load.resource.gif.GifDrawable$GifState").getDeclaredField("frameLoader");
                            frameLoaderField.setAccessible(true);
                            // Reads frameLoader from the drawable's constant state, then the
                            // decoder inside it, and sums the delay of each frame. If any lookup
                            // throws, the sum gathered so far is kept; for non-GIF drawables
                            // duration stays 0.
                            Object gifFrameLoader = frameLoaderField.get(gifDrawable.getConstantState());

                            Field gifDecoderField = Class.forName("com.bumptech.glide.load.resource.gif.GifFrameLoader").getDeclaredField("gifDecoder");
                            gifDecoderField.setAccessible(true);
                            GifDecoder gifDecoder = (GifDecoder) gifDecoderField.get(gifFrameLoader);

                            for (int i = 0; i < gifDrawable.getFrameCount(); i++) {
                                duration += gifDecoder.getDelay(i);
                            }
                        } catch (Exception exception) {
                        }
                    }

                    // The wait is capped at PlayTimeMillis. For type G with PlayTime 2, a 3000 ms
                    // GIF waits 2000 and a 1500 ms GIF waits 1500. For types D and N
                    // PlayTimeMillis is 0, so any duration becomes 0 here.
                    if (duration >= introImageInfo.PlayTimeMillis) {
                        duration = introImageInfo.PlayTimeMillis;
                    }

                    // A zero wait becomes one second, so D, N and static G images show for 1000 ms
                    // before completion.
                    if (duration == 0) {
                        duration = 1000;
                    }

                    // new Handler() binds to the looper of the thread running this callback, so
                    // completion is posted back to that thread after the delay.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            notifyRunCompleted();
                        }
                    }, duration);

                }

                @Override
                public void onFail() {
                    notifyRunCompleted();
                }
            });
        } else {
            notifyRunCompleted();
        }
    }

}
