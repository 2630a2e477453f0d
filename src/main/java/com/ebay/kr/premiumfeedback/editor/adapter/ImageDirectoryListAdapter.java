/*
 * A directory list adapter whose rows show a name, a file count and, for the selected directory,
 * an icon. Each bind measures the row at its natural size and compares the text widths with a
 * fixed 192 dp budget, reduced by the icon and its margin when selected. If both texts fit, the
 * name wraps its content and the count takes the remaining weight. Otherwise the name takes the
 * weight so it can shrink, and the count keeps its full width.
 */
package com.ebay.kr.premiumfeedback.editor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ebay.kr.g9.R;
import com.ebay.kr.g9.common.ScreenUtils;
import com.ebay.kr.premiumfeedback.editor.model.ImageDirectoryItem;

import java.util.ArrayList;

public class ImageDirectoryListAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<ImageDirectoryItem> mItems = null;
	
	private final int VIEW_PADDING_LEFT = 16;
	private final int VIEW_PADDING_RIGHT = 12;
	/**
	 * In dp, converted to pixels through ScreenUtils when the budget is computed.
	 */
	private final int ICON_MARGIN_LEFT = 8;
    public static final int POPUP_WINDOW_WIDTH = 220;
	
	private int mAvailableWidth = 0;

	public ImageDirectoryListAdapter(Context context) {
		super();
		this.mItems = new ArrayList<ImageDirectoryItem>();
		this.mContext = context;
		// Computed once here, so the budget never follows later changes of screen size.
		mAvailableWidth = ScreenUtils.getDP2PXValue(mContext, 192);
	}
	
	@Override
	public int getCount() {
		return mItems.size();
	}

	@Override
	public ImageDirectoryItem getItem(int position) {
		return mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.gallery_image_directory_list_row, null);
			holder = new ViewHolder();
			holder.name = (TextView)convertView.findViewById(R.id.name);
			holder.count = (TextView)convertView.findViewById(R.id.count);
			holder.icon = (ImageView)convertView.findViewById(R.id.icon);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		
		int itemWidth = 0;
		ImageDirectoryItem item = getItem(position);
		holder.name.setText(item.directoryName);
		holder.count.setText(String.valueOf(item.fileCount));
		
		if (item.isSelected == true) {
			holder.icon.setVisibility(View.VISIBLE);
			// measure(0,0) passes UNSPECIFIED for both dimensions, giving natural widths. It must
			// run after the text and icon visibility are set so the widths reflect this row.
			convertView.measure(0,0);
			// Example at density 3: the budget is 576 px, the margin is 24 px and the icon is 60
			// px, so itemWidth = 576 − 84 = 492.
			itemWidth = mAvailableWidth - (ScreenUtils.getDP2PXValue(mContext, ICON_MARGIN_LEFT) + holder.icon.getMeasuredWidth());
		} else {
			holder.icon.setVisibility(View.GONE);
			convertView.measure(0,0);
			itemWidth = mAvailableWidth; 
		}
		
		// Continuing the example, a 300 px name and a 40 px count total 340, which is under 492,
		// so this branch is taken.
		if (itemWidth > (holder.name.getMeasuredWidth() + holder.count.getMeasuredWidth())) {
			holder.name.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			LinearLayout.LayoutParams countParam = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
			countParam.weight = 1.0f;
			holder.count.setLayoutParams(countParam);
		} else {
			LinearLayout.LayoutParams nameParam = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
			nameParam.weight = 1.0f;
			holder.name.setLayoutParams(nameParam);
			holder.count.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		}

		return convertView;
	}
	
	/**
	 * Replaces the reference without notifying; callers call notifyDataSetChanged.
	 */
	public void setItem(ArrayList<ImageDirectoryItem> list) {
		this.mItems = list;
	}
	
	private class ViewHolder {
		TextView name;
		TextView count;
		ImageView icon;
	}
}
