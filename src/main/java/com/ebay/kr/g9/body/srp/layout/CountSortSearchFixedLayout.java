/*
 * Shows a fixed bar with the total result count and forwards taps on its detail and sort areas to
 * an EventBus. setData formats the count from a CountSortInfo and attaches click listeners only if
 * a bus is already set, so setEventBus must come before setData for taps to post events. show and
 * hide switch visibility, with show also raising the bar above its siblings.
 */
package com.ebay.kr.g9.body.srp.layout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.body.srp.event.OpenDetailClickedEvent;
import com.ebay.kr.g9.display.categorylayer.event.SortClickEvent;
import com.ebay.kr.g9.display.common.entity.CountSortInfo;

public class CountSortSearchFixedLayout extends RelativeLayout {

    @ViewId(value = R.id.tv_count_sort_count)
    public TextView tvCount;

    @ViewId(value = R.id.bottom_shadow)
    public ImageView shadow;

    @ViewId(value = R.id.rl_search_detail_button_wrapper)
    public RelativeLayout rlSearchDetail;

    @ViewId(value = R.id.sort_option_button_wrapper)
    public LinearLayout SortOptionButtonWrapper;

    private CountSortInfo countSortInfo;

    private EventBus eventBus;

    public CountSortSearchFixedLayout(Context context) {
        super(context);
        init();
    }

    /**
     * This constructor runs setData before any bus can be set, so its click areas stay inert until
     * setData is called again after setEventBus.
     */
    public CountSortSearchFixedLayout(Context context, CountSortInfo info) {
        super(context);
        init();
        setData(info);
    }

    private void init() {
        // With a null root, the inflated root's own layout_ attributes are dropped and addView
        // gives it default params.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.listing_count_sort_search_row, null);
        addView(view);
        // Fills the @ViewId fields from the inflated tree; setData dereferences tvCount and the
        // wrappers, so it must come after this.
        ViewBinder.bindTo(this, view);
    }

    public void setEventBus(EventBus eventBus) {
        this.eventBus = eventBus;
    }

    public void setData(CountSortInfo countSortInfo) {
        this.countSortInfo = countSortInfo;
        // Uses the default locale's grouping, e.g. 12345 becomes "12,345"; countSortInfo must not
        // be null.
        tvCount.setText(String.format("%,d", this.countSortInfo.totalCount));

        if(eventBus != null) {
            rlSearchDetail.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    OpenDetailClickedEvent event = new OpenDetailClickedEvent();
                    eventBus.post(event);
                }
            });

            SortOptionButtonWrapper.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (eventBus != null) {
                        // The event carries the sort wrapper view itself.
                        SortClickEvent event = new SortClickEvent(SortOptionButtonWrapper);
                        eventBus.post(event);
                    }
                }
            });
        }
    }

    public void changeUndelineColor(int color) {
    }

    public void show() {
        setVisibility(View.VISIBLE);
        // bringToFront moves this view to the top of its parent's drawing order so it covers the
        // list below.
        bringToFront();
    }

    public void hide() {
        // GONE also gives up its layout space, unlike the list indicator's INVISIBLE.
        this.setVisibility(View.GONE);
    }
}
