package com.ebay.kr.g9.webservice;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.ebay.kr.base.api.OnResultListener;
import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.common.Urls;

import java.lang.reflect.Type;
import java.util.List;

import org.jsoup.helper.StringUtil;

/**
 * Builds grid API GET URLs from the caller's arguments and sends each one through a new
 * G9ApiClient. Values are concatenated as given and only pass through Uri.encode or TextUtils.join
 * where those calls appear.
 */
public class NewGridService extends ApiServiceBase {
	private Context context;

	@Override
	protected String getUrl(String urlPath) {
		return Urls.getInstance().getGridURL() + urlPath;
	}

	/**
	 * Logs the full SSL URL, then builds it again from the same singleton, so the logged and
	 * returned values match.
	 */
	@Override
	protected String getUrlForSsl(String urlPath) {
		EbayLog.d("getUrlForSsl", Urls.getInstance().getGridURLForSSL() + urlPath);
		return Urls.getInstance().getGridURLForSSL() + urlPath;
	}

	public NewGridService(Context context) {
		this.context = context;
	}

	// 홈 - 스페셜 이슈상품 정보 리스트 조회
	public void getThemeWeeklyOnlyCatel(Type type, int page, int size, String histogram, String catel, String sort,
			OnResultListener onResultListener) {

		// Here catel is the path segment, not a query key. A null String argument is written into
		// the URL as the text "null" by string concatenation.
		String url = "/deals/themeweekly/" + catel + "?h=" + histogram + "&page=" + page + "&size=" + size
				+ "&sortType=" + sort;
		new G9ApiClient(this.context).setOnApiResultListener(type, onResultListener).sendGet(getUrl(url));
	}

	// 스페셜 - 특가정보 리스트 조회
	public void getThemeWeekly(Type type, int page, int size, String histogram, String catel, String catem, String cateno,
			String sort, OnResultListener onResultListener) {
		// The path segment is cateno, while catel and catem travel in the query. Null arguments
		// appear as "null".
		String url = "/deals/themeweekly/" + cateno + "?h=" + histogram + "&catel=" + catel + "&catem=" + catem + "&page="
				+ page + "&size=" + size + "&sortType=" + sort;
		new G9ApiClient(this.context).setOnApiResultListener(type, onResultListener).sendGet(getUrl(url));
	}

	/**
	 * 몰 라이브 메인 상품 리스트 조회
	 * 
	 * @param type 응답 유형
	 * @param seqno 시퀀스 번호
	 * @param catel 대분류 카테고리 번호
	 * @param catem 중분류 카테고리 번호
	 * @param cates 소분류 카테고리 번호
	 * @param mdgdgroup genius 딜 번호
	 * @param page 페이지 번호
	 * @param size 페이지 사이즈
	 * @param sortType 정렬 유형
	 * @param h
	 * @param onResultListener 결과
	 */
	public void getMallMainGoodsGroupItemList(Type type, int seqno, String catel, String catem, String cates,
			String mdgdgroup, int page, int size, String sortType, String h, OnResultListener onResultListener) {

		// Main and special lists share one builder and differ only in the isSpecial flag, which
		// selects the "main/" or "sp/" path.
		getMallGoodsGroupItemList(type, false, seqno, catel, catem, cates, mdgdgroup, page, size, sortType, h, onResultListener);
	}

	/**
	 * 몰 라이브 special상품 리스트 조회
	 * 
	 * @param type 응답 유형
	 * @param seqno 시퀀스 번호
	 * @param catel 대분류 카테고리 번호
	 * @param catem 중분류 카테고리 번호
	 * @param cates 소분류 카테고리 번호
	 * @param mdgdgroup genius 딜 번호
	 * @param page 페이지 번호
	 * @param size 페이지 사이즈
	 * @param sortType 정렬 유형
	 * @param h
	 * @param onResultListener 결과
	 */
	public void getMallSpecialSpecialGoodsGroupItemList(Type type, int seqno, String catel, String catem, String cates,
			String mdgdgroup, int page, int size, String sortType, String h, OnResultListener onResultListener) {
		getMallGoodsGroupItemList(type, true, seqno, catel, catem, cates, mdgdgroup, page, size, sortType, h, onResultListener);
	}

	/**
	 * 몰 라이브 상품 그룹 리스트 조회
	 * 
	 * @param type 응답 유형
	 * @param isSpecial 라이브 special여부
	 * @param seqno 시퀀스 번호
	 * @param catel 대분류 카테고리 번호
	 * @param catem 중분류 카테고리 번호
	 * @param cates 소분류 카테고리 번호
	 * @param mdgdgroup genius 딜 번호
	 * @param page 페이지 번호
	 * @param size 페이지 사이즈
	 * @param sortType 정렬 유형
	 * @param h
	 * @param onResultListener 결과
	 */
	public void getMallGoodsGroupItemList(Type type, boolean isSpecial, int seqno, String catel, String catem, String cates,
			String mdgdgroup, int page, int size, String sortType, String h, OnResultListener onResultListener) {

		// Every query key is always sent, in a fixed order. A null or empty string becomes an
		// empty value, not "null". Example: seqno 12, catel "100", other strings empty, page 1,
		// size 20 gives
		// "/deals/mall/main/12?catel=100&catem=&cates=&mdgdgroup=&page=1&size=20&sort=&h=".
		StringBuilder sb = new StringBuilder();
		sb.append(Integer.toString(seqno) + "?");

		sb.append("catel=" + (TextUtils.isEmpty(catel) ? "" : catel));
		sb.append("&catem=" + (TextUtils.isEmpty(catem) ? "" : catem));
		sb.append("&cates=" + (TextUtils.isEmpty(cates) ? "" : cates));

		sb.append("&mdgdgroup=" + (TextUtils.isEmpty(mdgdgroup) ? "" : mdgdgroup));
		sb.append("&page=" + Integer.toString(page));
		sb.append("&size=" + Integer.toString(size));
		sb.append("&sort=" + (TextUtils.isEmpty(sortType) ? "" : sortType));
		sb.append("&h=" + (TextUtils.isEmpty(h) ? "" : h));

		// Only the path segment depends on isSpecial. The query string is identical for both
		// lists.
		String urlPath = getUrl("/deals/mall/" + (isSpecial ? "sp/" : "main/") + sb.toString());
		EbayLog.d("API", urlPath);
		new G9ApiClient(this.context).setOnApiResultListener(type, onResultListener).sendGet(urlPath);

	}

	/**
	 * 대 카테고리 리스트 조회
	 * 
	 * @param type 응답 유형
	 * @param category 카테고리 번호
	 * @param page 페이지 번호
	 * @param pageSize 페이지 사이즈
	 * @param sortType 정렬 유형
	 * @param onResultListener 결과
	 */
	public void getMallLargeCategoryItemList(Type type, String category, int page, int pageSize, String sortType, boolean excludeDealItemYN,
			OnResultListener onResultListener) {
		// The category level goes to the shared builder as a one-letter path code: "l", "m" or
		// "s".
		getMallCategoryItemList(type, category, "l", page, pageSize, sortType, excludeDealItemYN, onResultListener);
	}

	/**
	 * 중 카테고리 리스트 조회
	 * 
	 * @param type 응답 유형
	 * @param category 카테고리 번호
	 * @param page 페이지 번호
	 * @param pageSize 페이지 사이즈
	 * @param sortType 정렬 유형
	 * @param onResultListener 결과
	 */
	public void getMallMiddleCategoryItemList(Type type, String category, int page, int pageSize, String sortType, boolean excludeDealItemYN,
			OnResultListener onResultListener) {
		getMallCategoryItemList(type, category, "m", page, pageSize, sortType, excludeDealItemYN, onResultListener);
	}

	/**
	 * 소 카테고리 리스트 조회
	 * 
	 * @param type 응답 유형
	 * @param category 카테고리 번호
	 * @param page 페이지 번호
	 * @param pageSize 페이지 사이즈
	 * @param sortType 정렬 유형
	 * @param onResultListener 결과
	 */
	public void getMallSmallCategoryItemList(Type type, String category, int page, int pageSize, String sortType, boolean excludeDealItemYN,
			OnResultListener onResultListener) {
		getMallCategoryItemList(type, category, "s", page, pageSize, sortType, excludeDealItemYN, onResultListener);
	}

	/**
	 * 카테고리 리스트 조회
	 * 
	 * @param type 응답 유형
	 * @param category 카테고리 번호
	 * @param categoryType 카테고리 단위
	 * @param page 페이지 번호
	 * @param pageSize 페이지 사이즈
	 * @param sortType 정렬 유형
	 * @param onResultListener 결과
	 */
	public void getMallCategoryItemList(Type type, String category, String categoryType, int page, int pageSize, String sortType,
			boolean excludeDealItemYN, OnResultListener onResultListener) {
		// Null or empty categoryType or category leaves an empty path segment. Example: "m",
		// "200", page 2, size 30, empty sort gives
		// "/deals/mall/category/m/200?page=2&size=30&sort=&excludeDealItemYN=".
		StringBuilder sb = new StringBuilder();
		sb.append((TextUtils.isEmpty(categoryType) ? "" : categoryType) + "/");
		sb.append((TextUtils.isEmpty(category) ? "" : category) + "?");
		sb.append("page=" + Integer.toString(page));
		sb.append("&size=" + Integer.toString(pageSize));
		sb.append("&sort=" + (TextUtils.isEmpty(sortType) ? "" : sortType));
		sb.append("&excludeDealItemYN=" + (excludeDealItemYN ? "Y" : ""));

		new G9ApiClient(this.context).setOnApiResultListener(type, onResultListener).sendGet(getUrl("/deals/mall/category/" + sb.toString()));
	}

	// 딜브릭 - 직구메인 상품 리스트
	public void getGlobalMainDeals(Type type, int page, int pageSize, String h, String seq, String catel,
			String catem, String cates, String mdgdgroup, String sort, OnResultListener onResultListener) {

		// Unlike the mall builder, nothing here is null-checked, so a null argument becomes
		// "null". The sort key is "sort" here but "sortType" on the sp and brand endpoints.
		String urlPath = getUrl("/deals/global/main/" + seq + "?catel=" + catel + "&catem=" + catem + "&cates=" + cates
				+ "&mdgdgroup=" + mdgdgroup + "&page=" + page + "&size=" + pageSize + "&sort=" + sort + "&h="
				+ h);
		EbayLog.d("API", urlPath);
		new G9ApiClient(this.context).setOnApiResultListener(type, onResultListener).sendGet(urlPath);
	}

	// 딜브릭 - 직구 카테고리 검색 상품 리스트
	public void getGlobalCategoryDeals(Type type, int page, int pageSize, String kind, String code,
			String sort, OnResultListener onResultListener) {
		String urlPath = getUrl("/deals/global/category/" + kind + "/" + code + "?page=" + page + "&size=" + pageSize
				+ "&sort=" + sort);
		EbayLog.d("API", urlPath);
		new G9ApiClient(this.context).setOnApiResultListener(type, onResultListener).sendGet(urlPath);
	}

	// 딜브릭 - 해외 스페셜 검색 상품 리스트
	public void getGlobalSpDeals(Type type, int page, int pageSize, String h, String seq, String catel, String catem,
			String cates, String mdgdgroup, String sort, OnResultListener onResultListener) {

		// This endpoint takes the sort under the key "sortType".
		String urlPath = getUrl("/deals/global/sp/" + seq + "?catel=" + catel + "&catem=" + catem + "&cates=" + cates
				+ "&mdgdgroup=" + mdgdgroup + "&page=" + page + "&size=" + pageSize + "&sortType=" + sort + "&h="
				+ h);
		EbayLog.d("API", urlPath);
		new G9ApiClient(this.context).setOnApiResultListener(type, onResultListener).sendGet(urlPath);

	}

	// 딜브릭 - 브랜드 직구 검색 상품 리스트
	public void getGlobalBrandDeals(Type type, int page, int pageSize, String h, String brandSeq, String sort,
			OnResultListener onResultListener) {
		String urlPath = getUrl("/deals/global/brand/" + brandSeq + "?page=" + page + "&size=" + pageSize
				+ "&sortType=" + sort + "&h=" + h);
		EbayLog.d("API", urlPath);
		new G9ApiClient(this.context).setOnApiResultListener(type, onResultListener).sendGet(urlPath);
	}

	// 홈 - 타임라인 캘린터 정보 조회
	public void getCalendar(Type type, int seq, OnResultListener onResultListener) {
		new G9ApiClient(this.context).setOnApiResultListener(type, onResultListener)
				.sendGet(getUrl("/deals/calendar/" + seq));
	}

	// 홈 - 타임라인 신규/재고추가 정보 조회
	public void getTimeline(Type type, int page, int pageSize, OnResultListener onResultListener) {
		new G9ApiClient(this.context).setOnApiResultListener(type, onResultListener)
				.sendGet(getUrl("/deals/timeline?page=" + page + "&size=" + pageSize));
	}

	// 홈 - 금일 오픈 정보 조회
	public void getTodayOpen(Type type, int page, int size, String excludeDealItemYN, OnResultListener onResultListener) {
		new G9ApiClient(this.context).setOnApiResultListener(type, onResultListener)
				.sendGet(getUrl("/deals/opentoday?page=" + page + "&size=" + size + "&excludeDealItemYN=" + excludeDealItemYN));
	}

	// 몰 - 브랜드 리스트 조회
	public void getMallBrandList(Type type, String keyword, boolean ppYN, String sort,
			OnResultListener onResultListener) {
		StringBuilder sb = new StringBuilder();

		// A blank keyword (null, empty or whitespace) leaves the path segment empty. ppYN is
		// always sent as Y or N, and sortBy is always present, even when empty.
		sb.append(StringUtil.isBlank(keyword) ? "" : keyword);
		sb.append(ppYN ? "?ppYN=Y" : "?ppYN=N");
		sb.append(StringUtil.isBlank(sort) ? "&sortBy=" : "&sortBy=" + sort);

		new G9ApiClient(this.context).setOnApiResultListener(type, onResultListener)
				.sendGet(getUrl("/suggest/brandsearch/" + sb.toString()));
	}
	/**
	 * 몰 브랜드 검색
	 * 
	 * @param type
	 * @param brandNo
	 * @param page
	 * @param pageSize
	 * @param sortType
	 * @param cateno
	 * @param onResultListener
	 */
	public void getMallBrandSearch(Type type, String brandNo, int page, int pageSize, String sortType, String cateno, String h, OnResultListener onResultListener) {

		StringBuilder sb = new StringBuilder();
		// The cateno argument is sent under the key sellerGroupSeq.
		sb.append((TextUtils.isEmpty(brandNo) ? "" : brandNo));
		sb.append("?page=" + Integer.toString(page));
		sb.append("&size=" + Integer.toString(pageSize));
		sb.append("&sortType=" + (TextUtils.isEmpty(sortType) ? "" : sortType));
		sb.append("&sellerGroupSeq=" + (TextUtils.isEmpty(cateno) ? "" : cateno));
		sb.append("&h=" + (TextUtils.isEmpty(h) ? "" : h));

		new G9ApiClient(this.context).setOnApiResultListener(type, onResultListener).sendGet(getUrl("/deals/mall/brand/" + sb.toString()));
	}
	
	/**
	 * 몰 상품 검색
	 * 
	 * @param type
	 * @param q
	 * @param page
	 * @param pageSize
	 * @param sortType
	 * @param cateno
	 * @param onResultListener
	 */
	public void getMallItemSearch(Type type, String q, int page, int pageSize, String sortType, String cateno, String h, OnResultListener onResultListener) {

		StringBuilder sb = new StringBuilder();
		// Of all the values, only q is URL-encoded. A null or empty q sends "q=".
		sb.append("q=" + (TextUtils.isEmpty(q) ? "" : Uri.encode(q)));
		sb.append("&page=" + Integer.toString(page));
		sb.append("&size=" + Integer.toString(pageSize));
		sb.append("&sortType=" + (TextUtils.isEmpty(sortType) ? "" : sortType));
		sb.append("&sellerGroupSeq=" + (TextUtils.isEmpty(cateno) ? "" : cateno));
		sb.append("&h=" + (TextUtils.isEmpty(h) ? "" : h));

		new G9ApiClient(this.context).setOnApiResultListener(type, onResultListener).sendGet(getUrl("/deals/mall/search?" + sb.toString()));
	}

	// 딜 - 기획전 상품상세 요청
	public void getTheme(Type type, String themeNo, String sort, OnResultListener onResultListener) {
		new G9ApiClient(this.context).setOnApiResultListener(type, onResultListener)
				.sendGet(getUrl("/deals/theme/" + themeNo + "?sort=" + sort));
	}

	public void getTheme(Type type, String themeNo, int size, String sort, OnResultListener onResultListener) {
		new G9ApiClient(this.context).setOnApiResultListener(type, onResultListener)
				.sendGet(getUrl("/deals/theme/" + themeNo + "?sort=" + sort + "&size=" + size));

	}

	// 딜 - 지금그리드에 베스트 상품 리스트 조회
	public void getG9Best(Type type, int page, int pageSize, OnResultListener onResultListener) {
		new G9ApiClient(this.context).setOnApiResultListener(type, onResultListener)
				.sendGet(getUrl("/deals/g9best?page=" + page + "&size=" + pageSize));
	}

	// 딜 - 지금그리드에 베스트 상품 리스트 조회
	public void getG9Best(Type type, int page, int pageSize, String h, String cateL, String cateM, String bestType, String globalYN, String ppYn,OnResultListener onResultListener) {
		// Branch order sets priority. A "Y" in globalYN or ppYn wins over cateM, and cateM wins
		// over cateL, so catel and catem are never sent together. The comparisons are
		// case-sensitive and null-safe. The last branch omits globalYN and ppYN.
		String url = "";
		//afterwork - 직구나 pp 조건은 cateL만 추가
		if(("Y".equals(globalYN) || "Y".equals(ppYn))){
			url = "?page=" + page + "&size=" + pageSize + "&h=" + h+"&bestType="+bestType+"&globalYN="+globalYN+"&ppYN="+ppYn+"&catel="+cateL;
		}else if(!TextUtils.isEmpty(cateM)){
			//afterwork - cateM이 있으면 cateM으로
			url = "?page=" + page + "&size=" + pageSize + "&h=" + h+"&catem="+cateM+"&bestType="+bestType+"&globalYN="+globalYN+"&ppYN="+ppYn;
		}else if(!TextUtils.isEmpty(cateL)){
			//afterwork - cateL만 있으면 cateL로
			url = "?page=" + page + "&size=" + pageSize + "&h=" + h+"&catel="+cateL+"&bestType="+bestType+"&globalYN="+globalYN+"&ppYN="+ppYn;
		}else{
			url = "?page=" + page + "&size=" + pageSize + "&h=" + h+"&bestType="+bestType;
		}
		new G9ApiClient(this.context).setOnApiResultListener(type, onResultListener)
				.sendGet(getUrl("/deals/g9best"+url));
	}

	// 딜 - 오늘의 기획전
	public void getG9TodayTheme(Type type, long themeNo, String sort,  String incp, OnResultListener onResultListener) {
		new G9ApiClient(this.context).setOnApiResultListener(type, onResultListener)
				.sendGet(getUrl("/deals/theme/" + themeNo + "?sort=" + sort + "&incp=" + incp));
	}

	public void getG9TodayTheme(Type type, long themeNo, String sort, int size, String incp, OnResultListener onResultListener) {
		new G9ApiClient(this.context).setOnApiResultListener(type, onResultListener)
				.sendGet(getUrl("/deals/theme/" + themeNo + "?size=" + size + "&sort=" + sort + "&incp=" + incp));

	}

	// 해외 브랜드를 조회한다.
	public void getGlobalBrandSearch(Type type, String language, String searchBrandName, OnResultListener onResultListener) {
		/**
		 * 검색어가 없으면 언어 코드 대문자 + "_ALL" (예: EN_ALL, JA_ALL)로 전체 조회, 있으면 검색어로 조회
		 */
		final String globalFlat = language;

		// With no search term, language is upper-cased with "_ALL" appended, e.g. "en" becomes
		// "EN_ALL". Either way, language is also sent as sortBy.
		String k = "";
		if (TextUtils.isEmpty(searchBrandName))
			k = globalFlat.toUpperCase() + "_ALL";
		else
			k = Uri.encode(searchBrandName);

		String urlPath = getUrl("/suggest/brandsearch/" + k + "?globalYN=Y&sortBy=" + globalFlat);
		EbayLog.d("API", urlPath);
		new G9ApiClient(this.context).setOnApiResultListener(type, onResultListener).sendGet(urlPath);
	}

	// 해외관 통합검색
	public void getGlobalSearch(Type type, int page, int pageSize, String h, String q, String sort,
			OnResultListener onResultListener) {
		String urlPath = getUrl("/deals/global/search/?q=" + Uri.encode(q) + "&page=" + page + "&size=" + pageSize
				+ "&sortType=" + sort + "&h=" + h);
		EbayLog.d("API", urlPath);
		new G9ApiClient(this.context).setOnApiResultListener(type, onResultListener).sendGet(urlPath);
	}

	public void getSearch(Type type, int page, int size, String sort, String q, String h, String catel, String catem,
			String cateno, OnResultListener onResultListener) {
		// q and the category values are not encoded here. The filter is built as
		// "catel:X;catem:Y;", e.g. catel "1" and catem "2" give "filter=catel:1;catem:2;".
		new G9ApiClient(this.context).setOnApiResultListener(type, onResultListener)
				.sendGet(getUrl("/deals/search?page=" + page + "&size=" + size + "&sort=" + sort + "&q=" + q + "&h="
						+ h + "&filter=catel:" + catel + ";" + "catem:" + catem + ";" + "&sellerGroupSeq=" + cateno));
	}

	public void getNewSearch(Type type, int page, int size, String sort, String q, String[] h, String filter,
			String categorySearch, OnResultListener onResultListener) {
		// categorySearch follows q's value directly, with no separator added. h must be non-null;
		// its entries are joined with commas, e.g. {"a","b"} gives "h=a,b". Only filter is
		// encoded.
		new G9ApiClient(this.context).setOnApiResultListener(type, onResultListener)
				.sendGet(getUrl("/deals/search?page=" + page + "&size=" + size + "&sort=" + sort + "&q=" + q
						+ categorySearch + "&h=" + TextUtils.join(",", h) + "&filter=" + Uri.encode(filter)));
	}

	// 딜 - 지금그리드 딜 정보조회 요청
	public void getDealInfo(Type type, String dealNo, OnResultListener onResultListener) {
		new G9ApiClient(this.context).setOnApiResultListener(type, onResultListener)
				.sendGet(getUrl("/deals/dealinfo?gdno=" + dealNo));
	}

	// 딜 - 신규 지금 정보 조회
	public void getDealInfoList(Type type, List<String> dealNoList, OnResultListener onResultListener) {
		// The deal numbers are joined with commas, e.g. ["1","2"] gives "gdno=1,2". An empty list
		// sends "gdno=".
		String k = StringUtil.join(dealNoList, ",");
		new G9ApiClient(this.context).setOnApiResultListener(type, onResultListener)
				.sendGet(getUrl("/deals/dealinfo?gdno=" + k));
	}

	// 딜 - 지금을 알려드립니다. (DealNow정보)
	public void getNow(Type type, OnResultListener onResultListener) {
		new G9ApiClient(this.context).setOnApiResultListener(type, onResultListener).sendGet(getUrl("/now"));
	}

	// 지금그리드 CategoryLP
	public void getG9CategoryLP(final Type type, final int page, final int pageSize, final String kind,
			final String code, final String sort, final String[] h, final String filter,
			OnResultListener onResultListener) {
		new G9ApiClient(this.context).setOnApiResultListener(type, onResultListener)
				.sendGet(getUrl("/deals/category/" + kind + "/" + code + "?page=" + page + "&size=" + pageSize
						+ "&sort=" + sort + "&channel=lp&h=" + TextUtils.join(",", h) + "&filter="
						+ Uri.encode(filter)));
	}

	// 지금그리드 Mall CategoryLP
	public void getMallG9CategoryLP(final Type type, final int page, final int pageSize, final String kind,
			final String code, final String sort, final String[] h, final String filter,
			OnResultListener onResultListener) {

		// kind must be non-null. The value "all" ignores code and queries the mall root listing.
		if (kind.equals("all")) {
			new G9ApiClient(this.context).setOnApiResultListener(type, onResultListener)
					.sendGet(getUrl("/deals/mall?page=" + page + "&size=" + pageSize + "&sort=" + sort
							+ "&channel=lp&h=" + TextUtils.join(",", h) + "&filter=" + Uri.encode(filter)));
		} else {
			new G9ApiClient(this.context).setOnApiResultListener(type, onResultListener)
					.sendGet(getUrl("/deals/mall/category/" + kind + "/" + code + "?page=" + page + "&size="
							+ pageSize + "&sort=" + sort + "&channel=lp&h=" + TextUtils.join(",", h) + "&filter="
							+ Uri.encode(filter)));
		}
	}

	// 지금그리드 글로벌 CategoryLP
	public void getGlobalShopLP(final Type type, final int page, final int pageSize, final String countryCode,
			final String kind, final String code, final String sort, final String[] h, final String filter,
			OnResultListener onResultListener) {
		// There are three routes. With no country, the whole global shop is listed. With a country
		// but no code, that country is listed. With both, the country's category is listed using
		// kind and code.
		if (TextUtils.isEmpty(countryCode)) {// 국가 선택 전
			new G9ApiClient(this.context).setOnApiResultListener(type, onResultListener)
					.sendGet(getUrl("/deals/globalShop?page=" + page + "&size=" + pageSize + "&sort=" + sort
							+ "&channel=lp&h=" + TextUtils.join(",", h) + "&filter=" + Uri.encode(filter)));
		} else {
			if (TextUtils.isEmpty(code)) { // 국가 선택 O && 카테고리 선택 X
				new G9ApiClient(this.context).setOnApiResultListener(type, onResultListener)
						.sendGet(getUrl("/deals/globalShop/" + countryCode + "?page=" + page + "&size="
								+ pageSize + "&sort=" + sort + "&channel=lp&h=" + TextUtils.join(",", h)
								+ "&filter=" + Uri.encode(filter)));
			} else { // 국가 선택 O && 카테고리 선택 O
				new G9ApiClient(this.context).setOnApiResultListener(type, onResultListener)
						.sendGet(getUrl("/deals/globalShop/" + countryCode + "/category/" + kind + "/" + code
								+ "?page=" + page + "&size=" + pageSize + "&sort=" + sort + "&channel=lp&h="
								+ TextUtils.join(",", h) + "&filter=" + Uri.encode(filter)));
			}
		}
	}

	// 지금그리드 메인 카테고리 추천 아이템 조회
	// categoryfocus/g9bestrandom/cateno/{cateno}?size={}
	public void getCategoryFocusBestRandom(Type type, int size, String cateno, OnResultListener onResultListener) {
		new G9ApiClient(this.context).setOnApiResultListener(type, onResultListener)
				.sendGet(getUrl("/categoryfocus/g9bestrandom/cateno/" + cateno + "?size=" + size));
	}

	// 지금그리드 연관상품 리스트 아이템 조회
	public void getRelatedItems(Type type, String gdNo, OnResultListener onResultListener) {
		new G9ApiClient(this.context).setOnApiResultListener(type, onResultListener)
				.sendGet(getUrl("/deals/relateditems/" + gdNo));
	}

	// 지금그리드 카테고리 추천 상품 리스트 조회
	// categoryfocus/catefocus/cateno/{cateno}?size=
	public void getCategoryFocus(Type type, String categoryId, int size, OnResultListener onResultListener) {
		new G9ApiClient(this.context).setOnApiResultListener(type, onResultListener)
				.sendGet(getUrl("/categoryfocus/catefocus/cateno/" + categoryId + "?size=" + size));
	}

	// 타임특가 최신 노멀 및 엑스트라 조회 (상품 번호는 쉼표로 연결)
	public void getFlashDeal(Type type, String[] itemNumberList, OnResultListener onResultListener) {
		// The item numbers are joined with commas into a single gdno value, so the array must be
		// non-null.
		final String param = TextUtils.join(",", itemNumberList);
		new G9ApiClient(this.context).setOnApiResultListener(type, onResultListener)
				.sendGet(getUrl("/deals/flashdeal/today?gdno=" + param));
	}

	// Vip 상품.
	public void getVip(Type type, String itemNumberList, OnResultListener onResultListener) {
		// itemNumberList is one string, used as-is as the path segment.
		new G9ApiClient(this.context).setOnApiResultListener(type, onResultListener)
				.sendGet(getUrl("/vip/" + itemNumberList));
	}

	public void getCashbackMng(Type type, OnResultListener onResultListener) {
		new G9ApiClient(this.context).setOnApiResultListener(type, onResultListener)
				.sendGet(getUrl("/external/cashbackmng"));
	}

	public void getGlobalCategoryAll(Type type, String h, OnResultListener onResultListener) {
		new G9ApiClient(this.context).setOnApiResultListener(type, onResultListener)
				.sendGet(getUrl("/deals/global/category/all?h=" + h));
	}

	public void getGlobalMallAll(Type type, String h, OnResultListener onResultListener) {
		new G9ApiClient(this.context).setOnApiResultListener(type, onResultListener)
				.sendGet(getUrl("/deals/mall/category/all?h=" + h));
	}

	public void getExhibitionDeals(Type type, int seq, int page, int pageSize, String sort,
			OnResultListener onResultListener) {
		new G9ApiClient(this.context).setOnApiResultListener(type, onResultListener)
				.sendGet(getUrl("/deals/exhibition?seq=" + seq + "&page=" + page + "&size=" + pageSize + "&sortType="
						+ sort));
	}

	// 지금그리드 브랜드샵 상품 조회
	public void getBrandShopSearch(final Type type, final int page, final int pageSize, final String sort, final String q, final String[] h,
			final String filter, final String categorySearch, OnResultListener onResultListener) {
		// Same shape as the search URL. categorySearch follows q directly, h is comma-joined and
		// must be non-null, and only filter is encoded.
		new G9ApiClient(this.context).setOnApiResultListener(type, onResultListener)
				.sendGet(getUrl("/deals/brandshop?page=" + page + "&size=" + pageSize + "&sort=" + sort + "&q=" + q + categorySearch + "&h="
						+ TextUtils.join(",", h) + "&filter=" + Uri.encode(filter)));
	}

	// 즐겨찾기 브랜드 리스트 요청
	public void getBrandShopZzimList(final Type type, final OnResultListener onResultListener) {
		new G9ApiClient(this.context).setOnApiResultListener(type, onResultListener)
				.sendGet(getUrl("/favorite/myfavoritebrand"));
	}

}
