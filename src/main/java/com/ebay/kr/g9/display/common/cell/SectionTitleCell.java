/*
 * Renders a list row holding a section heading with an underline sized to the heading text or,
 * when the model marks it not visible, only a blank spacer view. onCreateView must run before
 * setData. It binds the three view fields and reads the two default pixel sizes that setData falls
 * back on. For a visible heading, setData toggles visibility, sizes the underline, pads the
 * underline's container and sets the heading's top margin through setMargins.
 */
package com.ebay.kr.g9.display.common.cell;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.body.G9BaseListCell;
import com.ebay.kr.g9.models.common.SectionTitleModel;

public class SectionTitleCell extends G9BaseListCell<SectionTitleModel> {
	@SuppressWarnings("unused")
	private static final String LOG_TAG = "SectionTitleCell";

	@ViewId(value = R.id.home_section_title)
	private TextView title;

	@ViewId(value = R.id.home_section_title_underline)
	private View titleUnderLine;

	@ViewId(value = R.id.home_section_margin)
	private View margin;

	/**
	 * Pixel sizes read from dimension resources in onCreateView; they stay zero until it runs.
	 */
	private int defaultSectionTitleTextMarginTop;
	private int defaultPaddingBottom;

	public SectionTitleCell(Context context) {
		super(context);
	}

	public SectionTitleCell(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
	}

	@Override
	public View onCreateView(Context context, LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.listing_section_title_row, null);
		ViewBinder.bindTo(this, view);
		defaultSectionTitleTextMarginTop =  context.getResources().getDimensionPixelSize((R.dimen.section_title_text_margin_top));
		defaultPaddingBottom = context.getResources().getDimensionPixelSize(R.dimen.section_title_default_padding_bottom);
		
		return view;
	}

	@Override
	public void setData(SectionTitleModel data) {
		if (data.visible) {
			title.setVisibility(View.VISIBLE);
			titleUnderLine.setVisibility(View.VISIBLE);
			margin.setVisibility(View.GONE);

			title.setText(data.title);
			Rect boundsRect = new Rect();
			// Measures the drawn bounds of the text with the TextView's own paint, so the
			// underline gets the text's width rather than the view's width; data.title must be
			// non-null here.
			title.getPaint().getTextBounds(data.title, 0, data.title.length(), boundsRect);
			int width = boundsRect.width();
			ViewGroup.LayoutParams lp = titleUnderLine.getLayoutParams();
			lp.width = width;
			titleUnderLine.setLayoutParams(lp);
			ViewGroup parentView = (ViewGroup) titleUnderLine.getParent();
			// Bottom padding is the resource default plus the model's extra amount, e.g. a default
			// of 10 px plus 4 gives 14 px.
			parentView.setPadding(0, 0, 0, defaultPaddingBottom + data.addedPaddingBottom);
			// A model value of zero or less counts as unset, so the resource default is used.
			int titleTextMarginTop = data.titleTextMarginTop > 0 ? data.titleTextMarginTop : defaultSectionTitleTextMarginTop;
			setMargins(title, 0, titleTextMarginTop, 0, 0);
			
		} else {
			title.setVisibility(View.GONE);
			titleUnderLine.setVisibility(View.GONE);
			margin.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Changes margins only when the view's params support margins; otherwise the call does
	 * nothing. requestLayout makes the new margins take effect.
	 */
	public static void setMargins (View v, int l, int t, int r, int b) {
		if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
			ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
			p.setMargins(l, t, r, b);
			v.requestLayout();
		}
	}
}
