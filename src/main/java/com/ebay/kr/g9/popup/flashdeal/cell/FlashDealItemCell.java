/*
 * Renders one goods item in the flash deal layer with its own layout and image type "n", and no
 * image resizing. Its link is built from the shared Urls host, the VIP path and the goods number.
 * Each click sends a tracking log before the base cell handles it.
 */
package com.ebay.kr.g9.popup.flashdeal.cell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.ebay.kr.PdsTrackerWrapper;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.display.common.cell.BaseGoodsItemCell;
import com.ebay.kr.g9.display.data.ItemInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class FlashDealItemCell extends BaseGoodsItemCell {
    public FlashDealItemCell(Context context) {
        super(context);
    }

    @Override
    public View onCreateView(Context context, LayoutInflater inflater) {
        return super.onCreateView(context, inflater);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.flash_deal_item_layout;
    }

    @Override
    protected void adjustItemImageSize() {
        // no size adjustment
    }

    @Override
    protected String getItemImageType() {
        return "n";
    }

    @Override
    protected String getLinkUrl(ItemInfo itemData) {
        final Urls urls = Urls.getInstance();

        // Joins host, VIPUrl and gdno with slashes; for example, host H, path V and gdno 123 give
        // H/V/123.
        return urls.getHostURL() + "/" + urls.VIPUrl + "/" + itemData.gdno;
    }

    @Override
    protected void itemClick(String gdno) {
        // Logging runs first, so the click is recorded before the base cell acts on it.
        pdsTrackerLogging();
        super.itemClick(gdno);
    }

    private void pdsTrackerLogging() {
        JSONObject pdsTrackerParam = new JSONObject();
        // Requires data to hold an ItemInfo; any other type throws ClassCastException at this
        // cast.
        String goodsCode = ((ItemInfo) data).gdno;

        try {
            // asn carries the cell's list position held by the base cell. If put fails, the trace
            // is printed and the log is still sent with whatever keys were added.
            pdsTrackerParam.put("asn", position);
            pdsTrackerParam.put("goodscode", goodsCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PdsTrackerWrapper.sendPdsTrackerLog("/layer/flashdeal", "click", "300000102", "item", pdsTrackerParam);
    }
}
