/*
 * Fills a horizontally scrolling row with a module's brand logos. Each inflated item loads its
 * logo image, opens the logo's link through Navigator when tapped, and tags a tracking event that
 * carries its position in the row.
 */
package com.ebay.kr.g9.display.common.cell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ebay.kr.montelena.TrackerFactory;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.common.EbayImageLoader;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.body.G9BaseListCell;
import com.ebay.kr.g9.common.Navigator;
import com.ebay.kr.g9.models.lifestyle.BrandLogo;
import com.ebay.kr.g9.models.lifestyle.Module;

import java.util.HashMap;
import java.util.List;

public class BrandLogoListCell extends G9BaseListCell<Module> {

    @ViewId(id = R.id.containerLayout)
    private LinearLayout mContainerLayout;

    @ViewId(id = R.id.horizontal_scrollview)
    private HorizontalScrollView mHorizontalScrollView;

    public BrandLogoListCell(Context context) {
        super(context);
    }

    @Override
    public View onCreateView(Context context, LayoutInflater layoutInflater) {
        View v = layoutInflater.inflate(R.layout.brand_logo_list_cell, null);
        ViewBinder.bindTo(this, v);
        return v;
    }

    @Override
    public void setData(final Module data) {
        List<BrandLogo> logos = data.getBrandLogoModule().getBrandLogoList();

        // Removing the old items and scrolling back to the left edge makes a rebound cell start at
        // the first logo with no items left over from the previous data.
        mContainerLayout.removeAllViews();
        mHorizontalScrollView.scrollTo(0, 0);
        for (int i = 0; i < logos.size(); i++) {
            // A final copy for each item, so every click listener opens its own logo's link.
            final BrandLogo brandLogo = logos.get(i);
            LinearLayout itemView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.brand_logo_item, null);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Navigator.getInstance().go(brandLogo.getLinkUrl(), getContext());
                }
            });
            HashMap<String, Object> params = new HashMap<>();
            // The position is 1-based, so the first logo sends 1 and the third sends 3.
            params.put("asn", i+1);
            TrackerFactory.trackerForView(itemView, "300001475").putParams(params).tagEvent();
            // Finds the image view inside this item's own inflated layout, so each logo loads into
            // its own item.
            EbayImageLoader.getInstance().displayImage(getContext(), brandLogo.getImageUrl(), (ImageView) itemView.findViewById(R.id.brand_logo_imageview));
            mContainerLayout.addView(itemView);
        }
    }
}
