/*
 * Shows a horizontal row of tabs for banner groups, marks one of them as selected, and owns a
 * shadow image that can be shown or hidden. The first setData builds one item view per group whose
 * priority is above zero. Each item's click selects its tab and posts a BenefitGroupClickEvent on
 * the cell's event bus. Later setData calls reuse the built tabs and only move the selection. Tab
 * positions count only the groups with positive priority, so a tab's position can differ from its
 * group's position in bannerGroupList.
 */
package com.ebay.kr.g9.body.benefit.cell;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.body.G9BaseListCell;
import com.ebay.kr.g9.body.benefit.event.BenefitGroupClickEvent;
import com.ebay.kr.g9.models.common.G9BannerGroupListModel;
import com.ebay.kr.g9.models.common.G9BannerGroupModel;

public class BenefitBannerGroupCell extends G9BaseListCell<G9BannerGroupListModel> {
    @ViewId(value = R.id.ll_menu)
    private LinearLayout llMenu;

    @ViewId(value = R.id.iv_shadow)
    private ImageView ivShadow;

    public BenefitBannerGroupCell(Context context) {
        super(context);
    }

    @Override
    public View onCreateView(Context context, LayoutInflater inflater) {
        View v = inflater.inflate(R.layout.benefit_banner_group_cell, null);
        ViewBinder.bindTo(this, v);
        return v;
    }

    @Override
    public void setData(G9BannerGroupListModel data) {
        int current = 0;

        // Tabs are created only while the menu is empty. If a later model has different groups,
        // the tabs stay as they were first built, and only the selected tab is recomputed.
        if ( llMenu.getChildCount() == 0 ) {
            for ( int i=0; i<data.bannerGroupList.size(); i++ ) {
                G9BannerGroupModel banner = data.bannerGroupList.get(i);
                if ( banner.priority > 0 ) {
                    BenefitBannerGroupCell.BenefitBannerGroupItemCell cell = new BenefitBannerGroupCell.BenefitBannerGroupItemCell(getContext());
                    cell.setGroupName(banner.bannerGroupName);
                    if ( banner.selected ) {
                        // The tab about to be added takes the current child count as its position.
                        // Because skipped groups add no child, this count is the tab index, not
                        // the list index.
                        current = llMenu.getChildCount();
                    }
                    // Two indexes are captured. finalI is the group's position in bannerGroupList
                    // and is sent in the event. tabIndex is the child position used to highlight
                    // the tab. For priorities [0, 3, 2], the group at list index 2 gets tab index
                    // 1.
                    final int finalI = i;
                    final int tabIndex = llMenu.getChildCount();
                    cell.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BenefitGroupClickEvent ev = new BenefitGroupClickEvent();
                            ev.groupIndex = finalI;
                            setSelection(tabIndex);
                            getEventBus().post(ev);
                        }
                    });
                    llMenu.addView(cell);
                }
            }
        } else {
            // Counts only the groups with positive priority up to the first one that is selected.
            // For priorities [0, 3, 2] with the last group selected, tab ends at 1. If no group
            // qualifies, current stays 0 and the first tab is highlighted.
            int tab = 0;
            for ( int i=0; i<data.bannerGroupList.size(); i++ ) {
                G9BannerGroupModel banner = data.bannerGroupList.get(i);
                if ( banner.priority > 0 && banner.selected ) {
                    current = tab;
                    break;
                }
                if ( banner.priority > 0 ) tab++;
            }
        }

        setSelection(current);
    }

    /**
     * Highlights the child at the given position and clears every other child. A negative or
     * out-of-range value leaves no tab selected.
     */
    public void setSelection(int selection) {
        for ( int i=0; i<llMenu.getChildCount(); i++ ) {
            View v = llMenu.getChildAt(i);
            if ( i == selection ) {
                v.setSelected(true);
            } else {
                v.setSelected(false);
            }
        }
    }

    public void showShadow() {
        ivShadow.setVisibility(View.VISIBLE);
    }

    public void hideShadow() {
        ivShadow.setVisibility(View.GONE);
    }

    /**
     * One tab: a bound group-name label plus an underline view, both inflated from the item
     * layout.
     */
    private class BenefitBannerGroupItemCell extends FrameLayout {
        @ViewId(value = R.id.tv_group_name)
        private TextView tvGroupName;

        @ViewId(value = R.id.view_underline)
        private View viewUnderline;

        public BenefitBannerGroupItemCell(Context context) {
            super(context);

            View v = LayoutInflater.from(context).inflate(R.layout.benefit_banner_group_item_cell, null);
            ViewBinder.bindTo(this, v);
            addView(v);

            // Runs after ViewBinder has filled tvGroupName and viewUnderline, because the
            // overridden setSelected uses both. Each tab starts unselected.
            setSelected(false);
        }

        @Override
        public void setSelected(boolean selected) {
            // The base call keeps the View's selected state in step with the underline and text
            // colour shown below.
            super.setSelected(selected);

            if ( selected ) {
                viewUnderline.setVisibility(View.VISIBLE);
                tvGroupName.setTextColor(getContext().getResources().getColor(R.color.Basic_22));
            } else {
                viewUnderline.setVisibility(View.GONE);
                tvGroupName.setTextColor(getContext().getResources().getColor(R.color.Basic_80));
            }
        }

        /**
         * Names longer than 7 characters are cut to their first 7, so "ABCDEFGHIJ" shows as
         * "ABCDEFG". A null or empty name leaves the label unchanged.
         */
        public void setGroupName(String groupName) {
            if ( !TextUtils.isEmpty(groupName) ) {
                if ( groupName.length() > 7 ) tvGroupName.setText(groupName.substring(0, 7));
                else tvGroupName.setText(groupName);
            }
        }
    }
}
