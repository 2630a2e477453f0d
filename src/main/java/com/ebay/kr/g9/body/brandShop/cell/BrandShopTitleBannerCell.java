/*
 * Builds the brand shop header from the banner info: a background image loaded asynchronously, an
 * optional logo, the shop name with a suffix, a favorite toggle and a share button. onCreateView
 * fixes the root height to a 360:218 ratio of the display width. setData fills the views, wires
 * the favorite icon to the cell's event bus, hides the favorite controls for official stores, and
 * ends by re-enabling share. The bound info is kept in a field so the share click can log its
 * brandGroupSeq. Share and its logging cast the context to BaseActivity, so this cell must live in
 * a BaseActivity.
 */
package com.ebay.kr.g9.body.brandShop.cell;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ebay.kr.PdsTrackerWrapper;
import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.common.EbayImageLoader;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.activity.BaseActivity;
import com.ebay.kr.g9.body.G9BaseListCell;
import com.ebay.kr.g9.body.brandShop.entity.BrandShopFavoriteInfo;
import com.ebay.kr.g9.body.brandShop.entity.BrandShopTitleBannerInfo;
import com.ebay.kr.g9.common.Helper.HistoryHelper;
import com.ebay.kr.g9.common.ScreenUtils;
import com.ebay.kr.g9.widget.BrandShopFavoriteImageView;
import com.ebay.kr.g9.widget.G9TextView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 브랜드샵 타이틀 / 배너 셀
 */
public class BrandShopTitleBannerCell extends G9BaseListCell<BrandShopTitleBannerInfo> {

    @ViewId(id = R.id.brandshop_title_banner_rl)
    private RelativeLayout logoBG;

    @ViewId(id = R.id.brandshop_title_banner_title)
    private G9TextView brandTitle;

    @ViewId(id = R.id.brandshop_title_banner_favorite)
    private BrandShopFavoriteImageView brandShopFavorite;

    @ViewId(id = R.id.brandshop_title_banner_share)
    private ImageView brandShopShare;

    @ViewId(id = R.id.brandshop_title_banner_favorite_wrapper)
    private RelativeLayout brandshopFavoriteWrapper;

    @ViewId(id = R.id.brandshop_title_banner_share_wrapper)
    private RelativeLayout brandShopShareWrapper;

    @ViewId(id = R.id.brandshop_title_banner_logo_img)
    private ImageView logoImg;

    @ViewId(id = R.id.brandshop_title_dimmed_layout)
    private View dimmed;

    @ViewId(id = R.id.vertical_line)
    private View verticalLine;

    /**
     * Holds the info from the latest setData. The share listener reads it at click time, so a
     * rebind changes what is logged.
     */
    private BrandShopTitleBannerInfo brandShopTitleBannerInfo;

    public BrandShopTitleBannerCell(Context context) {
        super(context);
    }

    @Override
    public View onCreateView(Context context, LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.brandshop_title_banner_cell, null);
        ViewBinder.bindTo(this, view);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // For example, a 1080px display gives 1080 * 218 / 360 = 654px.
        params.height = ScreenUtils.getDisplayWidth(getContext()) * 218 / 360;

        view.setLayoutParams(params);
        return view;
    }

    @Override
    public void setData(final BrandShopTitleBannerInfo brandShopTitleBannerInfo) {
        super.setData(brandShopTitleBannerInfo);
        this.brandShopTitleBannerInfo = brandShopTitleBannerInfo;

        // Only the Bitmap success callback sets the background. A failure or the Drawable callback
        // leaves logoBG with its previous background.
        EbayImageLoader.getInstance().loadImage(getContext(), brandShopTitleBannerInfo.brandShopTitleBGUrl, new EbayImageLoader.OnLoadingListener() {
            @Override
            public void onSuccess(String url, Bitmap bitmap) {
                BitmapDrawable d = new BitmapDrawable(getResources(), bitmap);
                logoBG.setBackground(d);
            }

            @Override
            public void onFail() {
            }

            @Override
            public void onSuccess(String url, Drawable loadedDrawable) {

            }
        });

        // The logo loads only for a non-empty URL, and the URL must be non-null. An empty URL
        // leaves logoImg showing whatever it held before.
        if (!brandShopTitleBannerInfo.brandShopLogoImageUrl.isEmpty()) {
            EbayImageLoader.getInstance().displayImage(
                    getContext()
                    , brandShopTitleBannerInfo.brandShopLogoImageUrl
                    , logoImg
            );
        }

        // TextUtils.isEmpty accepts null, so a missing name clears the title instead of throwing.
        if (!TextUtils.isEmpty(brandShopTitleBannerInfo.brandShopName)) {
            brandTitle.setText(brandShopTitleBannerInfo.brandShopName + getContext().getString(R.string.store_with_space));
        } else {
            brandTitle.setText("");
        }

        //set favorite info
        eventBus = getEventBus();
        // The favorite state sent to the icon is built from brandGroupSeq and isZzimed of this
        // info.
        final BrandShopFavoriteImageView favoriteIcon = getFavoriteIcon();
        if (favoriteIcon != null) {
            BrandShopFavoriteInfo data = new BrandShopFavoriteInfo();
            data.brandGroupSeq = brandShopTitleBannerInfo.brandGroupSeq;
            data.isZzimed = brandShopTitleBannerInfo.isZzimed;

            favoriteIcon.setEventBus(eventBus);
            favoriteIcon.setData(data);
        }

        // Clicks on the larger wrapper are forwarded to the icon's own click handling through
        // callOnClick. favoriteIcon is the bound view captured when this listener is created.
        brandshopFavoriteWrapper.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        favoriteIcon.callOnClick();
                    }
                }
        );


        //브랜드샵 공식 스토어는 관심 브랜드 정보 노출 안함
        if (brandShopTitleBannerInfo.isOfficalStore) {
            // Official stores hide both the divider and the favorite wrapper. Other stores show
            // them again, so a reused cell switches correctly.
            verticalLine.setVisibility(View.GONE);
            brandshopFavoriteWrapper.setVisibility(View.GONE);

        } else {
            verticalLine.setVisibility(View.VISIBLE);
            brandshopFavoriteWrapper.setVisibility(View.VISIBLE);
        }

        // Every bind restores the enabled share state, undoing any earlier disableShare.
        enableShare();
    }

    /**
     * Swaps to the off image and removes the click listener. enableShare reverses both.
     */
    public void disableShare() {
        brandShopShare.setImageResource(R.drawable.brandshop_btn_share_off);
        brandShopShareWrapper.setOnClickListener(null);
    }

    /**
     * Installs a listener that triggers the activity's share action and then logs the click.
     */
    public void enableShare() {
        brandShopShare.setImageResource(R.drawable.ico_brand_share);
        brandShopShareWrapper.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((BaseActivity)getContext()).onShare();

                        pdsTrackingLogging(brandShopTitleBannerInfo.brandGroupSeq);
                    }
                }
        );
    }

    /**
     * 브랜드샵 즐겨찾기 버튼
     * @return {@link BrandShopFavoriteImageView}
     */
    public BrandShopFavoriteImageView getFavoriteIcon() {
        return brandShopFavorite;
    }

    /**
     * The log path is the part of the current history URL after the last "#/". For example,
     * "app/#/Display/BrandShop/12" gives "Display/BrandShop/12". A URL without "#/" is sent whole.
     */
    private void pdsTrackingLogging(final int brandGroupSeq) {

        JSONObject desc = new JSONObject();
        try {
            desc.put("brandGroupSeq", brandGroupSeq);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        HistoryHelper history = ((BaseActivity)getContext()).getInjector().getInstance(HistoryHelper.class);
        String url = history.getCurrentUrl();
        String[] urlSplit = url.split("#/");

        PdsTrackerWrapper.sendPdsTrackerLog(urlSplit[urlSplit.length - 1]
                , "click"
                , "300000075"
                , "utility"
                , desc);
    }
}
