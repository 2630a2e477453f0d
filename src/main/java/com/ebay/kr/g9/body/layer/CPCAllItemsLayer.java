/*
 * A popup layer that shows an ad keyword above a grid of advertised item cells. The constructor
 * inflates the layout, binds the annotated fields and wires the buttons; after that, setData fills
 * in the keyword and adds one cell to the grid for each ad. The close button calls close(), and
 * two buttons both toggle the ad-info notice.
 */
package com.ebay.kr.g9.body.layer;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.body.common.layout.SlidingUpPanelLayout;
import com.ebay.kr.g9.body.srp.cell.SRPCPCItemCell;
import com.ebay.kr.g9.common.ScreenUtils;
import com.ebay.kr.g9.models.enums.CPCItemType;
import com.ebay.kr.g9.models.srp.SRPCPCItemModel;
import com.ebay.kr.g9.models.srp.SRPCPCModel;
import com.ebay.kr.g9.popup.PopupView;

public class CPCAllItemsLayer extends PopupView {

  @ViewId(value = R.id.cpc_all_item_layout)
  private LinearLayout cpcLayout;

  @ViewId(value = R.id.close_button)
  private LinearLayout closeButton;

  @ViewId(value = R.id.cpc_keyword) private TextView keyword;

  @ViewId(value = R.id.cpc_advertising_touch_button)
  private LinearLayout adInfoButton;

  @ViewId(value = R.id.ad_info_notify_layout)
  private RelativeLayout adInfoNotifyLayout;

  @ViewId(value = R.id.ad_info_layer_close_button)
  private LinearLayout adInfoCloseButton;

  @ViewId(value = R.id.item_grid)
  private GridLayout gridLayout;

  SlidingUpPanelLayout slidingUpPanelLayout;

  public CPCAllItemsLayer(Context context) {
    super(context);
    createView();
  }

  private void createView() {

    // The view is inflated with attachToRoot false and then added explicitly, so the layer itself
    // becomes its parent.
    View view = LayoutInflater.from(getContext())
            .inflate(R.layout.cpc_all_items_layer, this, false);

    // Binding has to happen before the listeners below are attached, because every annotated field
    // stays null until it is bound.
    ViewBinder.bindTo(this, view);

    addView(view);

    closeButton.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        close();
      }
    });

    adInfoButton.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        showADInfoLayout();
      }
    });

    // This uses the same toggle as the info button, so while the notice is showing, this click
    // hides it.
    adInfoCloseButton.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        showADInfoLayout();
      }
    });

    cpcLayout.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        // 배경 클릭을 소비하여 레이어가 닫히지 않도록 처리.
      }
    });
  }

  /**
   * The notice flips between VISIBLE and GONE; any other state, such as INVISIBLE, counts as not
   * visible and becomes VISIBLE.
   */
  private void showADInfoLayout() {
    if(adInfoNotifyLayout.getVisibility() == View.VISIBLE)
      adInfoNotifyLayout.setVisibility(View.GONE);
    else
      adInfoNotifyLayout.setVisibility(View.VISIBLE);
  }

  /**
   * A null model leaves the layer unchanged, and an empty keyword leaves the keyword text as it
   * was.
   */
  public void setData(SRPCPCModel cpcModel) {

    if(cpcModel == null)
      return;

    if(!TextUtils.isEmpty(cpcModel.keyword))
    {
      // A keyword of more than 14 characters keeps its first 15 characters plus "...". For
      // example, a 20-character keyword is shown as 15 characters followed by "...".
      if(cpcModel.keyword.length() > 14)
      {
        String str = cpcModel.keyword.substring(0,15) + "...";
        keyword.setText(str);
      }
      else
        keyword.setText(cpcModel.keyword);
    }

    // The count is checked first, but the loop itself walks the ads list.
    if(cpcModel.adsCount > 0)
    {
      for(SRPCPCItemModel srpCpcItemModel : cpcModel.ads)
      {
        SRPCPCItemCell itemCell = new SRPCPCItemCell(getContext(), CPCItemType.ALL_LAYOUT_ITEM);
        itemCell.setData(srpCpcItemModel);

        // Each cell gets a fixed size of 98×154 dp, 9 dp margins on each side and a 20 dp bottom
        // margin, all converted to pixels for the current display.
        GridLayout.LayoutParams param = new GridLayout.LayoutParams();
        param.width = ScreenUtils.getDP2PXValue(getContext(), 98);
        param.height = ScreenUtils.getDP2PXValue(getContext(), 154);
        param.leftMargin = ScreenUtils.getDP2PXValue(getContext(), 9);
        param.rightMargin = ScreenUtils.getDP2PXValue(getContext(), 9);
        param.bottomMargin = ScreenUtils.getDP2PXValue(getContext(), 20);
        itemCell.setLayoutParams(param);

        gridLayout.addView(itemCell);
      }
    }
  }
}
