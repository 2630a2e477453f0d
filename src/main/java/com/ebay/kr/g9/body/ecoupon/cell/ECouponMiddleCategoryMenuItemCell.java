/*
 * A single grid menu entry: a bordered box holding a title and an underline indicator inflated
 * from a layout. Selection is shown in two ways. The overridden setSelected animates the indicator
 * in or out through UnderlineAnimation. setSelectedWidthAnimation switches the indicator and
 * colour at once and is used when the cell is first built. Both ways use the same pair of title
 * colours, blue when selected and grey when not.
 */
package com.ebay.kr.g9.body.ecoupon.cell;

import android.content.Context;
import android.view.View;

import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.common.ScreenUtils;
import com.ebay.kr.g9.common.animation.UnderlineAnimation;
import com.ebay.kr.g9.layout.BorderLayout;
import com.ebay.kr.g9.widget.G9TextView;

public class ECouponMiddleCategoryMenuItemCell extends BorderLayout {
    private static final int ANIMATION_DURATION = 300;

    @ViewId(R.id.menu_title)
    private G9TextView title;
    @ViewId(R.id.menu_indicator)
    private View indicator;

    public ECouponMiddleCategoryMenuItemCell(Context context) {
        super(context);
        onCreateView();
    }

    /**
     * The layout is inflated without a parent; ViewBinder then fills the title and indicator
     * fields from it before it is added. Both fields must be bound before setTitle or either
     * select method is called.
     */
    public void onCreateView() {
        View v = inflate(getContext(), R.layout.ecoupon_grid_menu_item_cell, null);
        ViewBinder.bindTo(this, v);
        // Draws a 0.5dp border in Basic_f2 on all four sides of the cell.
        setBorderedBackground(true, true, true, true, ScreenUtils.getDP2PXValue(getContext(), 0.5f), getResources().getColor(R.color.Basic_f2), 0);
        addView(v);
    }

    public void setTitle(String name) {
        this.title.setText(name);
    }

    @Override
    public void setSelected(boolean selected) {
        // The underline animation takes the title's current width, which is 0 until the cell has
        // been laid out.
        UnderlineAnimation animation = new UnderlineAnimation(indicator, this.title.getWidth(), -1);
        // A true call animates the indicator in unless it is already visible. A false call
        // animates it away and greys the title.
        if( selected == false ) {
            animation.startGoneAnimation();
            title.setTextColor(getResources().getColor(R.color.Basic_80));
        } else {
            if( this.indicator.getVisibility() != View.VISIBLE ) animation.startVisibleAnimation();
            title.setTextColor(getResources().getColor(R.color.Point_00c6ff));
        }
    }

    /**
     * Unlike setSelected, this sets the indicator's visibility directly, with no animation, so the
     * state is correct before the cell is first drawn.
     */
    public void setSelectedWidthAnimation(boolean selected) {
        if( selected == false ) {
            this.indicator.setVisibility(GONE);
            title.setTextColor(getResources().getColor(R.color.Basic_80));
        } else {
            this.indicator.setVisibility(VISIBLE);
            title.setTextColor(getResources().getColor(R.color.Point_00c6ff));
        }
    }
}
