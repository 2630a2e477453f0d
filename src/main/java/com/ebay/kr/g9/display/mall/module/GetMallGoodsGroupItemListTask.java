/*
 * Loads one page of deals for a goods section through DealsApi, described by a sequence number,
 * three category codes, a goods-group code and a channel. The response class requested is
 * MultipleFacetGridModel, while the callback reads the result as a MallItemList; its deals are
 * marked with isFavoriteItem and the list is added to the inherited resultsList. Errors only
 * signal completion.
 */
package com.ebay.kr.g9.display.mall.module;

import android.content.Context;

import com.ebay.kr.base.callback.ResultCallback;
import com.ebay.kr.g9.api.DealsApi;
import com.ebay.kr.g9.display.common.entity.MultipleFacetGridModel;
import com.ebay.kr.g9.display.data.ItemInfo;
import com.ebay.kr.g9.display.mall.entity.MallItemList;
import com.ebay.kr.g9.support.list.ServiceTaskBase;

import java.util.ArrayList;

public class GetMallGoodsGroupItemListTask extends ServiceTaskBase {
	private static final String LOG_TAG = "GetMallGoodsGroupItemListTask";

	private int seqno;
	private String catel;
	private String catem;
	private String cates;
	private String mdgdgroup;
	private int page;
	private int size;
	private String sortType;
	private String channelCode;
	/**
	 * Sent as the first flag of getMallDealsBySection, ahead of seqno.
	 */
	private boolean isSpecial;
	
	
	public GetMallGoodsGroupItemListTask(Context context, int seqno, String catel, String catem, String cates, String mdgdgroup, int page, int size, String sortType, String channelCode, boolean isSpecial) {
		super(context);
		setup(seqno, catel, catem, cates, mdgdgroup, page, size, sortType, channelCode, isSpecial);
	}

	/**
	 * The id goes to the base constructor; the shorter constructor calls super(context) alone.
	 */
	public GetMallGoodsGroupItemListTask(Context context, int seqno, String catel, String catem, String cates, String mdgdgroup, int page, int size, String sortType, String channelCode, boolean isSpecial, int id) {
		super(context, id);
		setup(seqno, catel, catem, cates, mdgdgroup, page, size, sortType, channelCode, isSpecial);
	}
	
	private void setup(int seqno, String catel, String catem, String cates, String mdgdgroup, int page, int size, String sortType, String channelCode, boolean isSpecial) {
		this.seqno = seqno;
		this.catel = catel;
		this.catem = catem;
		this.cates = cates;
		this.mdgdgroup = mdgdgroup;
		this.page = page;
		this.size = size;
		this.sortType = sortType;
		this.channelCode = channelCode;
		this.isSpecial = isSpecial;
	}
	
	@Override
	public void run() {
		new DealsApi(getContext()).getMallDealsBySection(MultipleFacetGridModel.class, isSpecial, seqno, catel, catem, cates, mdgdgroup, page, size, sortType, channelCode, new ResultCallback() {
			@Override
			public void onError(int code, String message) {
				notifyTaskCompleted();
			}

			@Override
			public void onComplete(Object results) {
				// The cast needs results to be a MallItemList at runtime, otherwise a
				// ClassCastException is thrown inside the callback.
				ArrayList<ItemInfo> dealsList = ((MallItemList)results).deals;
				if (dealsList != null && dealsList.size() > 0) {
					for (ItemInfo item : dealsList) {
						// Each deal's favorite flag comes from isFavoriteItem with its gdno,
						// replacing any value already on the item.
						item.isFavorite = isFavoriteItem(item.gdno);
					}
				}
				resultsList.add((MallItemList)results);
				notifyTaskCompleted();
			}
		});
	}
}
