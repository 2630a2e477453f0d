/*
 * Builds request paths for the deal-grid service and sends each one through the JsonServiceBase
 * helpers against the grid base URL. Every call here is a GET for a JSON object or array. None of
 * them uses the cookie-storing request or the SSL base URL.
 */
package com.ebay.kr.g9.api;

import android.content.Context;

import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.support.inject.Inject;

public class GridService extends JsonServiceBase {

    @Inject
    public GridService(Context context) {
        super(context);
    }

    @Override
    protected String buildUrl(String path) {
        return Urls.getInstance().getGridURL() + path;
    }

    @Override
    protected String buildSslUrl(String path) {
        return Urls.getInstance().getGridURLForSSL() + path;
    }


    public void getCategoryDeals(String level, String cateCode, int page, int size, JsonObjectCallback jsonObjectCallback) {

        // Only levels "1" and "2" map to a path. A null level, or any other value, sends nothing
        // and the callback is never called.
        if (level != null) {

            if (level.equals("1")) {
                // For example, level "1", cateCode "100", page 0 and size 20 give
                // /deals/category/l/100?page=0&size=20&sort=g9best.
                requestJsonObject("/deals/category/l/" + cateCode + "?" + "page=" + page + "&size=" + size + "&sort=g9best", jsonObjectCallback);
            } else if (level.equals("2")) {
                requestJsonObject("/deals/category/m/" + cateCode + "?" + "page=" + page + "&size=" + size + "&sort=g9best", jsonObjectCallback);
            }
        }
    }

    public void getCategoryDealsSorted(String level, String cateCode, int page, int size, String sort, String showOverSeas, JsonObjectCallback jsonObjectCallback) {

        if (level != null) {

            if (level.equals("1")) {
                // Uses the same paths as getCategoryDeals, but sort and the showOverSeas flag,
                // sent as excludeDealItemYN, come from the caller.
                requestJsonObject("/deals/category/l/" + cateCode + "?" + "page=" + page + "&size=" + size + "&sort=" + sort + "&excludeDealItemYN=" + showOverSeas, jsonObjectCallback);
            } else if (level.equals("2")) {
                requestJsonObject("/deals/category/m/" + cateCode + "?" + "page=" + page + "&size=" + size + "&sort=" + sort + "&excludeDealItemYN=" + showOverSeas, jsonObjectCallback);
            }
        }
    }

    public void getFavoriteDeals(JsonObjectCallback jsonObjectCallback) {
        requestJsonObject("/favorite/myfavorite", jsonObjectCallback);
    }

    public void getDealInfo(String svcCode, JsonObjectCallback jsonObjectCallback) {
        requestJsonObject("/deals/dealinfo?gdno=" + svcCode, jsonObjectCallback);
    }

    public void getNowDeals(JsonObjectCallback jsonObjectCallback) {
        requestJsonObject("/now", jsonObjectCallback);
    }

    public void getCategoryFocus(String cateno, int size, JsonObjectCallback jsonObjectCallback) {
        requestJsonObject("/categoryfocus/catefocus/cateno/" + cateno + "?size=" + size, jsonObjectCallback);
    }

    public void getAutocomplete(String keyword, String searchType, int size, long timestamp, JsonObjectCallback jsonObjectCallback){
        // The keyword is placed in the path without encoding, so spaces or slashes in it change
        // the URL.
        requestJsonObject("/suggest/autocomplete/" + keyword + "?searchType=" + searchType + "&size=" + size + "&timestamp=" + timestamp, jsonObjectCallback);
    }

    public void getPromotionTags(JsonArrayCallback jsonArrayCallback){
        requestJsonArray("/deals/promotion/tag", jsonArrayCallback);
    }

    public void getMallDeals(JsonObjectCallback jsonObjectCallback) {
        // The query string is fixed, with the filter parameters left blank.
        requestJsonObject("/deals/mall/sp?seq=&catel=&catem=&mdseq=&page=0&size=0&sortType=g9best&h=", jsonObjectCallback);
    }

    public void getGlobalDeals(JsonObjectCallback jsonObjectCallback) {
        requestJsonObject("/deals/global/sp?seq=&catel=&catem=&mdseq=&page=0&size=0&sortType=g9best&h=", jsonObjectCallback);
    }
}
