/*
 * Builds a dropdown PopupWindow with one selectable row per sort option and reports its closing on
 * an EventBus. setEventBus and setCount must come before createPopup, because each row is made
 * there with the bus and count set at that moment. createPopup must run before show, hide or
 * changeSortType, since they use the popup and the row list it fills. Row index i is also the sort
 * type, so index 0 is 인기순 and index 4, reached only after setCount(5), is 추천순. Every dismissal
 * posts SortPopupCloseEvent, and so does hide when the popup is not showing.
 */
package com.ebay.kr.g9.display.common.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import de.greenrobot.event.EventBus;

import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.base.context.AppComponents;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.body.common.event.SortPopupCloseEvent;
import com.ebay.kr.g9.common.ScreenUtils;
import com.ebay.kr.g9.popup.PopupView;

import java.util.ArrayList;

public class SortPopupLayout extends PopupView {

    private class SortTypeEnum {
        final static int G9BEST = 0;    // 인기순
        final static int LATEST = 1;    // 최신순
        final static int LOW_PRICE = 2;    // 가격 낮은순
        final static int HIGH_PRICE = 3;    // 가격 높은순
        final static int RECOMMEND = 4;    // 추천순
    }

    private int spinnerId;

    @ViewId(value = R.id.ll_sort_popup_wrapper)
    private LinearLayout sortPopup;

    private EventBus eventBus;
    private PopupWindow popup;
    private ArrayList<SortPopupItemLayout> sortTypeList = new ArrayList<>();
    /**
     * The default of 4 gives rows 0 to 3; any rows past index 4 get the fallback label "정렬".
     */
    private int sortTypeCount = 4;                               // 기본값:인기순, 최신순, 낮은가격순, 높은가격순

    private int offsetY = 0;

    private int offsetX = 0;
    public SortPopupLayout(Context context, int spinnerId) {
        super(context);
        this.spinnerId = spinnerId;
    }

    public void createPopup(int sortType) {
        float width, height;

        width = getContext().getResources().getDimension(R.dimen.sort_layer_width);
        height = getContext().getResources().getDimension(R.dimen.sort_layer_default_height);
        popup = new PopupWindow(getContext());

        View viewLayout = LayoutInflater.from(getContext()).inflate(
                R.layout.sort_popup_layout, this, false);

        ViewBinder.bindTo(this, viewLayout);

        // 재호출시 생성된 정렬리스트 제거후 재생성
        if (sortTypeList.size() > 0) {
            // Rows from an earlier call are dropped, so list indices stay 0 to count-1, as
            // changeSortType expects.
            sortTypeList.clear();
        }

        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams((int) getResources().getDimension(R.dimen.sort_item_layer_width),
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
        // All rows share this one params object: a fixed item width, wrapped height, and a 1dp
        // bottom gap that acts as the separator.
        layoutParams.bottomMargin = ScreenUtils.getDP2PXValue(getContext(), 1.0F);

        for (int i = 0; i < sortTypeCount; i++) {
            SortPopupItemLayout sortItem = new SortPopupItemLayout(getContext(), spinnerId, i);
            sortItem.setEventBus(eventBus);
            sortItem.createView(getSortTypeString(i));
            sortTypeList.add(sortItem);
            sortPopup.addView(sortItem, layoutParams);
            // Each row adds one item height plus one divider height, so 4 rows give the default
            // height + 4 × (item height + line height).
            height = height
                    + getResources().getDimension(R.dimen.sort_item_layer_height)
                    + getResources().getDimension(R.dimen.sort_item_line_height);
        }

        popup.setContentView(viewLayout);
        popup.setWidth((int) width);
        popup.setHeight((int) height);
        popup.setFocusable(true);
        // Runs on every dismissal, whether from an outside touch or from hide().
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                callCloseEvent();
            }
        });

        // Marks the starting selection once all rows exist.
        changeSortType(sortType);
    }

    public void changeSortType(int sortType) {

        for (SortPopupItemLayout item : sortTypeList) {
            item.unChecked();
        }

        // An out-of-range type, such as -1, or 4 with the default count, leaves every row
        // unchecked.
        if (sortType >= 0 && sortType < sortTypeList.size()) {
            sortTypeList.get(sortType).checked();
        }
    }

    public void show(View anchorView) {

        // PopupWindow needs a background drawable to dismiss on outside touches on older
        // platforms.
        popup.setBackgroundDrawable(new BitmapDrawable());

        // Right-aligns the popup with the anchor: an anchor 300px wide, a 200px layer and offsetX
        // 0 give x = 100, so the popup spans 100 to 300 below the anchor.
        int alignSpaceX = anchorView.getWidth() + offsetX - (int) getResources().getDimension(R.dimen.sort_layer_width);

        popup.showAsDropDown(anchorView, alignSpaceX, offsetY);
    }

    public void hide() {
        // The dismiss listener calls callCloseEvent when a shown popup closes, so it is only
        // called here when the popup was not showing.
        if (popup.isShowing()) {
            popup.dismiss();
        } else {
            callCloseEvent();
        }
    }

    private void callCloseEvent() {
        // Nothing is posted until a bus has been set.
        if (eventBus != null) {
            SortPopupCloseEvent sortPopupCloseEvent = new SortPopupCloseEvent();
            eventBus.post(sortPopupCloseEvent);
        }
    }

    public void setEventBus(EventBus eventBus) {
        this.eventBus = eventBus;
    }

    public void setOffset(float offsetX, float offsetY) {
        // Offsets are given in dp and stored in pixels for show().
        this.offsetX = AppComponents.getInstance().getAppInfo().dpToPx(offsetX);
        this.offsetY = AppComponents.getInstance().getAppInfo().dpToPx(offsetY);
    }

    public void setCount(int count) {
        this.sortTypeCount = count;
    }

    public String getSortTypeString(int sortType) {
        // Any type outside 0 to 4 keeps this fallback label.
        String sortTypeString = "정렬";

        switch (sortType) {
            case SortTypeEnum.G9BEST:
                sortTypeString = "인기순";
                break;
            case SortTypeEnum.LATEST:
                sortTypeString = "최신순";
                break;
            case SortTypeEnum.LOW_PRICE:
                sortTypeString = "가격낮은순";
                break;
            case SortTypeEnum.HIGH_PRICE:
                sortTypeString = "가격높은순";
                break;
            case SortTypeEnum.RECOMMEND:
                sortTypeString = "추천순";
                break;
        }

        return sortTypeString;
    }
}
