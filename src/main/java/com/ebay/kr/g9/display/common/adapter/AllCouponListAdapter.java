/*
 * A recycler adapter over the shared base adapter; it registers no item view types of its own.
 */
package com.ebay.kr.g9.display.common.adapter;

import android.content.Context;

import com.ebay.kr.g9.body.G9BaseRecyclerViewAdapter;

public class AllCouponListAdapter extends G9BaseRecyclerViewAdapter
{
	public AllCouponListAdapter(Context context)
	{
		super(context);
	}

	@Override
	protected void initItemViewTypes()
	{

	}
}
