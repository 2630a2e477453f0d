/*
 * Renders a category sub tab as a grid cell. It shows the item's title in a touch area sized from
 * the screen width and highlights the cell when its model is selected. On tap it posts a
 * SubTabClickEvent carrying the item's code, index, type and link on the bus taken from its
 * adapter.
 */
package com.ebay.kr.g9.body.common.tabs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.body.G9BaseListAdapter;
import com.ebay.kr.g9.body.G9BaseListCell;
import com.ebay.kr.g9.body.common.event.SubTabClickEvent;
import com.ebay.kr.g9.common.ScreenUtils;
import com.ebay.kr.g9.models.common.SubTabItemModel;
import com.ebay.kr.g9.widget.G9TextView;

public class SubTabCategoryItemCell extends G9BaseListCell<SubTabItemModel> {

    @ViewId(value = R.id.item_left_touch_area)
    private LinearLayout leftTouchArea;
    @ViewId(value = R.id.item_left_title)
    private G9TextView leftTitle;
    @ViewId(value = R.id.left_under_bar)
    private View leftUnderBar;


    public SubTabCategoryItemCell(Context context) {
        super(context);
    }

    @Override
    public View onCreateView(Context context, LayoutInflater layoutInflater) {

        View root = layoutInflater.inflate(R.layout.sub_tab_category_item_cell, null);
        ViewBinder.bindTo(this, root);
        // The width is set once, when the view is created, not on each setData.
        setMenuWidth();
        return root;
    }

    private void setMenuWidth(){
        // Example: if the display is 1080 px wide and 100dp converts to 300 px, 780 px remain,
        // giving a touch area 390 px wide.
        int displayWidth = ScreenUtils.getDisplayWidth(getContext()) - ScreenUtils.getDP2PXValue(getContext(), 100);
        int menuWidth = displayWidth / 2;
        // The cast requires leftTouchArea's parent in the layout to be a LinearLayout.
        LinearLayout.LayoutParams menuLayoutParams = (LinearLayout.LayoutParams) leftTouchArea.getLayoutParams();
        menuLayoutParams.width = menuWidth;
        menuLayoutParams.height = ScreenUtils.getDP2PXValue(getContext(), 28);
        leftTouchArea.setLayoutParams(menuLayoutParams);
    }

    @Override
    public void setData(SubTabItemModel data) {
        super.setData(data);
        // A cell with no adapter, or with an adapter that is not a G9BaseListAdapter, gets a null
        // bus, and its taps do nothing.
        G9BaseListAdapter adapter = getAdapter();
        if (adapter instanceof G9BaseListAdapter){
            eventBus = ((G9BaseListAdapter) adapter).getEventBus();
        }else{
            eventBus = null;
        }

        leftTitle.setText(data.title);
        // Every setData replaces the listener, so a tap always reports the model that was bound
        // last.
        leftTouchArea.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(eventBus == null) return;

                SubTabClickEvent event = new SubTabClickEvent();
                event.code = data.code;
                event.index = data.index;
                event.type = data.type;
                event.linkUrl = data.linkUrl;
                eventBus.post(event);
            }
        });

        // Colour and underline are set in both branches, so a cell rebound from the other state
        // never keeps stale styling.
        if(data.selected){
            setSelected();
        }else{
            setUnselected();
        }
    }

    private void setSelected(){
        leftTitle.setTextColor(getResources().getColor(R.color.Basic_22));
        leftUnderBar.setVisibility(VISIBLE);
    }

    private void setUnselected(){
        leftTitle.setTextColor(getResources().getColor(R.color.Basic_80));
        leftUnderBar.setVisibility(GONE);
    }
}
