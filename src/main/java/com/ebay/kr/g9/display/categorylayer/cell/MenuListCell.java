/*
 * Shows the category layer's text menu as a grid, and setData rebuilds that grid on every call.
 * For each menu model it creates a private MenuCell and binds its name and tag image. It then
 * attaches a click handler that may send a tracking log and then navigates to the model's link,
 * and sizes the cell so that a row fills the screen width minus the side insets. onCreateView must
 * run before setData because it binds the grid layout.
 */
package com.ebay.kr.g9.display.categorylayer.cell;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ebay.kr.PdsTrackerWrapper;
import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.common.EbayImageLoader;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.body.G9BaseListCell;
import com.ebay.kr.g9.common.Navigator;
import com.ebay.kr.g9.common.ScreenUtils;
import com.ebay.kr.g9.display.categorylayer.entity.MenuListModel;
import com.ebay.kr.g9.display.categorylayer.entity.MenuListModel.MenuModel;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 카테고리 레이어 메뉴 목록  Cell
 */
public class MenuListCell extends G9BaseListCell<MenuListModel> {

    @ViewId(id = R.id.grid_layout)
    private GridLayout gridLayout;      // 그리드 레이아웃

    /**
     * 카테고리 레이어 메뉴 Cell 생성자
     *
     * @param context  {@link Context}
     */
    public MenuListCell(Context context) {
        super(context);
    }

    @Override
    public View onCreateView(Context context, LayoutInflater layoutInflater) {
        View view = layoutInflater.inflate(R.layout.category_layer_menu_list_cell, null);
        ViewBinder.bindTo(this, view);
        return view;
    }

    @Override
    public void setData(final MenuListModel listModel) {
        // Cleared first so that rebinding with a new model does not keep old cells.
        gridLayout.removeAllViews();
        // The column count comes from the model and is also the divisor for cell width and the
        // test for the first column below.
        gridLayout.setColumnCount(listModel.getCellCount());

        final Context context = getContext();
        final ArrayList<MenuModel> menuModels = listModel.menuList;
        for (int i = 0; i < menuModels.size(); i++) {
            final MenuModel model = menuModels.get(i);

            // 메뉴 하나를 만들어서 그리드 레이아웃에 추가한다.
            final MenuCell menuCell = new MenuCell(context);
            // Each MenuCell is created fresh and not reused; only its view is added to the grid.
            View cellView = menuCell.onCreateView(context, LayoutInflater.from(context));
            menuCell.setData(model);

            // Tracking data is filled only for one area code; for any other code the log carries
            // an empty JSON object.
            final JSONObject pdsData = new JSONObject();
            if (TextUtils.equals(model.areaCode,"300000122"))
            {
                try {
                    pdsData.put("asn", i);
                    pdsData.put("categorytext", model.name);
                } catch (JSONException e) {
                }
            }

            cellView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only models with a non-empty area code are logged, but navigation happens
                    // either way.
                    if( !model.areaCode.isEmpty()) {
                        PdsTrackerWrapper.sendPdsTrackerLog("/ad_info_notify_layer_bottom_background/allservice", "click", model.areaCode, "link", pdsData);
                    }
                    Navigator.getInstance().go(model.linkUrl, getContext());
                }
            });

            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            // Screen width less 30dp, split evenly: at 1080px wide and 3px per dp, three columns
            // get (1080 - 90) / 3 = 330px each, and integer division drops any remainder.
            params.width = (ScreenUtils.getDisplayWidth(getContext()) - ScreenUtils.getDP2PXValue(context, 30)) / listModel.getCellCount();
            params.height = ScreenUtils.getDP2PXValue(context, 28);
            // Only the first cell of each row gets the 15dp left inset; with three columns that is
            // indexes 0, 3, 6 and so on.
            if (i%listModel.getCellCount() == 0) {
                params.leftMargin = ScreenUtils.getDP2PXValue(context, 15);
            }
            params.bottomMargin = ScreenUtils.getDP2PXValue(context, 12);
            gridLayout.addView(cellView, params);
        }
    }

    /**
     * 그리드 레이아웃에 하나의 메뉴 영역을 표시한다.
     */
    private static class MenuCell extends G9BaseListCell<MenuModel> {
        @ViewId(id = R.id.tv_menu_name)
        TextView tvMenuName;    // 메뉴 이름
        @ViewId(id = R.id.iv_tag)
        ImageView ivTag;        // 태그 이미지

        /**
         * 메뉴 Cell 생성자
         *
         * @param context {@link Context}
         */
        public MenuCell(Context context) {
            super(context);
        }

        @Override
        public View onCreateView(Context context, LayoutInflater layoutInflater) {
            View view = layoutInflater.inflate(R.layout.category_layer_menu_cell, null);
            ViewBinder.bindTo(this, view);
            return view;
        }

        /**
         * Binds the name text and hands the model's tag image URL to the image loader for ivTag.
         */
        @Override
        public void setData(MenuModel itemInfo) {
            tvMenuName.setText(itemInfo.name);
            EbayImageLoader.getInstance().displayImage(getContext(), itemInfo.tagImageUrl, ivTag);
        }
    }
}
