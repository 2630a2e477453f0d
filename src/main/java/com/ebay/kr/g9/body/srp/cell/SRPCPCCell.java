/*
 * Draws a horizontally scrolling strip of ad items for the search keyword. setData writes the
 * shortened keyword and wires two buttons. The "all contents" button posts CPCAllLayoutShowEvent
 * on the cell's event bus. The ad-info button toggles a notice panel. It then rebuilds one
 * SRPCPCItemCell for each entry in model.ads. Both buttons send a tracker click log, but the
 * ad-info button logs only when it opens the panel.
 */
package com.ebay.kr.g9.body.srp.cell;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ebay.kr.PdsTrackerWrapper;
import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.body.G9BaseListCell;
import com.ebay.kr.g9.body.srp.event.CPCAllLayoutShowEvent;
import com.ebay.kr.g9.common.ScreenUtils;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.models.enums.CPCItemType;
import com.ebay.kr.g9.models.srp.SRPCPCItemModel;
import com.ebay.kr.g9.models.srp.SRPCPCModel;

import org.json.JSONObject;

public class SRPCPCCell extends G9BaseListCell<SRPCPCModel> {

    @ViewId(R.id.cpc_scroll_view)
    private HorizontalScrollView itemScrollView;

    @ViewId(R.id.cpc_scroll_item_wrapper)
    private LinearLayout itemLayout;

    @ViewId(R.id.cpc_keyword)
    private TextView keyword;

    @ViewId(R.id.cpc_all_content_touch)
    private LinearLayout allContentsButton;

    @ViewId(R.id.cpc_advertising_touch_button)
    private LinearLayout adInfoButton;

    @ViewId(R.id.ad_info_notify_layout)
    private RelativeLayout adInfoLayout;

    public SRPCPCCell(Context context) {
        super(context);
    }

    @Override
    public View onCreateView(Context context, LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.srp_cpc_item_layout, null);
        ViewBinder.bindTo(this, view);
        return view;
    }

    @Override
    public void setData(SRPCPCModel model) {
        super.setData(model);
        if(!TextUtils.isEmpty(model.keyword)){
            // Keywords of 15 or more characters keep the first 15 plus "...". A 20-character
            // keyword shows 15 characters then "...". An empty keyword clears the text from the
            // previous bind.
            if(model.keyword.length() > 14){
                String tempText = model.keyword;
                tempText = tempText.substring(0,15) + "...";
                keyword.setText(tempText);
            }else{
                keyword.setText(model.keyword);
            }
        }else{
            keyword.setText("");
        }

        allContentsButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PdsTrackerWrapper.sendPdsTrackerLog(Urls.getInstance().getSrpUrl(), "click", "300000295", "link", (JSONObject) null);
                // eventBus comes from the base cell and may be unset, in which case the click is
                // only logged.
                if(eventBus != null) {
                    eventBus.post(new CPCAllLayoutShowEvent());
                }
            }
        });

        adInfoButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the panel between VISIBLE and GONE, and only the opening tap is
                // logged.
                if(adInfoLayout.getVisibility() == View.VISIBLE) {
                    adInfoLayout.setVisibility(View.GONE);
                }else{
                    adInfoLayout.setVisibility(View.VISIBLE);
                    PdsTrackerWrapper.sendPdsTrackerLog(Urls.getInstance().getSrpUrl(), "click", "300000296", "link", (JSONObject) null);
                }
            }
        });

        // Clearing first stops item views from a previous bind piling up, so the strip is rebuilt
        // from scratch each time.
        itemLayout.removeAllViews();
        // model.ads is iterated directly, so the model has to carry a non-null list.
        for(SRPCPCItemModel itemModel : model.ads) {
            SRPCPCItemCell itemCell = new SRPCPCItemCell(getContext(), CPCItemType.LIST_ITEM);
            itemCell.setData(itemModel);
            final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Each ad whose rank is below adsCount gets a 14dp right margin, and the others get
            // none. For example, with adsCount 3 and ranks 1 to 3, ranks 1 and 2 get the margin
            // and rank 3 does not.
            if(itemModel.rank < model.adsCount){
                params.rightMargin  = ScreenUtils.getDP2PXValue(getContext(), 14.0F);
            }
            itemCell.setLayoutParams(params);
            itemLayout.addView(itemCell);
        }
    }
}
