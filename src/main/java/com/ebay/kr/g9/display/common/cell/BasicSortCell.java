/*
 * Binds a sort Spinner to a SortInfo: the choices come from the string-array resource
 * data.arrayId, and the current index is preselected. When the user picks a different index, a
 * SpinnerChangedEvent with the spinner's id and the new position goes to the adapter's event bus.
 * Without a bus the spinner is shown but no listener is attached.
 */
package com.ebay.kr.g9.display.common.cell;

import android.content.Context;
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
import com.ebay.kr.g9.display.common.entity.SortInfo;
import com.ebay.kr.g9.display.common.event.SpinnerChangedEvent;

public class BasicSortCell extends G9BaseListCell<SortInfo> {

    @ViewId(id = R.id.spinner_sort)
    private Spinner spinner;

    public BasicSortCell(Context context) {
        super(context);
    }

    @Override
    public View onCreateView(Context context, LayoutInflater layoutInflater) {
        View v = layoutInflater.inflate(R.layout.listing_basic_sort_row, null);
        ViewBinder.bindTo(this, v);
        return v;
    }

    @Override
    public void setData(final SortInfo data) {
        final EventBus eventBus = getEventBus();
        // A new adapter is built on every bind, so the entries always match the current arrayId.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getContext(), data.arrayId, R.layout.common_spinner_textview);
        adapter.setDropDownViewResource(R.layout.common_spinner_dropdown_text_view);
        spinner.setAdapter(adapter);
        // Selection is applied before the listener is attached.
        spinner.setSelection(data.selectedSortIndex);

        if (eventBus != null) {
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Choosing the index that is already current posts nothing. This also covers
                    // the callback a Spinner can deliver for the selection set above. Example:
                    // with selectedSortIndex 0, choosing 0 posts nothing and choosing 2 posts
                    // position 2.
                    if (position != data.selectedSortIndex) {
                        SpinnerChangedEvent event = new SpinnerChangedEvent(data.spinnerId, position);
                        eventBus.post(event);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }
    }
}
