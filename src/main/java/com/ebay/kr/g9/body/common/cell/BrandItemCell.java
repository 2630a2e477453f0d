/*
 * Brand finder cell that fills a grid with one LifeStyleBrandGridItemLayout per brand in the
 * module's brand module, and wires a view-all area that posts OpenDetailClickedEvent. Each grid
 * item gets the cell's event bus, and each brand is numbered by position before it is shown.
 */
package com.ebay.kr.g9.body.common.cell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;

import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.body.G9BaseListCell;
import com.ebay.kr.g9.body.common.layout.LifeStyleBrandGridItemLayout;
import com.ebay.kr.g9.body.srp.event.OpenDetailClickedEvent;
import com.ebay.kr.g9.models.lifestyle.Brand;
import com.ebay.kr.g9.models.lifestyle.BrandModule;
import com.ebay.kr.g9.models.lifestyle.Module;
import com.ebay.kr.g9.widget.G9TextView;
import com.ebay.kr.montelena.TrackerFactory;

import java.util.List;

/***
 * 브랜드 파인더 Cell
 */
public class BrandItemCell extends G9BaseListCell<Module> {

    @ViewId(value = R.id.brandGridRecyclerView)
    private GridLayout gridLayout;

    @ViewId(value = R.id.brand_title_textview)
    private G9TextView brandTitle;

    @ViewId(value = R.id.viewAllTouchArea)
    private LinearLayout viewAllTouchArea;


    public BrandItemCell(Context context) {
        super(context);
    }

    @Override
    public View onCreateView(Context context, LayoutInflater inflater) {
        View v = inflater.inflate(R.layout.lifestyle_brand_finder_cell, null);
        ViewBinder.bindTo(this, v);
        return v;
    }

    @Override
    public void setData(Module module) {
        super.setData(module);
        // The grid is emptied on every bind, so a reused cell never keeps brands from its previous
        // module; with no brand module, only this clearing happens.
        gridLayout.removeAllViews();

        BrandModule brandModule = module.getBrandModule();

        if (brandModule != null) {
            brandTitle.setText(brandModule.getTitle());

            List<Brand> brandList = brandModule.getBrandList();

            for (int i = 0; i < brandList.size(); i++) {
                Brand brand = brandList.get(i);
                // Positions are stored one-based: the third brand, at index 2, gets 3.
                brand.setAsn(i + 1);

                LifeStyleBrandGridItemLayout layout = new LifeStyleBrandGridItemLayout(getContext(), getEventBus());
                layout.update(brand);
                gridLayout.addView(layout);
            }

            viewAllTouchArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OpenDetailClickedEvent event = new OpenDetailClickedEvent();
                    eventBus.post(event);
                }
            });

            // The tracker is tagged for the view-all area on each bind that has a brand module, so
            // rebinding a cell tags it again.
            TrackerFactory.trackerForView(viewAllTouchArea, "300001486").tagEvent();
        }

    }
}
