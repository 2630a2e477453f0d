/*
 * Builds the rows for an official-store home section from one HomeModel, with the same order and
 * flags as manual corners. Every link points to the brand shop URL built from BrandGroupSeq,
 * instead of per-field links. The goods row carries brandGroupSeq and ShopInfo rather than a goods
 * list. The "more" row takes its style from MoreViewType. A null model adds nothing but still
 * completes.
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

public class GetHomeStoreTask extends ServiceTaskBase {

	private HomeModel homeModel;

	public GetHomeStoreTask(Context context, HomeModel homeModel) {
		super(context);
		this.homeModel = homeModel;
	}

	public void run(){
		getHomeStore();
	}

	private void getHomeStore(){

		if( homeModel != null ){
			// Computed once and reused for the title, banner and "more" links, so all three always
			// point to the same shop.
			String brandShopUrl = Urls.getInstance().getBrandShopUrl(homeModel.BrandGroupSeq);

			// 코너T이틀
			if (TextUtils.equals("Y", homeModel.CornerTitleYN)) {
				HomeSectionTitleModel homeSectionTitleModel = new HomeSectionTitleModel();
				homeSectionTitleModel.title = homeModel.CornerTitle;
				homeSectionTitleModel.url = brandShopUrl;
				resultsList.add(homeSectionTitleModel);
			}
			// 서브타이틀
			if (!TextUtils.isEmpty(homeModel.SubTitle)) {
				HomeSubTitleModel homeSubTitleModel = new HomeSubTitleModel();
				homeSubTitleModel.subTitle = homeModel.SubTitle;
				resultsList.add(homeSubTitleModel);
			}
			// 배너이미지
			if (!TextUtils.isEmpty(homeModel.BannerURL)) {
				resultsList.add(new HomeBannerModel(homeModel.BannerURL, brandShopUrl, "300000167"));
				// The 30-unit gap is added only when the goods row follows the banner.
				if ('N' != homeModel.GdExposeType) {
					resultsList.add(new BlankInfo(30));
				}
			}
			// 상품리스트
			if ('N' != homeModel.GdExposeType) {
				GoodsListModel goodsListModel = new GoodsListModel();
				// Unlike the manual section, goodsList is not set here. The row holds the brand
				// group and shop info.
				goodsListModel.sectionType = HomeItemType.OFFICIAL_STORE;
				goodsListModel.brandGroupSeq = homeModel.BrandGroupSeq;
				goodsListModel.itemType = HomeItemType.getGoodsExposeType(homeModel.GdExposeType);
				goodsListModel.shopInfo = homeModel.ShopInfo;
				resultsList.add(goodsListModel);
			}
			// 더보기
			if (TextUtils.equals("Y", homeModel.MoreViewYN)) {
				HomeSectionMoreModel homeSectionMoreModel = new HomeSectionMoreModel();
				// Type "A" shows MoreViewText and "B" shows the shop logo. Any other type sets
				// neither, leaving only the area code and link.
				homeSectionMoreModel.type = homeModel.MoreViewType;
				if (TextUtils.equals("A", homeModel.MoreViewType)) {
					homeSectionMoreModel.title = homeModel.MoreViewText;
				} else if (TextUtils.equals("B", homeModel.MoreViewType)) {
					// Type "B" requires a non-null ShopInfo.
					homeSectionMoreModel.logoUrl = homeModel.ShopInfo.ShopLogoImageUrl;
				}
				homeSectionMoreModel.areaCode = "300000169";
				homeSectionMoreModel.linkUrl = brandShopUrl;
				resultsList.add(homeSectionMoreModel);
			}
			// The trailing spacer is added for every non-null model.
			resultsList.add(new BlankInfo(80));
		}
		notifyTaskCompleted();
	}
}
