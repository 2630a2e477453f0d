/*
 * A vertical LinearLayout with a replaceable body view above an inflated bottom bar that shows and
 * hides the body. A click on the bar calls toggle(), which calls open() (body visible, up icon) or
 * close() (body gone, down icon) and flips isClose. setBody swaps the body in at index 0 and
 * resets the state to closed. Setting the whole layout to GONE also closes it.
 */
package com.ebay.kr.g9.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ebay.kr.base.annotation.DeclareView;
import com.ebay.kr.base.annotation.DeclareViewMapper;
import com.ebay.kr.g9.R;

public class ToggleLayout extends LinearLayout {

	@DeclareView(id = R.id.rl_toggle)
	private RelativeLayout rlToggle;

	@DeclareView(id = R.id.iv_toggle_icon)
	private ImageView ivToggle;

	@DeclareView(id = R.id.tv_toggle)
	private TextView tvToggle;

	private View bodyView;

	/**
	 * True means the body is hidden, so the next click on the bar opens it.
	 */
	private boolean isClose = true;

	public ToggleLayout(Context context) {
		super(context);
		init();
	}

	public ToggleLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ToggleLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		setOrientation(VERTICAL);
		// With a null root, the layout_ attributes on the XML root are dropped, and addView then
		// gives the bar default LinearLayout params.
		RelativeLayout bottom = (RelativeLayout) LayoutInflater.from(this.getContext()).inflate(R.layout.toggle_bottom_layout, null);
		addView(bottom);

		// rlToggle, ivToggle and tvToggle are read right after this call, so it must run before
		// the click listener is attached.
		DeclareViewMapper.map(this, bottom);

		rlToggle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				toggle();
			}
		});
	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		// Only GONE resets the state; INVISIBLE keeps the body open or closed as it was.
		if (visibility == View.GONE) {
			close();
			isClose = true;
		}
	}

	public void setBody(View view) {
		// Removing the old body first leaves the bottom bar at index 0, so the new body at index 0
		// always sits above the bar.
		if (bodyView != null) {
			removeView(bodyView);
		}
		addView(view, 0);
		bodyView = view;
		// A new body always starts hidden, even if the previous body was open.
		bodyView.setVisibility(View.GONE);
		isClose = true;
	}

	private void toggle() {
		if (isClose) {
			open();
		} else {
			close();
		}
		// isClose changes only here, in setBody and in setVisibility(GONE). Calling open() or close() directly leaves it
		// unchanged.
		isClose = !isClose;
	}

	public void close() {
		if (bodyView != null) {
			bodyView.setVisibility(View.GONE);
		}
		// The label and icon are updated even when no body has been set.
		tvToggle.setText("메뉴보기");
		ivToggle.setImageResource(R.drawable.btn_more_down);
	}

	public void open() {
		if (bodyView != null) {
			bodyView.setVisibility(View.VISIBLE);
		}
		tvToggle.setText("닫기");
		ivToggle.setImageResource(R.drawable.btn_more_up);
	}
}
