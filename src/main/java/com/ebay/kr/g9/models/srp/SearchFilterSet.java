/*
 * Holds the chosen search filters in insertion order and enforces selection caps per kind: the
 * three category levels share one cap, and seller groups and brands each have their own. Adds,
 * removes, clears and set() update the per-kind counters and, unless isCallback is false, notify
 * registered listeners with this set. Filters can be loaded from a semicolon-separated string or
 * copied from another set. They can be exported as such a string or as a SelectedFilter. The
 * nested filter classes base identity on kind plus code, so a repeated filter collapses into one
 * entry.
 */
package com.ebay.kr.g9.models.srp;

import android.text.TextUtils;

import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.common.Helper.CategoryHelper;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.models.response.SelectedFilter;
import com.ebay.kr.g9.util.Util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;

/// <summary>
/// 필더선택 내용을 표시하는 목적의 Set 
/// </summary>
public class SearchFilterSet extends
		LinkedHashSet<SearchFilterSet.SearchFilterBase> {
	/**
	 * Caps fixed at construction; categoryFilterMaxCount is checked against catel, catem and cates
	 * items combined, not per level.
	 */
	private final int categoryFilterMaxCount;
	private final int ppFilterMaxCount;
	private final int brandFilterMaxCount;

	/**
	 * Per-kind item counts compared with the caps in add(); super.clear() does not touch them, so
	 * clear() and set() reset them explicitly.
	 */
	private int categoryFilterCount = 0;
	private int ppFilterCount = 0;
	private int brandFilterCount = 0;
	private int scustFilterCount = 0;

	/**
	 * Not stored as an item; it only adds "bigsmile;" to getStringFilterParam() and is passed into
	 * SelectedFilter.
	 */
	private boolean isBigSmile = false;

	/**
	 * Created in both constructors, so in practice it is never null when listeners are added or
	 * called.
	 */
	private ArrayList<SearchFilterChangedListener> searchFilterChangedListeners = null;

	public interface SearchFilterChangedListener {
		/**
		 * Receives the set itself after a change, so a listener can read the current filters
		 * directly.
		 */
		void filterSetChanged(SearchFilterSet fixSet);
	}

	/// <summary>
	/// 기본 생성자
	/// 필터 최대 갯수는 CategoryHelper의 값을 이용
	/// </summary>
	public SearchFilterSet() {
		// The caps are read once from the CategoryHelper singleton and copied into final fields,
		// so later reads of these fields always see the construction-time values.
		categoryFilterMaxCount = CategoryHelper.getInstance()
				.getSrpCategorySelectMaxCount();
		ppFilterMaxCount = CategoryHelper.getInstance()
				.getSrpPPSelectMaxCount();
		brandFilterMaxCount = CategoryHelper.getInstance()
				.getSrpBrandSelectMaxCount();
		searchFilterChangedListeners = new ArrayList<SearchFilterChangedListener>();
	}

	/// <summary>
	/// 특정 필터 갯수를 기준으로 생성하는 생성자
	/// </summary>
	/// <param name="catemMaxCount">카테고리 최대 선택 갯수</param>
	/// <param name="ppMaxCount">PP판매자 최대 선택 갯수</param>
	/// <param name="brandMaxCount">브랜드 최대 선택 갯수</param>
	public SearchFilterSet(int catemMaxCount, int ppMaxCount, int brandMaxCount) {
		categoryFilterMaxCount = catemMaxCount;
		ppFilterMaxCount = ppMaxCount;
		brandFilterMaxCount = brandMaxCount;
		searchFilterChangedListeners = new ArrayList<SearchFilterChangedListener>();
	}

	public void addSearchFilterChangedListener(
			SearchFilterChangedListener listener) {
		this.searchFilterChangedListeners.add(listener);
	}

	/**
	 * Listeners run synchronously on the calling thread in registration order, each getting this
	 * set; the null check only matters if the field were never initialised.
	 */
	public void callSearchFilterChangedListener() {
		if (this.searchFilterChangedListeners != null) {
			for (SearchFilterChangedListener listener : this.searchFilterChangedListeners) {
				listener.filterSetChanged(this);
			}
		}
	}

	/// <summary>
	/// 검색 필터(카테고리, 판매자, 브넌드 등) 정보를 문자열로 표시하는 목적의 클래스를 이용하여 SearchFilterSet에 필터 정보를 설정
	/// </summary>
	/// <param name="filterString">문자열 형태의 필터정보(예:
	/// "catel:20000000;catem:20080000,20540000;")</param>
	public void setByFilterString(String filterString) {
		// Example: "catel:20000000;catem:20080000,20540000;" splits into two parts (the trailing
		// empty piece is dropped by split) and adds one catel and two catem filters. Only the
		// prefixes tested below are recognised; any other part is skipped. Catel, catem, cates,
		// sellerGroupSeqs and cashback items go through add(item), so listeners fire once per
		// item, while global and scustno items are added silently. A null filterString throws
		// NullPointerException at split.
		String[] filterParts = filterString.split(";");

		for (String filterPart : filterParts) {
			// Matched by prefix with no colon, so any part starting with "global" yields the
			// single global filter.
			if (filterPart.startsWith("global"))
				this.add(new IsGlobalSearchFilter(), false);
			else if (filterPart.startsWith("catel:")) {
				filterPart = filterPart.replace("catel:", "");
				for (String code : filterPart.split(",")) {
					this.add(new CatelSearchFilter(code));
				}
			} else if (filterPart.startsWith("catem:")) {
				filterPart = filterPart.replace("catem:", "");
				for (String code : filterPart.split(",")) {
					this.add(new CatemSearchFilter(code));
				}
			} else if (filterPart.startsWith("cates:")) {
				filterPart = filterPart.replace("cates:", "");
				for (String code : filterPart.split(",")) {
					this.add(new CatesSearchFilter(code));
				}
			} else if (filterPart.startsWith("sellerGroupSeqs:")) {
				filterPart = filterPart.replace("sellerGroupSeqs:", "");
				for (String code : filterPart.split(",")) {
					this.add(new SellerGroupSeqSearchFilter(code));
				}
			} else if (filterPart.startsWith("cashback"))
				this.add(new IsCashbackSearchFilter());
			else if (filterPart.startsWith("scustno")) {
				filterPart = filterPart.replace("scustno:", "");
				for (String code : filterPart.split(",")) {
					this.add(new SCustNoSearchFilter(code), false);
				}
			}
		}
	}

	/// <summary>
	/// 다른 SearchFilterSet 개체의 내용으로 현재 개체의 내용을 변경
	/// </summary>
	/// <param name="srcSet"> SearchFilterSet</param>
	public void set(SearchFilterSet srcSet) {
		// super.clear() is used instead of clear() so that no notification fires mid-copy; the
		// counters are zeroed so this set's caps are applied afresh while re-adding.
		super.clear();
		categoryFilterCount = 0;
		ppFilterCount = 0;
		brandFilterCount = 0;
		scustFilterCount = 0;

		// Because srcSet is typed SearchFilterSet, this resolves to the private overload, not the
		// throwing Collection one. Items are re-added silently under this set's caps, and then a
		// single notification follows.
		this.addAll(srcSet);
		callSearchFilterChangedListener();
	}

	/// <summary>
	/// 현재 SearchFilterSet의 아이템들을 거꾸로 배열로 반환
	/// </summary>
	/// <returns>SearchFilterBase 객체의 배열</returns>
	public SearchFilterBase[] reverse() {
		// Fills the array from the last slot backwards. Example: a set holding A, B, C in
		// insertion order returns [C, B, A]; an empty set returns an empty array.
		int startIndex = this.size() - 1;
		int endIndex = 0;

		SearchFilterBase[] rv = new SearchFilterBase[this.size()];

		Iterator<SearchFilterBase> liter = this.iterator();

		int index = startIndex;
		while (index >= endIndex && liter.hasNext()) {
			rv[index] = liter.next();
			index--;
		}

		return rv;
	}

	@Override
	public SearchFilterBase[] toArray() {
		// Returns a SearchFilterBase[] in insertion order, so callers get a typed array rather
		// than Object[].
		int endIndex = this.size() - 1;

		SearchFilterBase[] rv = new SearchFilterBase[this.size()];

		Iterator<SearchFilterBase> liter = this.iterator();

		int index = 0;
		while (index <= endIndex && liter.hasNext()) {
			rv[index] = liter.next();
			index++;
		}

		return rv;
	}

	/// <summary>
	/// 주어진 SearchFilterSet (srcSet)의 아이템들을 현재 개체에 추가
	/// </summary>
	/// <param name="srcSet">추가할 SearchFilterSet 개체</param>
	/// <returns>추가가 되었으면 true 아니면 false</returns>
	private boolean addAll(SearchFilterSet srcSet) {
		// Returns true if at least one item was accepted; items rejected as duplicates or over a
		// cap are skipped without notification.
		boolean rv = false;
		for (SearchFilterBase filterBase : srcSet) {
			// add함수에서 changedListener가 호출되지 않도록 처리.
			if (this.add(filterBase, false))
				rv = true;
		}
		return rv;
	}

	@Override
	/// <summary>
	/// 현재 개체에 아무런 처리도 하지 않고 예외 발생
	/// </summary>
	/// <param name="srcSet">무시</param>
	/// <returns>존재하지 않음</returns>
	public boolean addAll(Collection<? extends SearchFilterBase> srcSet) {
		// Generic bulk adds are refused so items cannot bypass the per-kind caps and counters; use
		// set(SearchFilterSet) to copy another set.
		throw new UnsupportedOperationException(
				"SearchFilterSet not support addAll(). Try to use set()");
	}

	@Override
	/// <summary>
	/// 현재 SearchFilterSet에 새 아이템을 추가
	/// </summary>
	/// <param name="newItem">새 아이템</param>
	/// <returns>추가가 되었으면 true 아니면 false</returns>
	public boolean add(SearchFilterBase newItem) {
		// Notifies listeners whether or not the item was accepted.
		return this.add(newItem, true);
	}

	/**
	 * Dispatches on the item's concrete class. Capped kinds check the counter before storing and
	 * increment it only when super.add actually stored the item, so a duplicate never consumes a
	 * slot. Items of any unlisted class are not stored and false is returned.
	 */
	public boolean add(SearchFilterBase newItem, boolean isCallback) {
		if (newItem instanceof SellerGroupSeqSearchFilter) {
			// Example with ppFilterMaxCount 2: after two distinct seller groups are stored,
			// ppFilterCount is 2, so a third is rejected without calling super.add.
			if (ppFilterCount < ppFilterMaxCount) {
				boolean rv = super.add(newItem);
				if (isCallback)
					callSearchFilterChangedListener();
				if (rv) {
					ppFilterCount++;
					return true;
				}
			}

			if (isCallback)
				callSearchFilterChangedListener();

			return false;
		} else if (newItem instanceof CatelSearchFilter
				|| newItem instanceof CatemSearchFilter
				|| newItem instanceof CatesSearchFilter) {
			// Example with categoryFilterMaxCount 3: catel A, catem B and cates C bring the count
			// to 3, so a further category of any level returns false.
			if (categoryFilterCount < categoryFilterMaxCount) {
				boolean rv = super.add(newItem);
				if (isCallback)
					callSearchFilterChangedListener();
				if (rv) {
					EbayLog.e("SearchFilter", "categoryFilterCount = "
							+ categoryFilterCount);
					categoryFilterCount++;
					return true;
				}
			}

			if (isCallback)
				callSearchFilterChangedListener();

			return false;
		} else if (newItem instanceof IsGlobalSearchFilter
				|| newItem instanceof IsCashbackSearchFilter
				|| newItem instanceof DetailKeywordSearchFilter) {
			// These kinds have no cap or counter; a duplicate is absorbed by the set because
			// equals/hashCode match.
			super.add(newItem);
			if (isCallback)
				callSearchFilterChangedListener();
			return true;
		} else if (newItem instanceof BrandSeqSearchFilter) {
			if (brandFilterCount < brandFilterMaxCount) {
				boolean rv = super.add(newItem);
				if (isCallback)
					callSearchFilterChangedListener();

				if (rv) {
					brandFilterCount++;
					return true;
				}
			}

			if (isCallback)
				callSearchFilterChangedListener();

			return false;
		} else if (newItem instanceof SCustNoSearchFilter) {
			// Seller customer numbers have no cap; scustFilterCount is only incremented here.
			boolean rv = super.add(newItem);
			if (isCallback)
				callSearchFilterChangedListener();

			if (rv) {
				scustFilterCount++;
				return true;
			}

			if (isCallback)
				callSearchFilterChangedListener();

			return false;
		}

		// Only reached for a class not handled above; nothing is stored.
		if (isCallback)
			callSearchFilterChangedListener();

		return false;
	}

	@Override
	/// <summary>
	/// SearchFilterSet에 포함된 모든 SearchFilterBase 아이템 삭제
	/// </summary>
	public void clear() {
		this.clear(true);
	}

	/**
	 * Resets all four counters together with the items, keeping counts consistent with an empty
	 * set; isCallback false suppresses the notification.
	 */
	public void clear(boolean isCallback) {
		super.clear();
		brandFilterCount = 0;
		scustFilterCount = 0;
		categoryFilterCount = 0;
		ppFilterCount = 0;
		if (isCallback)
			callSearchFilterChangedListener();
	}

	@Override
	/// <summary>
	/// 주어진 아이템을 삭제하고 변경 리스너 호출
	/// </summary>
	/// <param name="searchFilterBase">삭제할 SearchFilterBase 객체</param>
	/// <returns>삭제가 되었으면 true 아니면 false</returns>
	public boolean remove(Object searchFilterBase) {
		return this.remove(searchFilterBase, true);
	}

	public boolean remove(Object searchFilterBase, boolean isCallback) {
		boolean rv = false;

		// Counters are decremented only when an item was actually removed, and they never go below
		// 0.
		rv = super.remove(searchFilterBase);

		if (rv) {
			if (searchFilterBase instanceof SellerGroupSeqSearchFilter)
				ppFilterCount = (ppFilterCount > 0) ? ppFilterCount - 1 : 0;
			else if ((searchFilterBase instanceof CatelSearchFilter)
					|| (searchFilterBase instanceof CatemSearchFilter)
					|| (searchFilterBase instanceof CatesSearchFilter))
				categoryFilterCount = (categoryFilterCount > 0) ? categoryFilterCount - 1
						: 0;
			else if (searchFilterBase instanceof BrandSeqSearchFilter)
				brandFilterCount = (brandFilterCount > 0) ? brandFilterCount - 1
						: 0;

			// Listeners are notified only when the set changed.
			if (isCallback)
				callSearchFilterChangedListener();
		}

		return rv;
	}

	/// <summary>
	/// 현재 SearchFilterSet의 아이템들을 기반으로 데이터 형식의 선택된 필터정보 객체 생성
	/// </summary>
	/// <returns>SelectedFilter 객체</returns>
	public SelectedFilter getResponsFilterInfo() {
		// Groups stored codes by kind for SelectedFilter. Detail keywords are passed through
		// Util.escapeJs, cashback becomes a flag, and global and scustno items are not included.
		ArrayList<String> catel = new ArrayList<String>();
		ArrayList<String> catem = new ArrayList<String>();
		ArrayList<String> cates = new ArrayList<String>();
		ArrayList<String> ppSeq = new ArrayList<String>();
		ArrayList<String> brand = new ArrayList<String>();
		ArrayList<String> search = new ArrayList<String>();
		boolean isCachback = false;

		for (SearchFilterBase filterbase : this) {
			if (filterbase instanceof CatelSearchFilter)
				catel.add(filterbase.code);
			else if (filterbase instanceof CatemSearchFilter)
				catem.add(filterbase.code);
			else if (filterbase instanceof CatesSearchFilter)
				cates.add(filterbase.code);
			else if (filterbase instanceof SellerGroupSeqSearchFilter)
				ppSeq.add(filterbase.code);
			else if (filterbase instanceof IsCashbackSearchFilter)
				isCachback = true;
			else if (filterbase instanceof BrandSeqSearchFilter)
				brand.add(filterbase.code);
			else if (filterbase instanceof DetailKeywordSearchFilter)
				search.add(Util.escapeJs(filterbase.code));
		}

		return new SelectedFilter(catel, catem, cates, ppSeq, brand, search,
				isBigSmile, isCachback);
	}

	/// <summary>
	/// 현재 SearchFilterSet의 개체들을 기반으로 문자열 형태의 필터정보 표시하는 목적의 데이터 생성 후 반환
	/// </summary>
	/// <returns>문자열 형태의 필터정보</returns>
	public String getStringFilterParam() {
		// Output order is fixed by kind, not by insertion order. Example: a set with catem
		// 20080000, then catel 20000000, then the global filter produces
		// "global;catel:20000000;catem:20080000;".
		StringBuilder builder = new StringBuilder();

		ArrayList<String> catel = new ArrayList<String>();
		ArrayList<String> catem = new ArrayList<String>();
		ArrayList<String> cates = new ArrayList<String>();
		ArrayList<String> ppSeq = new ArrayList<String>();
		ArrayList<String> brand = new ArrayList<String>();
		ArrayList<String> scust = new ArrayList<String>();

		boolean isGlobal = false;
		boolean isCachback = false;
		// Each matching detail keyword overwrites this value, so only the last one in iteration
		// order is emitted, URL-encoded with Urls.encode.
		String detailKeyword = "";

		for (SearchFilterBase filterbase : this) {
			if (filterbase instanceof CatelSearchFilter) // catel
				catel.add(filterbase.code);
			else if (filterbase instanceof CatemSearchFilter) // catem
				catem.add(filterbase.code);
			else if (filterbase instanceof CatesSearchFilter) // cates
				cates.add(filterbase.code);
			else if (filterbase instanceof SellerGroupSeqSearchFilter) // ppSeq
				ppSeq.add(filterbase.code);
			else if (filterbase instanceof IsGlobalSearchFilter)
				isGlobal = true;
			else if (filterbase instanceof IsCashbackSearchFilter)
				isCachback = true;
			else if (filterbase instanceof BrandSeqSearchFilter) // brandSeq
				brand.add(filterbase.code);
			else if (filterbase instanceof SCustNoSearchFilter) // scustno
				scust.add(filterbase.code);
			else if (filterbase instanceof DetailKeywordSearchFilter) // detailKeyword
				detailKeyword = Urls
						.encode(filterbase.code);
		}

		if (isGlobal)
			builder.append("global;");

		if (isCachback)
			builder.append("cashback;");

		if (ppSeq.size() > 0)
			builder.append("sellerGroupSeqs:" + TextUtils.join(",", ppSeq)
					+ ";");

		if (brand.size() > 0)
			builder.append("brandSeqs:" + TextUtils.join(",", brand) + ";");

		if (catel.size() > 0)
			builder.append("catel:" + TextUtils.join(",", catel) + ";");

		if (catem.size() > 0)
			builder.append("catem:" + TextUtils.join(",", catem) + ";");

		if (cates.size() > 0)
			builder.append("cates:" + TextUtils.join(",", cates) + ";");

		if (scust.size() > 0)
			builder.append("scustno:" + TextUtils.join(",", scust) + ";");

		// Omitted when no detail keyword was found (value still empty).
		if (!TextUtils.isEmpty(detailKeyword))
			builder.append("searchQuery:" + detailKeyword + ";");

		if (isBigSmile)
			builder.append("bigsmile;");

		return builder.toString();
	}

	public void setBigSmile(boolean isBigSmile) {
		this.isBigSmile = isBigSmile;
	}

	public String getEncodedDetailKeyword() {
		// Each keyword is prefixed with a space before the whole string is encoded. Example:
		// keywords "a" then "b" give " a b" before encoding; with none, the empty string is
		// encoded.
		StringBuilder builder = new StringBuilder();
		for (SearchFilterBase filterbase : this) {
			if (filterbase instanceof DetailKeywordSearchFilter) {
				builder.append(" " + filterbase.code);
			}
		}
		return Urls.encode(builder.toString());
	}

	public void removeAllDetailKeyword() {
		// 순회 중 삭제를 피하기 위해 먼저 모은 뒤 삭제
		ArrayList<SearchFilterBase> detailKeywords = new ArrayList<SearchFilterBase>();
		for (SearchFilterBase filterbase : this) {
			if (filterbase instanceof DetailKeywordSearchFilter) {
				detailKeywords.add(filterbase);
			}
		}
		// Each removal goes through remove(item), so listeners fire once per removed keyword.
		for (SearchFilterBase filterbase : detailKeywords) {
			this.remove(filterbase);
		}
	}

	/**
	 * Base of every stored filter: code identifies the filter within its kind, and getFilterText
	 * supplies the display label. hashCode uses code, so code must be non-null before the item is
	 * hashed into the set.
	 */
	public static abstract class SearchFilterBase {
		public String code;

		public SearchFilterBase(String filterCode) {
			this.code = filterCode;
		}

		@Override
		public int hashCode() {
			// Subclasses either override this with a kind prefix or keep it; equality is defined
			// only in subclasses.
			return this.code.hashCode();
		}

		public abstract String getFilterText();
	}

	public static class DetailKeywordSearchFilter extends SearchFilterBase {

		protected String filterText;

		public DetailKeywordSearchFilter(String detailKeyword) {
			super(detailKeyword);
			filterText = detailKeyword;
		}

		public String getFilterText() {
			return this.filterText;
		}

		@Override
		public int hashCode() {
			// No kind prefix, so a keyword hashes like its raw text; equals still limits matches
			// to other detail keywords.
			return this.code.hashCode();
		}

		@Override
		public boolean equals(Object filter) {
			if (filter instanceof DetailKeywordSearchFilter) {
				// False when either code is null, so two null-coded keywords are never equal.
				return ((((DetailKeywordSearchFilter) filter).code != null) && (this.code != null))
						&& (this.code
								.equals(((DetailKeywordSearchFilter) filter).code));
			}

			return false;
		}
	}

	public static class CatelSearchFilter extends SearchFilterBase {

		protected String filterText;

		public CatelSearchFilter(String categoryCode) {
			super(categoryCode);
			// The display name is looked up once at construction by reading Name from the
			// CategoryHelper result, so the code must resolve to a category when the filter is
			// created.
			filterText = CategoryHelper.getInstance().getLargeCategory(
					categoryCode).Name;
		}

		public String getFilterText() {
			return this.filterText;
		}

		@Override
		public int hashCode() {
			// The "L" prefix separates hashes from other kinds using the same code. Example: catel
			// "20000000" hashes "L20000000" and catem "20000000" hashes "M20000000"; equals also
			// requires the same class, so both can coexist in the set.
			return ("L" + this.code).hashCode();
		}

		@Override
		public boolean equals(Object filter) {
			if (filter instanceof CatelSearchFilter) {
				return ((((CatelSearchFilter) filter).code != null) && (this.code != null))
						&& (this.code.equals(((CatelSearchFilter) filter).code));
			}
			return false;
		}
	}

	public static class CatemSearchFilter extends SearchFilterBase {

		protected String filterText;

		public CatemSearchFilter(String categoryCode) {
			super(categoryCode);
			// Same construction-time lookup as the catel filter, using the middle-category table.
			filterText = CategoryHelper.getInstance().getMiddleCategory(
					categoryCode).Name;
		}

		public String getFilterText() {
			return this.filterText;
		}

		@Override
		public int hashCode() {
			return ("M" + this.code).hashCode();
		}

		@Override
		public boolean equals(Object filter) {
			if (filter instanceof CatemSearchFilter) {
				return ((((CatemSearchFilter) filter).code != null) && (this.code != null))
						&& (this.code.equals(((CatemSearchFilter) filter).code));
			}
			return false;
		}
	}

	public static class CatesSearchFilter extends SearchFilterBase {

		protected String filterText;

		public CatesSearchFilter(String categoryCode) {
			super(categoryCode);
			// Same construction-time lookup, using the small-category table.
			filterText = CategoryHelper.getInstance().getSmallCategory(
					categoryCode).Name;
		}

		public String getFilterText() {
			return this.filterText;
		}

		@Override
		public int hashCode() {
			return ("S" + this.code).hashCode();
		}

		@Override
		public boolean equals(Object filter) {
			if (filter instanceof CatesSearchFilter) {
				return ((((CatesSearchFilter) filter).code != null) && (this.code != null))
						&& (this.code.equals(((CatesSearchFilter) filter).code));
			}
			return false;
		}
	}

	public static class SellerGroupSeqSearchFilter extends SearchFilterBase {

		protected String filterText;

		public SellerGroupSeqSearchFilter(String ppSellerSeq) {
			super(ppSellerSeq);
			// Display text is the seller group name read from CategoryHelper when the filter is
			// constructed.
			filterText = CategoryHelper.getInstance().getSellerGroupInfo(
					ppSellerSeq).PPSellerGroupNm;
		}

		public String getFilterText() {
			return this.filterText;
		}

		@Override
		public int hashCode() {
			return ("G" + this.code).hashCode();
		}

		@Override
		public boolean equals(Object filter) {
			if (filter instanceof SellerGroupSeqSearchFilter) {
				return ((((SellerGroupSeqSearchFilter) filter).code != null) && (this.code != null))
						&& (this.code
								.equals(((SellerGroupSeqSearchFilter) filter).code));
			}
			return false;
		}
	}

	public static class BrandSeqSearchFilter extends SearchFilterBase {

		/**
		 * Stays null when the one-argument constructor is used, so getFilterText then returns
		 * null.
		 */
		private String name;

		public BrandSeqSearchFilter(String brandSeq) {
			super(brandSeq);
		}

		public BrandSeqSearchFilter(String brandSeq, String name) {
			super(brandSeq);
			this.name = name;
		}

		public String getFilterText() {
			return this.name;
		}

		@Override
		public int hashCode() {
			return ("B" + this.code).hashCode();
		}

		@Override
		public boolean equals(Object filter) {
			if (filter instanceof BrandSeqSearchFilter) {
				return ((((BrandSeqSearchFilter) filter).code != null) && (this.code != null))
						&& (this.code
								.equals(((BrandSeqSearchFilter) filter).code));
			}
			return false;
		}
	}

	public static class SCustNoSearchFilter extends SearchFilterBase {

		private String id;

		public SCustNoSearchFilter(String custno) {
			super(custno);
		}

		public SCustNoSearchFilter(String custno, String id) {
			super(custno);
			this.id = id;
		}

		public String getFilterText() {
			// The customer number itself is shown as the label.
			return this.code;
		}

		/**
		 * hashCode is inherited from the base, so it is the raw code hash with no kind prefix.
		 */
		@Override
		public boolean equals(Object filter) {
			if (filter instanceof SCustNoSearchFilter) {
				return ((((SCustNoSearchFilter) filter).code != null) && (this.code != null))
						&& (this.code
								.equals(((SCustNoSearchFilter) filter).code));
			}
			return false;
		}
	}

	public static class IsCashbackSearchFilter extends SearchFilterBase {
		/**
		 * Every instance uses this code, so all instances hash alike.
		 */
		public static final String CODE = "cashback";

		/**
		 * Default label, replaced by the one-argument constructor.
		 */
		public String name = "캐시백 상품";

		public IsCashbackSearchFilter() {
			super(CODE);
		}

		public IsCashbackSearchFilter(String name) {
			this();
			this.name = name;
		}

		public String getFilterText() {
			return this.name;
		}

		@Override
		public int hashCode() {
			return this.code.hashCode();
		}

		@Override
		public boolean equals(Object filter) {
			// Any two cashback filters are equal, so the set holds at most one.
			return (filter instanceof IsCashbackSearchFilter);
		}
	}

	public static class IsGlobalSearchFilter extends SearchFilterBase {

		public static final String CODE = "global";

		public IsGlobalSearchFilter() {
			super(CODE);
		}

		public String getFilterText() {
			return "해외직구";
		}

		@Override
		public int hashCode() {
			return this.code.hashCode();
		}

		@Override
		public boolean equals(Object filter) {
			// Any two global filters are equal and share one code, so the set holds at most one.
			return (filter instanceof IsGlobalSearchFilter);
		}
	}
}
