/*
 * Builds a list cell for one banner on the global main screen. The shared banner factory inflates
 * the layout, and the image is then resized to the full screen width at a fixed aspect ratio.
 * setData hands the model back to the same factory to fill in the view.
 */
package com.ebay.kr.g9.body.global.cell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ebay.kr.g9.R;
import com.ebay.kr.g9.body.G9BaseListCell;
import com.ebay.kr.g9.body.common.cell.BannerItemCellFactory;
import com.ebay.kr.g9.common.ScreenUtils;
import com.ebay.kr.g9.models.common.G9BannerModel;

/*
 * 글로벌관 메인 화면 배너 아이템 Cell
 */
public class GlobalBannerItemCell extends G9BaseListCell<G9BannerModel> {
    public GlobalBannerItemCell(Context context) {
        super(context);
    }

    @Override
    public View onCreateView(Context context, LayoutInflater inflater) {
        View view = BannerItemCellFactory.create(context, R.layout.common_banner_item_cell);
        int screenWidth = ScreenUtils.getScreenWidth(getContext());
        // 이미지 비율 설정
        LinearLayout.LayoutParams imageLayoutParams = new LinearLayout.LayoutParams(screenWidth, (int)(screenWidth * 0.655555555f));
        imageLayoutParams.bottomMargin = ScreenUtils.getDP2PXValue(getContext(), 39);
        ImageView ivItem = view.findViewById(R.id.iv_banner);
        ivItem.setLayoutParams(imageLayoutParams);
        ivItem.setScaleType(ImageView.ScaleType.FIT_XY);
        return view;
    }

    @Override
    public void setData(G9BannerModel data) {
        // 데이터 설정
        BannerItemCellFactory.addControl(getContext(), this, data);
    }
}
