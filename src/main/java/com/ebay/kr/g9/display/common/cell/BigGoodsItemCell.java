/*
 * Large goods cell that picks its layout and the image type "n" for BaseGoodsItemCell. It links
 * each item to the host URL, then the VIP path segment, then the item's gdno, joined with slashes.
 */
package com.ebay.kr.g9.display.common.cell;

import android.content.Context;

import com.ebay.kr.g9.R;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.display.data.ItemInfo;

public class BigGoodsItemCell extends BaseGoodsItemCell {

    public BigGoodsItemCell(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.listing_big_item_view_layout;
    }

    @Override
    protected String getItemImageType() {
        return "n";
    }

    @Override
    protected String getLinkUrl(ItemInfo item) {
        Urls urls = Urls.getInstance();
        return urls.getHostURL() + "/" + urls.VIPUrl + "/" + item.gdno;
    }
}
