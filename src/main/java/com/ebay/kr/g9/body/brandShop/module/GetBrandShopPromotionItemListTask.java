/*
 * Loads one page of a promotion's items through getExhibitionWithBigSmile, passing the promotion
 * sequence, page, page size, sort type and isBigSmile flag. On success it stores "totalCount" and
 * "totalPage", indexes and tags the deals, appends them to resultsList, calls setFavorite() and
 * completes; on error it only logs and completes. These extra keys differ from the brand-shop item
 * list's "total" and "totalpage", so callers must read these names.
 */
package com.ebay.kr.g9.body.brandShop.module;

import android.content.Context;

import com.ebay.kr.base.callback.ResultCallback;
import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.api.DealsApi;
import com.ebay.kr.g9.display.common.entity.GridModel;
import com.ebay.kr.g9.display.data.ItemInfo;
import com.ebay.kr.g9.support.list.ServiceTaskBase;

public class GetBrandShopPromotionItemListTask extends ServiceTaskBase
{

	private final int page;
	private final int pageSize;
	private final String sortType;
	private final boolean isBigSmile;
	private final int promotionSeq;

	private final String LOG_TAG = "GetBrandShopPromotionItemListTask";

	public GetBrandShopPromotionItemListTask(Context context, int promotionSeq,
			int page, int pageSize, String sortType, boolean isBigSmile)
	{
		super(context);

		this.promotionSeq = promotionSeq;
		this.page = page;
		this.pageSize = pageSize;
		this.sortType = sortType;
		this.isBigSmile = isBigSmile;
	}

	@Override
	public void run()
	{
		getPromotionItemList();
	}

	private void getPromotionItemList()
	{
		DealsApi api = new DealsApi(getContext());
		api.getExhibitionWithBigSmile(GridModel.class, promotionSeq, page,
				pageSize, sortType, isBigSmile, new ResultCallback() {

					@Override
					public void onComplete(Object result) {
						GridModel grid = (GridModel) result;

						putExtra("totalCount", grid.total);
						putExtra("totalPage", grid.totalpage);
						
						// 상품 List에 인덱스와 트래킹 코드 셋팅
						if (grid.deals != null && grid.deals.size() > 0)
						{
							// page is 1-based: page 2 with pageSize 30 starts at index 30, so
							// numbering continues from the previous page.
							int index = (page-1)*pageSize;
							for (ItemInfo itemInfo : grid.deals)
							{
								itemInfo.index = index;
								// Each deal gets the same fixed areaCode string.
								itemInfo.areaCode = "300000087";
								index++;
							}
						}
						
						// Deals accumulate in resultsList, and setFavorite() is called only after
						// they are added.
						if (grid.deals != null) resultsList.addAll(grid.deals);
						setFavorite();

						notifyTaskCompleted();
					}

					@Override
					public void onError(int errorCode, String errorMessage)
                    {
						EbayLog.e(LOG_TAG, errorMessage);
						notifyTaskCompleted();
					}
				});
	}
}
