/*
 * Turns one home section's HomeModel into ordered list rows in the inherited resultsList, with no
 * network call. The rows are: an optional corner title, a subtitle, a banner, a goods list, a
 * "more" row, and a closing 80-unit spacer. Each optional row depends on its own model flag or
 * field, so any subset can appear. A null model adds no rows, but completion is still signalled.
 */
package com.ebay.kr.g9.body.home.task;

import android.content.Context;
import android.text.TextUtils;

import com.ebay.kr.g9.display.common.entity.BlankInfo;
import com.ebay.kr.g9.models.enums.HomeItemType;
import com.ebay.kr.g9.models.home.GoodsListModel;
import com.ebay.kr.g9.models.home.HomeBannerModel;
import com.ebay.kr.g9.models.home.HomeModel;
import com.ebay.kr.g9.models.home.HomeSectionMoreModel;
import com.ebay.kr.g9.models.home.HomeSectionTitleModel;
import com.ebay.kr.g9.models.home.HomeSubTitleModel;
import com.ebay.kr.g9.support.list.ServiceTaskBase;

public class GetHomeManualTask extends ServiceTaskBase {

	private HomeModel homeModel;

	public GetHomeManualTask(Context context, HomeModel homeModel) {
		super(context);
		this.homeModel = homeModel;
	}

	public void run(){
		getHomeManual();
	}

	private void getHomeManual(){
		// A null model skips every row but still reaches notifyTaskCompleted below, so whoever
		// waits on this task is always released.
		if( homeModel != null ){
			// 코너T이틀
			if (TextUtils.equals("Y", homeModel.CornerTitleYN)) {
				// The title is shown only for exactly "Y". TextUtils.equals is null-safe and
				// case-sensitive, so null, "N" or "y" all skip it.
				HomeSectionTitleModel homeSectionTitleModel = new HomeSectionTitleModel();
				homeSectionTitleModel.title = homeModel.CornerTitle;
				homeSectionTitleModel.url = homeModel.CornerLink;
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
				resultsList.add(new HomeBannerModel(homeModel.BannerURL, homeModel.BannerLnk, "300000167"));
				// The 30-unit gap sits between the banner and the goods list, so it is added only
				// when the goods list below will also be added. With GdExposeType 'N', no gap
				// follows the banner.
				if ('N' != homeModel.GdExposeType) {
					resultsList.add(new BlankInfo(30));
				}
			}
			// 상품리스트
			if ('N' != homeModel.GdExposeType) {
				GoodsListModel goodsListModel = new GoodsListModel();
				goodsListModel.sectionType = HomeItemType.MANUAL;
				// The row layout comes from the char GdExposeType through
				// HomeItemType.getGoodsExposeType. The goods list object is assigned, not copied,
				// from the model.
				goodsListModel.itemType = HomeItemType.getGoodsExposeType(homeModel.GdExposeType);
				goodsListModel.goodsList = homeModel.GoodsList;
				resultsList.add(goodsListModel);
			}
			// 더보기
			if (TextUtils.equals("Y", homeModel.MoreViewYN)) {
				HomeSectionMoreModel homeSectionMoreModel = new HomeSectionMoreModel();
				// Manual corners always use "more" type "A" with the model's text. The store task
				// copies MoreViewType instead.
				homeSectionMoreModel.type = "A";
				homeSectionMoreModel.title = homeModel.MoreViewText;
				homeSectionMoreModel.areaCode = "300000169";
				homeSectionMoreModel.linkUrl = homeModel.MoreViewLink;
				resultsList.add(homeSectionMoreModel);
			}
			// The 80-unit spacer is added for every non-null model, even when no other row was
			// added.
			resultsList.add(new BlankInfo(80));
		}
		notifyTaskCompleted();
	}
}
