/*
 * Shows a section title with an underline sized to the title's text, or a plain spacer view when
 * the section title is hidden. Default spacing values are read from dimension resources once, when
 * the view is created. setData then adds the model's per-item offsets to those defaults to set the
 * underline parent's bottom padding and the title's top margin.
 */
package com.ebay.kr.g9.display.common.cell;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.body.G9BaseListCell;
import com.ebay.kr.g9.models.common.SectionTitleModel;

public class HomeSectionTitleCell extends G9BaseListCell<SectionTitleModel> {
    private static final String LOG_TAG = "HomeSectionTitleCell";

    @ViewId(id = R.id.home_section_title)
    private TextView title;

    @ViewId(id = R.id.home_section_margin)
    private View margin;

    @ViewId(id = R.id.home_section_title_underline)
    private View titleUnderLine;

    /**
     * Holds a pixel size read in onCreateView, so setData must run after the view is created.
     */
    private int defaultSectionTitleTextMarginTop;
    private int defaultPaddingBottom;

    public HomeSectionTitleCell(Context context) {
		super(context);
	}

	@Override
	public View onCreateView(Context context, LayoutInflater layoutInflater) {
        View v = layoutInflater.inflate(R.layout.listing_section_title_row, null);
        ViewBinder.bindTo(this, v);
        defaultSectionTitleTextMarginTop = context.getResources().getDimensionPixelSize(R.dimen.section_title_text_margin_top);
        defaultPaddingBottom = context.getResources().getDimensionPixelSize(R.dimen.section_title_default_padding_bottom);
        return v;
	}

	@Override
	public void setData(SectionTitleModel data) {

		// Visible and hidden titles swap between the title with its underline and the margin
		// spacer, so each bind leaves exactly one of the two showing.
		if (data.visible) {
			title.setVisibility(View.VISIBLE);
			titleUnderLine.setVisibility(View.VISIBLE);
			margin.setVisibility(View.GONE);

			title.setText(data.title);
			// 밑줄 길이를 제목 텍스트 폭에 맞춤
			Rect boxBounds = new Rect();
			// Measures the string with the title's own Paint, so the width is known without
			// waiting for the TextView to be laid out.
			title.getPaint().getTextBounds(data.title, 0, data.title.length(), boxBounds);
			int titlewidth = boxBounds.width();

			ViewGroup.LayoutParams lp = titleUnderLine.getLayoutParams();
			lp.width = titlewidth;
			titleUnderLine.setLayoutParams(lp);
			((ViewGroup)titleUnderLine.getParent()).setPadding(0, 0, 0, defaultPaddingBottom + data.addedPaddingBottom);
            // The top margin is likewise the resource default plus the model's titleTextMarginTop,
            // and it is set again on every bind.
            setMargins(title, 0, defaultSectionTitleTextMarginTop + data.titleTextMarginTop, 0, 0);

		} else {
			title.setVisibility(View.GONE);
			titleUnderLine.setVisibility(View.GONE);
			margin.setVisibility(View.VISIBLE);
		}
	}

    /**
     * Acts only when the view's LayoutParams support margins and otherwise does nothing. It calls
     * requestLayout because changing the params object in place does not by itself trigger a new
     * layout.
     */
    public static void setMargins (View v, int l, int t, int r, int b) {
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }
}
