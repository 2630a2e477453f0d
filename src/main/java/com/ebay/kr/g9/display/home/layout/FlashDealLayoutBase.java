/*
 * Base for flash deal popups that shows how long the deal has left. Attaching starts a one-second
 * timer that asks the server for its current time, writes the difference from
 * flashDeal.DisplayEndDate into two text views supplied by the subclass, and hides the popup once
 * that end is reached. Detaching or close() cancels the timer, and close() also saves a shared
 * preference through FlashDealLayerModule. goVIP opens an in-stock item's page and closes the
 * layer three seconds later.
 */
package com.ebay.kr.g9.display.home.layout;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.api.GridService;
import com.ebay.kr.g9.api.JsonObjectCallback;
import com.ebay.kr.g9.common.Navigator;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.display.data.FlashDealT;
import com.ebay.kr.g9.display.data.ItemInfo;
import com.ebay.kr.g9.module.app.home.FlashDealLayerModule;
import com.ebay.kr.g9.popup.PopupView;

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

/**
 * 플래시 딜 레이어 공통 기능
 */
@Deprecated
public class FlashDealLayoutBase extends PopupView {

    private static final String LOG_TAG = "FlashDealLayoutBase";

    protected FlashDealT flashDeal;

    protected TextView remainHourMinute;

    protected TextView remainSecond;

    protected Button dealClose;

    /**
     * Holds the timer from the latest attach so removeTimer can cancel it; it is null when no
     * timer runs.
     */
    protected Timer timer = null;

    protected GridService gridService;

    public FlashDealLayoutBase(Context context) {
        super(context);
        gridService = new GridService(context);
    }

    public void setFlashDeal(FlashDealT flashDeal) {
        this.flashDeal = flashDeal;
    }

    private void updateRemainTime() {
        // The task keeps its own reference, so it stops the timer it runs on even after the field
        // is replaced or cleared.
        final Timer currentTimer = new Timer();
        timer = currentTimer;

        DateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());

        try {
            // DisplayEndDate is parsed in the device time zone. A null flashDeal or an unparseable
            // date lands in the catch below and leaves the timer unscheduled.
            final Date displayEndDate = simpleDateFormat.parse(flashDeal.DisplayEndDate);

            TimerTask repeatTimerTask = new TimerTask() {
                @Override
                public void run() {
                    gridService.getNowDeals(new JsonObjectCallback() {

                        @Override
                        public void success(JSONObject response) {
                            String now = response.optString("now");

                            Date currDate;

                            DateFormat nowFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.getDefault());

                            try {
                                // The server value lacks the century digits, so "20" is prepended
                                // before parsing. A missing or malformed value falls back to the
                                // device clock.
                                currDate = nowFormat.parse("20" + now);
                            } catch (Exception e) {
                                currDate = new Date();
                            }

                            if (displayEndDate.getTime() > currDate.getTime()) {
                                Calendar calendar = new GregorianCalendar();
                                // 남은 시간(UTC 기준으로 표시)
                                long remainMillisecond = displayEndDate.getTime() - currDate.getTime();
                                // The remaining milliseconds are treated as a time since the epoch
                                // and formatted in UTC, so they read as a duration: 3,725,000 ms
                                // shows "01:02:" and "05". HH wraps at a day, so 25 hours shows
                                // "01:".
                                calendar.setTimeInMillis(remainMillisecond);

                                DateFormat hourMinuteFormatter = new SimpleDateFormat("HH:mm:", Locale.getDefault());
                                hourMinuteFormatter.setCalendar(calendar);
                                // Calling setTimeZone after setCalendar applies UTC to the
                                // calendar the formatter actually uses.
                                hourMinuteFormatter.setTimeZone(TimeZone.getTimeZone("UTC"));

                                DateFormat secondFormatter = new SimpleDateFormat("ss", Locale.getDefault());
                                secondFormatter.setCalendar(calendar);
                                secondFormatter.setTimeZone(TimeZone.getTimeZone("UTC"));

                                remainHourMinute.setText(hourMinuteFormatter.format(calendar.getTime()));
                                remainSecond.setText(secondFormatter.format(calendar.getTime()));
                            } else {
                                EbayLog.i(LOG_TAG, "flash deal closed");
                                // Once the end is reached, the timer stops and the view is hidden
                                // without calling close(), so no preference is saved here.
                                currentTimer.cancel();
                                setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void fail(VolleyError error) {
                            EbayLog.e(LOG_TAG, Log.getStackTraceString(error));
                        }
                    });
                }
            };

            // Runs at once and then every second, sending one server request per tick.
            timer.scheduleAtFixedRate(repeatTimerTask, 0L, 1000L);
        } catch (Exception e) {
            EbayLog.e(LOG_TAG, Log.getStackTraceString(e));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        updateRemainTime();
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        EbayLog.d(LOG_TAG, "onDetachedFromWindow()");
        // Stops the polling once the view leaves the window.
        removeTimer();
        super.onDetachedFromWindow();
    }

    private void removeTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void close() {
        // Cancels first so no tick touches the view while it closes.
        removeTimer();

        FlashDealLayerModule.saveSharedPreference(getContext());

        super.close();
    }

    protected Activity getActivity() {
        // The popup must be created with an Activity context.
        return (Activity) getContext();
    }

    protected Application getApplication() {
        return getActivity().getApplication();
    }

    protected void goVIP(ItemInfo item) {
        // For an out-of-stock item nothing happens and the popup stays open.
        if (item.stockqty > 0) {
            String url = Urls.getInstance().getHostURL() + "/VIP.htm#/Display/VIP/" + item.gdno;

            Navigator.getInstance().go(url, getContext());

            // 3초 후 레이어 닫기
            Handler h = new Handler();
            // The Handler binds to the calling thread's looper, so goVIP must run on a thread that
            // has one, such as the main thread.
            h.postDelayed(new Runnable() {

                @Override
                public void run() {
                    close();
                }
            }, 3000L);
        }
    }
}
