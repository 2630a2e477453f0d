/*
 * A grid menu entry built entirely in code: a centered label with an optional new icon to its
 * right, on a shared menu background. Callers set the text, icon and width through the setters.
 * Selection switches the label between white and grey, and attaching to a window fixes the height
 * at 40dp.
 */
package com.ebay.kr.g9.display.tour.layout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ebay.kr.g9.R;
import com.ebay.kr.g9.common.AndroidCompat;
import com.ebay.kr.g9.common.ScreenUtils;
import com.ebay.kr.g9.widget.G9TextView;

public class CppMCategoryMenuItemView extends RelativeLayout {

    private ImageView ivNewIcon;
    private TextView tvMenu;

    public CppMCategoryMenuItemView(Context context) {
        super(context);
        init();
    }

    public CppMCategoryMenuItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CppMCategoryMenuItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        tvMenu = new G9TextView(getContext());
        ivNewIcon = new ImageView(getContext());

        RelativeLayout.LayoutParams params = new LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        // A generated id lets the icon's RIGHT_OF rule refer to the label.
        tvMenu.setId(AndroidCompat.generateViewId());
        addView(tvMenu, params);

        params = new LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.RIGHT_OF, tvMenu.getId());
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        // A 5dp gap between label and icon, converted to pixels for the device density.
        params.leftMargin = ScreenUtils.getDP2PXValue(getContext(), 5.0F);
        addView(ivNewIcon, params);

        setBackground(getResources().getDrawable(R.drawable.common_grid_menu_background));
        tvMenu.setGravity(Gravity.CENTER);
        tvMenu.setTextColor(Color.parseColor("#646464"));

        // GridLayout params are set up front so setWidth can edit them before the view has a
        // parent, and so onAttachedToWindow can cast them.
        setLayoutParams(new GridLayout.LayoutParams());
    }

    public void setWidth(int width) {
        ViewGroup.LayoutParams params = getLayoutParams();
        params.width = width;
        setLayoutParams(params);
    }

    public void setMenuText(String text) {
        if (tvMenu != null) {
            tvMenu.setText(text);
        }
    }

    public void setNewIcon(boolean isNewIcon) {
        if (isNewIcon) {
            if (ivNewIcon != null) {
                ivNewIcon.setVisibility(VISIBLE);
                // The icon drawable is applied as the background each time the flag is true.
                ivNewIcon.setBackground(getResources().getDrawable(R.drawable.icon_new));
            }
        } else {
            if (ivNewIcon != null) {
                ivNewIcon.setVisibility(GONE);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        GridLayout.LayoutParams params = (GridLayout.LayoutParams) getLayoutParams();
        // Height is fixed at 40dp, converted to pixels, once the view is attached; the cast
        // assumes the params are still GridLayout params.
        params.height = ScreenUtils.getDP2PXValue(getContext(), 40.0F);
        setLayoutParams(params);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);

        if (selected) {
            // Selected entries use white text; unselected ones go back to the grey set in init.
            tvMenu.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            tvMenu.setTextColor(Color.parseColor("#646464"));
        }
    }
}
