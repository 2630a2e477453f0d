/*
 * Hosts the global-shopping section as a tabbed fragment. The tab list, the tab index for a URL
 * and the body view for an index all read the "show_global_sp_tab" preference. When it is on, an
 * extra tab sits at index 1 and the brand and search tabs move up by one. onActivityCreated resets
 * the sub-history to the home URL and calls refreshView, which swaps the body container's single
 * child and sets up the tab menu again. back and canBack delegate to that history. reload forwards
 * to the body view when the view is a swipe-refresh listener.
 */
package com.ebay.kr.g9.display.global;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.activity.interfaces.Backwardable;
import com.ebay.kr.g9.activity.interfaces.RefreshViewFragment;
import com.ebay.kr.g9.activity.interfaces.Reloadable;
import com.ebay.kr.g9.activity.interfaces.ViewPagerFragment;
import com.ebay.kr.g9.common.Helper.SharedPreferenceHelper;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.display.common.TabMenuFragmentBase;
import com.ebay.kr.g9.display.global.brand.layout.GlobalBrandLayout;
import com.ebay.kr.g9.display.global.brand.layout.GlobalBrandListingLayout;
import com.ebay.kr.g9.display.global.main.layout.GlobalCategoryListingLayout;
import com.ebay.kr.g9.display.global.main.layout.GlobalMainListingLayout;
import com.ebay.kr.g9.display.global.search.layout.GlobalSearchLayout;
import com.ebay.kr.g9.display.global.search.layout.GlobalSearchResultListingLayout;
import com.ebay.kr.g9.display.global.special.layout.GlobalSpecialListingLayout;
import com.ebay.kr.g9.layout.container.OnMenuClickListener;
import com.ebay.kr.g9.layout.main.MainSubMenuLayout;

import java.util.ArrayList;
import java.util.Map;

public class GlobalFragment extends TabMenuFragmentBase<MainSubMenuLayout> implements Backwardable, RefreshViewFragment, Reloadable, ViewPagerFragment {

	@ViewId(value=R.id.global_sub_menu_layout)
	private MainSubMenuLayout mainSubMenuLayout;
	
	@ViewId(value=R.id.global_listing_fragment_body)
	private RelativeLayout rlBody;
	
	public GlobalFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.global_listing_fragment_layout, container, false);
		ViewBinder.bindTo(this, view);
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// Arguments win over saved state. One of the two must be non-null, because
		// bundle.getString is called without a check.
		Bundle bundle = (getArguments() != null) ? getArguments() : savedInstanceState;
		
		String homeUrl = bundle.getString("HOME_URL");

		// Clears the history, then seeds it, so the back stack starts at exactly the home URL.
		subHistoryHelper.removeAll();
		subHistoryHelper.add(homeUrl);
		refreshView(bundle);
	}
	
	@Override
	public void onShowViewPager() { }

	@Override
	public void onHideViewPager() { }
	
	@Override
	public void refreshView(Bundle bundle) {
		if (bundle != null) {
			String orgUrl = bundle.getString("HOME_URL");
			// PARAMS may be absent. getBodyLayout checks params for null before reading keys.
			Map<String, String> params = (Map<String, String>)bundle.getSerializable("PARAMS");
			
			int menuIndex = getTabMenuIndex(orgUrl);
			
			// The container holds exactly one child. reload relies on this when it reads child 0.
			getBodyContainer().removeAllViews();
			getBodyContainer().addView(getBodyLayout(menuIndex, orgUrl, params));
			
			// Runs after the body swap, so the menu is set up from the same URL that chose the
			// body.
			initializeTabMenu(orgUrl);
		}
	}
	
	@Override
	public MainSubMenuLayout getTabMenuLayout() {
		return mainSubMenuLayout;
	}
	
	@Override
	public ArrayList<MenuItem> getTabMenuItems() {
		Urls urls = Urls.getInstance();

		// Read on every call rather than cached, with false as the default when the value is
		// unset.
		Boolean showSpTab = new SharedPreferenceHelper(getActivity()).getMetaInfoBoolean("show_global_sp_tab", false);
		
		ArrayList<MenuItem> menuList = new ArrayList<MenuItem>();
		
		// The order of the adds fixes each tab's index. getTabMenuIndex and getBodyLayout(int)
		// must use the same order: with the flag on, brand is 2 and search is 3; with it off, they
		// are 1 and 2.
		menuList.add(new MenuItem("카테고리", urls.getHostURL() + "/" + urls.GlobalMainUrl));	// 카테고리 탭
		if (showSpTab) {
			menuList.add(new MenuItem("직구전문관", urls.getHostURL() + "/" + urls.GlobalSpecialUrl)); // 직구전문관탭
		}
		menuList.add(new MenuItem("브랜드검색", urls.getHostURL() + "/" + urls.GlobalBrandUrl)); // 브랜드검색 탭
		menuList.add(new MenuItem("상품검색", urls.getHostURL() + "/" + urls.GlobalSearchUrl)); // 상품검색 탭
		
		return menuList;
	}
	
	@Override
	public int getTabMenuIndex(String orgUrl) {
		int menuIndex = 0;
		
		Boolean showSpTab = new SharedPreferenceHelper(getActivity()).getMetaInfoBoolean("show_global_sp_tab", false);
		
		// Matching is by substring, and a URL that matches nothing keeps index 0. orgUrl must be
		// non-null.
		if (orgUrl.contains("/Display/Global/Main") || orgUrl.contains("/Display/Global/G9Category")) {
			menuIndex = 0;
		}
		else if (showSpTab && orgUrl.contains("/Display/Global/Special")) {
			menuIndex = 1;
		}
		else if (orgUrl.contains("/Display/Global/Brand")) {
			if (showSpTab)
				menuIndex = 2;
			else
				menuIndex = 1;
		}
		else if (orgUrl.contains("/Display/Global/Search")) {
			if (showSpTab)
				menuIndex = 3;
			else
				menuIndex = 2;
		}
		
		return menuIndex;
	}
	
	@Override
	public OnMenuClickListener getOnTabMenuClickListener() {
		return super.getOnTabMenuClickListener();
	}
	
	@Override
	public ViewGroup getBodyContainer() {
		return rlBody;
	}

	private ViewGroup getBodyLayout(int menuIndex, String orgUrl, Map<String, String> params) {
		ViewGroup layout = null;

		// Branches are tested in order, and the first substring match picks the layout. Missing
		// param keys pass null to the setters.
		if (orgUrl.contains("/Display/Global/Main")) {
			GlobalMainListingLayout listingLayout = new GlobalMainListingLayout(getActivity());
			
			if (params != null) {
				String seq = params.get("seq");
				listingLayout.setSeq(seq);
			}
			
			layout = listingLayout;
		}
		else if (orgUrl.contains("/Display/Global/G9Category")) {
			GlobalCategoryListingLayout listingLayout = new GlobalCategoryListingLayout(getActivity());
			
			if (params != null) {
				String category = params.get("category");
				String division = params.get("division");
				String scode = params.get("scode");
				
				listingLayout.setCategory(category);
				listingLayout.setDivision(division);
				listingLayout.setScode(scode);
			}
			
			layout = listingLayout;
		}
		else if (orgUrl.contains("/Display/Global/Special")) {
			GlobalSpecialListingLayout listingLayout = new GlobalSpecialListingLayout(getActivity());
			
			if (params != null) {
				String seq = params.get("seq");
				listingLayout.setSeq(seq);
			}
			
			layout = listingLayout;
		}
		else if (orgUrl.contains("/Display/Global/Brand")) {
			// An empty or missing brandno shows the brand landing layout. A non-empty one, for
			// example "123", shows the listing for that brand.
			String brandNo = null;
			if (params != null) {
				brandNo = params.get("brandno");
			}
			
			if (TextUtils.isEmpty(brandNo)) {
				layout = new GlobalBrandLayout(getActivity());
			}
			else {
				GlobalBrandListingLayout listingLayout = new GlobalBrandListingLayout(getActivity());
				listingLayout.setBrandNo(brandNo);
				
				layout = listingLayout;
			}
		}
		else if (orgUrl.contains("/Display/Global/Search")) {
			// Follows the same rule as brand: no keyword shows the search entry layout, and a
			// keyword shows the result listing for it.
			String keyword = null;
			if (params != null) {
				keyword = params.get("keyword");
			}
			
			if (TextUtils.isEmpty(keyword)) {
				layout = new GlobalSearchLayout(getActivity());
			}
			else {
				GlobalSearchResultListingLayout listingLayout = new GlobalSearchResultListingLayout(getActivity());
				listingLayout.setKeyword(keyword);
				
				layout = listingLayout;
			}
		}

		// A URL outside all five paths falls back to the layout for the computed tab index.
		if (layout == null) {
			layout = getBodyLayout(menuIndex);
		}
		
		return layout;
	}
	
	@Override
	public ViewGroup getBodyLayout(int menuIndex) {
		ViewGroup layout = null;
		
		// Reads the same preference as getTabMenuItems, so each index maps to the same tab the
		// menu shows.
		Boolean showSpTab = new SharedPreferenceHelper(getActivity()).getMetaInfoBoolean("show_global_sp_tab", false);
		
		if (showSpTab) {
			switch(menuIndex) {
				case 0: // 카테고리
					layout = new GlobalMainListingLayout(getActivity());
					break;
	
				case 1: // 직구전문관
					layout = new GlobalSpecialListingLayout(getActivity());
					break;
	
				case 2: // 브랜드
					layout = new GlobalBrandLayout(getActivity());
					break;
	
				case 3: // 상품검색
					layout = new GlobalSearchLayout(getActivity());
					break;
			}
		}
		else {
			switch(menuIndex) {
				case 0: // 카테고리
					layout = new GlobalMainListingLayout(getActivity());
					break;

				case 1: // 브랜드
					layout = new GlobalBrandLayout(getActivity());
					break;

				case 2: // 상품검색
					layout = new GlobalSearchLayout(getActivity());
					break;
			}
		}
		
		// An index with no case, for example 3 when the flag is off, falls back to the category
		// main listing.
		if (layout == null) {
			layout = new GlobalMainListingLayout(getActivity());
		}
		
		return layout;
	}
	
	@Override
	public void back() {
		subHistoryHelper.back();
	}

	@Override
	public boolean canBack() {
		return subHistoryHelper.canBack();
	}

	@Override
	public void reload() {
		// The cast assumes the single body child is a ViewGroup. Bodies that don't implement the
		// refresh listener are left unchanged.
		ViewGroup bodyLayout = (ViewGroup)getBodyContainer().getChildAt(0);
		
		if (bodyLayout instanceof SwipeRefreshLayout.OnRefreshListener) {
			((SwipeRefreshLayout.OnRefreshListener)bodyLayout).onRefresh();
		}
	}
}
