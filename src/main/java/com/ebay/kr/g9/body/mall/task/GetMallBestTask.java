/*
 * Fetches best deals for the given bestType. When any come back, it adds a section title model and
 * then all the deals to the task's results. The title gets a 70 dp top margin and an 11 dp bottom
 * margin, with type 1 for "weekly" or 2 for "realtime". The error path and the success path both
 * end with notifyTaskCompleted, so the task finishes either way.
 */
package com.ebay.kr.g9.body.mall.task;

import android.content.Context;

import com.ebay.kr.base.callback.ResultCallback;
import com.ebay.kr.g9.api.DealsApi;
import com.ebay.kr.g9.common.ScreenUtils;
import com.ebay.kr.g9.display.common.entity.GridModel;
import com.ebay.kr.g9.display.data.ItemInfo;
import com.ebay.kr.g9.models.mall.MallBestSectionTitleModel;
import com.ebay.kr.g9.support.list.ServiceTaskBase;

public class GetMallBestTask extends ServiceTaskBase {
	private String bestType;
	
	public GetMallBestTask(Context context, String bestType) {
		super(context);
		this.bestType = bestType;
	}

	@Override
	public void run() {
		new DealsApi(getContext()).getG9BestDeals(GridModel.class, 1, 10, "", "", "", bestType, "N", "Y", new ResultCallback<GridModel>() {

			@Override
			public void onError(int errorCode, String textData) {
				// error 발생 시 처리
				notifyTaskCompleted();
			}

			@Override
			public void onComplete(GridModel data) {
				if (data.deals.size() > 0) {

					MallBestSectionTitleModel mallBestSectionTitleModel = new MallBestSectionTitleModel();
					mallBestSectionTitleModel.topMargin = ScreenUtils.getDP2PXValue(getContext(), 70);
					mallBestSectionTitleModel.bottomMargin = ScreenUtils.getDP2PXValue(getContext(), 11);
					
					if (bestType.equals("weekly")) {
						mallBestSectionTitleModel.type = 1;
					}else {
						// Any other bestType leaves type unset here, and MallBestSectionTitleCell
						// changes no colours for such a type.
						if (bestType.equals("realtime")) {
							mallBestSectionTitleModel.type = 2;
						}
					}
					addItem(mallBestSectionTitleModel);
					
					// Deals get 0-based positions. After the loop, i equals the deal count, so i -
					// 1 is the last deal: with 10 deals, index 9 is flagged. The size check above
					// guarantees i is at least 1.
					int i = 0;
					for (ItemInfo info : data.deals) {
						info.index = i;
						++i;
					}
					data.deals.get(i - 1).isLastItem = true;
					resultsList.addAll(data.deals);
				}

				notifyTaskCompleted();
			}
		});

	}

}
