/*
 * A list cell for one admin sub-tab model that shows the title in a touch area 28dp high and half
 * as wide as the screen width minus 100dp. A tap on the area posts a SubTabClickEvent on the
 * adapter's bus.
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

public class SubTabAdminItemCell extends G9BaseListCell<SubTabItemModel> {

  @ViewId(value = R.id.item_left_touch_area)
  private LinearLayout leftTouchArea;
  @ViewId(value = R.id.item_left_title)
  private G9TextView leftTitle;

  public SubTabAdminItemCell(Context c) {
    super(c);
  }

  @Override
  public View onCreateView(Context c, LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.sub_tab_admin_item_cell, null);
    ViewBinder.bindTo(this, root);
    setMenuWidth();
    return root;
  }

  private void setMenuWidth() {
    // Example: a 1080px screen at density 3 gives 1080-300=780, so the area is 390px wide.
    int width = ScreenUtils.getDisplayWidth(getContext())
        - ScreenUtils.getDP2PXValue(getContext(), 100.0f);
    LinearLayout.LayoutParams layoutParams;

    int menuWidth = width / 2;
    layoutParams = (LinearLayout.LayoutParams) leftTouchArea.getLayoutParams();
    layoutParams.width = menuWidth;
    layoutParams.height = ScreenUtils.getDP2PXValue(getContext(), 28.0f);
    leftTouchArea.setLayoutParams(layoutParams);
  }

  @Override
  public void setData(final SubTabItemModel data) {
    super.setData(data);
    // Any adapter that is not a G9BaseListAdapter, null included, clears the bus, so taps do
    // nothing.
    G9BaseListAdapter adapter = getAdapter();
    if (adapter instanceof G9BaseListAdapter) {
      G9BaseListAdapter lpListAdapter = (G9BaseListAdapter) adapter;
      this.eventBus = lpListAdapter.getEventBus();
    } else {
      this.eventBus = null;
    }
    leftTitle.setText(data.title);

    leftTouchArea.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        if (eventBus != null) {
          // Only index, type and linkUrl are copied; code and depth are left unset.
          SubTabClickEvent event = new SubTabClickEvent();
          event.index = data.index;
          event.type = data.type;
          event.linkUrl = data.linkUrl;
          eventBus.post(event);
        }
      }
    });
  }
}
