/*
 * Gson target for a list of recent search keywords under the JSON key keyword_list.
 */
package com.ebay.kr.g9.models.appsearch;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RecentlySearchKeywordListModel {

    @SerializedName("keyword_list")
    public ArrayList<RecentlySearchKeywordModel> keywordList;
}
