/*
 * Displays a lifestyle notification layer's name as a tappable guide line that posts a
 * LifeStyleNotificationLayerClickEvent carrying the bound model, and tags the line for tracking.
 */
package com.ebay.kr.g9.body.common.cell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.body.G9BaseListCell;
import com.ebay.kr.g9.display.common.event.LifeStyleNotificationLayerClickEvent;
import com.ebay.kr.g9.models.lifestyle.NotificationLayer;
import com.ebay.kr.montelena.TrackerFactory;

public class LifeStyleNotificationLayerCell extends G9BaseListCell<NotificationLayer> {
	@ViewId(value=R.id.service_guide_textview) private TextView guideTextView;

	public LifeStyleNotificationLayerCell(Context context) {
		super(context);
	}

	@Override
	public View onCreateView(Context context, LayoutInflater inflater) {
		View root = inflater.inflate(R.layout.lifestyle_service_guide_cell, null);
		ViewBinder.bindTo(this, root);
		return root;
	}

	@Override
	public void setData(final NotificationLayer data) {
		super.setData(data);
		guideTextView.setText(data.getLayerName());
		// Stores the bus in the inherited field that the click listener reads; if it is null, taps
		// post nothing.
		eventBus = getEventBus();

		guideTextView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (null != eventBus) {
					LifeStyleNotificationLayerClickEvent e = new LifeStyleNotificationLayerClickEvent(data);
					eventBus.post(e);
				}
			}
		});

        TrackerFactory.trackerForView(guideTextView, "300001491").tagEvent();
	}
}
