/*
 * Builds and holds the category tree and related display data as a lazily created singleton.
 * Construction parses a bundled JSON asset on the calling thread and then starts network requests
 * whose callbacks update the same state. The category response goes through parseGetG9Category,
 * while global, mall and seller-promotion results are stored as they arrive. The parser links
 * large, middle and small categories into parent/child lists and indexes each level by code. It
 * also rebuilds the banner, seller-group and landing-service maps. The parser and the getters of
 * single categories and category maps share one ReentrantLock; the other getters read fields
 * directly, so their values can change whenever a response lands.
 */
package com.ebay.kr.g9.common.Helper;

import android.content.Context;
import android.util.Log;
import android.util.SparseArray;

import com.android.volley.VolleyError;
import com.ebay.kr.base.callback.ResultCallback;
import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.G9Application;
import com.ebay.kr.g9.api.G9ApiService;
import com.ebay.kr.g9.api.JsonObjectCallback;
import com.ebay.kr.g9.api.ServiceApi;
import com.ebay.kr.g9.api.DealsApi;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.display.common.entity.CategoryBannerInfo;
import com.ebay.kr.g9.display.common.entity.G9LpServiceInfo;
import com.ebay.kr.g9.display.common.entity.GridModel;
import com.ebay.kr.g9.display.common.entity.ListingCategoryItemInfo;
import com.ebay.kr.g9.display.common.entity.PromotionTagListInfo;
import com.ebay.kr.g9.display.common.entity.SellerGroupInfo;
import com.ebay.kr.g9.display.common.entity.ServiceBannerInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryHelper {

	public static final String PRIME_CATEGORY_TOUR_CODE = "Tour";
	public static final String PRIME_CATEGORY_LOCAL_CODE = "Local";
	public static final String PRIME_CATEGORY_SHOPPING_CODE = "Shopping";
	public static final String PRIME_LEVEL = "0";
	public static final String LARGE_LEVEL = "1";
	public static final String MIDDLE_LEVEL = "2";
	public static final String SMALL_LEVEL = "3";

	private static final String LOG_TAG = "CategoryHelper";
	private static CategoryHelper instance = null;
	private Context context;
	
	/**
	 * Held by parseGetG9Category in two separate sections and by the category-map getters while
	 * they read or return a map.
	 */
	private ReentrantLock lock = new ReentrantLock();

	/**
	 * The three max counts are set by the parser and default to 15 when the response has 0 or
	 * lacks the key.
	 */
	private int srpPPSelectMaxCount;
	private int srpCategorySelectMaxCount;
	private int srpBrandSelectMaxCount;
	private G9ApiService apiService = null;
	/**
	 * LinkedHashMap keeps the order in which categories appear in the response. The large map is
	 * keyed by LCode; the middle and small maps are keyed by Code.
	 */
	private LinkedHashMap<String, ListingCategoryItemInfo> largeCategoryList = new LinkedHashMap<String, ListingCategoryItemInfo>();
	private LinkedHashMap<String, ListingCategoryItemInfo> middleCategoryList = new LinkedHashMap<String, ListingCategoryItemInfo>();
	private LinkedHashMap<String, ListingCategoryItemInfo> smallCategoryList = new LinkedHashMap<String, ListingCategoryItemInfo>();

	private HashMap<String, SellerGroupInfo> sellerGroupHashMap;
	private HashMap<String, CategoryBannerInfo> lCategoryBannerDict;
	private HashMap<String, CategoryBannerInfo> mCategoryBannerDict;
	private HashMap<String, ArrayList<G9LpServiceInfo>> lpServiceDict;
	private ArrayList<ServiceBannerInfo> serviceBannerList;
	/**
	 * Maps seller sequence to promotion text. It is filled only by the asynchronous tag request,
	 * so it is empty until that request succeeds.
	 */
	private SparseArray<String> sellerPromotionTextList = new SparseArray<String>();

	/**
	 * init reads the asset and starts every request, so the first getInstance call does file I/O
	 * on its own thread before returning.
	 */
	protected CategoryHelper(Context context) {
		this.context = context;
		apiService = new G9ApiService(context);
		init();
	}
	
	// 싱글톤 객체 생성 및 관리
	public static CategoryHelper getInstance() {
		// The instance is built with the application context, not with any caller's context.
		if (instance == null) {
			EbayLog.i(LOG_TAG, "create CategoryHelper instance");
			instance = new CategoryHelper(G9Application.getAppContext());
		}
		return instance;
	}
	
	private void init() {
		getCategoryInfo();
	}

	/**
	 * The asset is parsed first so category data exists at once. The category response later
	 * passes through the same parser and replaces it.
	 */
	private void getCategoryInfo() {
		EbayLog.i(LOG_TAG, "init category from assets");
		getG9CategoryFromAssets();
		EbayLog.i(LOG_TAG, "init category from api");
		getG9Category();
		getGlobalCategory();
		getMallCategory();
		getSellerPromotionTagList();
	}
	
	/**
	 * Stays null until the global request completes, and stays null on error because onError does
	 * nothing.
	 */
	private GridModel globalCategoryModel = null;
	
	private void getG9CategoryFromAssets()
	{
		try
		{
			// If the asset can't be read, the returned text is incomplete and the parse fails with
			// a JSONException that is only logged. The maps then stay empty until the network
			// response arrives.
			JSONObject data = new JSONObject(getG9CategoryJsonFromAssets());
			parseGetG9Category(data);
		}
		catch (JSONException e)
		{
			EbayLog.e(LOG_TAG, Log.getStackTraceString(e));
		}
	}
	
	private void getG9Category()
	{
		apiService.getG9Category(new JsonObjectCallback() {
			@Override
			public void success(JSONObject data) {
				parseGetG9Category(data);
			}
	
			@Override
			public void fail(VolleyError e) {
				EbayLog.e(LOG_TAG, Log.getStackTraceString(e));
			}
		});
	}
	
	private void getGlobalCategory(){
		DealsApi dealsApi = new DealsApi(context);
		// Only onComplete changes state; a failed request leaves the previous model in place.
		dealsApi.getGlobalCategoryAll(GridModel.class, "catem", new ResultCallback<GridModel>() {

			@Override
			public void onError(int errorCode, String message) {

			}

			@Override
			public void onComplete(GridModel result) {
				globalCategoryModel = result;
			}
		});
	}
	
	/**
	 * Null until the mall request completes; errors leave it unchanged.
	 */
	private GridModel mallCategoryModel = null;
	
	private void getMallCategory(){
		DealsApi dealsApi = new DealsApi(context);
		dealsApi.getMallCategoryAll(GridModel.class, "catem", new ResultCallback<GridModel>() {

			@Override
			public void onError(int errorCode, String message) {

			}

			@Override
			public void onComplete(GridModel result) {
				mallCategoryModel = result;
			}
		});
	}
	
	private void getSellerPromotionTagList(){
		ServiceApi dealsApi = new ServiceApi(context);
		dealsApi.getSellerPromotionTagList(PromotionTagListInfo.class, new ResultCallback<PromotionTagListInfo>() {

			@Override
			public void onError(int errorCode, String message) {

			}

			@Override
			public void onComplete(PromotionTagListInfo result) {
				// A null result or list adds nothing. Each SellerSeq is narrowed to int to key the
				// SparseArray, and a repeated seller overwrites the earlier text.
				if(result != null && result.promotionTagList != null){
					for(PromotionTagListInfo.PromotionTagInfo info : result.promotionTagList){
						sellerPromotionTextList.put((int) info.SellerSeq, info.PromotionText);
					}					
				}

			}
		});
	}

	/**
	 * Lines are joined without separators. This is harmless for JSON, because line breaks there
	 * are only whitespace between tokens. The asset path comes from Urls.
	 */
	private String getG9CategoryJsonFromAssets() {
		BufferedReader jsonReader = null;
		StringBuffer jsonSb = new StringBuffer();
		try {
			jsonReader = new BufferedReader(new InputStreamReader(context.getAssets().open(Urls.getInstance().getCategoryAsset())));
			String line = "";
			while ((line = jsonReader.readLine()) != null)
				jsonSb.append(line);
		} catch (IOException e) {
			EbayLog.e(LOG_TAG, Log.getStackTraceString(e));
		} finally {
			try {
				if (jsonReader != null)
					jsonReader.close();
			} catch (IOException e) {
				EbayLog.e(LOG_TAG, Log.getStackTraceString(e));
			}
		}
		return jsonSb.toString();
	}

	/**
	 * Category 정보 초기화 및 업데이트
	 * 
	 * @param data
	 */
	protected synchronized void parseGetG9Category(JSONObject data) {
		try {
			lock.lock();
			JSONObject categoryGroupDict = data.optJSONObject("CategoryGroupDict");
			JSONArray lServiceArr = data.optJSONArray("LServiceCategoryList");
			JSONObject mCategoryDict = data.optJSONObject("McategoryDict");
			JSONObject sCategoryDict = data.optJSONObject("ScategoryDict");
	
			// srp category select max count
			// 기본값 15
			srpCategorySelectMaxCount = data.optInt("SrpCategorySelectMaxCount");
			// For example, a missing key makes optInt return 0, which becomes 15, while a value of
			// 20 stays 20.
			srpCategorySelectMaxCount = (srpCategorySelectMaxCount == 0 ? 15 : srpCategorySelectMaxCount);
			// pp
			srpPPSelectMaxCount = data.optInt("SrpPPSelectMaxCount");
			srpPPSelectMaxCount = (srpPPSelectMaxCount == 0 ? 15 : srpPPSelectMaxCount);
			// brand
			srpBrandSelectMaxCount = data.optInt("SrpBrandSelectMaxCount");
			srpBrandSelectMaxCount = (srpBrandSelectMaxCount == 0 ? 15 : srpBrandSelectMaxCount);
			
			//Category가 있을때만 파싱한다.
			if (lServiceArr != null && lServiceArr.length() > 0 && mCategoryDict != null) {
	
				// Large and middle maps are emptied only when the response carries categories, so
				// a response without them keeps the previous tree.
				largeCategoryList.clear(); // 중복 방지
				middleCategoryList.clear(); // 중복 방지
	
				int length = lServiceArr.length();
				int smallLength = 0;
				for (int i = 0; i < length; i++) {
					JSONObject catJson = (JSONObject) lServiceArr.get(i);
					ListingCategoryItemInfo singleItem = new ListingCategoryItemInfo(catJson);
					String lCode = singleItem.LCode;
					// Middle categories for a large one are looked up by its LCode. A missing key
					// gives an empty child list, because getChildCategoryList treats a null array
					// as empty.
					singleItem.childrenList = getChildCategoryList(mCategoryDict.optJSONArray(lCode), singleItem);
					smallLength = singleItem.childrenList.size();
					for (int j = 0; j < smallLength; j++) {
						ListingCategoryItemInfo childSingleItem = singleItem.childrenList.get(j);
						String mCode = childSingleItem.MCode;
						// Small children are attached only when ScategoryDict has an array for
						// this MCode; otherwise the child list built by the constructor is left in
						// place. Example: LServiceCategoryList [A], McategoryDict {A:[m1]},
						// ScategoryDict {m1:[s1,s2]} gives large A → m1 → s1, s2, indexed once in
						// each map.
						if(sCategoryDict != null){
							if(sCategoryDict.optJSONArray(mCode) != null){
								childSingleItem.childrenList = getChildCategoryList(sCategoryDict.optJSONArray(mCode), childSingleItem);					
							}
						}
						// Indexed by the item's Code, not by the MCode used for lookup.
						middleCategoryList.put(childSingleItem.Code, childSingleItem);

						for (int k = 0; k < childSingleItem.childrenList.size(); k++) {
							ListingCategoryItemInfo smallCategoryItem = childSingleItem.childrenList.get(k);
							smallCategoryList.put(smallCategoryItem.Code, smallCategoryItem);
						}
					}
					// The large item is stored only after its whole subtree is built.
					largeCategoryList.put(lCode, singleItem);
				}
			}
		} catch (JSONException e) {
			EbayLog.e(LOG_TAG, Log.getStackTraceString(e));
		} finally {
			lock.unlock();
		}
		
		try {
			lock.lock();
			JSONObject sellerGroupObj = data.optJSONObject("SellerGroupList");
			JSONArray serviceBannerArr = data.optJSONArray("ServiceBannerList");
			JSONObject lCategoryBannerDict = data.optJSONObject("LCategoryBannerDict");
			JSONObject mCategoryBannerDict = data.optJSONObject("MCategoryBannerDict");
			JSONObject lpServiceDict = data.optJSONObject("LpServiceDict");
			
			// Each field is assigned only after its builder returns. If one builder throws, that
			// field and every field after it keep their values from the previous parse.
			sellerGroupHashMap = getSellerGroupHashMap(sellerGroupObj);
			serviceBannerList = getServiceBannerList(serviceBannerArr);
			
			this.lCategoryBannerDict = getCategoryBannerHashMap(lCategoryBannerDict);
			this.mCategoryBannerDict = getCategoryBannerHashMap(mCategoryBannerDict);
			this.lpServiceDict = getLpServiceHashMap(lpServiceDict);
		} catch (JSONException e) {
			EbayLog.e(LOG_TAG, Log.getStackTraceString(e));
		} finally {
			lock.unlock();
		}		
	}

	/**
	 * Turns each key's array into a list of service infos. A value that is not an array throws and
	 * aborts the whole map.
	 */
	private HashMap<String, ArrayList<G9LpServiceInfo>> getLpServiceHashMap(JSONObject JsonObj) throws JSONException {
		HashMap<String, ArrayList<G9LpServiceInfo>> hashMap = new HashMap<String, ArrayList<G9LpServiceInfo>>();
		if (JsonObj != null) {
			Iterator<String> iter = JsonObj.keys();
			while (iter.hasNext()) {
				String key = iter.next();
				JSONArray arr = JsonObj.getJSONArray(key);
				int size = arr.length();
				ArrayList<G9LpServiceInfo> g9LpServiceList = new ArrayList<G9LpServiceInfo>();
				for (int i = 0; i < size; i++) {
					JSONObject obj = (JSONObject) arr.get(i);
					G9LpServiceInfo info = new G9LpServiceInfo(obj);
					g9LpServiceList.add(info);
				}
				hashMap.put(key, g9LpServiceList);
			}
		}
		return hashMap;
	}
	
	/**
	 * Each element is parsed in its own try, so a bad element is logged and skipped while the rest
	 * are kept.
	 */
	private ArrayList<ServiceBannerInfo> getServiceBannerList(JSONArray jsonArray) {
		ArrayList<ServiceBannerInfo> serviceBannerInfoList = new ArrayList<ServiceBannerInfo>();
		if(jsonArray != null){
			for (int i = 0; i < jsonArray.length(); i++) {
				try {
					ServiceBannerInfo info = new ServiceBannerInfo((JSONObject) jsonArray.get(i));
					serviceBannerInfoList.add(info);
				} catch (JSONException e) {
					EbayLog.e(LOG_TAG, e.getMessage());
				}
			}			
		}

		return serviceBannerInfoList;
	}
	
	/**
	 * A null array gives an empty list. Each built child gets parentItem as its parent, and an
	 * element that fails for any reason is logged and skipped.
	 */
	private ArrayList<ListingCategoryItemInfo> getChildCategoryList(JSONArray jsonArray, ListingCategoryItemInfo parentItem){
		int jsonArrayLen = (jsonArray != null ? jsonArray.length() : 0);
		ArrayList<ListingCategoryItemInfo> categoryList = new ArrayList<ListingCategoryItemInfo>(); 
		for(int i = 0; i < jsonArrayLen; i++){
			try {		
				JSONObject catJson = (JSONObject) jsonArray.get(i);
				ListingCategoryItemInfo categoryItem = new ListingCategoryItemInfo(catJson);				
				categoryItem.parent = parentItem;
				categoryList.add(categoryItem);
			} catch (Exception e) {
				EbayLog.e(LOG_TAG, Log.getStackTraceString(e));
			}
		}
		return categoryList;
	}

	public ArrayList<ServiceBannerInfo> getServiceBannerList() {
		return serviceBannerList;
	}

	private HashMap<String, CategoryBannerInfo> getCategoryBannerHashMap(JSONObject JsonObj) throws JSONException {
		HashMap<String, CategoryBannerInfo> hashMap = new HashMap<String, CategoryBannerInfo>();
		if (JsonObj != null) {
			Iterator<String> iter = JsonObj.keys();
			while (iter.hasNext()) {
				String key = iter.next();
				JSONArray arr = JsonObj.getJSONArray(key);
				// Only the first element of each key's array is used; an empty array throws a
				// JSONException that aborts the whole map.
				CategoryBannerInfo info = new CategoryBannerInfo((JSONObject) arr.get(0));
				hashMap.put(key, info);
			}
		}
		return hashMap;
	}

	/**
	 * Every value must be a JSON object, or getJSONObject throws and the whole map is abandoned.
	 */
	private HashMap<String, SellerGroupInfo> getSellerGroupHashMap(JSONObject JsonObj) throws JSONException {
		HashMap<String, SellerGroupInfo> hashMap = new HashMap<String, SellerGroupInfo>();
		if (JsonObj != null) {
			Iterator<String> iter = JsonObj.keys();
			while (iter.hasNext()) {
				String key = iter.next();
				SellerGroupInfo info = new SellerGroupInfo(JsonObj.getJSONObject(key));
				hashMap.put(key, info);
			}
		}
		return hashMap;
	}

	/**
	 * The lock covers only the moment the reference is returned. The caller gets the live map,
	 * which a later parse clears and refills.
	 */
	public LinkedHashMap<String, ListingCategoryItemInfo> getLargeCategoryList() {
		try {
			lock.lock();
			EbayLog.d(LOG_TAG, "getLargeCategoryList()");
			return largeCategoryList;
		} finally {
			lock.unlock();
		}
	}

	public ListingCategoryItemInfo getLargeCategory(String categoryCode) {
		try {
			lock.lock();
			EbayLog.d(LOG_TAG, "getLargeCategory()");
			return largeCategoryList.get(categoryCode);
		} finally {
			lock.unlock();
		}
	}

	public LinkedHashMap<String, ListingCategoryItemInfo> getMiddleCategoryList() {
		try {
			lock.lock();
			EbayLog.d(LOG_TAG, "getMiddleCategoryList()");
			return middleCategoryList;
		} finally {
			lock.unlock();
		}
	}

	public ListingCategoryItemInfo getMiddleCategory(String categoryCode) {
		try {
			lock.lock();
			EbayLog.d(LOG_TAG, "getMiddleCategory()");
			return middleCategoryList.get(categoryCode);
		} finally {
			lock.unlock();
		}
	}

	public ListingCategoryItemInfo getSmallCategory(String categoryCode) {
		try {
			lock.lock();
			EbayLog.d(LOG_TAG, "getSmallCategory()");
			return smallCategoryList.get(categoryCode);
		} finally {
			lock.unlock();
		}
	}
	
	/**
	 * Reads the map without taking the lock.
	 */
	public boolean isLargeCategory(String categoryCode) {
		return largeCategoryList.containsKey(categoryCode);
	}

	/**
	 * Compares the code with a fixed category code string.
	 */
	public boolean isLocalPrimeCategory(String categoryCode) {
			return (categoryCode.equals("400000082"));
	}
	public boolean isTourPrimeCategory(String categoryCode) {
			return (categoryCode.equals("400000081"));
	}

	public boolean isMiddleCategory(String categoryCode) {
		return middleCategoryList.containsKey(categoryCode);
	}

	/**
	 * Returns a fresh list of the values in HashMap order, which is unspecified. The list is empty
	 * before any parse has set the map.
	 */
	public ArrayList<SellerGroupInfo> getSellerGroupList() {
		ArrayList<SellerGroupInfo> arrayList = new ArrayList<SellerGroupInfo>();
		if (sellerGroupHashMap != null) {
			arrayList.addAll(sellerGroupHashMap.values());
		}
		return arrayList;
	}

	public String getSellerPromotionText(int sellerSeq) {
		// Returns null when the seller has no text or the tag request has not completed.
		return sellerPromotionTextList.get(sellerSeq, null);
	}

	private CategoryBannerInfo getLCategoryBannerInfo(String categoryCode) {
		return lCategoryBannerDict.get(categoryCode);
	}
	
	private CategoryBannerInfo getMCategoryBannerInfo(String categoryCode) {
		return mCategoryBannerDict.get(categoryCode);
	}

	public SellerGroupInfo getSellerGroupInfo(String sellerGroupCode) {
		return sellerGroupHashMap.get(sellerGroupCode);
	}

	/**
	 * Returns null when the large category has no banner.
	 */
	public String getLCategoryBannerUrl(String categoryCode) {
		CategoryBannerInfo info = getLCategoryBannerInfo(categoryCode);
		return (info != null ? info.MobileBannerImageUrl : null);
	}

	public String getMCategoryBannerUrl(String categoryCode) {
		CategoryBannerInfo info = getMCategoryBannerInfo(categoryCode);
		return (info != null ? info.MobileBannerImageUrl : null);
	}

	public int getSrpPPSelectMaxCount() {
		return srpPPSelectMaxCount;
	}

	public int getSrpCategorySelectMaxCount() {
		return srpCategorySelectMaxCount;
	}

	/**
	 * Returns the live map; the next parse replaces it with a new one.
	 */
	public HashMap<String, ArrayList<G9LpServiceInfo>> getLpServiceDict() {
		return lpServiceDict;
	}

	/**
	 * 키값으로 LpServiceList 추출
	 * 
	 * @param mCode
	 * @return
	 */
	public ArrayList<G9LpServiceInfo> getLpServiceList(String mCode) {
		return lpServiceDict.get(mCode);
	}

	public GridModel getGlobalCategoryModel() {
		return globalCategoryModel;
	}
	
	public GridModel getMallCategoryModel() {
		return mallCategoryModel;
	}

	public int getSrpBrandSelectMaxCount() {
		return srpBrandSelectMaxCount;
	}
}
