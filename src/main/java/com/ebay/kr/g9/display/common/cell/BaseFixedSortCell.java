/*
 * A list cell with two sort spinners filled from a MultipleSortInfo. For each of its two SortInfo
 * entries, setData builds an adapter from a string array or else a resource array, then selects
 * the stored index. When the cell has an event bus, it posts a SpinnerChangedEvent with the
 * spinner id and new position whenever the user picks a different entry. An entry with neither
 * source leaves its spinner invisible.
 */
package com.ebay.kr.g9.display.common.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import de.greenrobot.event.EventBus;

import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.body.G9BaseListCell;
import com.ebay.kr.g9.display.common.entity.MultipleSortInfo;
import com.ebay.kr.g9.display.common.entity.SortInfo;
import com.ebay.kr.g9.display.common.event.SpinnerChangedEvent;

public class BaseFixedSortCell extends G9BaseListCell<MultipleSortInfo> {
    @ViewId(value = R.id.spinner_sort_1)
    protected Spinner spinner1;

    @ViewId(value = R.id.spinner_sort_2)
    protected Spinner spinner2;

    public BaseFixedSortCell(Context context) {
        super(context);
    }

    public BaseFixedSortCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View onCreateView(Context context, LayoutInflater inflater) {
        View convertView = inflater.inflate(R.layout.listing_base_fixed_sort_row, null);
        ViewBinder.bindTo(this, convertView);
        return convertView;
    }

    @Override
    public void setData(final MultipleSortInfo data) {
        // With any list size other than two, both spinners keep their earlier adapters and
        // visibility. A null data or list throws here.
        if (data.sortInfoList.size() != 2) return;
        ArrayAdapter adapter;
        final EventBus eventBus = getEventBus();

        final SortInfo sort1 = data.sortInfoList.get(0);

        // Inline strings take precedence over the resource id, and a zero id counts as no
        // resource.
        if (sort1.arrayStrings != null && sort1.arrayStrings.length != 0) {
            adapter = new ArrayAdapter<String>(getContext(), R.layout.common_spinner_textview, sort1.arrayStrings);
        } else if (sort1.arrayId != 0) {
            adapter = ArrayAdapter.createFromResource(getContext(), sort1.arrayId, R.layout.common_spinner_textview);
        } else {
            adapter = null;
        }

        if (adapter != null) {
            spinner1.setVisibility(View.VISIBLE);
            adapter.setDropDownViewResource(R.layout.common_spinner_dropdown_text_view);
            spinner1.setAdapter(adapter);
            // The selection is set before the listener is attached, and the listener ignores the
            // stored index, so restoring the selection posts no event.
            spinner1.setSelection(sort1.selectedSortIndex);

            // Without an event bus no listener is attached here, so user selections are not
            // reported.
            if (eventBus != null) {
                spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Example: with selectedSortIndex 1, choosing position 3 posts an event
                        // with sort1's spinnerId and 3. Choosing 1 again posts nothing.
                        if (position != sort1.selectedSortIndex) {
                            SpinnerChangedEvent event = new SpinnerChangedEvent(sort1.spinnerId, position);
                            eventBus.post(event);
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
            }
        } else {
            // INVISIBLE rather than GONE keeps the spinner's space in the layout.
            spinner1.setVisibility(View.INVISIBLE);
        }

        final SortInfo sort2 = data.sortInfoList.get(1);

        // The second spinner follows the same rules as the first, using the second SortInfo and
        // its own spinnerId.
        if (sort2.arrayStrings != null && sort2.arrayStrings.length != 0) {
            adapter = new ArrayAdapter<String>(getContext(), R.layout.common_spinner_textview, sort2.arrayStrings);
        } else if (sort2.arrayId != 0) {
            adapter = ArrayAdapter.createFromResource(getContext(), sort2.arrayId, R.layout.common_spinner_textview);
        } else {
            adapter = null;
        }

        if (adapter != null) {
            spinner2.setVisibility(View.VISIBLE);
            adapter.setDropDownViewResource(R.layout.common_spinner_dropdown_text_view);
            spinner2.setAdapter(adapter);
            spinner2.setSelection(sort2.selectedSortIndex);

            if (eventBus != null) {
                spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        if (position != sort2.selectedSortIndex) {
                            SpinnerChangedEvent event = new SpinnerChangedEvent(sort2.spinnerId, position);
                            eventBus.post(event);
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
            }
        } else {
            spinner2.setVisibility(View.INVISIBLE);
        }
    }
}
