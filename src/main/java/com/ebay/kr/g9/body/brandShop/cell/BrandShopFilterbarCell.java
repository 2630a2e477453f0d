/*
 * Brand-shop filter bar cell with category, sort and search controls. It talks to the rest of the
 * screen through an EventBus. Clicks post category, sort, search-toggle and go-to-search-results
 * events. The cell also registers itself in setEventBus, so a search toggle it posts comes back
 * through onEvent before the search layout actually opens or closes. A fixed instance, built with
 * isFixed, adds its inflated view to itself and is shown or hidden by the scroll callbacks
 * relative to filterBarCellIndex. The current query is split into keyword chips, and deleting a
 * chip rebuilds the query, then either searches again or returns to the shop.
 */
package com.ebay.kr.g9.body.brandShop.cell;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import com.ebay.kr.PdsTrackerWrapper;
import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.activity.BaseActivity;
import com.ebay.kr.g9.body.G9BaseListCell;
import com.ebay.kr.g9.body.brandShop.entity.BrandShopFilterbarInfo;
import com.ebay.kr.g9.body.brandShop.event.BrandShopCategoryOpenClickEvent;
import com.ebay.kr.g9.body.brandShop.event.BrandShopGoBrandShopSrpEvent;
import com.ebay.kr.g9.body.brandShop.event.BrandShopSearchBtnClickEvent;
import com.ebay.kr.g9.body.brandShop.event.BrandShopSortClickEvent;
import com.ebay.kr.g9.body.common.event.SortPopupCloseEvent;
import com.ebay.kr.g9.body.common.layout.SearchKeywordViewBuilder;
import com.ebay.kr.g9.common.Helper.HistoryHelper;
import com.ebay.kr.g9.common.Navigator;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.common.interfaces.OnListTopListener;
import com.ebay.kr.g9.common.interfaces.OnScrollEvent;
import com.ebay.kr.g9.layout.BorderLayout;
import com.ebay.kr.g9.models.enums.UpDown;

import org.json.JSONException;
import org.json.JSONObject;

public class BrandShopFilterbarCell extends G9BaseListCell<BrandShopFilterbarInfo> implements SearchKeywordViewBuilder.OnSearchKeywordStateChangedListener, OnListTopListener, OnScrollEvent{
	/**
	 * Changed only by onEvent(BrandShopSearchBtnClickEvent); setData re-applies it so a rebind
	 * keeps the search row in the same state.
	 */
	private boolean isSearchLayoutShow = false;
	/**
	 * Toggled by setCategoryMenuShow; true means the category menu is treated as open and the
	 * arrow points up.
	 */
	private boolean isCategoryLayoutShow = true;
	private boolean isFixed = false;
	/**
	 * Guards the initial search-open event so it is posted once per cell instance, even if setData
	 * runs again with the same keyword.
	 */
	private boolean isFirstLoad = true;
	private UpDown isUpDown = UpDown.UP;
	/**
	 * Space-joined chip text with a trailing space, for example "a b c "; delete() cuts it using
	 * the chip offsets computed in setSearchKeyword.
	 */
	private String searchKeyword;
	/**
	 * List position of the in-list filter bar; the scroll callbacks compare the first visible item
	 * against it to decide when the fixed copy appears.
	 */
	private int filterBarCellIndex;
	private int brandGroupSeq;
	
	@ViewId(value=R.id.brandshop_filterbar_cell_ll)
	private LinearLayout filterBarCell;
	
	@ViewId(value=R.id.brandshop_filterbar_search_bl)
	private BorderLayout searchWrapper;
	
	@ViewId(value=R.id.brandshop_category_wrapper)
	private LinearLayout categoryBtn;
	
	@ViewId(value=R.id.brandshop_sort_wrapper)
	private LinearLayout sortBtn;
	
	@ViewId(value=R.id.brandshop_search_btn_wrapper)
	private LinearLayout searchBtn;
	
	@ViewId(value=R.id.brandshop_category_menu_arrow)
	private ImageView categoryArrow;
	
	@ViewId(value=R.id.brandshop_sort_btn_image)
	private ImageView sortArrow;
	
	@ViewId(value=R.id.brandshop_sort_text)
	private TextView  sortTitle;
	
	@ViewId(value=R.id.brandshop_search_icon)
	private ImageView searchImg;
	
	@ViewId(value=R.id.brandshop_search_keyword)
	private EditText keyword;
	
	@ViewId(value=R.id.brandshop_search_keyword_list)
	private LinearLayout keywordList;
	
	public BrandShopFilterbarCell(Context context) {
		super(context);
	}
	
	public BrandShopFilterbarCell(Context context, boolean isFixed) {
		super(context);
		this.isFixed = isFixed;
	}

	@Override
	public View onCreateView(Context context, LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.brandshop_filterbar_cell, null);
		ViewBinder.bindTo(this, view);
		
		// The fixed variant starts with the category menu closed, with a down arrow, and attaches
		// its layout to this cell directly.
		if(isFixed) {
			topLineHide();
			
			categoryArrow.setImageResource(R.drawable.ico_dropdown_black_arrow_down);
			isCategoryLayoutShow = false;
			
			addView(view);
		}
		
		return view;
	}

	@Override
	public void setData(final BrandShopFilterbarInfo data) {
		super.setData(data);
		
		brandGroupSeq = data.brandGroupSeq;
		
		// An empty keyword hides the search row. A keyword shows it as chips, with the EditText
		// hidden but holding the same text.
		if(TextUtils.isEmpty(data.keyword)) {
			closeSearchLayout();
		} else {
			topLineHide();
			openSearchLayout();
			
			keyword.setText(data.keyword);
			keyword.setVisibility(View.GONE);
			setSearchKeyword(data.keyword, 0, 0);
			
			// Tapping the chip strip swaps it for the editable field so the user can retype the
			// query.
			keywordList.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					keyword.setVisibility(View.VISIBLE);
					keywordList.setVisibility(View.GONE);
				}
			});
			
			// isSearchLayoutShow is still false on first load, so the posted event always asks to
			// open; onEvent then sets the flag when this cell is registered.
			if (getEventBus() != null && isFirstLoad) {
				BrandShopSearchBtnClickEvent e = new BrandShopSearchBtnClickEvent();
				e.show = isSearchLayoutShow? false : true;
				getEventBus().post(e);
				isFirstLoad = false;
			}
		}

		// brandName must be non-null here, or isEmpty() throws.
		if (!data.brandName.isEmpty())
			keyword.setHint(data.brandName + " 내 검색어 입력");

		keyword.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		
		// Only the IME search action is handled and consumed (returns true). goSrp ignores an
		// empty query, so pressing search on a blank field posts nothing.
		keyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean handled = false;
				
				if(actionId == EditorInfo.IME_ACTION_SEARCH){
					if(keyword.getText() != null) {
						goSrp(keyword.getText().toString());					
					}
					
					handled = true;
				}
				
				return handled;
			}
		});
		
		// Re-applies the flag last set by onEvent, which may undo the explicit open or close done
		// earlier in this method.
		if (isSearchLayoutShow) {
			openSearchLayout();
		} else {
			closeSearchLayout();
		}
		
		// Each click flips the open flag through setCategoryMenuShow(false), then logs and posts
		// the new value. For example, a fixed bar starts false, and its first click makes it true,
		// with an up arrow, and posts isOpen=true.
		if (data.hasCategoryMenu) {
			categoryBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (getEventBus() != null) {
						BrandShopCategoryOpenClickEvent e = new BrandShopCategoryOpenClickEvent();
						setCategoryMenuShow(false);
						pdsTrackingLogging(brandGroupSeq, "300000081", isCategoryLayoutShow, "");
						e.isOpen = isCategoryLayoutShow;
						e.isFixed = isFixed;
						getEventBus().post(e);
					}
				}
			});
		} else {
			// Forcing true and then calling setCategoryMenuShow(false) always leaves the flag
			// false with the down arrow.
			isCategoryLayoutShow = true;
			setCategoryMenuShow(false);
		}
		
		// Sort types outside 0 to 4 produce an empty label.
		sortTitle.setText(getSortTypeTitle(data.sortType));
		
		sortBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (getEventBus() != null) {
					BrandShopSortClickEvent e = new BrandShopSortClickEvent();
					e.parent = sortBtn;
					getEventBus().post(e);
					
					// Runs whatever click listener is attached to the sort arrow;
					// SortPopupCloseEvent triggers the same call when the popup closes.
					sortArrow.callOnClick();
				}
			}
		});
		
		searchBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (getEventBus() != null) {
					BrandShopSearchBtnClickEvent e = new BrandShopSearchBtnClickEvent();
					// Only requests the toggle; the visible state changes when the event comes
					// back to onEvent, and the log records the requested state.
					e.show = isSearchLayoutShow? false : true;
					pdsTrackingLogging(brandGroupSeq, "300000085", isSearchLayoutShow? false : true, "");
					getEventBus().post(e);
				}
			}
		});
		
		// An empty click listener still makes the bar clickable, so taps on its background are
		// consumed and do not reach views behind it.
		filterBarCell.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
	}
	
	@Override
	public void setEventBus(EventBus eventBus) {
		// The bus must be non-null. The isRegistered check avoids registering twice, which
		// EventBus rejects with an exception.
		this.eventBus = eventBus;
		if (!this.eventBus.isRegistered(this))
			this.eventBus.register(this);
	}
	
	public void setFilterBarCellIndex(int filterBarCellIndex) {
		this.filterBarCellIndex = filterBarCellIndex;
	}
	
	/**
	 * Splits on whitespace runs, or on a comma or period with any following spaces, and gives each
	 * token offsets into a space-joined string. For example, "a b,c" yields chips at (0,1), (2,3)
	 * and (4,5), and searchKeyword becomes "a b c ". A leading separator yields an empty first
	 * token that still gets a zero-width chip.
	 */
	public void setSearchKeyword(String keywords, int start, int end) {
		searchKeyword = "";
		String[] splitKeyword = keywords.split("\\s+|,\\s*|\\.\\s*");
		keywordList.removeAllViews();

		int keywordStartX = 0;
		for (String keyword : splitKeyword) {
			int keywordEndX = keywordStartX + keyword.length();
			SearchKeywordViewBuilder builder = new SearchKeywordViewBuilder(getContext(), keyword, keywordStartX, keywordEndX);
			builder.setOnSearchKeywordStateChangedListener(this);
			View keywordView = builder.createView();
			keywordList.addView(keywordView);
			keywordStartX = keywordEndX + 1;
			
			searchKeyword += keyword + " ";
		}

		keywordList.scrollTo(0, 0);
	}
	
	@Override
	public void select(String keyword, int startX, int endX) {
	}

	/**
	 * Removes the chip's span and one neighbouring space. With "a b c " (length 5+1): deleting
	 * (2,3) gives "a" + " " + "c" = "a c"; deleting (0,1) gives "b c"; deleting (4,5) gives "a b".
	 * A lone "a " becomes empty and falls back to the shop page.
	 */
	@Override
	public void delete(String keyword, int startX, int endX) {
		if(TextUtils.isEmpty(searchKeyword) || TextUtils.isEmpty(keyword)) {
			return;
		}
		
		searchKeyword = (startX > 0? searchKeyword.substring(0, startX -1) : "") + (startX > 0 && endX < searchKeyword.length() -1? " " : "") + (endX < searchKeyword.length() -1? searchKeyword.substring(endX +1, searchKeyword.length() -1) : "");
		
		if(TextUtils.isEmpty(searchKeyword))
			goShop();
		else
			goSrp(searchKeyword);
	}
	
	/**
	 * bringToFront lets the fixed bar draw above sibling views in its parent.
	 */
	public void show() {
		setVisibility(View.VISIBLE);
		bringToFront();
	}
	
	public void hide() {
		setVisibility(View.GONE);
	}
	
	public void topLineHide() {
	}
	
	/**
	 * Maps sort codes 0 to 4 to their Korean labels; any other value returns "".
	 */
	private String getSortTypeTitle(int type) {
		String title = "";
		switch (type) {
		case 0: 
			title = "인기순";
			break;
		case 1: 
			title = "최신순";
			break;
		case 2: 
			title = "가격낮은순";
			break;
		case 3: 
			title = "가격높은순";
			break;
		case 4: 
			title = "추천순";
			break;
		}
		return title;
	}
	
	/**
	 * If the menu is open, it always closes with a down arrow. If it is closed, it opens with an
	 * up arrow only when show is false, so passing true can only close it.
	 */
	public void setCategoryMenuShow(boolean show) {
		if (isCategoryLayoutShow) {
			categoryArrow.setImageResource(R.drawable.ico_dropdown_black_arrow_down);
			isCategoryLayoutShow = false;
		} else if (!show) {
			categoryArrow.setImageResource(R.drawable.ico_dropdown_black_arrow_up);
			isCategoryLayoutShow = true;
		}
	}
	
	/**
	 * Leaves search results by navigating to the brand shop page for the current brandGroupSeq.
	 */
	private void goShop(){
		Urls urls = Urls.getInstance();
		Navigator navi = Navigator.getInstance();
		navi.go(urls.getBrandShopUrl(brandGroupSeq), getContext());
	}
	
	/**
	 * Empty words are skipped. Otherwise the search is logged under its own code with the keyword,
	 * and the search-results event is posted.
	 */
	private void goSrp(String word) {
		if(!word.isEmpty()) {			
			BrandShopGoBrandShopSrpEvent e = new BrandShopGoBrandShopSrpEvent();
			pdsTrackingLogging(brandGroupSeq, "300000086", false, word);
			e.keyword = word;
			getEventBus().post(e);
		}
		
	}

	/**
	 * EventBus delivers this to every subscriber on the same bus, keeping the fixed and in-list
	 * bars' search rows in sync.
	 */
	public void onEvent(BrandShopSearchBtnClickEvent e) {
		if (e.show) {
			isSearchLayoutShow = true;
			openSearchLayout();
		} else {
			isSearchLayoutShow = false;
			closeSearchLayout();
		}
	}
	
	/**
	 * The null check covers an event arriving before onCreateView has bound the views.
	 */
	public void onEvent(SortPopupCloseEvent e) {
		if (sortArrow != null) {
			sortArrow.callOnClick();
		}
	}
	
	private void openSearchLayout() {
		searchWrapper.setVisibility(View.VISIBLE);
		searchImg.setImageResource(R.drawable.ico_category_search_a);
	}
	
	private void closeSearchLayout() {
		searchImg.setImageResource(R.drawable.ico_category_search_n);
		searchWrapper.setVisibility(View.GONE);
	}

	@Override
	public void onTop() {
	}

	@Override
	public void outTop() {
		// Closes the fixed bar's category menu when the list leaves the top; it does nothing if
		// the menu is already closed.
		if (isFixed) {
			setCategoryMenuShow(true);
		}
	}

	@Override
	public void onScrollUp(int firstVisibleItem) {
		// For example, with filterBarCellIndex 3, scrolling up to first visible item 3 or lower
		// hides the fixed copy because the in-list bar is back on screen.
		if(firstVisibleItem <= filterBarCellIndex){
			hide();
		} else if(isUpDown == UpDown.UP){
		} 
	}

	@Override
	public void onScrollDown(int firstVisibleItem) {
		// Shows the fixed copy only once the in-list bar has scrolled past the top and the copy is
		// not already visible.
		if(firstVisibleItem > filterBarCellIndex){
			if(getVisibility() != View.VISIBLE){
				show();
			} else if(isUpDown == UpDown.DOWN){
			}
		} 
	}
	
	/**
	 * The JSON carries brandGroupSeq plus either the keyword, when it is non-empty, or the ASN
	 * flag, never both. keyword must be non-null.
	 */
	private void pdsTrackingLogging(int brandGroupSeq, String logCode, boolean ASN, String keyword) {
		JSONObject logData = new JSONObject();
		try{
			logData.put("brandGroupSeq", brandGroupSeq);
			if(!keyword.equals("")){
				logData.put("keyword", keyword);
			} else {				
				logData.put("ASN", ASN);				
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// page name is the last fragment of the current url after "#/"
		HistoryHelper historyHelper = ((BaseActivity) getContext()).getInjector().getInstance(HistoryHelper.class);
		String url = historyHelper.getCurrentUrl();
		// A URL without "#/" splits into a single element, so the whole URL becomes the page name.
		String[] splited = url.split("#/");
		String pageName = splited[splited.length-1];
		PdsTrackerWrapper.sendPdsTrackerLog(pageName, "click", logCode, "utility", logData);
	}
}
