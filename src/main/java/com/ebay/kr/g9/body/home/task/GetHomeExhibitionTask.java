/*
 * A service task that turns one exhibition home model into list rows in a fixed order. The rows
 * are an optional title, subtitle and banner, an EXHIBITION goods section unless the expose type
 * is N, an optional more row and an 80-unit blank. The title, banner and more rows all link to the
 * simple exhibition URL built from MDSeq. A null model adds nothing, but the task still completes.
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

public class GetHomeExhibitionTask extends ServiceTaskBase {

    private final String LOG_TAG = "GetHomeExhibitionTask";

    private HomeModel homeModel;

    public GetHomeExhibitionTask(Context context, HomeModel homeModel) {
        super(context);

        this.homeModel = homeModel;
    }

    @Override
    public void run() {
        getHomeExhibition();
    }

    /** 홈컨텐츠 - 일반 기획전 */
    private void getHomeExhibition() {

        // The URL is built once and shared by the rows that link. It is null only when the model
        // is null, and then no row uses it.
        String exhibitionUrl = homeModel != null ? Urls.getInstance().getSimpleExhibitionUrl(homeModel.MDSeq) : null;

        if (homeModel != null) {

            if (TextUtils.equals("Y", homeModel.CornerTitleYN)) {
                HomeSectionTitleModel title = new HomeSectionTitleModel();
                title.title = homeModel.CornerTitle;
                title.url = exhibitionUrl;
                resultsList.add(title);
            }

            if (!TextUtils.isEmpty(homeModel.SubTitle)) {
                HomeSubTitleModel subTitle = new HomeSubTitleModel();
                subTitle.subTitle = homeModel.SubTitle;
                resultsList.add(subTitle);
            }

            if (!TextUtils.isEmpty(homeModel.BannerURL)) {
                HomeBannerModel banner = new HomeBannerModel(homeModel.BannerURL, exhibitionUrl, "300000167");
                resultsList.add(banner);

                // The 30-unit gap after the banner appears only when a goods section will follow
                // it, meaning the expose type is not N.
                if ('N' != homeModel.GdExposeType)
                    resultsList.add(new BlankInfo(30));
            }

            // The goods section carries only the exhibition seq and the expose type. The goods are
            // not copied here.
            if ('N' != homeModel.GdExposeType) {
                GoodsListModel goodsList = new GoodsListModel();
                goodsList.sectionType = HomeItemType.EXHIBITION;
                goodsList.itemType = HomeItemType.getGoodsExposeType(homeModel.GdExposeType);
                goodsList.exhibitionSeq = homeModel.MDSeq;
                resultsList.add(goodsList);
            }

		    if (TextUtils.equals("Y", homeModel.MoreViewYN)) {
		        HomeSectionMoreModel more = new HomeSectionMoreModel();
		        
		        // Unlike the brand shop task, the more row here is always type A, so it shows the
		        // more text and never a logo.
		        more.type = "A";
		        more.title = homeModel.MoreViewText;
		        more.areaCode = "300000169";
		        more.linkUrl = exhibitionUrl;
		
		        resultsList.add(more);
		    }

            resultsList.add(new BlankInfo(80));
        }

        notifyTaskCompleted();
    }

}
