/*
 * Runs a keyword search over mall deals through DealsApi and yields one page as a MallItemList,
 * with paging, sort, seller group and channel values sent unchanged. On success every deal gets
 * its isFavorite flag from isFavoriteItem before the list joins the inherited resultsList; on
 * error nothing is added but completion is still signalled.
 */
package com.ebay.kr.g9.display.mall.module;

import android.content.Context;

import com.ebay.kr.base.callback.ResultCallback;
import com.ebay.kr.g9.api.DealsApi;
import com.ebay.kr.g9.display.data.ItemInfo;
import com.ebay.kr.g9.display.mall.entity.MallItemList;
import com.ebay.kr.g9.support.list.ServiceTaskBase;

import java.util.ArrayList;

public class GetMallItemSearchTask extends ServiceTaskBase {

	private String keyword;
	private int page;
	private int pageSize;
	private String sortType;
	private String sellerGroupSeq;
	private String channelCode;
	
	public GetMallItemSearchTask(Context context, String keyword, int page, int pageSize, String sortType, String sellerGroupSeq, String channelCode) {
		super(context);
		setup(keyword, page, pageSize, sortType, sellerGroupSeq, channelCode);
	}

	/**
	 * Protected, so a subclass can reuse the field assignment; unlike the category task's setup it
	 * sets no id.
	 */
	protected void setup(String keyword, int page, int pageSize, String sortType, String sellerGroupSeq, String channelCode) {
		this.keyword = keyword;
		this.page = page;
		this.pageSize = pageSize;
		this.sortType = sortType;
		this.sellerGroupSeq = sellerGroupSeq;
		this.channelCode = channelCode;
	}
	
	@Override
	public void run() {
		new DealsApi(getContext()).searchMallDeals(MallItemList.class, 
				keyword, page, pageSize, sortType, sellerGroupSeq, channelCode, new ResultCallback() {
			
			@Override
			public void onError(int code, String message) {
				notifyTaskCompleted();
			}

			@Override
			public void onComplete(Object results) {
				ArrayList<ItemInfo> dealsList = ((MallItemList)results).deals;
				// A null or empty deals list skips the loop; the MallItemList itself is still
				// added.
				if (dealsList != null && dealsList.size() > 0) {
					for (ItemInfo item : dealsList) {
						item.isFavorite = isFavoriteItem(item.gdno);
					}
				}
				resultsList.add((MallItemList)results);
				notifyTaskCompleted();
			}
		});
	}
}
