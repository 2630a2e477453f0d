/*
 * A search entry screen that holds one keyword box and, when a non-empty keyword is submitted,
 * opens the mall search page for that keyword through the Navigator. It has no title, top, back or
 * share buttons, event bus or current URL of its own, so those overrides return null or do
 * nothing.
 */
package com.ebay.kr.g9.display.mall.search.layout;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import de.greenrobot.event.EventBus;

import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.common.Navigator;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.display.common.G9ListingLayoutBase;
import com.ebay.kr.g9.display.common.widget.SearchInputView;

public class MallSearchLayout extends G9ListingLayoutBase {

	@ViewId(id = R.id.search_keyword)
	private SearchInputView searchKeyword;

	public MallSearchLayout(Context context) {
		super(context);
		init();
	}

	public MallSearchLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MallSearchLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	@Override
	protected void createView() {
		View convertView = LayoutInflater.from(getContext()).inflate(R.layout.mall_search_layout, this, false);
		this.addView(convertView);
		ViewBinder.injectViews(this, convertView);
	}
	
	@Override
	protected void initBasicPageTitle() {
	}

	@Override
	public View getTopButton() {
		return null;
	}

	@Override
	public View getBackButton() {
		return null;
	}

	@Override
	public View getShareButton() {
		return null;
	}

	@Override
	public EventBus getDefaultEventBus() {
		return null;
	}

	@Override
	public String getCurrentUrl() {
		return null;
	}

	@Override
	public void onShare() {
		
	}

	@Override
	public void onMoveTop() {
		
	}
	
	@Override
	public void onBack() {
		
	}

	/**
	 * Called at the end of each constructor and uses searchKeyword, so it depends on createView
	 * having run before then. An empty or null keyword is ignored; otherwise the keyword becomes
	 * the last path segment, for example host/MallSearchUrl/shoes.
	 */
	private void init() {
		searchKeyword.setHint("백화점/몰 상품을 검색하실 수 있습니다.");
		searchKeyword.setOnSearchListener(new SearchInputView.OnSearchListener() {
			@Override
			public void onSearch(String keyword) {
				if (!TextUtils.isEmpty(keyword)) {
					final Urls urls = Urls.getInstance();
					String url = urls.getHostURL() + "/" + urls.MallSearchUrl + "/" + keyword;
					Navigator.getInstance().go(url, getContext());
				}
			}
		});
	}
}
