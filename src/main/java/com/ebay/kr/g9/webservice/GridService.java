package com.ebay.kr.g9.webservice;

import android.content.Context;
import android.text.TextUtils;

import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.support.inject.Inject;

/**
 * Deal listings on the grid host. Query strings are built by concatenation, so values are not
 * encoded here and a null argument is sent as the text "null".
 */
public class GridService extends JsonServiceBase {


	/**
	 * Instantiates a new Grid service.
	 *
	 * @param context the context
	 */
	@Inject
	public GridService(Context context){
		super(context);
	}


	/**
	 * Get the URL with host.
	 * @param path The API path
	 * @return Full URL
	 */
	@Override
	protected String getUrl(String path) {
		// No separator is added, so path must start with "/".
		return Urls.getInstance().getGridURL() + path;
	}


	/**
	 * Get the SSL URL for the center host.
	 * @param url The API path
	 * @return Full URL
	 */
	@Override
	protected String getUrlForSsl(String url) {
		return Urls.getInstance().getGridURLForSSL() + url;
	}


	/**
	 * Gets G9 best deals.
	 *
	 * @param page            the page
	 * @param size            the size
	 * @param histogram       the histogram
	 * @param categoryCode    the category code
	 * @param callback        the callback
	 * @param g9BestType      the g 9 best type
	 * @param globalItemYn    전체 카테고리에서의 글로벌 상품만 볼건지에 대한 값.
	 * @param fulfillmentYn   PP 상품 보기인지 아닌지 값.
	 */
	public void getG9Best(int page, int size, String histogram, String categoryCode, String g9BestType, String globalItemYn,
						  String fulfillmentYn, JsonCallback callback) {

		// Only an exact, case-sensitive "Y" drops catel. Any other value, null included, sends
		// catel. For example, page 0, size 20, h "catel" and global "Y" give
		// "?page=0&size=20&h=catel&bestType=...&globalYN=Y&ppYN=...".
		String parameter;
        // 글로벌 상품만 조회시 카테고리 제외
        if ("Y".equals(globalItemYn)) {
            parameter = "?page=" + page + "&size=" + size + "&h=" + histogram+ "&bestType=" + g9BestType + "&globalYN=" + globalItemYn + "&ppYN=" + fulfillmentYn ;
        } else {
            parameter = "?page=" + page + "&size=" + size + "&h=" + histogram + "&catel=" + categoryCode+ "&bestType=" + g9BestType + "&globalYN=" + globalItemYn + "&ppYN=" + fulfillmentYn;
        }
        getJson("/deals/g9best" + parameter, callback);
	}


	/**
	 * Gets the selected best start menu.
	 *
	 * @param callBack        the call back
	 */
	public void getG9BestStartMenu(JsonCallback callBack) {
		getJson("/api/Display/GetSelectedBestMenu", callBack);
	}

	/**
	 * Gets search result.
	 *
	 * @param page             the page
	 * @param size             the size
	 * @param encodedKeyword   the encoded keyword
	 * @param callback         the callback
	 */
	public void getSRP(int page, int size, String encodedKeyword, JsonCallback callback) {
		// This overload fixes sort to g9best. Every getSRP overload also requests h=catel.
		getJson("/deals/search?page=" + page + "&size=" + size + "&sort=g9best&q=" + encodedKeyword+"&h=catel", callback);
	}

    /**
     * Gets search result.
     *
     * @param page             the page
     * @param size             the size
     * @param encodedKeyword   the encoded keyword
     * @param callback         the callback
     */
    public void getSRP(int page, int size, String sort,  String encodedKeyword, JsonCallback callback) {
        getJson("/deals/search?page=" + page + "&size=" + size + "&sort=" + sort + "&q=" + encodedKeyword+"&h=catel", callback);
    }

    /**
     * Gets search result.
     *
     * @param page             the page
     * @param size             the size
     * @param encodedKeyword   the encoded keyword
     * @param callback         the callback
     */
    public void getSRP(int page, int size, String sort,  String encodedKeyword, String categoryCode, JsonCallback callback) {
        // categoryCode is appended after h=catel to narrow the search to that category.
        getJson("/deals/search?page=" + page + "&size=" + size + "&sort=" + sort + "&q=" + encodedKeyword+"&h=catel&catel=" + categoryCode, callback);
    }

	/**
	 * Get the list of items of that category.
	 *
	 * @param type          the type
	 * @param code         the code
	 * @param callback      the callback
	 */
	public void getCategory(String type, String code, int page, int size, JsonCallback callback) {

		// Type "1" maps to the l path and "2" to the m path. Null or any other type sends no
		// request, and the callback is not used.
		if (type != null) {
			if (type.equals("1")) {
				getJson("/deals/category/l/"+code+"?page=" + page + "&size=" + size+"&sort=g9best", callback);
            } else if (type.equals("2")) {
				getJson("/deals/category/m/"+code+"?page=" + page + "&size=" + size+"&sort=g9best", callback);
            }
		}
	}

    /**
     * Get the list of items of that category.
     *
     * @param type          the type
     * @param code         the code
     * @param callback      the callback
     */
    public void getCategory(String type, String code, int page, int size, String sort, JsonCallback callback) {

        // Only this overload also accepts "3" for the s path. Other values send nothing.
        if (type != null) {
            if (type.equals("1")) {
                getJson("/deals/category/l/"+code+"?page=" + page + "&size=" + size+"&sort=" + sort, callback);
            } else if (type.equals("2")) {
                getJson("/deals/category/m/"+code+"?page=" + page + "&size=" + size+"&sort=" + sort, callback);
            } else if (type.equals("3")) {
                getJson("/deals/category/s/"+code+"?page=" + page + "&size=" + size+"&sort=" + sort, callback);
            }
        }
    }

	/**
	 * Get the list of items of that category.
	 *
	 * @param type          the type
	 * @param code         the code
	 * @param callback      the callback
	 */
	public void getCategory(String type, String code, int page, int size, String sort, String excludeYN, JsonCallback callback) {

		// Only "1" and "2" are accepted here, as in the first overload.
		if (type != null) {
			if (type.equals("1")) {
				getJson("/deals/category/l/"+code+"?page=" + page + "&size=" + size+"&sort=" + sort+ "&excludeDealItemYN=" + excludeYN, callback);
			} else if (type.equals("2")) {
				getJson("/deals/category/m/"+code+"?page=" + page + "&size=" + size+"&sort=" + sort+ "&excludeDealItemYN=" + excludeYN, callback);
			}
		}
	}

	/**
	 * Gets theme's items.
	 *
	 * @param themeNo the theme no
	 * @param callback the callback
	 */
	public void getTheme(String themeNo, JsonCallback callback) {
		getJson("/deals/theme/" + themeNo, callback);
	}

	/**
	 * Gets G9's theme's items.
	 *
	 * @param themeNo        the theme no
	 * @param sort the sort type
	 * @param callback       the callback
	 */
	public void getG9DealTheme(String themeNo, String sort,  JsonCallback callback) {
		// A null, empty or literal "null" sort omits the sort parameter. incp=1 is always sent.
		if (sort == null || sort.length() == 0 || sort.equals("null")) {
			getJson("/deals/theme/" + themeNo + "?incp=1", callback);
		} else{
			getJson("/deals/theme/" + themeNo + "?sort=" + sort + "&incp=1", callback);
		}
	}


	/**
	 * Gets g9 weekly deal theme.
	 * @param themeNo the theme no
	 * @param catel the catel
	 * @param page the page
	 * @param size the size
	 * @param sortType the sort type
	 * @param callback the callback
	 */
	public void getG9WeeklyDealTheme(String themeNo, String catel, int page, int size, String sortType, JsonCallback callback) {
		// catel and sortType are sent even when null, as the text "null".
		getJson("/deals/themeweekly/" + themeNo + "?h=catel&page=" + page + "&size=" + size +"&catel=" + catel + "&sortType=" + sortType, callback);
	}


	/**
	 * Gets exhibition info.
	 *
	 * @param seqNo         the seq no
	 * @param page the page
	 * @param size          the size
	 * @param histogram     the histogram
	 * @param catel         the catel
	 * @param catem         the catem
	 * @param cates         the cates
	 * @param MDGdGroupSeq  the mdgd group seq
	 * @param sortType      the sort type
	 * @param callback      the callback
	 */
	public void getG9DealExhibition(int seqNo, int page, int size, String histogram, String catel, String catem, String cates, String MDGdGroupSeq,  String sortType, JsonCallback callback){
		// Every filter is always sent. An empty string gives an empty value such as "&catem=",
		// while null gives "&catem=null".
		getJson("/deals/exhibition?seq=" + seqNo
				+"&page="+page+"&size="+size
				+"&h="+histogram
				+"&catel="+catel
				+"&catem="+catem
				+"&cates="+cates
				+"&MDGdGroupSeq="+MDGdGroupSeq
				+"&sortType="+sortType,
				callback);
	}


	/**
	 * Gets my favorite item list.
	 *
	 * @param callback the callback
	 */
	public void getMyFavorite(JsonCallback callback){
		getJson("/favorite/myfavorite", callback);
	}

	/**
	 * Gets zzim item list.
	 *
	 * @param callback the callback
	 */
	public void getZzimList(JsonCallback callback){
		getJson("/favorite/zzimlist", callback);
	}

	/**
	 * Gets deal info.
	 *
	 * @param itemNumber the item number
	 * @param callback   the callback
	 */
	public void getDealInfo(String itemNumber, JsonCallback callback){
		getJson("/deals/dealinfo?gdno=" + itemNumber, callback);
	}

	/**
	 * Gets deal info.
	 *
	 * @param itemNumber the item numbers
	 * @param callback   the callback
	 */
	public void getDealInfo(String[] itemNumber, JsonCallback callback){
		// Numbers are joined with commas. For example, {"101","102"} gives "gdno=101,102", and an
		// empty array gives "gdno=".
		String itemNumbers = TextUtils.join(",", itemNumber);
		getJson("/deals/dealinfo?gdno=" + itemNumbers, callback);
	}

	/**
	 * Gets the highlighted items.
	 *
	 * @param callback the callback
	 */
	public void getNow(JsonCallback callback) {
		getJson("/now", callback);
	}

	/**
	 * Gets VIP item info.
	 *
	 * @param vipCode  the item number
	 * @param callback the callback
	 */
	public void getVIP(String vipCode, JsonCallback callback) {
		getJson("/vip/" + vipCode, callback);
	}

	/**
	 * Gets brand status.
	 *
	 * @param callback the callback
	 */
	public void getBrandStatus(JsonCallback callback) {
		getJson("/deals/brandstatus", callback);
	}

	/**
	 * Gets deal list of brand.
	 *
	 * @param brandNo  the brand no
	 * @param page     the page
	 * @param size     the size
	 * @param callback the callback
	 */
	public void getDealListOfBrand(int brandNo, int page, int size, JsonCallback callback) {
		// All three values are ints. For example, brand 5, page 1 and size 20 give
		// "?seq=5&page=1&size=20".
		getJson("/deals/brand?seq=" + brandNo + "&page=" + page + "&size=" + size, callback);
	}

	/**
	 * Gets category promotion result
	 *
	 * @param catel  	the category no
	 * @param size     	the size
	 * @param callback	the callback
	 */
	public void getCategoryFocus(String catel,int size, JsonCallback callback) {
		// catel becomes a path segment, so it must not contain "/" or "?".
		getJson("/categoryfocus/catefocus/cateno/" + catel+"?size=" + size, callback);
	}

	/**
	 * Gets time line result
	 *
	 * @param page  	the page
	 * @param size     	the size
	 * @param callback	the callback
	 */
	public void getTimeLine(int page,int size, JsonCallback callback) {
		getJson("/deals/timeline?page=" + page+"&size=" + size, callback);
	}

	/**
	 * Gets today open result (new item list)
	 *
	 * @param page the page
	 * @param size the size
	 * @param excludeDealItemYN  exclude dealed item
	 * @param callback	the callback
	 */
	public void getTodayOpen(int page, int size, String excludeDealItemYN, JsonCallback callback) {
		getJson("/deals/opentoday?page=" + page+"&size=" + size+"&excludeDealItemYN=" + excludeDealItemYN, callback);

	}

	/**
	 * Gets calendar
	 *
	 * @param yearMonth     the calendar key
	 * @param callback	the callback
	 */
	public void getCalendar(String yearMonth,  JsonCallback callback) {
		// yearMonth becomes a path segment exactly as given.
		getJson("/deals/calendar/" + yearMonth, callback);

	}

	/**
	 * Gets Related Items
	 *
	 * @param gdNo     the item number
	 * @param callback	the callback
	 */
	public void getRelatedItems(String gdNo,  JsonCallback callback) {
		getJson("/deals/relateditems/" + gdNo, callback);
	}


	/**
	 * Gets grid auto complete
	 *
	 * @param keyword the encoded keyword
	 * @param searchType  the search type
	 * @param size  the size
	 * @param timeStamp     the timestamp
	 * @param callback 	the callback
	 */
	public void autocomplete(String keyword, String searchType, int size, long timeStamp, JsonCallback callback) {
		// keyword is a path segment and must already be encoded. timeStamp is appended as a plain
		// number.
		getJson("/suggest/autocomplete/" + keyword + "?searchType="+searchType+"&size="+size+"&timestamp="+timeStamp, callback);
	}

	/**
	 * Gets event medium categories.
	 *
	 * @param callback the callback
	 */
	public void getEventCategory(JsonArrayCallback callback){
		getJsonArray("/deals/category/eventm", callback);
	}


	/**
	 * Gets brand item list in e-coupon.
	 *
	 * @param brandSeq the brand seq
	 * @param page     the page
	 * @param size     the size
	 * @param callback the callback
	 */
	public void getECouponBrandItemList(long brandSeq, int page, int size, JsonCallback callback) {
		// brandSeq is a long, so the path segment is always a decimal number.
		getJson("/deals/ecoupon/" + brandSeq + "?page=" + page + "&size=" + size, callback);
	}

	/**
	 * Gets Items with promotion tag List.
	 *
	 * @param callback the callback
	 */
	public void getPromotionTag(JsonArrayCallback callback){
		getJsonArray("/deals/promotion/tag", callback);
	}

	/**
     * EMALL 패키지별검색
     * @param callback the callback
     */

    public void getMallSp(JsonCallback callback){
    	// Sends every filter empty, with page 0 and size 0. The overload below builds the same
    	// query from its arguments.
    	getJson("/deals/mall/sp?seq=&catel=&catem=&mdseq=&page=0&size=0&sortType=g9best&h=", callback);
    }

    /**
     * EMALL 패키지별검색 to exhibit
     */

    public void getMallSp(long seq, String catel, String catem, long mdSeq, int page, int size, String sortType, String histo, JsonCallback callback){
    	getJson("/deals/mall/sp?seq="+seq+"&catel="+catel+"&catem="+catem+"&mdseq="+mdSeq+"&page="+page+"&size="+size+"&sortType="+sortType+"&h="+histo, callback);
    }

	/**
     * GLOBAL 패키지별검색
     * @param callback the callback
     */

    public void getGlobalSp(JsonCallback callback){
    	// Same fixed query as getMallSp(), but on the global path.
    	getJson("/deals/global/sp?seq=&catel=&catem=&mdseq=&page=0&size=0&sortType=g9best&h=", callback);
    }

    /**
     * GLOBAL 패키지별검색 to exhibit
     */

    public void getGlobalSp(String seq, String catel, String catem, long mdSeq, int page, int size, String sortType, String histo, JsonCallback callback){
    	// seq is a String here but a long in getMallSp, so only this path can send an empty seq.
    	getJson("/deals/global/sp?seq="+seq+"&catel="+catel+"&catem="+catem+"&mdseq="+mdSeq+"&page="+page+"&size="+size+"&sortType="+sortType+"&h="+histo, callback);
    }
}
