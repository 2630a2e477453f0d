/*
 * Popup that shows a three-column grid of items related to one gdno. Each time it is attached to a
 * window, it runs a GetRelatedTask through a ServiceTaskRunner, then refills the shared itemList
 * with the results and refreshes the adapter that init gave that same list. Showing slides the
 * view up from one display height below, and closing slides it back down, each over 500 ms.
 * setGdno must be called before attachment, since buildList reads gdno at that point.
 */
package com.ebay.kr.g9.display.relateditems.layout;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.base.model.ListItem;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.body.G9BaseRecyclerViewAdapter;
import com.ebay.kr.g9.common.ScreenUtils;
import com.ebay.kr.g9.common.interpolator.CubicBezierInterpolator;
import com.ebay.kr.g9.display.relateditems.RelatedItemsListAdapter;
import com.ebay.kr.g9.display.relateditems.module.GetRelatedTask;
import com.ebay.kr.g9.popup.PopupView;
import com.ebay.kr.g9.support.list.OnAllServiceTasksCompletedListener;
import com.ebay.kr.g9.support.list.ServiceTaskRunner;
import com.ebay.kr.montelena.TrackerFactory;
import com.ebay.kr.widget.RecyclerViewCompat;

import java.util.ArrayList;
import java.util.HashMap;

public class RelatedItemsPopupView extends PopupView implements PopupView.OnPopupViewStateChangedListener {

	@ViewId(value = R.id.listing_recycler_view)
	private RecyclerViewCompat itemRecyclerView;

	@ViewId(value = R.id.btn_close)
	private ImageView btnClose;

	@ViewId(value = R.id.rl_close)
	private RelativeLayout rlClose;

	private G9BaseRecyclerViewAdapter listAdapter = null;
	private String gdno;
	/**
	 * The adapter holds this same list instance, so results are copied into it in place rather
	 * than replacing the reference.
	 */
	private ArrayList<ListItem> itemList = null;

	public RelatedItemsPopupView(Context context) {
		super(context);
		init();
	}
	public void setGdno(String gdno){
		this.gdno = gdno;
	}

	private void init() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View view = inflater.inflate(R.layout.relateditems_layout, this, false);
		addView(view);
		// Fills the @ViewId fields from the inflated view; the recycler and buttons below are
		// usable only after this call.
		ViewBinder.bindTo(this, view);
		itemList = new ArrayList<ListItem>();
		listAdapter = new RelatedItemsListAdapter(getContext());
		listAdapter.setDataList(itemList);
		// With a zero view cache, rows scrolled off and back are rebound by the adapter instead of
		// reused as they were.
		itemRecyclerView.setItemViewCacheSize(0);
		itemRecyclerView.setAdapter(listAdapter);
		itemRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));



		btnClose.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				close();
			}
		});

		rlClose.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 클릭 이벤트를 소비만 한다
			}
		});
	}

	private void buildList() {
		ServiceTaskRunner serviceTaskRunner = new ServiceTaskRunner();
		GetRelatedTask task = new GetRelatedTask(getContext(), gdno);
		serviceTaskRunner.addTask(task);
		serviceTaskRunner.setOnAllServiceTasksCompletedListener(new OnAllServiceTasksCompletedListener() {
			@Override
			public void allCompleted(ArrayList<ListItem> resultList, HashMap<String, Object> bundle) {
				// The old items are cleared first, so an empty resultList leaves the grid empty
				// rather than showing stale deals.
				itemList.clear();
				itemList.addAll(resultList);
				listAdapter.notifyDataSetChanged();
			}
		});
		serviceTaskRunner.runTask();
	}

	@Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Because this runs on every attach, reattaching the popup fetches again and tags a new
    // tracking event.
    buildList();
    TrackerFactory.trackerForView(this, "RelatedItems").tagEvent();
  }

  @Override
	public void onAfterShowed() {
		// Starts the view offset downward by the display height and ends at zero; for example,
		// with a 1920 px display it starts 1920 px lower and slides up into place.
		TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, ScreenUtils.getDisplayHeight(getContext()), 0);
		translateAnimation.setInterpolator(new CubicBezierInterpolator());
		translateAnimation.setDuration(500);
		startAnimation(translateAnimation);
	}

	@Override
	public void onAfterClosed() {
		// The reverse path: from its place down by the full display height, so the popup leaves
		// through the bottom edge.
		TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, ScreenUtils.getDisplayHeight(getContext()));
		translateAnimation.setInterpolator(new CubicBezierInterpolator());
		translateAnimation.setDuration(500);
		startAnimation(translateAnimation);
	}
}
