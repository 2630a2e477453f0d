/*
 * Item card for the swipe_item_card layout whose divider follows the favorite area's visibility.
 * onCreateView binds the @ViewId field divider on the view returned by the base, and setData
 * updates the divider after the base has filled the cell.
 */
package com.ebay.kr.g9.body.common.itemcard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.display.common.cell.BaseGoodsItemCell;
import com.ebay.kr.g9.display.data.ItemInfo;

/**
 * 스와이프 기능이 포함된 상품 노출 UI
 *
 */
public class SwipeItemCard extends BaseGoodsItemCell {
    /**
     * Assigned only by the binding in onCreateView, so setData relies on that having run first.
     */
    @ViewId(value = R.id.view_divider_2)View divider;

    public SwipeItemCard(Context context) {
        super(context);
    }

    @Override
    public View onCreateView(Context context, LayoutInflater layoutInflater) {
        View view = super.onCreateView(context, layoutInflater);
        ViewBinder.bindTo(this,view);
        return view;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.swipe_item_card;
    }

    @Override
    protected String getItemImageType() {
        return "n";
    }

    @Override
    protected String getLinkUrl(ItemInfo itemInfo) {
        Urls urls = Urls.getInstance();
        return urls.getHostURL()+"/"+urls.VIPUrl+"/"+ itemInfo.gdno;
    }

    @Override
    protected void adjustItemImageSize() {

    }

    @Override
    public void setData(ItemInfo itemInfo) {
        super.setData(itemInfo);
        // Only GONE hides the divider; a favorite wrapper that is VISIBLE or INVISIBLE keeps it
        // shown.
        if(getFavoriteWrapper().getVisibility() == GONE){
            divider.setVisibility(GONE);
        }else{
            divider.setVisibility(VISIBLE);
        }
    }
}
