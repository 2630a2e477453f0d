/*
 * Section title row whose underline matches the rendered title width, plus an endlessly rotating
 * loading image. onCreateView inflates and binds the row and switches it to software layer
 * rendering. setData sets the text, measures it with the title's own Paint to size the underline,
 * and starts the rotation.
 */
package com.ebay.kr.g9.display.home.cell;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.body.G9BaseListCell;
import com.ebay.kr.g9.models.common.SectionTitleModel;

public class TimeLineTitleCell extends G9BaseListCell<SectionTitleModel> {
    private static final String LOG_TAG = "TimeLineTitleViewBuilder";

    public TimeLineTitleCell(Context context) {
        super(context);
    }

    @ViewId(value = R.id.home_section_title)
    private TextView title;

    @ViewId(value = R.id.home_section_title_underline)
    private View titleUnderLine;

    @ViewId(value = R.id.remain_time_rl)
    private RelativeLayout remainTime_rl;

    @ViewId(value = R.id.remain_time)
    private TextView remainTime;

    @ViewId(value = R.id.loading_img)
    private ImageView loading_img;

    @Override
    @SuppressLint("InlinedApi")
    public View onCreateView(Context context, LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.home_listing_timeline_title_row, null);

        ViewBinder.bindTo(this, view);

        // The software layer type turns off hardware acceleration for this row's view tree.
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        return view;
    }

    @Override
    public void setData(SectionTitleModel data) {
        title.setText(data.title);

        Rect bounds = new Rect();
        Paint nameValuePaint = title.getPaint();
        String content = data.title;
        // Measuring with the TextView's own Paint makes the width follow its current font and
        // size. A null title would throw at content.length().
        nameValuePaint.getTextBounds(content, 0, content.length(), bounds);
        int underlineWidth = bounds.width();
        ViewGroup.LayoutParams params = titleUnderLine.getLayoutParams();
        params.width = underlineWidth;

        titleUnderLine.setLayoutParams(params);

        loading_img.setDrawingCacheEnabled(true);
        // A new rotation starts on every setData call and replaces any animation already running
        // on the view.
        loading_img.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.rotate_infinitely));
    }


}
