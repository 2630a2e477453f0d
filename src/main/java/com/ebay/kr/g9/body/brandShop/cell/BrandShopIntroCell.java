/*
 * Brand-shop intro cell showing promotion, video and story items. When there is more than one
 * page, it builds a looping pager with a dot indicator once, guarded by the adapter null check, so
 * later binds reuse it. The pager's pages are the items passing dispDateCheck, numbered in
 * promotion, video, story order. With exactly one page, it skips the pager and renders the first
 * item of the first non-empty list directly into oneIntroLayout.
 */
package com.ebay.kr.g9.body.brandShop.cell;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.body.G9BaseListCell;
import com.ebay.kr.g9.body.brandShop.entity.BrandShopIntroInfo;
import com.ebay.kr.g9.body.brandShop.entity.BrandShopPromotionInfo;
import com.ebay.kr.g9.body.brandShop.entity.BrandShopStoryInfo;
import com.ebay.kr.g9.body.brandShop.entity.BrandShopVideoInfo;
import com.ebay.kr.g9.common.ScreenUtils;
import com.ebay.kr.g9.display.common.widget.PagerBottomDotIndicator;
import com.ebay.kr.premiumfeedback.editor.adapter.BasePagerAdapter;
import com.ebay.kr.widget.LoopViewPager;

import java.util.ArrayList;

/**
 * 브랜드샵 - 브랜드 소개 cell
 */
public class BrandShopIntroCell extends G9BaseListCell<BrandShopIntroInfo>{

	@ViewId(value=R.id.brandshop_intro_pager)
	private LoopViewPager introPager;
	
	@ViewId(value=R.id.brandshop_intro_pager_indicator)
	private LinearLayout pagerIndicator;
	
	@ViewId(value=R.id.brandshop_one_intro_layout)
	private LinearLayout oneIntroLayout;
	
	private PagerBottomDotIndicator indicator;

	private int pageCount;
	private int lastSelectedPage;
	
	public BrandShopIntroCell(Context context) {
		super(context);
	}

	@Override
	public View onCreateView(Context context, LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.brandshop_intro_pager_cell, null);
		ViewBinder.bindTo(this, view);
		introPager.setClipToPadding(false);
		ViewGroup.LayoutParams introPagerParams = introPager.getLayoutParams();
		// Height is width × 290 / 360, multiplied first to keep integer precision; for example, a
		// 1080 px width gives 870 px.
		introPagerParams.height = ScreenUtils.getDisplayWidth(getContext()) * 290 /360;
		introPager.setLayoutParams(introPagerParams);
		return view;
	}
	@Override
	public void setData(BrandShopIntroInfo model) {
		super.setData(model);
		eventBus = getEventBus();
		
		pageCount = model.totalPageCount;
		// The adapter check means the pager, indicator and page list are built only on the first
		// bind that has more than one page.
		if(pageCount > 1 && introPager.getAdapter() == null){
			pagerIndicator.removeAllViews();
			// The dot count comes from totalPageCount, while the pages added below are the
			// date-filtered items.
			indicator = new PagerBottomDotIndicator(getContext(),pageCount,R.drawable.brandshop_indicator_on,R.drawable.brandshop_indicator_off,5);
			
			
			View indicatorView = indicator.createLayout();
			pagerIndicator.addView(indicatorView);
			
			ArrayList pageList = new ArrayList<>();
			
			// asn is a running index across all three lists. For example, two displayable
			// promotions and one video get asn 0, 1 and 2.
			int sortOrder = 0;
			for(BrandShopPromotionInfo promotion : model.PromotionList){
				if(promotion.dispDateCheck()){
					promotion.asn = sortOrder;
					pageList.add(promotion);
					sortOrder++;
				}
			}
			for(BrandShopVideoInfo video : model.VideoList){
				if(video.dispDateCheck()){
					video.asn = sortOrder;
					pageList.add(video);
					sortOrder++;
				}
				
			}
			for(BrandShopStoryInfo story : model.StoryList){
				if(story.dispDateCheck()){
					story.asn = sortOrder;
					pageList.add(story);
					sortOrder++;
				}
				
			}
						
			BasePagerAdapter adapter = new IntroPagerAdapter(getContext());
			adapter.setDataList(pageList);
			introPager.setAdapter(adapter);
			introPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				

				@Override
				public void onPageScrollStateChanged(int state) {
					
					
				}
				
				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
					if(indicator != null){
						// The raw position is forwarded on every scroll frame, so the dots track
						// the pager while it moves.
						indicator.pageChanged(position);
					}
					
				}
				
				@Override
				public void onPageSelected(int position) {
					// Remembered so a rebuild can start from the page the user last selected.
					lastSelectedPage = position;
				
				}
			});
			// Starts at 0 on the first build because lastSelectedPage defaults to zero.
			introPager.setCurrentItem(lastSelectedPage);
			
			introPager.setVisibility(View.VISIBLE);
			pagerIndicator.setVisibility(View.VISIBLE);
			oneIntroLayout.setVisibility(View.GONE);
		}else if(pageCount == 1){ //하나인 경우 페이져를 호출하지 않는다.
			introPager.setVisibility(View.GONE);
			pagerIndicator.setVisibility(View.GONE);

			// Clearing first keeps repeated binds from stacking several intro views.
			oneIntroLayout.removeAllViews();
			
			// Takes the first promotion, else the first video, else the first story, without a
			// dispDateCheck. A pageCount of 0 or less matches neither branch, so the views keep
			// their previous visibility.
			if(model.PromotionList.size() > 0){
				BrandShopPromotionCell cell = new BrandShopPromotionCell(getContext());
				View view = cell.createView(getContext(),model.PromotionList.get(0));
				view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
				oneIntroLayout.addView(view);
			}else if(model.VideoList.size() > 0){
				BrandShopVideoCell cell = new BrandShopVideoCell(getContext());
				View view = cell.createView(getContext(),model.VideoList.get(0));
				view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
				oneIntroLayout.addView(view);
			}else if(model.StoryList.size() > 0){
				BrandShopStoryCell cell = new BrandShopStoryCell(getContext());
				View view = cell.createView(getContext(),model.StoryList.get(0));
				view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
				oneIntroLayout.addView(view);
			}
			
		}
	}
	
	/**
	 * Maps each item class to the cell class the pager inflates for it, so one mixed list can hold
	 * all three types.
	 */
	private class IntroPagerAdapter extends BasePagerAdapter{

		public IntroPagerAdapter(Context context) {
			super(context);
		}

		@Override
		protected void initItemViewTypes() {
			addItemViewType(BrandShopPromotionInfo.class, BrandShopPromotionCell.class);
			addItemViewType(BrandShopVideoInfo.class, BrandShopVideoCell.class);
			addItemViewType(BrandShopStoryInfo.class, BrandShopStoryCell.class);
		}
		
	}



}
