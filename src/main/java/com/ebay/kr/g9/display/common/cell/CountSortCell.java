/*
 * Shows a total item count and a sort Spinner whose entries come from a string-array resource
 * named by the model. When the user picks a different entry, a SpinnerChangedEvent carrying the
 * model's spinner id and the new index is posted on the cell's EventBus, leaving the re-sort to
 * whatever listens on that bus.
 */
package com.ebay.kr.g9.display.common.cell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.body.G9BaseListCell;
import com.ebay.kr.g9.common.ScreenUtils;
import com.ebay.kr.g9.display.common.entity.CountSortInfo;
import com.ebay.kr.g9.display.common.event.SpinnerChangedEvent;

public class CountSortCell extends G9BaseListCell<CountSortInfo> {
	@ViewId(id = R.id.tv_count_sort_count)
	public TextView tvCount;
	@ViewId(id = R.id.spinner_sort)
	public Spinner spinner;

	public CountSortCell(Context context) {
		super(context);
	}

	@Override
	public View onCreateView(Context context, LayoutInflater layoutInflater) {
		View v = layoutInflater.inflate(R.layout.listing_count_sort_row, null);
		ViewBinder.bindTo(this, v);

		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)spinner.getLayoutParams();
		// Half of what remains after subtracting 30dp from the screen width; for example, a 1080
		// px screen where 30dp is 90 px gives (1080 - 90) / 2 = 495 px.
		int spinWidth = (ScreenUtils.getDisplayWidth(getContext()) - ScreenUtils.getDP2PXValue(getContext(), 30)) / 2;
		params.width = spinWidth;
		spinner.setLayoutParams(params);
		return v;
	}

	@Override
	public void setData(final CountSortInfo data) {
		final EventBus eventBus = getEventBus();
		// The "," flag groups digits with the default locale's separator, so 12345 becomes
		// "12,345" in locales that use a comma.
		tvCount.setText(String.format("%,d", data.totalCount));
		ArrayAdapter<CharSequence> sortAdapter = ArrayAdapter.createFromResource(getContext(), data.arrayId, R.layout.common_spinner_textview);
		sortAdapter.setDropDownViewResource(R.layout.common_spinner_dropdown_text_view);
		spinner.setAdapter(sortAdapter);
		// The selection is set before the listener is attached, and the index check below keeps a
		// report of this same index from posting an event.
		spinner.setSelection(data.selectedSortIndex);
		// With no event bus, no listener is attached on this bind.
		if (eventBus != null) {
			spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
					// Choosing the sort that is already active posts nothing, so only a real
					// change of sort raises an event.
					if (i != data.selectedSortIndex) {
						SpinnerChangedEvent event = new SpinnerChangedEvent(data.spinnerId, i);
						eventBus.post(event);
					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> adapterView) {

				}
			});
		}
	}
}
