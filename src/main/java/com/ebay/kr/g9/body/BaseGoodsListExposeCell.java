/*
 * Binds a goods-list model to a cell and, when the model arrives without deals, fetches them
 * according to its section type. Exhibition, brand shop and official store sections request a page
 * of best-sorted deals. Manual sections look up deal info for the goods numbers already in the
 * model. Each successful callback writes the returned deals back into the same model and calls the
 * subclass's setItemList to render them. Errors are only logged.
 */
package com.ebay.kr.g9.body;

import android.content.Context;

import com.ebay.kr.base.callback.ResultCallback;
import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.api.DealsApi;
import com.ebay.kr.g9.models.enums.HomeItemType;
import com.ebay.kr.g9.models.home.GoodsListModel;
import com.ebay.kr.g9.models.home.HomeGoodsModel;
import com.ebay.kr.g9.models.srp.SearchFilterSet;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public abstract class BaseGoodsListExposeCell extends G9BaseListCell<GoodsListModel>
{

	private final String LOG_TAG = BaseGoodsListExposeCell.class.getSimpleName();

	/**
	 * Page size passed to every deal request; setData lowers it to 5 for vertical goods lists, and
	 * nothing shown raises it again.
	 */
	private int MAX_ITEM_COUNT = 12;

	/**
	 * Histogram keys sent with both filter searches.
	 */
	private String[] histograms = new String[] { "catel", "catem", "cates", "scustno", "brandSeq" };

	/**
	 * One filter set per cell, reused across calls, so each search branch clears it before adding
	 * filters.
	 */
	private SearchFilterSet filterSet = new SearchFilterSet();

	public BaseGoodsListExposeCell(Context context)
	{
		super(context);
	}

	@Override
	public void setData(final GoodsListModel data)
	{
		super.setData(data);
		// Runs before the request is built, so a vertical list asks for 5 items instead of the
		// current cap.
		if( data.itemType == HomeItemType.VERTICAL_GOODS_LIST )
			MAX_ITEM_COUNT = 5;
		// Only a missing or empty deal list triggers a request; a model that already has deals is
		// just stored, and the subclass is not called here.
		if (null == data.deals || data.deals.size() == 0 )
		{
			DealsApi api = new DealsApi(getContext());
			// Section types other than the four handled below fall through with no request.
			if( data.sectionType == HomeItemType.EXHIBITION )
			{
				api.getExhibition(GoodsListModel.class, data.exhibitionSeq, 1, MAX_ITEM_COUNT, "g9best", new ResultCallback()
				{
					@Override
					public void onError(int errorCode, String errorMessage)
					{
						EbayLog.e(LOG_TAG, errorMessage);
					}

					@Override
					public void onComplete(Object result)
					{
						GoodsListModel res = (GoodsListModel) result;
						// Overwrites the deals on the model captured by the callback, which may no
						// longer be the cell's current data if setData ran again before the
						// response.
						data.deals = res.deals;//best sort
						setItemList();
					}
				});
			}
			else if( data.sectionType == HomeItemType.BRANDSHOP )
			{
				// Builds one brand filter per brand number and one seller filter per customer
				// number; with no shop info the search runs with an empty filter set.
				filterSet.clear();
				if (data.shopInfo != null)
				{
					for (Long brandSeq: nullCheck(data.shopInfo.BrandSeqList))
					{
						filterSet.add(new SearchFilterSet.BrandSeqSearchFilter(String.valueOf((long) brandSeq)));
					}

					for (Long scustno: nullCheck(data.shopInfo.SCustNoList))
					{
						filterSet.add(new SearchFilterSet.SCustNoSearchFilter(String.valueOf((long) scustno)));
					}
				}

				// 브랜드샵 인기 상품.
				api.searchDealsByFilter(GoodsListModel.class, 1, MAX_ITEM_COUNT, "g9best", "", histograms, filterSet.getStringFilterParam()
						, "", new ResultCallback()
				{
					@Override
					public void onError(int errorCode, String errorMessage)
					{
						EbayLog.e(LOG_TAG, errorMessage);
					}

					@Override
					public void onComplete(Object result)
					{
						GoodsListModel res = (GoodsListModel) result;
						data.deals = res.deals;//best sort
						setItemList();
					}
				});
			}
			else if( data.sectionType == HomeItemType.MANUAL )
			{
				// An empty goods list sends no request, so the deals stay empty.
				if( data.goodsList.size() > 0 )
				{
					List<String> gdnos = new ArrayList<>();
					for( HomeGoodsModel model : data.goodsList)
					{
						gdnos.add(model.GdNo);
					}
					api.getDealInfo(GoodsListModel.class, gdnos, new ResultCallback()
					{
						@Override
						public void onError(int errorCode, String errorMessage)
						{
							EbayLog.e(LOG_TAG, errorMessage);
						}

						@Override
						public void onComplete(Object result)
						{
							GoodsListModel res = (GoodsListModel) result;
							data.deals = res.deals;
							setItemList();
						}
					});
				}
			}
			else if( data.sectionType == HomeItemType.OFFICIAL_STORE )
			{
				filterSet.clear();
				if( data.shopInfo != null )
				{
					for (Long brandSeq: nullCheck(data.shopInfo.BrandSeqList))
					{
						filterSet.add(new SearchFilterSet.BrandSeqSearchFilter(String.valueOf((long) brandSeq)));
					}

					for (Long scustno: nullCheck(data.shopInfo.SCustNoList))
					{
						filterSet.add(new SearchFilterSet.SCustNoSearchFilter(String.valueOf((long) scustno)));
					}
				}

				// 공식 스토어 인기 상품.
				api.searchDealsByFilter(GoodsListModel.class, 1, MAX_ITEM_COUNT, "g9best", "", histograms, filterSet.getStringFilterParam()
						, "", new ResultCallback()
				{
					@Override
					public void onError(int errorCode, String errorMessage)
					{
						EbayLog.e(LOG_TAG, errorMessage);
					}

					@Override
					public void onComplete(Object result)
					{
						GoodsListModel res = (GoodsListModel) result;
						data.deals = res.deals;//best sort
						setItemList();
					}
				});
			}
		}
	}

	protected abstract void setItemList();

	/**
	 * Lets the for-each loops above run zero times when a shop info list is null instead of
	 * throwing.
	 */
	public static <T> Collection<T> nullCheck(Collection<T> collection)
	{
		return (collection == null) ? Collections.<T>emptyList() : collection;
	}
};
