/*
 * Loads the deals for a home theme corner and lays them out as a title, deal rows in two
 * alternating columns, an optional "more" row and an 80-unit spacer. Which path runs depends on
 * themeNo and categoryCode. With no theme number, the task completes at once. With no category, a
 * hot-deal request is made whose sort depends on how long ago the display time was. With a
 * category, a weekly-deals request is made, filtered by that category. Without a HomeModel, the
 * title and "more" text come from string resources.
 */
package com.ebay.kr.g9.body.home.task;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ebay.kr.base.callback.ResultCallback;
import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.api.DealsApi;
import com.ebay.kr.g9.common.Helper.DateHelper;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.display.common.entity.BlankInfo;
import com.ebay.kr.g9.display.common.entity.GridModel;
import com.ebay.kr.g9.display.data.ItemInfo;
import com.ebay.kr.g9.models.enums.HomeItemType;
import com.ebay.kr.g9.models.enums.LeftRight;
import com.ebay.kr.g9.models.home.HomeModel;
import com.ebay.kr.g9.models.home.HomeSectionMoreModel;
import com.ebay.kr.g9.models.home.HomeSectionTitleModel;
import com.ebay.kr.g9.support.list.ServiceTaskBase;

import java.util.Date;
import java.util.List;

public class GetHomeThemeTask extends ServiceTaskBase {

	private static final String LOG_TAG = "GetHomeThemeTask";
	private final Context context;
	private final String themeNo;
	private final String displayDateTimeStr;
	/**
	 * With the first constructor, categoryCode and homeModel stay null. isEmpty treats null as
	 * empty, so that constructor always takes the hot-deal path.
	 */
	private int size;
	private String categoryCode;
	private HomeModel homeModel;

	public GetHomeThemeTask(Context context, String themeNo, String displayDateTimeStr, int size) {
		super(context);
		this.context = context;
		this.themeNo = themeNo;
		this.displayDateTimeStr = displayDateTimeStr;
		this.size = size;
	}

	public GetHomeThemeTask(Context context, String themeNo, String displayDateTimeStr, HomeModel homeModel) {
		super(context);
		this.context = context;
		this.themeNo = themeNo;
		this.displayDateTimeStr = displayDateTimeStr;
		this.size = homeModel.ExposeGdCount;
		this.homeModel = homeModel;
		this.categoryCode = TextUtils.equals(String.valueOf(homeModel.CornerExposeGdlcCD), "0") ? "" : String.valueOf(homeModel.CornerExposeGdlcCD);
	}

	@Override
	public void run() {
		getTheme();
	}

	private void getTheme() {
		final Urls urls = Urls.getInstance();

		DealsApi dealsApi = new DealsApi(getContext());

		// A null or empty themeNo adds no rows and sends no request.
		if (TextUtils.isEmpty(themeNo)) {
			notifyTaskCompleted();
		} else if (TextUtils.isEmpty(this.categoryCode)) { // 핫딜상품
			Date currentTime = new Date();
			Date displayDateTime = getDisplayDateTime(displayDateTimeStr);
			// sort stays the string "null" unless the display time is at least 3 whole hours ago.
			// The millisecond difference is integer-divided down to hours, so 2h59m gives 2 and
			// keeps "null", while 3h gives "best". A date that is missing or unparsable leaves
			// displayDateTime null, so sort also stays "null".
			long diff = 0;
			String sort = "null";
			if (displayDateTime != null) {
				diff = currentTime.getTime() - displayDateTime.getTime();
				diff = diff / 1000 / 60 / 60;
				if (diff >= 3) {
					sort = "best";
				}
			}
			EbayLog.d(LOG_TAG, "themeNo => " + this.themeNo +
					", displayDateTimeStr => " + this.displayDateTimeStr + " , sort => " + sort);
			// Only the text before the first '|' is parsed as the theme number, so "123|x"
			// requests theme 123. That part must be numeric, or parseLong throws.
			dealsApi.getThemeDealsWithSize(GridModel.class, Long.parseLong(themeNo.split("\\|")[0]), sort, size, "", new ResultCallback() {
				@Override
				public void onError(int statusCode, String errorMessage) {
					notifyTaskCompleted();
				}
				@Override
				public void onComplete(Object object) {
					// Without a model, the title and "more" row are always shown. With a model,
					// both depend on DispYN being "Y", and the "more" row also needs MoreViewYN
					// "Y".
					if( homeModel == null ){
						HomeSectionTitleModel homeSectionTitleModel = new HomeSectionTitleModel();
						homeSectionTitleModel.title = getContext().getString(R.string.home_section_hot_deal_title);
						homeSectionTitleModel.areaCode = "300000163";
						homeSectionTitleModel.url = urls.getHotDealUrl();
						resultsList.add(homeSectionTitleModel);

						setItemList(((GridModel)object).deals);

						HomeSectionMoreModel homeSectionMoreModel = new HomeSectionMoreModel();
						homeSectionMoreModel.type = "A";
						homeSectionMoreModel.title = getContext().getString(R.string.home_section_hot_deal_more_title);
						homeSectionMoreModel.areaCode = "300000163";
						homeSectionMoreModel.linkUrl = urls.getHotDealUrl();
						resultsList.add(homeSectionMoreModel);

					}else if ("Y".equals(homeModel.DispYN)) {
						HomeSectionTitleModel homeSectionTitleModel = new HomeSectionTitleModel();
						homeSectionTitleModel.title = homeModel.CornerTitle;
						homeSectionTitleModel.areaCode = "300000163";
						homeSectionTitleModel.url = urls.getHotDealUrl();
						resultsList.add(homeSectionTitleModel);

						setItemList(((GridModel)object).deals);

						if ("Y".equals(homeModel.MoreViewYN)) {
							HomeSectionMoreModel homeSectionMoreModel = new HomeSectionMoreModel();
							homeSectionMoreModel.type = "A";
							homeSectionMoreModel.title = homeModel.MoreViewText;
							homeSectionMoreModel.areaCode = "300000163";
							homeSectionMoreModel.linkUrl = urls.getHotDealUrl();
							resultsList.add(homeSectionMoreModel);
						}
					}

					// The spacer is added on every successful response, even when DispYN hides the
					// section.
					resultsList.add(new BlankInfo(80));
					notifyTaskCompleted();
				}
			});
		} else { // 카테고리 지정 상품

			// This path always asks for page 1 sorted "best" and passes the whole themeNo,
			// unsplit. It is reached only with a non-empty categoryCode, which only the HomeModel
			// constructor sets, so homeModel is non-null in the callback.
			dealsApi.getThemeWeeklyDeals(GridModel.class, 1, size, "", this.categoryCode, "", themeNo, "best", new ResultCallback() {
				@Override
				public void onError(int statusCode, String errorMessage) {
					notifyTaskCompleted();
				}
				@Override
				public void onComplete(Object object) {
					if ("Y".equals(homeModel.DispYN)) {
						HomeSectionTitleModel homeSectionTitleModel = new HomeSectionTitleModel();
						homeSectionTitleModel.title = homeModel.CornerTitle;
						homeSectionTitleModel.areaCode = "300000163";
						// Both links carry the category, unlike the hot-deal path, which uses the
						// plain hot-deal URL.
						homeSectionTitleModel.url = urls.getHotDealUrl(String.valueOf(categoryCode));
						resultsList.add(homeSectionTitleModel);

						setItemList(((GridModel)object).deals);

						if ("Y".equals(homeModel.MoreViewYN)) {
							HomeSectionMoreModel homeSectionMoreModel = new HomeSectionMoreModel();
							homeSectionMoreModel.type = "A";
							homeSectionMoreModel.title = homeModel.MoreViewText;
							homeSectionMoreModel.areaCode = "300000163";
							homeSectionMoreModel.linkUrl = urls.getHotDealUrl(String.valueOf(categoryCode));
							resultsList.add(homeSectionMoreModel);
						}
					}
					resultsList.add(new BlankInfo(80));
					notifyTaskCompleted();
				}
			});
		}
	}

	/**
	 * Appends the deals in response order. Each gets its position as index, a fixed area code and
	 * the TODAY_HOTDEAL type. Even positions go LEFT and odd ones RIGHT, so 0, 1, 2 become LEFT,
	 * RIGHT, LEFT.
	 */
	private void setItemList(List<ItemInfo> itemInfos){
		for (int i = 0; i < itemInfos.size(); i++) {
			ItemInfo itemInfo = itemInfos.get(i);
			itemInfo.index = i;
			itemInfo.areaCode = "300000164";
			itemInfo.itemType = HomeItemType.TODAY_HOTDEAL;
			if( i % 2 == 0 ){
				itemInfo.leftRight = LeftRight.LEFT;
			}else{
				itemInfo.leftRight = LeftRight.RIGHT;
			}
			resultsList.add(itemInfo);
		}
	}

	/**
	 * Any exception from parseThemeDate is logged and turned into null, so a bad date changes only
	 * the sort choice and does not stop the request.
	 */
	private Date getDisplayDateTime(String displayDateTimeStr){
		Date displayDateTime = null;
		try {
			displayDateTime = DateHelper.parseThemeDate(displayDateTimeStr);
		}catch( Exception e ){
			EbayLog.e(LOG_TAG, Log.getStackTraceString(e));
		}
		return displayDateTime;
	}

}
