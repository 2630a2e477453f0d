/*
 * One selectable row in a sort popup. createView inflates the row and shows the given label with
 * the check mark hidden. If an EventBus was set beforehand, a click on the row posts a
 * SpinnerChangedEvent carrying the spinner id and this row's index. checked and unChecked switch
 * the label colour and the check mark's visibility to show the current choice.
 */
package com.ebay.kr.g9.display.common.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import de.greenrobot.event.EventBus;

import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.display.common.event.SpinnerChangedEvent;
import com.ebay.kr.g9.popup.PopupView;
import com.ebay.kr.g9.widget.G9TextView;

public class SortPopupItemLayout extends PopupView {

    @ViewId(id = R.id.sort_popup_item_wrapper)
    private RelativeLayout item;

    @ViewId(id = R.id.sort_popup_item_type)
    private G9TextView type;

    @ViewId(id = R.id.sort_popup_item_checked)
    private ImageView check;

    private int spinnerId;
    private final int index;
    private EventBus eventBus;

    public SortPopupItemLayout(Context context, int spinnerId, int index) {
        super(context);
        this.spinnerId = spinnerId;
        this.index = index;
    }

    public View createView(String itemType) {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.sort_popup_item_layout, this, false);
        ViewBinder.bindTo(this, rootView);

        type.setText(itemType);
        check.setVisibility(View.GONE);
        addView(rootView);

        // setEventBus must be called before createView. Without a bus no click listener is
        // attached, and setting one later does not add it.
        if(eventBus != null) {
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checked again because setEventBus(null) may clear the bus after the listener
                    // is attached.
                    if (eventBus != null) {
                        SpinnerChangedEvent spinnerChangedEvent = new SpinnerChangedEvent(spinnerId, index);
                        eventBus.post(spinnerChangedEvent);
                    }
                }
            });
        }

        return rootView;
    }

    public void setEventBus(EventBus eventBus) {
        this.eventBus = eventBus;
    }

    /**
     * Uses INVISIBLE rather than the GONE set in createView, so the check mark keeps its space
     * once a state is applied. Both this and checked need createView to have bound the views.
     */
    public void unChecked() {
        type.setTextColor(getResources().getColor(R.color.Basic_80));
        check.setVisibility(View.INVISIBLE);
    }

    public void checked() {
        type.setTextColor(getResources().getColor(R.color.Point_00c6ff));
        check.setVisibility(View.VISIBLE);
    }
}
