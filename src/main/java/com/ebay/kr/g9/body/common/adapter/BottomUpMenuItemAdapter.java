/*
 * List adapter for the bottom-up menu that registers a single row type, so every
 * BottomUpListItemModel item is drawn by a BottomUpMenuItemCell.
 */
package com.ebay.kr.g9.body.common.adapter;

import android.content.Context;

import com.ebay.kr.g9.body.G9BaseListAdapter;
import com.ebay.kr.g9.body.common.cell.BottomUpMenuItemCell;
import com.ebay.kr.g9.models.common.BottomUpListItemModel;

/**
 * Bottom Up Menu 의 아이템 어댑터를 구현한 Class
 */
public class BottomUpMenuItemAdapter extends G9BaseListAdapter {
	public BottomUpMenuItemAdapter(Context context) {
		super(context);
	}

	@Override
	protected void initItemViewTypes() {
		addItemViewType(BottomUpListItemModel.class, BottomUpMenuItemCell.class);
	}
}
