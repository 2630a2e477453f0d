/*
 * Goods item cell used as one page of the flash deal flipper. It has its own layout and an image
 * type code, and links to the item's VIP page, built from the item number.
 */
package com.ebay.kr.g9.display.home.layout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.display.common.cell.BaseGoodsItemCell;
import com.ebay.kr.g9.display.data.ItemInfo;

/**
 * 플래시 딜 레이어에서 노출되는 아이템 레이아웃 정의
 *
 */
@Deprecated
public class FlashDealItemLayout extends BaseGoodsItemCell {
    private static final String LOG_TAG = "FlashDealItemLayout";

    @ViewId(R.id.flash_deal_item_holder)
    public ViewGroup dealContentWrapper;

    public FlashDealItemLayout(Context context) {
        super(context);
    }

    @Override
    public View onCreateView(Context context, LayoutInflater inflater) {
        // The base cell builds the view first, and binding afterwards fills dealContentWrapper
        // from it.
        View view = super.onCreateView(context, inflater);
        ViewBinder.bindTo(this, view);
        return view;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.flash_deal_item_layout;
    }

    @Override
    protected String getItemImageType() {
        return "o";
    }

    @Override
    protected String getLinkUrl(ItemInfo itemInfo) {
        Urls urls = Urls.getInstance();
        // Joins the host, the VIPUrl segment and the item number with slashes; for example, gdno
        // 123 gives host/VIPUrl/123.
        return urls.getHostURL() + "/" + urls.VIPUrl + "/" + itemInfo.gdno;
    }

    @Override
    protected void adjustItemImageSize() {

    }

    public View getDealContentWrapper() {
        return dealContentWrapper;
    }
}
