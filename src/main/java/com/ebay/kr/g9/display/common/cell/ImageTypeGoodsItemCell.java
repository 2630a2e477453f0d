/*
 * Goods item cell using the image-type listing layout and image type "o". Its image-size hook does
 * nothing, so sizes come from the layout, and each item links to the host, then VIPUrl, then the
 * item's gdno.
 */
package com.ebay.kr.g9.display.common.cell;

import android.content.Context;

import com.ebay.kr.g9.R;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.display.data.ItemInfo;

public class ImageTypeGoodsItemCell extends BaseGoodsItemCell {

    public ImageTypeGoodsItemCell(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.listing_image_type_item_view_layout;
    }

    @Override
    protected String getItemImageType() {
        return "o";
    }

    @Override
    protected void adjustItemImageSize() {
    }

    @Override
    protected String getLinkUrl(ItemInfo data) {
        Urls urls = Urls.getInstance();
        return (urls.getHostURL() + "/" + urls.VIPUrl + "/" + data.gdno);
    }
}
