/*
 * Extends the base adapter to ask a listener for more rows as binding nears the end. The trigger
 * zone is the last 10 rows, or half the rows, rounded down, when fewer than 10 exist. Binding then
 * proceeds as in the base adapter.
 */
package com.ebay.kr.g9.body;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.ebay.kr.g9.display.common.OnMoreListingListener;

public abstract class G9MoreRecyclerViewAdapter extends
		G9BaseRecyclerViewAdapter {
	/**
	 * 추가 요청 리스너
	 */
	protected OnMoreListingListener onMoreListingListener;
	
	/**
	 * 요청한 시점의 리스트 크기를 저장한다.
	 */
	protected int lastItemCount = 0;
	
	private final int DEFFAULT_MORE_OFFSET = 10;

	public G9MoreRecyclerViewAdapter(Context context) {
		super(context);
	}
	
	public void setMoreListingListener(OnMoreListingListener moreListingListener)
	{
		this.onMoreListingListener = moreListingListener;
	}
	
	@Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		int itemCount = getItemCount();
		// With 30 rows the threshold is 20, so binding positions 21 to 29 calls next; with 7 rows
		// the offset is 3, so binding positions 5 and 6 calls it.
		int minimunOffset = (itemCount < DEFFAULT_MORE_OFFSET) ? ( (int) Math.floor(itemCount/2) ) : DEFFAULT_MORE_OFFSET;
		
		// 10개 미만의 리스트를 고려해서 동적으로 지정된다.
		int minimumPosition = itemCount - minimunOffset;

		if (null != onMoreListingListener) {
			if (position > minimumPosition ) {
				onMoreListingListener.next();
			}
			lastItemCount = itemCount;
		}
		
		super.onBindViewHolder(holder, position);
    }

}
