/*
 * Shows the category layer's service menu as a grid of image tiles. onCreateView creates an empty
 * grid layout in code. setData sets the column count from the model, clears the grid and adds one
 * tile per menu entry, built by createGridCellView. Each tile reads its image and link from the
 * entry's extras and is sized for five tiles across the screen. When a tile has a link, a click
 * logs a tracking event, plays a short press animation and navigates.
 */
package com.ebay.kr.g9.display.categorylayer.cell;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.GridLayout;
import android.widget.ImageView;

import com.ebay.kr.PdsTrackerWrapper;
import com.ebay.kr.common.EbayImageLoader;
import com.ebay.kr.g9.body.G9BaseListCell;
import com.ebay.kr.g9.common.Helper.UserHelper;
import com.ebay.kr.g9.common.Navigator;
import com.ebay.kr.g9.common.ScreenUtils;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.display.common.entity.BaseGridMenuInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 카테고리 레이어 서비스 메뉴 Cell
 */
public class ServiceMenuCell extends G9BaseListCell<BaseGridMenuInfo> {

    // 그리드 레이아웃
    private GridLayout gridLayout;
    /**
     * Starting value only; each setData replaces it with the model's count.
     */
    private int columnCount = 1;

    /**
     * 카테고리 레이어 서비스 메뉴 Cell 생성자
     *
     * @param context  {@link Context}
     */
    public ServiceMenuCell(Context context) {
        super(context);
    }

    @Override
    public View onCreateView(Context context, LayoutInflater layoutInflater) {
        gridLayout = new GridLayout(getContext());
        gridLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return gridLayout;
    }

    @Override
    public void setData(BaseGridMenuInfo baseGridMenuInfo) {

        columnCount = baseGridMenuInfo.columnCount;
        gridLayout.setColumnCount(columnCount);
        // Cleared before adding so that rebinding does not stack tiles.
        gridLayout.removeAllViews();

        for (int i = 0; i != baseGridMenuInfo.menuList.size(); i++) {
            final BaseGridMenuInfo.MenuItem menu = baseGridMenuInfo.menuList.get(i);
            View cellView = createGridCellView(menu, i);
            gridLayout.addView(cellView);
        }
    }

    /**
     * With no extras both URLs stay null, so the tile shows no image and gets no click handler.
     */
    protected View createGridCellView(final BaseGridMenuInfo.MenuItem menu, final int index) {

        //Image URL
        String imageUrl = null;
        if (menu.extras != null)
            imageUrl = menu.extras.getString("imageUrl");

        //Link URL
        final String linkUrl;
        if (menu.extras != null)
            linkUrl = menu.extras.getString("linkUrl");
        else
            linkUrl = null;

        final Context context = getContext();

        final ImageView imageView = new ImageView(context);

        // Five tiles with six 10dp gaps: at 1080px and 3px per dp this is (1080 - 6 * 30) / 5 =
        // 180px, and the width does not depend on columnCount.
        int iWidth  = (ScreenUtils.getDisplayWidth(context) - (ScreenUtils.getDP2PXValue(context,10) * 6 ))/5;
        // Height keeps a 60 to 74 width-to-height ratio, so a tile 180px wide is 180 * 74 / 60 =
        // 222px tall.
        int iHeight = (iWidth * (60+14)) / 60;

        GridLayout.LayoutParams params = new GridLayout.LayoutParams();
        params.width = iWidth;
        params.height = iHeight;
        // In a row of five, each tile's 10dp left margin is one of the gaps counted above, and the
        // sixth gap is left over on the right.
        params.leftMargin = ScreenUtils.getDP2PXValue(context, 10);
        params.bottomMargin = ScreenUtils.getDP2PXValue(context, 10);
        imageView.setLayoutParams(params);
        // FIT_XY stretches the image to the computed box whatever its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);


        if (!TextUtils.isEmpty(imageUrl)) {
            EbayImageLoader.getInstance().displayImage(getContext(), imageUrl, imageView);
        }

        // Built once, when the tile is created, and reused on every click; without extras the name
        // key is left out, since put with a null value removes the key.
        final JSONObject pdsData = new JSONObject();
        try {
            pdsData.put("ans",index);
            pdsData.put("servicename", menu.extras != null ? menu.extras.getString("name") : null);
        } catch (JSONException e) {
        }

        // Tiles without a link get no click listener at all.
        if (!TextUtils.isEmpty(linkUrl)) {

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The log is sent before the animation and navigation start.
                    PdsTrackerWrapper.sendPdsTrackerLog("/ad_info_notify_layer_bottom_background/allservice", "click", "300000121", "link", pdsData);

                    // Grows from 80% to full size around the tile's centre over 100 ms.
                    ScaleAnimation scaleAnim = new ScaleAnimation(0.8f, 1f, 0.8f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    scaleAnim.setDuration(100);
                    imageView.startAnimation(scaleAnim);

                    Navigator navigator = Navigator.getInstance();
                    Urls urls = Urls.getInstance();
                    // Smilepay PLCC links are not opened as given; instead a full URL is built
                    // from the user's PLCC type and a fixed channel code.
                    if (urls.isSmilepayPlccUrl(linkUrl)) {
                        String smilepayUrl = urls.getFullSmilepayPlccUrl(UserHelper.getPlccUserType(), "G9_M_APP_H");
                        navigator.go(smilepayUrl, context);
                    } else {
                        navigator.go(linkUrl, context);
                    }
                }
            });
        }

        return imageView;
    }
}
