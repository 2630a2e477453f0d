/*
 * Popup that lists recently viewed items in a four-column grid and has an edit mode for selecting
 * and deleting them. On construction it inflates and binds the layout, attaches the adapter, wires
 * the buttons and starts a task that loads the list; the task's listener then fills
 * recentlyViewedItemModelList. Entering edit mode rebuilds that list as selectable copies with
 * nothing selected, while cancelling or removing rebuilds it as plain items, so the element type
 * matches the mode the buttons show. Removal drops the selected entries locally and then runs a
 * task with their item numbers. Closing refreshes the recently viewed button on the host screen.
 */
package com.ebay.kr.g9.display.recentlyvieweditem.layout;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.base.model.ListItem;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.activity.BaseActivity;
import com.ebay.kr.g9.body.common.views.RecentlyViewedItemsImageView;
import com.ebay.kr.g9.body.common.views.ToggleImageView;
import com.ebay.kr.g9.common.ScreenUtils;
import com.ebay.kr.g9.common.interpolator.CubicBezierInterpolator;
import com.ebay.kr.g9.display.recentlyvieweditem.RecentlyViewedItemsListAdapter;
import com.ebay.kr.g9.display.recentlyvieweditem.task.GetRecentlyViewedItemListTask;
import com.ebay.kr.g9.display.recentlyvieweditem.task.RemoveRecentlyViewedItemListTask;
import com.ebay.kr.g9.display.vip.layout.VIPContentsWebViewLayout;
import com.ebay.kr.g9.models.common.RecentlyViewedItemListModel;
import com.ebay.kr.g9.models.common.RecentlyViewedItemModel;
import com.ebay.kr.g9.models.common.RecentlyViewedItemSelectableModel;
import com.ebay.kr.g9.popup.PopupView;
import com.ebay.kr.g9.support.list.OnAllServiceTasksCompletedListener;
import com.ebay.kr.g9.support.list.ServiceTaskRunner;
import com.ebay.kr.g9.widget.G9Button;

import java.util.ArrayList;
import java.util.HashMap;

public class RecentlyViewedItemPopupView extends PopupView implements PopupView.OnPopupViewStateChangedListener {
	
	@ViewId(value = R.id.popup_view_close_btn)
	ImageButton btnClose;
	@ViewId(value = R.id.recently_viewed_item_edit_btn)
	G9Button btnEdit;
	@ViewId(value = R.id.recently_viewed_item_none)
	RelativeLayout noneMessage;
	@ViewId(value = R.id.recently_viewed_item_check_all)
	ToggleImageView checkAllImage;
	@ViewId(value = R.id.recently_viewed_item_check_all_touch_area)
	LinearLayout checkAll;
	@ViewId(value = R.id.recently_viewed_item_check_cancel_btn)
	G9Button btnCancel;
	@ViewId(value = R.id.recently_viewed_item_check_remove_btn)
	G9Button btnRemove;
	@ViewId(value = R.id.recently_viewed_item_grid)
	GridView itemGrid;
	@ViewId(value = R.id.recently_viewed_item_config_area)
	RelativeLayout configArea;
	@ViewId(value = R.id.recently_viewed_item_layout)
	LinearLayout fullLayout;
	
	/**
	 * Used by every handler below. It is null until the load task reports back, and it holds
	 * selectable models while edit mode is shown.
	 */
	private ArrayList<RecentlyViewedItemModel> recentlyViewedItemModelList;

	/**
	 * Created on the first removal tap with nothing selected, then reused on later taps.
	 */
	private Toast toast;
	
	private RecentlyViewedItemsListAdapter recentlyViewedItemsListAdapter;

	public RecentlyViewedItemPopupView(Context context) {
		super(context);

		createView();
	}

	private void createView() {
		View rowView = LayoutInflater.from(getContext()).inflate(R.layout.recently_viewed_item_popup_layout, this, false);
		ViewBinder.bindTo(this, rowView);
		this.addView(rowView);
		
		recentlyViewedItemsListAdapter = new RecentlyViewedItemsListAdapter(getContext());
		itemGrid.setAdapter(recentlyViewedItemsListAdapter);
		
		// Screen width minus 30dp of margin, split into four columns; this is the same base the
		// cells use for their own size.
		int columnWidth = (ScreenUtils.getDisplayWidth(getContext()) - ScreenUtils.getDP2PXValue(getContext(), 30f)) / 4;
		itemGrid.setColumnWidth(columnWidth);
		
		bindEvent();
		buildList();
	}

	@Override
	public void onAfterShowed() {
		// Slides the popup up from one screen height below to its resting place over 300ms.
		TranslateAnimation an = new TranslateAnimation(0, 0, ScreenUtils.getDisplayHeight(getContext()), 0);
		an.setInterpolator(new CubicBezierInterpolator());
		an.setDuration(300);
		RecentlyViewedItemPopupView.this.startAnimation(an);
	}
	
	@Override
	public void onAfterClosed() {
		// The refresh runs first so the host's button reloads after any removals made while the
		// popup was open.
		updateBtnRecentlyViewed();
		
		TranslateAnimation an = new TranslateAnimation(0, 0, 0, ScreenUtils.getDisplayHeight(getContext()));
		an.setInterpolator(new CubicBezierInterpolator());
		an.setDuration(300);
		RecentlyViewedItemPopupView.this.startAnimation(an);
	}
	
	private void updateBtnRecentlyViewed() {
		
		RecentlyViewedItemsImageView recentlyViewedItemsImageView = null;
		// The popup must be created with a BaseActivity context, or this cast throws.
		recentlyViewedItemsImageView = (RecentlyViewedItemsImageView) ((BaseActivity) getContext()).getRecentlyViewedButton();
		
		if(recentlyViewedItemsImageView != null)
			recentlyViewedItemsImageView.loadImage();
		else {
			// When the activity has no such button, falls back to the VIP layout obtained from the
			// activity's injector.
			VIPContentsWebViewLayout layout = ((BaseActivity)getContext()).getInjector().getInstance(VIPContentsWebViewLayout.class);
			if(layout != null) {
				layout.setIvBtnRecentlyViewedItem();
			}
		}
	}
	
	private void bindEvent() {
		
		btnClose.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				close();
			}
		});
		
		btnEdit.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Ignored until the load task has supplied a list, because changeSelectableCell
				// iterates over it.
				if(recentlyViewedItemModelList == null)
					return;
				toggleButtonView();
				changeSelectableCell();
			}
		});
		
		btnCancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Clears the select-all mark so the next edit session starts unchecked.
				checkAllImage.setOff();
				toggleButtonView();
				changeItemCell();
			}
		});
		
		checkAll.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(checkAllImage.getIsOn()) {
					allSelectItemCell(false);
					checkAllImage.setOff();
				}
				else {
					allSelectItemCell(true);
					checkAllImage.setOn();
				}
			}
		});
		
		checkAllImage.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				checkAll.callOnClick();
			}
		});
		
		btnRemove.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				RecentlyViewedItemSelectableModel data;
				String gdnoList = "";
				
				int count = 0;
				
				// Walks backwards so that removing index i leaves the indices still to visit
				// unchanged. For example, with selected entries at 1 and 3, removing 3 first keeps
				// entry 1 at index 1. Item numbers are joined with a trailing comma, as in "a,b,".
				for(int i = recentlyViewedItemModelList.size()-1; i >= 0; i--){
					data = (RecentlyViewedItemSelectableModel) recentlyViewedItemModelList.get(i);
					if(data.isSelected) {
						gdnoList += data.gdno + ",";
						recentlyViewedItemModelList.remove(i);
						count++;
					}
				}
				
				// With nothing selected, only the toast is shown and the popup stays in edit mode.
				if(count == 0) {
					if (toast == null) {
						toast = Toast.makeText(getContext(), "상품을 선택해주세요.", Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
					}
					
					toast.show();
				}
				else {
					checkAllImage.setOff();
					
					toggleButtonView();
					changeItemCell();
					
					// The removal task starts after the local list has already shrunk, and the
					// view does not wait for its result.
					new RemoveRecentlyViewedItemListTask(getContext(), gdnoList).run();
					showNoneMessage();
				}
			}
		});
		
		// This empty listener makes the content area consume taps, so they are not passed to the
		// parent.
		fullLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
	}
	
	private void buildList() {
		
		ServiceTaskRunner serviceTaskRunner = new ServiceTaskRunner();
		GetRecentlyViewedItemListTask getRecentlyViewedItemListTask = new GetRecentlyViewedItemListTask(getContext());
		
		serviceTaskRunner.addTask(getRecentlyViewedItemListTask);
		serviceTaskRunner.setOnAllServiceTasksCompletedListener(new OnAllServiceTasksCompletedListener() {
			@Override
			public void allCompleted(ArrayList<ListItem> mainList, HashMap<String, Object> additionalData) {

				// The list arrives under this key in the task's extra data. If the key is absent,
				// the grid stays empty and the edit button does nothing.
				if(additionalData.get("RecentlyViewedItemList") != null)
				{
					RecentlyViewedItemListModel recentlyViewedItemListModel = (RecentlyViewedItemListModel) additionalData.get("RecentlyViewedItemList");
					recentlyViewedItemModelList = recentlyViewedItemListModel.itemList;
					recentlyViewedItemsListAdapter.setDataList(recentlyViewedItemModelList);
					// A null item list skips the empty check, which would otherwise throw on
					// size().
					if(recentlyViewedItemModelList != null)
						showNoneMessage();
				}
			}
		});
		serviceTaskRunner.runTask();
	}

	private void toggleButtonView() {
		// The edit button's visibility decides the mode: hidden means edit mode. Each call swaps
		// between the edit button and the check-all, cancel and remove controls.
		if(btnEdit.getVisibility() == View.GONE) {
			btnEdit.setVisibility(View.VISIBLE);
			checkAll.setVisibility(View.GONE);
			btnCancel.setVisibility(View.GONE);
			btnRemove.setVisibility(View.GONE);
		}
		else {
			btnEdit.setVisibility(View.GONE);
			checkAll.setVisibility(View.VISIBLE);
			btnCancel.setVisibility(View.VISIBLE);
			btnRemove.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Casts each element, so this works only while the list holds selectable models in edit mode.
	 */
	private void allSelectItemCell(boolean selected) {
		for(RecentlyViewedItemModel data : recentlyViewedItemModelList)
		{
			((RecentlyViewedItemSelectableModel)data).isSelected = selected;
		}
		
		recentlyViewedItemsListAdapter.setDataList(recentlyViewedItemModelList);
	}
	
	/**
	 * Builds new selectable copies that carry only gdno and imgSrc, with nothing selected; other
	 * fields of the current models are not copied.
	 */
	private void changeSelectableCell() {
		
		ArrayList<RecentlyViewedItemModel> list = new ArrayList<RecentlyViewedItemModel>();
		
		for(RecentlyViewedItemModel data : recentlyViewedItemModelList)
		{
			RecentlyViewedItemSelectableModel selectableModel = new RecentlyViewedItemSelectableModel();
			selectableModel.gdno = data.gdno;
			selectableModel.imgSrc = data.imgSrc;
			selectableModel.isSelected = false;

			list.add(selectableModel);
		}
		
		recentlyViewedItemModelList = list;
		recentlyViewedItemsListAdapter.setDataList(recentlyViewedItemModelList);
	}
	
	/**
	 * Turns the selectable copies back into plain models holding gdno and imgSrc, which drops
	 * every selection flag.
	 */
	private void changeItemCell(){

		ArrayList<RecentlyViewedItemModel> list = new ArrayList<RecentlyViewedItemModel>();
		
		for(RecentlyViewedItemModel data : recentlyViewedItemModelList)
		{
			RecentlyViewedItemModel itemModel = new RecentlyViewedItemModel();
			itemModel.gdno = data.gdno;
			itemModel.imgSrc = data.imgSrc;
			
			list.add(itemModel);
		}
		
		recentlyViewedItemModelList = list;
		recentlyViewedItemsListAdapter.setDataList(recentlyViewedItemModelList);
	}
	
	private void showNoneMessage() {
		// Only switches to the empty message; nothing in this class shows the grid or config area
		// again once they are hidden.
		if(recentlyViewedItemModelList.size() == 0)
		{
			configArea.setVisibility(View.GONE);
			itemGrid.setVisibility(View.GONE);
			noneMessage.setVisibility(View.VISIBLE);
		}
	}
}
