/*
 * Builds the mall home list with two chained requests. The first fetches MallMainModel and adds
 * the banner block, then the store title with the seller-group strip, each only when it has
 * entries. It then always adds a category title and an empty MallGdlcModel, and records where the
 * category rows start. The second request fetches recommended deals for RecommendGoodsGroupNo and,
 * if any come back, appends a title, a swipe row with favorite flags and a 40 blank.
 */
package com.ebay.kr.g9.body.mall.task;

import android.content.Context;

import com.ebay.kr.base.callback.ResultCallback;
import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.api.DealsApi;
import com.ebay.kr.g9.api.ServiceApi;
import com.ebay.kr.g9.display.common.entity.BlankInfo;
import com.ebay.kr.g9.display.common.entity.MultipleFacetGridModel;
import com.ebay.kr.g9.display.data.ItemInfo;
import com.ebay.kr.g9.models.common.RecommendTitleModel;
import com.ebay.kr.g9.models.common.SectionTitleModel;
import com.ebay.kr.g9.models.common.SwipeItemModel;
import com.ebay.kr.g9.models.mall.MallGdlcModel;
import com.ebay.kr.g9.models.mall.MallMainModel;
import com.ebay.kr.g9.support.list.ServiceTaskBase;

public class GetMallMainTask extends ServiceTaskBase {
	private static final String LOG_TAG = "GetGlobalMainTask";
	/**
	 * Extra key for the number of rows added before the category title.
	 */
	public static final String MCATEGORY_START_INDEX = "mcategory_start_index";

	public GetMallMainTask(Context context) {
		super(context);
	}

	@Override
	public void run() {
		ServiceApi serviceApi = new ServiceApi(getContext());
		serviceApi.getMallMain(MallMainModel.class, new ResultCallback<MallMainModel>() {

			@Override
			public void onError(int errorCode, String textData) {
				EbayLog.e(LOG_TAG, textData);
				notifyTaskCompleted();
			}

			@Override
			public void onComplete(final MallMainModel mallMainModel) {
				// Counted from this task's first added row. With a banner and seller groups
				// present the count is 1 + 2 = 3, so the category title is at index 3. With
				// neither present it is 0.
				int mCategoryStartIndex = 0;
				if (mallMainModel.MallMainBannerListModel != null && mallMainModel.MallMainBannerListModel.bannerList != null && mallMainModel.MallMainBannerListModel.bannerList.size() > 0) {
					// 배너
					addItem(mallMainModel.MallMainBannerListModel);
					mCategoryStartIndex += 1;
				}

				if (mallMainModel.PPSellerGroupListModel != null && mallMainModel.PPSellerGroupListModel.PPSellerGroupList != null && mallMainModel.PPSellerGroupListModel.PPSellerGroupList.size() > 0) {
					// 입점샵단
					addItem(new SectionTitleModel(getContext().getString(R.string.store)));
					addItem(mallMainModel.PPSellerGroupListModel);
					mCategoryStartIndex += 2;
				}
				// These two rows are added unconditionally, and the MallGdlcModel starts with no
				// data of its own.
				addItem(new SectionTitleModel("카테고리"));
				addItem(new MallGdlcModel());
				putExtra(MCATEGORY_START_INDEX, mCategoryStartIndex);

				// 추천 상품 그룹
				final DealsApi dealsApi = new DealsApi(getContext());
				// The second request starts only inside the first one's success callback. Its rows
				// therefore land after the category rows, and a failed first request skips it
				// entirely.
				dealsApi.getMallDeals(MultipleFacetGridModel.class, mallMainModel.RecommendGoodsGroupNo, "", "", "", "", 1, 10, "g9best", "", new ResultCallback<MultipleFacetGridModel>() {

					@Override
					public void onError(int errorCode, String textData) {
						// error 발생 시 처리
						notifyTaskCompleted();
					}

					@Override
					public void onComplete(final MultipleFacetGridModel data) {
						if (data.deals.size() > 0) {
							// The title model is given the deal count along with the group name.
							RecommendTitleModel recommendTitleModel = new RecommendTitleModel(mallMainModel.RecommendGoodsGroupNm, data.deals.size());
							addItem(recommendTitleModel);

							SwipeItemModel swipeItemModel = new SwipeItemModel();
							swipeItemModel.deals = data.deals;
							for(ItemInfo info : swipeItemModel.deals) {
								// Each deal's favorite flag is set from isFavoriteItem on its gdno
								// before the swipe row is added.
								info.isFavorite = isFavoriteItem(info.gdno);
							}
							addItem(swipeItemModel);
							addItem(new BlankInfo(40));
						}
						// Completion waits for this inner callback, so the host receives the home
						// rows and the recommended rows together.
						notifyTaskCompleted();

					}
				});

			}
		});

	}
}
