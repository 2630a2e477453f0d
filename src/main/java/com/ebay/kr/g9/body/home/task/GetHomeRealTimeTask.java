/*
 * Requests a page of "realtime" best deals from DealsApi and, when a HomeModel was supplied, lays
 * them out as rows: a section title, a 7-unit gap, each deal tagged for display, an optional
 * "more" row and an 80-unit spacer. The title and "more" row link to the realtime URL for
 * categoryCode. An error, a null response or a missing model only signals completion.
 */
package com.ebay.kr.g9.body.home.task;

import android.content.Context;
import android.text.TextUtils;

import com.ebay.kr.base.callback.ResultCallback;
import com.ebay.kr.g9.api.DealsApi;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.display.common.entity.BlankInfo;
import com.ebay.kr.g9.display.common.entity.GridModel;
import com.ebay.kr.g9.display.data.ItemInfo;
import com.ebay.kr.g9.models.enums.HomeItemType;
import com.ebay.kr.g9.models.home.HomeModel;
import com.ebay.kr.g9.models.home.HomeSectionMoreModel;
import com.ebay.kr.g9.models.home.HomeSectionTitleModel;
import com.ebay.kr.g9.support.list.ServiceTaskBase;

public class GetHomeRealTimeTask extends ServiceTaskBase {

	/**
	 * Passed as-is to getG9BestDeals. The HomeModel constructor takes size from ExposeGdCount.
	 */
	public final int page;
	public final int size;

	/**
	 * Set only by the HomeModel constructor. The page/size constructor leaves both this and
	 * homeModel null.
	 */
	private String categoryCode;
	private HomeModel homeModel;


	public GetHomeRealTimeTask(final Context context, int page, int size) {
		super(context);
		this.page = page;
		this.size = size;
	}

	public GetHomeRealTimeTask(Context context, final int page, HomeModel homeModel) {
		super(context);
		this.page = page;
		this.homeModel = homeModel;
		this.size = homeModel.ExposeGdCount;
		// A code of 0 becomes "" and any other value becomes its string form. For example, 0 gives
		// "" and 1234 gives "1234".
		this.categoryCode = TextUtils.equals(String.valueOf(homeModel.CornerExposeGdlcCD), "0") ? "" : String.valueOf(homeModel.CornerExposeGdlcCD);
	}

	@Override
	public void run() {
		getRealTime();
	}

	private void getRealTime() {
		DealsApi dealsApi = new DealsApi(getContext());
		dealsApi.getG9BestDeals(GridModel.class, page, size, "", this.categoryCode, "", "realtime", "", "", new ResultCallback() {
			@Override
			public void onError(final int statusCode, final String errorMessage) {
				notifyTaskCompleted();
			}
			@Override
			public void onComplete(Object object) {
				GridModel gridModel = (GridModel) object;

				Urls urls = Urls.getInstance();

				// The page/size constructor leaves homeModel null, so on that path this block is
				// skipped and the task only completes.
				if( gridModel != null && homeModel  != null) {
					HomeSectionTitleModel homeSectionTitleModel = new HomeSectionTitleModel();
					homeSectionTitleModel.title = homeModel.CornerTitle;
					homeSectionTitleModel.areaCode = "300000165";
					homeSectionTitleModel.url = urls.getRealTimeUrl(categoryCode);
					resultsList.add(homeSectionTitleModel);
					addItem(new BlankInfo(7));

					// index is incremented after it is assigned, so deals get 0 to n-1. After the
					// increment it equals the count handled so far, so only the last deal matches
					// size(). With 3 deals, the indices are 0, 1, 2 and only the third gets
					// isLastItem.
					int index = 0;
					for (ItemInfo deal : gridModel.deals) {
						deal.index = index++;
						deal.isFavorite = isFavoriteItem(deal.gdno);
						deal.itemType = HomeItemType.REALTIME_BEST;
						if( index == gridModel.deals.size() ){
							deal.isLastItem = true;
						}
						resultsList.add(deal);
					}

					// The "more" row uses the same area code and link as the title.
					if ("Y".equals(homeModel.MoreViewYN)) {
						HomeSectionMoreModel homeSectionMoreModel = new HomeSectionMoreModel();
						homeSectionMoreModel.type = "A";
						homeSectionMoreModel.title = homeModel.MoreViewText;
						homeSectionMoreModel.areaCode = "300000165";
						homeSectionMoreModel.linkUrl = urls.getRealTimeUrl(categoryCode);
						resultsList.add(homeSectionMoreModel);
					}
					resultsList.add(new BlankInfo(80));

				}
				// Completion is signalled whether or not any rows were added.
				notifyTaskCompleted();
			}
		});
	}
}
