/*
 * Builds the brand shop's title bar: a logo or back button, the brand name, a favourite toggle and
 * a share button. setData picks the logo mode from brandShopLogoImageUrl and makes the bar open
 * the brand shop page. It also hands a new BrandShopFavoriteInfo and the event bus to the
 * favourite icon, and turns sharing back on. disableShare and enableShare swap the share icon and
 * its listener, and sharing calls the activity's onShare and sends a click log. The back, share
 * and logging paths cast getContext() to BaseActivity, so the host must be one.
 */
package com.ebay.kr.g9.body.brandShop.layout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ebay.kr.PdsTrackerWrapper;
import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.common.EbayImageLoader;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.activity.BaseActivity;
import com.ebay.kr.g9.body.G9BaseListCell;
import com.ebay.kr.g9.body.brandShop.entity.BrandShopFavoriteInfo;
import com.ebay.kr.g9.body.brandShop.entity.BrandShopTopTitleBannerInfo;
import com.ebay.kr.g9.common.Helper.HistoryHelper;
import com.ebay.kr.g9.common.Navigator;
import com.ebay.kr.g9.common.ScreenUtils;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.widget.BrandShopFavoriteImageView;
import com.ebay.kr.g9.widget.G9TextView;

import org.json.JSONException;
import org.json.JSONObject;

public class BrandShopTopTitleLayout extends G9BaseListCell<BrandShopTopTitleBannerInfo>
{
    @ViewId(value = R.id.brandshop_top_title_ll)
    private LinearLayout brandShopTopTitle;

    @ViewId(value = R.id.brandshop_top_title_logo)
    private ImageView logoImg;

    @ViewId(value = R.id.brandshop_top_title_title)
    private G9TextView brandTitle;

    @ViewId(value = R.id.brandshop_top_title_favorite)
    private BrandShopFavoriteImageView brandShopFavorite;

    @ViewId(value = R.id.brandshop_top_title_share)
    private ImageView brandShopShare;

    @ViewId(value = R.id.brandshop_top_title_favorite_wrapper)
    private RelativeLayout brandShopFavoriteWrapper;

    @ViewId(value = R.id.brandshop_top_title_share_wrapper)
    private RelativeLayout brandShopShareWrapper;

    /**
     * Kept from setData so the share listener logs the brandGroupSeq of the latest data.
     */
    private BrandShopTopTitleBannerInfo brandShopTopTitleBannerInfo;

	public BrandShopTopTitleLayout(Context context)
    {
		super(context);
	}

    @Override
    public View onCreateView(Context context, LayoutInflater inflater)
    {
        // Unlike a plain inflate, this view is added as a child here, bound, and also returned.
        View brandShopTopTitle = inflater.inflate(R.layout.brandshop_top_title_layout, null);
        addView(brandShopTopTitle);

        ViewBinder.bindTo(this, brandShopTopTitle);

        return brandShopTopTitle;
    }

    @Override
    public void setData(BrandShopTopTitleBannerInfo bannerData)
    {
        this.brandShopTopTitleBannerInfo = bannerData;

        // A non-empty URL other than "IsSRP" is loaded as the logo, and "IsSRP" turns the logo
        // into a back button at the left edge with a 15dp margin. An empty URL leaves the logo
        // view untouched, and a null URL throws NullPointerException.
        if(bannerData.brandShopLogoImageUrl.isEmpty() == false && bannerData.brandShopLogoImageUrl.equals("IsSRP") == false)
        {
            EbayImageLoader.getInstance().displayImage(getContext(), bannerData.brandShopLogoImageUrl, this.logoImg);
        }
        else if( bannerData.brandShopLogoImageUrl.equals("IsSRP") == true)
        {
            logoImg.setImageResource(R.drawable.brandshop_btn_back);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            params.setMargins(ScreenUtils.getDP2PXValue(getContext(), 15), 0, 0, 0);
            logoImg.setLayoutParams(params);

            logoImg.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    BaseActivity activity = (BaseActivity)getContext();
                    activity.onBackPressed();
                }
            });


        }
        brandTitle.setText(bannerData.brandShopName);

        // Copied into a final local so the listener captures this call's value.
        final int brandGroupSeq = bannerData.brandGroupSeq ;
        brandShopTopTitle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 이미지 클릭시 업체 메인으로
                Navigator.getInstance().go(Urls.getInstance().getBrandShopUrl(brandGroupSeq), getContext());
            }
        });

        // Each setData gives the icon a new BrandShopFavoriteInfo holding only the group and
        // isZzimed, along with the current event bus.
        final BrandShopFavoriteImageView favoriteIcon = getFavoriteIcon();
        if (favoriteIcon != null)
        {
            BrandShopFavoriteInfo desFavoriteInfo = new BrandShopFavoriteInfo();
            desFavoriteInfo.brandGroupSeq = bannerData.brandGroupSeq;
            desFavoriteInfo.isZzimed = bannerData.isZzimed;
            favoriteIcon.setEventBus(getEventBus());
            favoriteIcon.setData(desFavoriteInfo);
        }


        // Taps on the wrapper run the icon's own click handling through callOnClick.
        brandShopFavoriteWrapper.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                favoriteIcon.callOnClick();
            }
        });
        // Runs on every setData, so sharing comes back on even after an earlier disableShare.
        enableShare();
    }

    public void show()
    {
        setVisibility(View.VISIBLE);
        bringToFront();
    }

    public void hide()
    {
        setVisibility(View.GONE);
    }
    public void disableShare()
    {
        // Removes the listener and shows the off icon; enableShare reverses both.
        brandShopShareWrapper.setOnClickListener(null);
        brandShopShare.setImageResource(R.drawable.brandshop_btn_share_off);
    }

    /**
     * 브랜드샵 공유기능 활성화
     */
    public void enableShare()
    {
        brandShopShare.setImageResource(R.drawable.ico_brand_share);
        // Logging reads brandShopTopTitleBannerInfo at tap time, after onShare; if setData has not
        // run yet, that read throws NullPointerException.
        brandShopShareWrapper.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseActivity activity = (BaseActivity)getContext();
                activity.onShare();

                // pds 로깅
                pdsTrackingLogging( brandShopTopTitleBannerInfo.brandGroupSeq );
            }
        });
    }

    /**
     * 브랜드샵 즐겨찾기 아이콘
     */
    public BrandShopFavoriteImageView getFavoriteIcon()
    {
        // Returns the bound view, which stays null until onCreateView has bound it.
        return brandShopFavorite;
    }


    /**
     * 태그 제출
     */
    private void pdsTrackingLogging( int brandGroupSeq  )
    {
        // Same page-ID derivation as the category grid's logger, but the body holds only
        // brandGroupSeq and the log uses its own fixed code.
        JSONObject pdsLogging = new JSONObject();
        try
        {
            pdsLogging.put("brandGroupSeq" , brandGroupSeq );
        }

        catch(JSONException e)
        {
            e.printStackTrace();
        }

        BaseActivity baseActivity = (BaseActivity)getContext();
        HistoryHelper hh = baseActivity.getInjector().getInstance( HistoryHelper.class ); // getting HistoryHelper instance
        String url = hh.getCurrentUrl();
        // For example, "app#/brand/7" yields "brand/7", and a URL without "#/" is used whole.
        String[] splitUrl = url.split("#/");  // Split url
        String pageID = splitUrl[splitUrl.length - 1]; // Assign pageId with last separated string

        PdsTrackerWrapper.sendPdsTrackerLog(pageID, "click", "300000075", "utility", pdsLogging );

    }
}
