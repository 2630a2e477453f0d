/*
 * Item cell for related goods in a category listing: it reuses the base goods cell and only
 * chooses the layout, the image type code and the link for each item.
 */
package com.ebay.kr.g9.display.category.cell;

import android.content.Context;

import com.ebay.kr.g9.R;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.display.common.cell.BaseGoodsItemCell;
import com.ebay.kr.g9.display.data.ItemInfo;

/**
 * 카테고리 관련상품 BlandShop 상품 Cell
 */
public class CategoryFocusGoodsItemCell extends BaseGoodsItemCell {

    public CategoryFocusGoodsItemCell(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.listing_category_focus_item_view_layout;
    }

    @Override
    protected String getItemImageType() {
        return "m";
    }

    /**
     * Builds the item link as the host URL, VIPUrl and goods number joined by slashes; for
     * example, goods number 123 gives <host>/<VIPUrl>/123.
     */
    @Override
    protected String getLinkUrl(ItemInfo itemInfo) {
        Urls urls = Urls.getInstance();
        StringBuilder builder = new StringBuilder();
        builder.append(urls.getHostURL());
        builder.append("/");
        builder.append(urls.VIPUrl);
        builder.append("/");
        builder.append(itemInfo.gdno);
        return builder.toString();
    }
}
