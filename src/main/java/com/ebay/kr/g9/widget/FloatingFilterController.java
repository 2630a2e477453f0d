/*
 * Drives a floating filter made of two Lottie views: a text animation that slides in and then
 * loops, and an on/off toggle whose frame mirrors the on flag. show reads both animation URLs from
 * shared-preference meta info and hands them to applyState. applyState loads the animations, wires
 * the text view's click to flip the toggle, and syncs the toggle's frame. As an OnScrollEvent it
 * slides the text view's bottom margin out on scroll down and back on scroll up. Entry and scroll
 * slides share one ValueAnimator, so starting any slide cancels the one still running.
 */
package com.ebay.kr.g9.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ebay.kr.g9.R;
import com.ebay.kr.g9.common.Helper.SharedPreferenceHelper;
import com.ebay.kr.g9.common.interfaces.OnScrollEvent;
import com.ebay.kr.g9.common.interpolator.CubicBezierInterpolator;
import com.ebay.kr.g9.models.enums.UpDown;
import com.ebay.kr.widget.LottieAnimationViewEx;

/**
 * 기능: 플로팅 필터 컨트롤러<br>
 * 상속: OnScrollEvent<br>
 * 설명:<br>
 * Lottie 형태의 filter 텍스트와 버튼 애니메이션을 Visibility 컨트롤 등의 적용처리<br>
 * Scroll 시 Margin 컨트롤에 따른 show/hide 처리<br>
 */
public class FloatingFilterController implements OnScrollEvent
{
    /**
     *  애니메이션을 출력할 LottieAnimationViewEx
     */
    private LottieAnimationViewEx   textAnimView;
    /**
     * Shows the on/off state: its progress is 0 when off and 1 when on, and it animates between
     * them when the text view is tapped.
     */
    private LottieAnimationViewEx   toggleAnimView;
    private Context                 context;
    
    /**
     * Holds only the most recent margin slide, kept so the next slide can cancel it first.
     */
    private ValueAnimator animator;
    
    /**
     * The last scroll direction handled starts at UP, so the first scroll up does nothing and the
     * first scroll down hides the text view.
     */
    private UpDown  direction = UpDown.UP;
    /**
     * The filter's on/off state, flipped by taps and cleared by reset or by hiding.
     */
    private boolean on        = false;
    
    /**
     * FloatingFilterController 가 사용될 Context 와 애니메이션을 출력할 View 들을 Parameter 로 받는다.
     * @param context
     * @param targetTextAnimView
     * @param targetToggleAnimView
     */
    public FloatingFilterController( Context context, LottieAnimationViewEx targetTextAnimView,
            LottieAnimationViewEx targetToggleAnimView )
    {
        this.textAnimView = targetTextAnimView;
        this.toggleAnimView = targetToggleAnimView;
        this.context = context;
    }
    
    /**
     * Clears the state and jumps the toggle to its off frame without animating.
     */
    public void reset()
    {
        on = false;
        toggleAnimView.setProgress( 0F );
    }
    
    public boolean isOn()
    {
        return on;
    }
    
    public void show( boolean visible )
    {
        show( visible, null );
    }
    
    /**
     * show 시 리스너가 등록된 toggle button 의 초기 애니메이션 적용 처리 메소드 입니다.
     * @param visible
     * @param onClickListener
     */
    public void show( boolean visible, final View.OnClickListener onClickListener )
    {
        SharedPreferenceHelper sharedPreferenceHelper = new SharedPreferenceHelper( context );
        String floatingFilterTextJsonUrl = sharedPreferenceHelper.getMetaInfoString( "BIG_SMILE_FLOATING_FILTER_TEXT_JSON_URL" );
        String floatingFilterOnOffJsonUrl = sharedPreferenceHelper.getMetaInfoString( "BIG_SMILE_FLOATING_FILTER_ON_OFF_JSON_URL" );
        
        this.applyState( visible, floatingFilterTextJsonUrl, floatingFilterOnOffJsonUrl, onClickListener );
    }
    
    /**
     * When hiding, both views become INVISIBLE rather than GONE and the state turns off. When
     * showing, the animations are loaded only if the text view is not already VISIBLE, so repeated
     * calls while it is shown just refresh the click listener and the toggle frame.
     */
    public void applyState( boolean visible, String floatingFilterTextJsonUrl, String floatingFilterOnOffJsonUrl,
            final View.OnClickListener onClickListener )
    {
        if ( ! visible )
        {
            this.textAnimView.setVisibility( View.INVISIBLE );
            this.toggleAnimView.setVisibility( View.INVISIBLE );
            this.on = false;
        }
        else
        {
            if ( this.textAnimView.getVisibility() != View.VISIBLE )
            {
                // With no text URL, the text view is GONE and no entry animation plays. With no
                // toggle URL, the toggle's visibility is left as it was.
                if ( ! TextUtils.isEmpty( floatingFilterTextJsonUrl ) )
                {
                    // The text view is not VISIBLE at this point and becomes so only when the
                    // entry slide starts after a successful load.
                    this.textAnimView.loadFromUrl(floatingFilterTextJsonUrl, new LottieAnimationViewEx.OnLoadListener() {
                        @Override
                        public void onLoaded() {
                            playEntryAnimation();
                        }

                        @Override
                        public void onFailed() {
                            textAnimView.setVisibility(View.INVISIBLE);
                        }
                    });
                }
                else
                {
                    this.textAnimView.setVisibility(View.GONE);
                }
                
                if ( ! TextUtils.isEmpty( floatingFilterOnOffJsonUrl ) )
                {
                    this.toggleAnimView.loadFromUrl(floatingFilterOnOffJsonUrl, new LottieAnimationViewEx.OnLoadListener() {
                        @Override
                        public void onLoaded() {
                            toggleAnimView.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onFailed() {
                            toggleAnimView.setVisibility(View.INVISIBLE);
                        }
                    });
                }
            }
            
            this.textAnimView.setOnClickListener( new View.OnClickListener()
            {
                @Override
                public void onClick( View v )
                {
                    // Taps are ignored while the toggle animation is still playing, so the state
                    // cannot flip twice mid-animation.
                    if ( ! toggleAnimView.isPlaying() )
                    {
                        toggleAnimation( onClickListener );
                    }
                }
            } );
            
            // Sets the toggle to the frame matching the current state, so a state set through
            // setOn, or kept from before, shows without animating.
            this.toggleAnimView.setProgress( this.on ? 1F : 0F );
        }
    }
    
    /**
     * Only stores the flag; the toggle frame catches up on the next applyState.
     */
    public void setOn( boolean on )
    {
        this.on = on;
    }

    /**
     * filter 텍스트에 대한 애니메이션을 구동하는 메소드 입니다.
     */
    private void playEntryAnimation()
    {
        // The bottom margin read now is both the end point and, negated, the start; e.g. 40 slides
        // from -40 up to 40 over 800 ms.
        final int margin = ((ViewGroup.MarginLayoutParams) this.textAnimView.getLayoutParams()).bottomMargin;
        // Posting runs the slide later from the view's message queue rather than inside the load
        // callback.
        this. textAnimView.post(new Runnable() {
            @Override
            public void run() {
                slideMargin(textAnimView, - margin, margin, 800, new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        textAnimView.setVisibility(View.VISIBLE) ;
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        textAnimView.setLooping(true);
                        textAnimView.setImageAssetsFolder("assets/");
                        textAnimView.play();
                    }

                    // A scroll slide cancels this one through the shared animator, and looping
                    // still starts so the text animation plays even when the entry slide is cut
                    // short.
                    @Override
                    public void onAnimationCancel(Animator animation) {

                        textAnimView.setLooping(true);
                        textAnimView.setImageAssetsFolder("assets/");
                        textAnimView.play();

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
            }
        });
    }
    
    /**
     * 스위치 버튼에 대한 애니메이션을 구동하는 메소드 입니다.
     */
    private void toggleAnimation( View.OnClickListener onClickListener )
    {
        // The state flips before the listener runs, so the listener sees the new value through
        // isOn. Speed 1 plays toward the on frame and -1 plays back to the off frame.
        this.on = !this.on;
        toggleAnimView.setSpeed( this.on ? 1F : -1F );
        toggleAnimView.play();
        if ( onClickListener != null )
        {
            // The listener receives the toggle view, not the tapped text view.
            onClickListener.onClick( this.toggleAnimView );
        }
    }
    
    @Override
    public void onScrollUp( int scrollY )
    {
        // Acting only on a change of direction keeps continuous scrolling from restarting the
        // slide on every event. Scrolling up brings the margin from 0 back to the gnb_height
        // dimension.
        if( this.direction == UpDown.DOWN )
        {
            this.direction = UpDown.UP;
            this.slideMargin( this.textAnimView, 0, (int)this.context.getResources().getDimension( R.dimen.gnb_height ) );
        }
    }
    
    @Override
    public void onScrollDown( int scrollY )
    {
        if( this.direction == UpDown.UP )
        {
            this.direction = UpDown.DOWN;
            // Scrolling down slides the margin from gnb_height to 0. Each slide starts at its
            // fixed value, not at the margin a cancelled slide left behind.
            this.slideMargin( this.textAnimView, (int)this.context.getResources().getDimension( R.dimen.gnb_height ), 0 );
        }
    }
    
    private void slideMargin( final View view, int fromValue, int toValue )
    {
        slideMargin( view, fromValue, toValue, 300, null );
    }
    
    /**
     * The view's layout params must be RelativeLayout.LayoutParams, since each frame casts them to
     * set bottomMargin and re-applies them so the layout updates.
     */
    private void slideMargin( final View view, int fromValue, int toValue, int duration,
                              Animator.AnimatorListener animatorListener)
    {
        if( this.animator != null )
        {
            this.animator.cancel();
        }
        this.animator = ValueAnimator.ofInt( fromValue, toValue );
        this.animator.setDuration( duration );
        this.animator.setInterpolator( new CubicBezierInterpolator() );
        this.animator.addUpdateListener( new ValueAnimator.AnimatorUpdateListener()
        {
            @Override
            public void onAnimationUpdate( ValueAnimator animation )
            {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)view.getLayoutParams();
                params.bottomMargin = (Integer)animation.getAnimatedValue();
                view.setLayoutParams( params );
            }
        } );
        // Only the entry slide passes a listener; scroll slides run with none.
        if(animatorListener != null)
            this.animator.addListener( animatorListener );
        this.animator.start();
    }
}
