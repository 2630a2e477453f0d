/*
 * Draws the weekly/realtime toggle of the best listing. Binding a model places the select box
 * under the chosen type, colors both titles, and wires each touch area to post a
 * BestTypeChangeEvent on the cell's eventBus. The model's isAnimate flag is copied into the cell,
 * used up by the first selectBoxAnimation call, and written back, so a model animates once and
 * later binds of it move the box directly. When the move animates, the box slide and the cell's
 * bottom-margin collapse run as two separate ValueAnimators started together.
 */
package com.ebay.kr.g9.body.best.cell;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.body.G9BaseListCell;
import com.ebay.kr.g9.body.best.event.BestTypeChangeEvent;
import com.ebay.kr.g9.common.ScreenUtils;
import com.ebay.kr.g9.common.interpolator.CubicBezierInterpolator;
import com.ebay.kr.g9.layout.BorderLayout;
import com.ebay.kr.g9.models.best.BestTypeModel;
import com.ebay.kr.g9.models.enums.BestType;

public class BestTypeCell extends G9BaseListCell<BestTypeModel> {

    @ViewId(value = R.id.best_type_cell)
    private RelativeLayout bestTypeCell;

    @ViewId(value = R.id.weekly_btn)
    private BorderLayout weeklyBtn;

    @ViewId(value = R.id.realtime_btn)
    private BorderLayout realtimeBtn;

    @ViewId(value = R.id.select_box)
    private BorderLayout selectBox;

    @ViewId(value = R.id.weekly_title)
    private TextView weeklyTitle;

    @ViewId(value = R.id.realtime_title)
    private TextView realtimeTitle;

    @ViewId(value = R.id.weekly_touch_area)
    private RelativeLayout weeklyTouchArea;

    @ViewId(value = R.id.realtime_touch_area)
    private RelativeLayout realtimeTouchArea;

    /**
     * Copied from the model on each bind; true means the next select-box move runs the animations.
     */
    private boolean isAnimate = false;

    public BestTypeCell(Context context) {
        super(context);
    }

    @Override
    public View onCreateView(Context context, LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.best_type_cell, null);
        ViewBinder.bindTo(this, view);

        return view;
    }

    /**
     * A type other than WEEKLY or REALTIME, such as null, leaves the box position and title colors
     * as the previous bind left them.
     */
    @Override
    public void setData(BestTypeModel data) {
        super.setData(data);

        isAnimate = data.isAnimate;
        if(data.type == BestType.WEEKLY) {
            selectBoxAnimation(0);
            setSelected(weeklyBtn, weeklyTitle);
            setUnSelected(realtimeBtn, realtimeTitle);
        } else if(data.type == BestType.REALTIME) {
            selectBoxAnimation(53);
            setUnSelected(weeklyBtn, weeklyTitle);
            setSelected(realtimeBtn, realtimeTitle);
        }

        // The listeners are replaced on every bind, so a recycled cell holds only one listener per
        // area; a tap does nothing while eventBus is null.
        weeklyTouchArea.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(eventBus != null) {
                    BestTypeChangeEvent event = new BestTypeChangeEvent();
                    event.type = BestType.WEEKLY;
                    eventBus.post(event);
                }
            }
        });

        realtimeTouchArea.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(eventBus != null) {
                    BestTypeChangeEvent event = new BestTypeChangeEvent();
                    event.type = BestType.REALTIME;
                    eventBus.post(event);
                }
            }
        });

        // After an animated move the flag is false here, so binding the same model again places
        // the box without animating.
        data.isAnimate = isAnimate;
    }

    /**
     * marginValue is the box's right margin in dp, converted to pixels: 0 for WEEKLY and 53 for
     * REALTIME.
     */
    private void selectBoxAnimation(int marginValue) {

        // Both animations start together, then the flag is cleared so later calls in this bind only
        // set the box margin directly.
        if(isAnimate) {
            boxAnimation(marginValue);
            bottomMarginAnimation();
            isAnimate = false;
        } else {
            RelativeLayout.LayoutParams boxParams = (RelativeLayout.LayoutParams) selectBox.getLayoutParams();
            boxParams.rightMargin = ScreenUtils.getDP2PXValue(getContext(), marginValue);
            selectBox.setLayoutParams(boxParams);
        }

    }

    /**
     * Animates rightMargin over 300 ms from its current pixel value to marginValue dp. The same
     * LayoutParams object is mutated and reapplied on every frame, and reapplying it is what makes
     * the layout update. Because the start is the current margin, a switch made mid-slide
     * continues from where the box is.
     */
    private void boxAnimation(int marginValue) {
        final RelativeLayout.LayoutParams boxParams = (RelativeLayout.LayoutParams) selectBox.getLayoutParams();

        ValueAnimator animator = ValueAnimator.ofInt(boxParams.rightMargin, ScreenUtils.getDP2PXValue(getContext(), marginValue));
        animator.setDuration(300);
        animator.setInterpolator(new CubicBezierInterpolator());

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                boxParams.rightMargin = (Integer) valueAnimator.getAnimatedValue();
                selectBox.setLayoutParams(boxParams);
            }
        });

        animator.start();
    }

    /**
     * Animates the bottom margin of bestTypeCell from 206dp down to 0 over 500 ms on an ease-out
     * curve, so the space below the cell shrinks away. The cast needs bestTypeCell's parent to be
     * a FrameLayout; any other parent throws ClassCastException.
     */
    private void bottomMarginAnimation() {
        final FrameLayout.LayoutParams typeCellParams = (FrameLayout.LayoutParams) bestTypeCell.getLayoutParams();


        ValueAnimator animator = ValueAnimator.ofInt(ScreenUtils.getDP2PXValue(getContext(), 206), 0);
        animator.setDuration(500);
        animator.setInterpolator(new CubicBezierInterpolator(0.165,0.84,0.44,1));

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                typeCellParams.bottomMargin = (Integer)valueAnimator.getAnimatedValue();
                bestTypeCell.setLayoutParams(typeCellParams);
            }
        });

        animator.start();
    }

    /**
     * Colors the title with the Point_00c6ff resource to mark the active type; setUnSelected uses
     * Basic_80 for the other.
     */
    private void setSelected(BorderLayout categoryBtn, TextView categoryTitle) {
        categoryTitle.setTextColor(getResources().getColor(R.color.Point_00c6ff));
    }

    private void setUnSelected(BorderLayout categoryBtn, TextView categoryTitle) {
        categoryTitle.setTextColor(getResources().getColor(R.color.Basic_80));
    }
}
