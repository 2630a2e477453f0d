/*
 * Row in a bottom-up menu showing a title, an optional total and a selection indicator. setData
 * fills these from the model and installs a click listener that posts a BottomUpMenuClickEvent
 * carrying the row's index on the event bus.
 */
package com.ebay.kr.g9.body.common.cell;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.body.G9BaseListCell;
import com.ebay.kr.g9.body.common.event.BottomUpMenuClickEvent;
import com.ebay.kr.g9.models.common.BottomUpListItemModel;

/**
 * Bottom Up Menu 의 아이템에 대한 Cell
 */
public class BottomUpMenuItemCell extends G9BaseListCell<BottomUpListItemModel> {
	@ViewId(value = R.id.item_title)
	private TextView title;

	@ViewId(value = R.id.item_total)
	private TextView total;

	@ViewId(value = R.id.item_select_indicator)
	private View indicator;

	public BottomUpMenuItemCell(Context context) {
		super(context);
	}

	@Override
	public View onCreateView(Context context, LayoutInflater inflater) {
		View v = inflater.inflate(R.layout.bottom_up_list_item, null);
		ViewBinder.bindTo(this, v);
		return v;
	}

	@Override
	public void setData(BottomUpListItemModel model) {
		super.setData(model);
		final EventBus eventBus = getEventBus();
		// The bus and index are captured at bind time, so a click reports the model the row was
		// last bound to.
		final int index = model.index;

		if (!TextUtils.isEmpty(model.title)) {
			title.setText(model.title);
		} else {
			title.setText("");
		}

		// Zero or negative totals leave the count blank rather than showing "0".
		if (model.total > 0) {
			total.setText(String.valueOf(model.total));
		} else {
			total.setText("");
		}

		if (model.isSelected) {
			selected();
		} else {
			unSelected();
		}


		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no event bus set, clicks do nothing.
				if (eventBus != null) {
					BottomUpMenuClickEvent clickEvent = new BottomUpMenuClickEvent();
					clickEvent.index = index;
					eventBus.post(clickEvent);
				}
			}
		});
	}

	/**
	 * Assigns the inherited field directly instead of calling the superclass method.
	 */
	@Override
	public void setEventBus(EventBus eventBus) {
		super.eventBus = eventBus;
	}

	/**
	 * Selected rows show the indicator and colour both texts with the point colour. Unselected
	 * rows hide it with GONE, so it takes no space, and use the basic colours.
	 */
	private void selected() {
		indicator.setVisibility(View.VISIBLE);
		title.setTextColor(getResources().getColor(R.color.Point_00c6ff));
		total.setTextColor(getResources().getColor(R.color.Point_00c6ff));
	}

	private void unSelected() {
		indicator.setVisibility(View.GONE);
		title.setTextColor(getResources().getColor(R.color.Basic_00));
		total.setTextColor(getResources().getColor(R.color.Basic_cc));
	}
}
