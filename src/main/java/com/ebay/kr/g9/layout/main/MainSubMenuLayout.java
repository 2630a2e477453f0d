/*
 * A horizontal sub menu bar with an animated background indicator under the selected item. addMenu
 * only creates item views and stores them. hide() then lays them out, gives each an equal share of
 * the display width and wires its clicks, so all addMenu calls and setOnMenuClickListener must
 * come before hide(). Selecting an item recolours it, resets the others and slides the indicator
 * to it. With no external listener set, a click also opens the item's link through Navigator.
 */
package com.ebay.kr.g9.layout.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.common.Navigator;
import com.ebay.kr.g9.common.ScreenUtils;
import com.ebay.kr.g9.layout.container.MenuBar;
import com.ebay.kr.g9.layout.container.OnMenuClickListener;
import com.ebay.kr.g9.layout.container.SelectableMenuLayout;

import java.util.ArrayList;

public class MainSubMenuLayout extends RelativeLayout implements MenuBar {

    @ViewId(value = R.id.ll_main_sub_menu_items)
    private LinearLayout itemsWrapper;

    @ViewId(value = R.id.rl_main_sub_menu_item_background)
    private RelativeLayout itemBackground;

    /**
     * Entries in display order. An entry's position here is the index used for selection, for the
     * indicator offset and for the listener.
     */
    private ArrayList<MainSubMenuEntry> items;
    /**
     * menuCount and itemWidth stay 0 until hide() runs, so the indicator cannot be positioned
     * before then.
     */
    private int menuCount                         = 0;
    private int itemWidth                         = 0;
    /**
     * Only stored and returned for callers; nothing in this class reads it.
     */
    private int parentMenuIndex                   = -1;
    private OnMenuClickListener menuClickListener = null;
    private Context context;

    public MainSubMenuLayout(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public MainSubMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public MainSubMenuLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    @Override
    public void setOnMenuClickListener(OnMenuClickListener clickListener) {
        menuClickListener = clickListener;
    }

    private void initView() {
        View rootView = ((LayoutInflater) getContext()
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE)
        ).inflate(R.layout.main_sub_menu_layout, this, false);
        addView(rootView);

        ViewBinder.bindTo(this, rootView);

        items = new ArrayList<>();
    }

    @Override
    public void setSelectMenu(int index) {
        selectMenuItem(index, false);
    }

    /**
     * index must be within the added entries, or items.get throws. The item is selected with false
     * so that its own stored click listener does not run again.
     */
    private void selectMenuItem(int index, boolean mustOpenLink) {
        MainSubMenuEntry itemEntry = items.get(index);
        itemEntry.menuItem.setSelectMenu(false);
        deselectOthers(index);
        moveIndicator(index);
        if (mustOpenLink) {
            Navigator.getInstance().go(itemEntry.link, context);
        }
    }

    private void moveIndicator(int index) {
        SelectableMenuLayout item = items.get(index).menuItem;
        itemBackground.setVisibility(VISIBLE);
        // The slide starts from the indicator's current left margin, so each selection moves on
        // from where the previous one ended.
        final int startingMargin = ((LayoutParams) itemBackground
            .getLayoutParams())
            .leftMargin;
        // With a 1080-pixel display and 4 items, itemWidth is 270 and index 2 ends at margin 540.
        // Halfway through a slide from 0, the margin is 270.
        final int endingMargin   = itemWidth * index;
        Animation a              = new Animation() {

            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) itemBackground
                    .getLayoutParams();
                params.setMargins((int) (interpolate(startingMargin, endingMargin, interpolatedTime)),
                    params.topMargin, params.rightMargin, params.bottomMargin);
                params.width = itemWidth;
                itemBackground.setLayoutParams(params);
            }
        };

        a.setDuration(300);

        // The animation is started on the item view, but each frame rewrites the indicator's
        // layout parameters and resets its width to itemWidth. It runs for 300 ms.
        item.startAnimation(a);
    }

    private float interpolate(int start, int end, float time) {
        return start + (end - start) * time;
    }

    /**
     * An index that matches no item, such as -1, resets every item.
     */
    private void deselectOthers(int index) {
        for (int i = 0; i < items.size(); i++) {
            if (i != index) {
                items.get(i).menuItem.reset();
            }
        }
    }

    @Override
    public void clearMenus() {
        deselectOthers(-1);
    }

    @Override
    public int getMenuCount() {
        return menuCount;
    }

    @Override
    public void addMenu(String menuText, String menuLink) {
        MainSubMenuItemLayout layout = new MainSubMenuItemLayout(context);
        layout.setMenuText(menuText);

        final MainSubMenuEntry entry = new MainSubMenuEntry(layout, menuLink);

        items.add(entry);
    }

    @Override
    public void hide() {
        menuCount = items.size();
        // This is integer division: a 1080-pixel display with 7 items gives 154 each, and the
        // remainder goes unused. With no items added, this divides by zero and throws.
        itemWidth = ScreenUtils.getDisplayWidth(context) / menuCount;
        for (int i = 0; i < items.size(); i++) {
            final MainSubMenuItemLayout item  = (MainSubMenuItemLayout) items.get(i).menuItem;
            final int                   index = i;
            // The choice of click behaviour is fixed here. A listener set after hide() does not
            // change items that are already wired.
            if (menuClickListener != null) {
                item.setOnMenuClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        selectMenuItem(index, false);
                        // The item is selected first, then the listener is told its index and the
                        // clicked view.
                        menuClickListener.onClick(index, v);
                    }
                });
            } else {
                item.setOnMenuClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectMenuItem(index, true);
                    }
                });
            }
            // The width is set after addView, because only then does the item carry LinearLayout
            // parameters to cast and change.
            itemsWrapper.addView(item);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) item
                .getLayoutParams();
            lp.width = itemWidth;

            item.setLayoutParams(lp);
        }
    }

    public int getParentMenuIndex() {
        return parentMenuIndex;
    }

    public void setParentMenuIndex(int parentMenuIndex) {
        this.parentMenuIndex = parentMenuIndex;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
