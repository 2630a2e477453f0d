/*
 * Supplies the banner list from the module's four-layer brand banner block before handing off to
 * BrandBannerCell.setData.
 */
package com.ebay.kr.g9.display.common.cell;

import android.content.Context;

import com.ebay.kr.g9.models.lifestyle.Module;

public class BrandBannerFourLayerCell extends BrandBannerCell<Module> {

    public BrandBannerFourLayerCell(Context context) {
        super(context);
    }

    @Override
    public void setData(Module data) {
        mBrandBannerLayer = data.getBrandBannerFourLayerModule().getContentsBannerCardList();
        super.setData(data);
    }
}
