/*
 * Renders one brand row in a filter list: name, grouped count and a checkbox, plus a sort toggle
 * shown only on the row the tree adapter marks as first. Clicking the row or the checkbox records
 * a tracking event with the brand's asn and name. It then posts a BrandChangedEvent with the code,
 * name and new checked state on the cell's event bus. Tapping the sort toggle posts a
 * BrandSortChangedEvent holding the model's current sort type, leaving any reordering to
 * subscribers. onCreateView binds the view fields, so it runs before setData uses them.
 */
package com.ebay.kr.g9.display.searchDetailLayer.cell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.body.G9BaseListCell;
import com.ebay.kr.g9.common.G9TreeListAdapter;
import com.ebay.kr.g9.display.searchDetailLayer.entity.BrandModel;
import com.ebay.kr.g9.display.searchDetailLayer.event.BrandChangedEvent;
import com.ebay.kr.g9.display.searchDetailLayer.event.BrandSortChangedEvent;
import com.ebay.kr.g9.widget.G9TextView;
import com.ebay.kr.montelena.TrackerFactory;

import java.util.HashMap;

public class BrandCell extends G9BaseListCell<BrandModel> {
    @ViewId(R.id.tv_brand_count)
    private TextView tvBrandCount;
    @ViewId(R.id.tv_brand_name)
    private G9TextView tvBrandName;
    @ViewId(R.id.checkbox_brand)
    private CheckBox checkBox;
    @ViewId(R.id.ll_sort)
    private LinearLayout llSort;
    @ViewId(R.id.tv_sort)
    private TextView tvSort;
    @ViewId(R.id.rl_wrapper)
    private RelativeLayout rlWrapper;

    public BrandCell(final Context context) {
        super(context);
    }

    @Override
    public View onCreateView(final Context context, final LayoutInflater inflater) {
        // Inflated without a parent; the view is bound before it is returned so the @ViewId fields
        // are ready for setData.
        final View view = inflater.inflate(R.layout.search_detail_layer_brand_cell, null);
        ViewBinder.bindTo(this, view);

        return view;
    }

    @Override
    public void setData(final BrandModel data) {
        tvBrandName.setText(data.name);
        // Grouping separators follow the default locale, e.g. 12345 becomes "12,345" where commas
        // group digits.
        tvBrandCount.setText(String.format("%,d", data.count));
        checkBox.setChecked(data.checked);

        final EventBus eventBus = getEventBus();
        // Listeners are replaced on every setData so they capture this call's data; the checkbox
        // has already toggled when onClick runs, so isChecked() gives the new state.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                HashMap<String, String> map = new HashMap<>();
                map.put("asn", data.asn);
                map.put("brand_name", data.name);
                TrackerFactory.trackerForView(checkBox, "300001488").putParams(map).setEnabled(true).tagEvent();
                final BrandChangedEvent event = new BrandChangedEvent(data.code, data.name, checkBox.isChecked());
                eventBus.post(event);
            }
        });

        // Looked up by the inherited position field; a null result leaves the sort row's
        // visibility and listener as they were.
        final G9TreeListAdapter.PositionMetadata metadata = ((G9TreeListAdapter) this.getAdapter()).getPositionMetaData(this.position);
        if (metadata != null) {
            if (metadata.isFirst) {
                llSort.setVisibility(View.VISIBLE);
                llSort.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(final View v) {
                        final BrandSortChangedEvent event = new BrandSortChangedEvent();
                        // The event carries the model's current sort type, not a chosen new one.
                        event.sortType = data.sortType;
                        eventBus.post(event);
                    }
                });

                // Only ABC and ITEM_COUNT set a label; any other type keeps the text already in
                // tvSort.
                if (data.sortType == BrandSortChangedEvent.SORTTYPE.ABC) {
                    tvSort.setText("가나다순 정렬");
                } else if (data.sortType == BrandSortChangedEvent.SORTTYPE.ITEM_COUNT) {
                    tvSort.setText("상품수순 정렬");
                }
            } else {
                llSort.setVisibility(View.GONE);
                // Clearing the listener stops a non-first row from posting sort events.
                llSort.setOnClickListener(null);
            }
        }

        rlWrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // performClick toggles the checkbox and then runs its listener, so tapping
                // anywhere on the row acts like tapping the box.
                checkBox.performClick();
            }
        });
    }
}
