/*
 * Extends the hot-deal card with a countdown to the end time of the FlashDealT passed to the
 * constructor. setData positions and shows the flash-deal block, then starts a new
 * java.util.Timer. Each second, while that block is on screen, the timer asks GridService for the
 * server's current time and writes the remaining time as "HH:mm:" and "ss". Once the end time has
 * passed, it hides the card. When the context is a BaseFragmentActivity, the card observes its
 * lifecycle, so onResume restarts the timer and onPause stops it. Detaching from the window stops
 * the timer and unregisters the observer.
 */
package com.ebay.kr.g9.body.common.itemcard;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.volley.VolleyError;
import com.ebay.kr.base.BaseFragmentActivity;
import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.ui.observer.Observer;
import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.api.GridService;
import com.ebay.kr.g9.api.JsonObjectCallback;
import com.ebay.kr.g9.common.Helper.DateHelper;
import com.ebay.kr.g9.common.ScreenUtils;
import com.ebay.kr.g9.common.interpolator.CubicBezierInterpolator;
import com.ebay.kr.g9.display.data.ItemInfo;
import com.ebay.kr.g9.display.today.g9today.entity.FlashDealT;
import com.ebay.kr.g9.models.enums.LeftRight;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class FlashDealItemCard extends HotDealItemCard implements Observer {
    private static final String LOG_TAG = "FlashDealItemCard";

    /**
     * Holds the running countdown timer, or null. updateRemainTime overwrites this field without
     * cancelling the old value, so every caller cancels through removeTimer first to keep only one
     * timer alive.
     */
    private Timer timer = null;
    private static final long TIMER_INTERVAL_MILLIS = 1000;
    private FlashDealT flashDeal;

    public FlashDealItemCard(Context context, FlashDealT flashDeal) {
        super(context);
        this.flashDeal = flashDeal;

        // flashDeal must be assigned before registering, because onResume calls updateRemainTime,
        // which reads flashDeal.DisplayEndDate.
        registerLifeCycle();
    }

    @Override
    public View onCreateView(Context context, LayoutInflater inflater) {
        View view = super.onCreateView(context, inflater);
        ViewBinder.bindTo(this, view);

        return view;
    }

    @Override
    public void setData(ItemInfo data) {
        super.setData(data);

        ViewGroup flashDealLayout = getRlFlashDeal();

        ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) flashDealLayout.getLayoutParams();
        // A left-column card gets a right margin of -22dp and a right-column card gets +22dp. A
        // null or other leftRight value keeps the margin the block already had.
        if(data.leftRight == LeftRight.LEFT){
            param.rightMargin = ScreenUtils.getDP2PXValue(getContext(), -22);
        } else if(data.leftRight == LeftRight.RIGHT){
            param.rightMargin = ScreenUtils.getDP2PXValue(getContext(), 22);
        }

        flashDealLayout.setLayoutParams(param);

        flashDealLayout.setVisibility(View.VISIBLE);

        // super.setData has already started the overridden itemInfoAnimation, which rewrites this
        // bottom padding on every frame. Setting it here gives the starting layout before the
        // first frame.
        hotDealItemCard.setPadding(hotDealItemCard.getPaddingLeft(),
                (int) getResources().getDimension(R.dimen.flashdeal_item_card_top_padding),
                hotDealItemCard.getPaddingRight(),
                (int) getResources().getDimension(R.dimen.flashdeal_item_card_bottom_padding));
        // Cancel the timer left over from earlier data so that only one countdown per card keeps
        // polling.
        if(timer!= null){
            removeTimer();
        }
        updateRemainTime();

    }

    @Override
    public void itemInfoAnimation() {
        final RelativeLayout.LayoutParams itemInfoParam = (RelativeLayout.LayoutParams) llItemInfo.getLayoutParams();
        final LinearLayout.LayoutParams etcLayoutParam = (LinearLayout.LayoutParams) etcLayout.getLayoutParams();
        // Cancelling the previous animator keeps two animators from writing the same layout params
        // when setData runs again.
        if (itemInfoAnimator != null) {
            itemInfoAnimator.cancel();
        }
        // Animates from the flash-deal bottom padding dimension down to 0 over 2 seconds. Each
        // frame puts half the value into both top margins and subtracts the full value from the
        // bottom padding. Example: with a 40px dimension, a mid-way value of 20 gives 10px margins
        // and 20px bottom padding, ending at 0px margins and 40px padding.
        ValueAnimator animator = ValueAnimator.ofInt((int)getResources().getDimension(R.dimen.flashdeal_item_card_bottom_padding), 0);
        itemInfoAnimator = animator;
        animator.setDuration(2000);
        animator.setInterpolator(new CubicBezierInterpolator(0.5, -0.020, 0.000, 0.990));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                itemInfoParam.topMargin = (Integer) valueAnimator.getAnimatedValue() / 2;
                etcLayoutParam.topMargin = (Integer) valueAnimator.getAnimatedValue() / 2;
                llItemInfo.setLayoutParams(itemInfoParam);
                etcLayout.setLayoutParams(etcLayoutParam);


                hotDealItemCard.setPadding(hotDealItemCard.getPaddingLeft(),
                        (int) getResources().getDimension(R.dimen.flashdeal_item_card_top_padding),
                        hotDealItemCard.getPaddingRight(),
                        (int) getResources().getDimension(R.dimen.flashdeal_item_card_bottom_padding) - (Integer) valueAnimator.getAnimatedValue());
            }
        });
        animator.start();
    }

    private void updateRemainTime() {
        timer = new Timer();
        // The task captures this exact Timer so that it cancels itself, not whatever timer the
        // field holds by then.
        final Timer currentTimer = timer;

        try {
            // If DisplayEndDate cannot be parsed, the outer catch only logs it and no task is
            // scheduled, so no countdown appears.
            final Date displayEndDate = DateHelper.parseThemeDate(flashDeal.DisplayEndDate);

            final GridService gridService = new GridService(getContext());
            // Delay 0 means the first tick runs immediately, then repeats every
            // TIMER_INTERVAL_MILLIS on the Timer's own background thread.
            timer.scheduleAtFixedRate(new TimerTask() {
                public void run() {
                    //보일때만 조회함
                    if(ScreenUtils.isInScreen(getContext(), getRlFlashDeal())) {
                        gridService.getNowDeals(new JsonObjectCallback() {
                            @Override
                            public void success(JSONObject jsonObject) {
                                // The server's "now" makes the countdown independent of the device
                                // clock. If parsing it throws, the device time is used instead.
                                String nowDate = jsonObject.optString("now");
                                Date now = null;
                                try {
                                    EbayLog.d(LOG_TAG, "now => " + nowDate);
                                    now = DateHelper.parseNowDate(nowDate);
                                } catch (Exception e) {
                                    now = new Date();
                                }

                                // The deal is open only while the end time is strictly later than
                                // now; at equal times it closes.
                                boolean isFlashDealOpen = displayEndDate.getTime() > now.getTime();
                                if (isFlashDealOpen) {
                                    Calendar childCal = new GregorianCalendar();
                                    // The remaining milliseconds are formatted as a time of day
                                    // in UTC. For example, 1h 2m 3s left shows "01:02:" and "03".
                                    // Only the hour of day is shown, so 24 hours or more wraps
                                    // around.
                                    childCal.setTimeInMillis(displayEndDate.getTime() - now.getTime());

                                    DateFormat formatMain = new SimpleDateFormat("HH:mm:", Locale.getDefault());
                                    formatMain.setCalendar(childCal);
                                    // Both formatters need UTC, otherwise the local zone offset
                                    // would be added to the remaining duration and shift the
                                    // hours.
                                    formatMain.setTimeZone(TimeZone.getTimeZone("UTC"));

                                    DateFormat formatSecond = new SimpleDateFormat("ss", Locale.getDefault());
                                    formatSecond.setCalendar(childCal);
                                    formatSecond.setTimeZone(TimeZone.getTimeZone("UTC"));

                                    getTvFlashDealRemainHourMinute().setText(formatMain.format(childCal.getTime()));
                                    getTvFlashDealRemainSecond().setText(formatSecond.format(childCal.getTime()));
                                } else {
                                    EbayLog.i(LOG_TAG, "flash deal closed");

                                    // Cancels this card's captured timer so that no further
                                    // requests are made, then hides the whole card.
                                    currentTimer.cancel();
                                    setVisibility(View.GONE);
                                }
                            }

                            @Override
                            public void fail(VolleyError volleyError) {
                                // A failed request is only logged; the timer keeps running and
                                // tries again on the next tick.
                                EbayLog.e(LOG_TAG, Log.getStackTraceString(volleyError));
                            }
                        });
                    }
                }
                // scheduleAtFixedRate( 어떤 일을 할것인가를 정의한 TimerTask, 작업을 실행하기 전 delay, 반복간격 1초 ) ;
            }, 0, TIMER_INTERVAL_MILLIS);
        }catch (Exception e) {
            EbayLog.e(LOG_TAG, Log.getStackTraceString(e));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stopping the timer and unregistering here keeps a detached card from polling the server
        // or receiving lifecycle callbacks.
        removeTimer();
        unregisterLifeCycle();
    }

    /**
     * onStart, onStop and onDestroy only log; the countdown is driven by onResume and onPause.
     */
    public void onStart() {
        EbayLog.d(LOG_TAG, "onStart();");
    }

    public void onResume() {
        EbayLog.d(LOG_TAG, "onResume();");
        if(timer != null) removeTimer();
        // onPause has cleared the timer, so resume builds a fresh one and restarts the countdown
        // with an immediate tick.
        updateRemainTime();
    }

    public void onPause() {
        EbayLog.d(LOG_TAG, "onPause();");
        removeTimer();
    }

    public void onStop() {
        EbayLog.d(LOG_TAG, "onStop();");
    }

    public void onDestroy() {
        EbayLog.d(LOG_TAG, "onDestroy();");
    }

    private void removeTimer(){
        // The null check makes calls with no running timer, and repeated calls, do nothing.
        if(timer != null){
            timer.cancel();
            timer = null;
        }
    }

    private void registerLifeCycle(){
        // Only a BaseFragmentActivity context provides the lifecycle manager. With any other
        // context, onResume and onPause are not wired up, and only setData starts the timer.
        if(getContext() instanceof BaseFragmentActivity){
            ((BaseFragmentActivity) getContext()).getLifeCycleManager().addObserver(this);
        }
    }
    private void unregisterLifeCycle(){
        if(getContext() instanceof BaseFragmentActivity){
            ((BaseFragmentActivity) getContext()).getLifeCycleManager().removeObserver(this);
        }
    }
}
