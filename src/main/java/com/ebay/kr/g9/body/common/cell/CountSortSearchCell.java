/*
 * Renders the listing header row with a result count, the current sort label and a listing-type
 * toggle, and turns taps on it into EventBus posts. setEventBus registers the cell on the bus, so
 * the SortClickEvent it posts itself and any SortPopupCloseEvent come back to its onEvent methods
 * and flip the sort arrow. When setData gets no bus from getEventBus, it attaches no click
 * listeners at all. The scroll callbacks compare a list position against countSortSearchIndex to
 * show or hide the cell, and showShadow and hideShadow switch its height.
 */
package com.ebay.kr.g9.body.common.cell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.activity.srp.SRPActivity;
import com.ebay.kr.g9.body.G9BaseListCell;
import com.ebay.kr.g9.body.common.event.SortPopupCloseEvent;
import com.ebay.kr.g9.body.common.views.ToggleImageView;
import com.ebay.kr.g9.body.srp.event.GmktListingTypeChangeEvent;
import com.ebay.kr.g9.body.srp.event.ListingTypeChangeEvent;
import com.ebay.kr.g9.body.srp.event.OpenDetailClickedEvent;
import com.ebay.kr.g9.common.ScreenUtils;
import com.ebay.kr.g9.common.interfaces.OnScrollEvent;
import com.ebay.kr.g9.display.categorylayer.event.SortClickEvent;
import com.ebay.kr.g9.display.common.entity.CountSortInfo;

public class CountSortSearchCell extends G9BaseListCell<CountSortInfo> implements OnScrollEvent  {

    @ViewId(value = R.id.bottom_shadow)
    private ImageView shadow;
    /**
     * List position of the row this cell stands for. onScrollDown and onScrollUp compare against
     * it, and it stays 0 until setCountSortSearchIndex is called.
     */
    private int countSortSearchIndex;
    @ViewId(value = R.id.tv_count_sort_count)public TextView tvCount;
    @ViewId(value = R.id.rl_count_sort_search)public RelativeLayout countSortSearch;
    @ViewId(value = R.id.iv_change_type)private ImageView ivListingType;
    @ViewId(value = R.id.rl_search_detail_button_wrapper)public RelativeLayout rlSearchDetail;
    @ViewId(value = R.id.sort_option_button_wrapper)public RelativeLayout SortOptionButtonWrapper;
    @ViewId(value = R.id.sort_option_arrow)private ToggleImageView sortArrow;
    @ViewId(value = R.id.tv_sort)private TextView sortText;
    @ViewId(value = R.id.top_line)private View topLine;
    /**
     * The model last bound; the listing-type click listener reads its totalCount.
     */
    public CountSortInfo countSortInfo;

    public CountSortSearchCell(Context context) {
        super(context);
    }

    @Override
    public View onCreateView(Context context, LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.listing_count_sort_search_row,null);
        ViewBinder.bindTo(this,view);
        addView(view);
        return view;
    }

    /**
     * Shows the bottom shadow and grows the cell to 60dp, 10dp taller than the 50dp of hideShadow,
     * to make room for it. getLayoutParams must return non-null params, so call this only once the
     * cell has layout params.
     */
    public void showShadow() {
        shadow.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams params = getLayoutParams();
        params.height = ScreenUtils.getDP2PXValue(getContext(), 60);
        setLayoutParams(params);

    }

    public void hideShadow() {
        shadow.setVisibility(View.GONE);
        ViewGroup.LayoutParams params = getLayoutParams();
        params.height = ScreenUtils.getDP2PXValue(getContext(), 50);
        setLayoutParams(params);
    }

    public void showTopLine() {
        topLine.setVisibility(View.VISIBLE);
    }

    public void hideTopLine() {
        topLine.setVisibility(View.GONE);
    }

    @Override
    public void setEventBus(EventBus eventBus) {
        // Registers only once, since EventBus throws when the same subscriber registers twice.
        // Registration is what routes SortClickEvent and SortPopupCloseEvent to the onEvent
        // methods below.
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
        this.eventBus = eventBus;
    }

    @Override
    public void setData(final CountSortInfo data) {
        super.setData(data);
        this.countSortInfo = data;
        final EventBus eventBus = getEventBus();
        // Formats with the default locale's grouping separators, e.g. 1234567 becomes 1,234,567.
        tvCount.setText(String.format("%,d", data.totalCount));

        setListingTypeImage(data.listingType.get());
        // arrayId names a string-array resource of sort labels. The label is only set when
        // selectedSortIndex lies inside it, so -1 or an out-of-range index leaves the previous
        // text.
        String[] sortArry = getResources().getStringArray(data.arrayId);
        if(data.selectedSortIndex > -1 && sortArry.length > data.selectedSortIndex)
            sortText.setText(sortArry[data.selectedSortIndex]);
        if(eventBus!=null){
            countSortSearch.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Swallows clicks on the row
                }
            });

            ivListingType.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Both branches advance the same listingType object held by data, then post
                    // it. The Gmkt event is used only inside SRPActivity with at most 5 results,
                    // e.g. totalCount 3 there posts GmktListingTypeChangeEvent, while 6 posts
                    // ListingTypeChangeEvent.
                    if((getContext() instanceof SRPActivity) && countSortInfo.totalCount <= 5) {
                        GmktListingTypeChangeEvent listTypeChangeEvent = new GmktListingTypeChangeEvent();
                        data.listingType.next();
                        listTypeChangeEvent.type=data.listingType;
                        eventBus.post(listTypeChangeEvent);

                    } else {
                        ListingTypeChangeEvent listTypeChangeEvent = new ListingTypeChangeEvent();
                        data.listingType.next();
                        listTypeChangeEvent.type=data.listingType;
                        eventBus.post(listTypeChangeEvent);
                    }
                    // Refreshes the icon from the advanced value so the button matches what was
                    // just posted.
                    setListingTypeImage(data.listingType.get());

                }
            });
            rlSearchDetail.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    OpenDetailClickedEvent e = new OpenDetailClickedEvent();
                    eventBus.post(e);
                }
            });

            SortOptionButtonWrapper.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != eventBus) {
                        // The wrapper view travels with the event; this cell is registered on the
                        // same bus, so it also receives it and toggles its arrow.
                        SortClickEvent e = new SortClickEvent(SortOptionButtonWrapper);
                        eventBus.post(e);
                    }
                }
            });

        }



    }

    public void setCountSortSearchIndex(int countSortSearchIndex) {
        this.countSortSearchIndex = countSortSearchIndex;
    }

    /**
     * Maps types 0, 1 and 2 to their icons; any other value leaves the current image unchanged.
     */
    private void setListingTypeImage(int type) {
        switch (type) {
            case 0:
                ivListingType.setImageResource(R.drawable.ico_view_01);
                break;

            case 1:
                ivListingType.setImageResource(R.drawable.ico_view_02);
                break;

            case 2:
                ivListingType.setImageResource(R.drawable.ico_view_03);
                break;
        }
    }

    /**
     * Both the sort click and the popup close toggle the arrow, so one open followed by one close
     * returns it to its starting state.
     */
    public void onEvent(SortClickEvent e) {
        callSortArrowOnClick();
    }

    public void onEvent(SortPopupCloseEvent e) {
        callSortArrowOnClick();
    }

    private void callSortArrowOnClick() {
        if (null != sortArrow) {
            sortArrow.toggle();
        }
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    @Override
    public void onScrollDown(int position) {
        // Shows the cell once scrolling down passes its row, e.g. with index 3 a position of 4
        // shows it, while 3 does not.
        if (position > countSortSearchIndex) {
            if (getVisibility() != View.VISIBLE) {
                show();
            }
        }
    }

    @Override
    public void onScrollUp(int position) {
        // The complement of onScrollDown: with index 3, any position from 0 to 3 hides the cell
        // again.
        if (position <= countSortSearchIndex) {
            hide();
        }
    }
}
