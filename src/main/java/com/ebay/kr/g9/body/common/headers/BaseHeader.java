/*
 * A header bar that wires its back and search buttons, builds search URLs and slides itself in and
 * out of view by animating its top margin in response to list scroll events. Every constructor
 * calls the subclass's init, which inflates a layout, binds the annotated views and then calls
 * setData to attach click handlers. The isAppeared flag holds the state the header is showing or
 * heading to. Scroll callbacks start an animation only when that state would change, and onTop
 * snaps the header back into place.
 */
package com.ebay.kr.g9.body.common.headers;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.activity.BaseActivity;
import com.ebay.kr.g9.common.Navigator;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.common.interfaces.HeaderLayout;
import com.ebay.kr.g9.common.interfaces.OnListTopListener;
import com.ebay.kr.g9.common.interfaces.OnScrollEvent;
import com.ebay.kr.g9.common.interpolator.CubicBezierInterpolator;
import com.ebay.kr.g9.display.common.entity.GetSearchRedirectionResultModel;

public abstract class BaseHeader extends RelativeLayout implements HeaderLayout, OnListTopListener, OnScrollEvent {
    @ViewId(value = R.id.back_btn_touch_area)
    protected ViewGroup backBtn;

    @ViewId(value = R.id.search_btn_touch_area)
    protected ViewGroup searchBtn;

    @ViewId(value = R.id.header_search_et)
    protected EditText etSearchKeyword;

    protected GetSearchRedirectionResultModel searchRedirectionResultModel;

    /**
     * The flag flips when an animation starts, not when it ends. Repeated scroll events in the
     * same direction therefore start no second animation.
     */
    protected boolean isAppeared = true;

    /**
     * Holds only the most recently started animator, so that onTop can cancel it.
     */
    private ValueAnimator scrollAnimator;
    public BaseHeader(Context context) {
        super(context);
        init();
    }

    public BaseHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * This runs inside the superclass constructor, before any subclass field initializers. A
     * subclass field that init binds must have no initializer, or the initializer would overwrite
     * the bound view afterwards.
     */
    protected abstract void init();

    /**
     * Listeners are attached only to the buttons the layout actually bound.
     */
    protected void setData() {
        if (backBtn != null) {
            backBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    back();
                }
            });
        }

        if (searchBtn != null) {
            searchBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    goSearch();
                }
            });
        }
    }

    @Override
    public void setSearchRedirection(GetSearchRedirectionResultModel searchRedirectionResultModel) {
        // The model is stored only when its text is non-empty. Only in that case does goSearch
        // take its manageSeq branch.
        if(!TextUtils.isEmpty(searchRedirectionResultModel.searchRedirectionText)) {
            this.searchRedirectionResultModel = searchRedirectionResultModel;
            etSearchKeyword.setHint(this.searchRedirectionResultModel.searchRedirectionText);
        }

        // Either branch replaces any search listener set earlier, including the one from setData.
        // This holds even when the text was empty and the model was not stored.
        if(!TextUtils.isEmpty(searchRedirectionResultModel.searchRedirectionLandingURL)) {
            final String landingURL = searchRedirectionResultModel.searchRedirectionLandingURL;
            searchBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the landing URL of the argument, not the stored field.
                    Navigator.getInstance().go(landingURL, getContext());
                }
            });
        } else {
            searchBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    goSearch();
                }
            });
        }
    }

    public void goSearch() {
        // Passing null text sends goSearch to the redirection or default branch, never to the text
        // branch.
        goSearch(null, 0, 0);
    }

    @Override
    public void goSearch(String searchText, int lowestPrice, int highestPrice) {
        Navigator navigator = Navigator.getInstance();
        Urls urls = Urls.getInstance();

        // The URL is chosen in order: non-empty search text gives a URL with the encoded text and
        // price range. Otherwise a stored redirection model gives a URL from its manageSeq.
        // Otherwise the result is the host URL joined to SearchUrl with a slash. For example,
        // goSearch() with no model set yields host + "/" + SearchUrl.
        String searchUrl = !TextUtils.isEmpty(searchText) ? urls.getSearchUrl(Urls.encode(searchText), lowestPrice, highestPrice)
                : searchRedirectionResultModel != null ? urls.getSearchUrl(searchRedirectionResultModel.manageSeq)
                : urls.getHostURL() + '/' + urls.SearchUrl;
        navigator.go(searchUrl, getContext(), new Pair<Integer, Integer>(R.anim.slide_in_right, R.anim.slide_out_right), new Pair<Integer, Integer>(R.anim.slide_in_left, R.anim.slide_out_left));
    }

    @Override
    public void back() {
        ((BaseActivity) getContext()).onBackPressed();
    }

    public void showSearchBtn() {
        searchBtn.setVisibility(View.VISIBLE);
    }

    public void hideSearchBtn() {
        searchBtn.setVisibility(View.GONE);
    }

    /**
     * The animation argument is not used here, so visibility changes at once. The same holds for
     * hide.
     */
    @Override
    public void show(boolean animation) {
        setVisibility(VISIBLE);
    }

    @Override
    public void hide(boolean animation) {
        setVisibility(GONE);
    }

    @Override
    public void onScrollUp(int scrollY) {
        // The scrollY value is not used. Only the current isAppeared state decides whether an
        // animation starts.
        if (!isAppeared) {
            getScrollAnimation(true);
        }
    }

    @Override
    public void onScrollDown(int scrollY) {
        if (isAppeared) {
            getScrollAnimation(false);
        }
    }

    /**
     * The margin is reset to 0 and isAppeared set before the cancel on purpose. Cancelling a
     * ValueAnimator still fires onAnimationEnd, so the hide listener then sees isAppeared as true
     * and does not set GONE.
     */
    @Override
    public void onTop() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
        params.topMargin = 0;
        setLayoutParams(params);
        isAppeared = true;
        if (scrollAnimator != null) {
            scrollAnimator.cancel();
        }
    }

    @Override
    public void outTop() {

    }

    /**
     * These are View's own animation hooks, which are separate from the ValueAnimator listeners
     * below. The start hook flips isAppeared, and the end hook applies it as visibility.
     */
    @Override
    protected void onAnimationStart() {
        super.onAnimationStart();
        isAppeared = !isAppeared;
    }

    @Override
    protected void onAnimationEnd() {
        super.onAnimationEnd();
        if (isAppeared) {
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * Animates the top margin over 300 ms between 0 and minus the measured height. For a 120 px
     * header, hiding runs 0 to -120 and showing runs -120 to 0. The layout params must be
     * RelativeLayout.LayoutParams, or the casts in the update listener fail.
     */
    private synchronized void getScrollAnimation(final boolean appear) {
        ValueAnimator heightAnimation = new ValueAnimator();
        heightAnimation.setDuration(300);
        heightAnimation.setInterpolator(new CubicBezierInterpolator());
        heightAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
                params.topMargin = (Integer) valueAnimator.getAnimatedValue();
                setLayoutParams(params);
            }
        });
        // When showing, the header becomes visible at the start so that the slide-in can be seen.
        if (appear) {
            heightAnimation.setIntValues(-getMeasuredHeight(), 0);
            heightAnimation.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    setVisibility(VISIBLE);
                }
            });
        } else {
            heightAnimation.setIntValues(0, -getMeasuredHeight());
            heightAnimation.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Hiding sets GONE at the end only if no later call has flipped the flag back
                    // to appeared.
                    if (!isAppeared) {
                        setVisibility(GONE);
                    }
                }
            });
        }
        isAppeared = !isAppeared;
        scrollAnimator = heightAnimation;
        heightAnimation.start();
    }

    public boolean isAppear() {
        return isAppeared;
    }
}
