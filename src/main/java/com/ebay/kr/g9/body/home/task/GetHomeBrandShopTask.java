/*
 * A service task that turns one brand shop home model into an ordered run of list rows. The rows
 * are an optional title, subtitle and banner, a goods list section unless the expose type is N, an
 * optional more row and a closing 80-unit blank. The title, banner and more rows all link to the
 * same brand shop URL, built from BrandGroupSeq. With a null model nothing is added, but the task
 * still completes.
 */
package com.ebay.kr.g9.body.home.task;

import android.content.Context;
import android.text.TextUtils;

import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.display.common.entity.BlankInfo;
import com.ebay.kr.g9.models.enums.HomeItemType;
import com.ebay.kr.g9.models.home.GoodsListModel;
import com.ebay.kr.g9.models.home.HomeBannerModel;
import com.ebay.kr.g9.models.home.HomeModel;
import com.ebay.kr.g9.models.home.HomeSectionMoreModel;
import com.ebay.kr.g9.models.home.HomeSectionTitleModel;
import com.ebay.kr.g9.models.home.HomeSubTitleModel;
import com.ebay.kr.g9.support.list.ServiceTaskBase;

public class GetHomeBrandShopTask extends ServiceTaskBase {

    private final String LOG_TAG = "GetHomeBrandShopTask";

    private HomeModel homeModel;

    public GetHomeBrandShopTask(Context context, HomeModel homeModel) {
        super(context);

        this.homeModel = homeModel;
    }

    @Override
    public void run() {
        getHomeBrandShop();
    }

    /** 홈컨텐츠 - 일반 브랜드샵 */
    private void getHomeBrandShop() {

        // The URL is built once and shared by the title, banner and more rows. It is null only
        // when the model is null, and in that case no row uses it.
        String brandShopUrl = homeModel != null ? Urls.getInstance().getBrandShopUrl(homeModel.BrandGroupSeq) : null;

        if (homeModel != null) {

            if (TextUtils.equals("Y", homeModel.CornerTitleYN)) {
                HomeSectionTitleModel title = new HomeSectionTitleModel();
                title.title = homeModel.CornerTitle;
                title.url = brandShopUrl;
                resultsList.add(title);
            }

            if (!TextUtils.isEmpty(homeModel.SubTitle)) {
                HomeSubTitleModel subTitle = new HomeSubTitleModel();
                subTitle.subTitle = homeModel.SubTitle;
                resultsList.add(subTitle);
            }

            if (!TextUtils.isEmpty(homeModel.BannerURL)) {
                HomeBannerModel banner = new HomeBannerModel(homeModel.BannerURL, brandShopUrl, "300000167");
                resultsList.add(banner);

                // The 30-unit gap after the banner is added only when a goods section follows it.
                // An expose type of N adds no goods section, so it also adds no gap.
                if ('N' != homeModel.GdExposeType)
                    resultsList.add(new BlankInfo(30));
            }

            if ('N' != homeModel.GdExposeType) {
                //상품 목록이 있는 경우
                if (homeModel.GoodsList != null && homeModel.GoodsList.size() > 0) {
                    // A non-empty GoodsList gives a MANUAL section; an empty or null one gives
                    // BRANDSHOP. Both carry the same group seq, expose type and shop info, and the
                    // goods themselves are not copied into the section here.
                    GoodsListModel goodsList = new GoodsListModel();
                    goodsList.sectionType = HomeItemType.MANUAL;
                    goodsList.brandGroupSeq = homeModel.BrandGroupSeq;
                    goodsList.itemType = HomeItemType.getGoodsExposeType(homeModel.GdExposeType);
                    goodsList.shopInfo = homeModel.ShopInfo;
                    resultsList.add(goodsList);
                } else {
                    //브랜드 타입인 경우
                    GoodsListModel goodsList = new GoodsListModel();
                    goodsList.sectionType = HomeItemType.BRANDSHOP;
                    goodsList.brandGroupSeq = homeModel.BrandGroupSeq;
                    goodsList.itemType = HomeItemType.getGoodsExposeType(homeModel.GdExposeType);
                    goodsList.shopInfo = homeModel.ShopInfo;
                    resultsList.add(goodsList);
                }
            }

            if (TextUtils.equals("Y", homeModel.MoreViewYN)) {
                HomeSectionMoreModel more = new HomeSectionMoreModel();
                more.type = homeModel.MoreViewType;

                // Type A shows the more text and type B shows the shop logo; any other type sets
                // neither. Type B reads ShopInfo directly, so it expects ShopInfo to be non-null.
                if(TextUtils.equals("A", homeModel.MoreViewType)) {
                    more.title = homeModel.MoreViewText;
                } else if(TextUtils.equals("B", homeModel.MoreViewType)) {
                    more.logoUrl = homeModel.ShopInfo.ShopLogoImageUrl;
                }

                more.areaCode = "300000169";
                more.linkUrl = brandShopUrl;

                resultsList.add(more);
            }

            resultsList.add(new BlankInfo(80));
        }
        

        notifyTaskCompleted();
    }

}
