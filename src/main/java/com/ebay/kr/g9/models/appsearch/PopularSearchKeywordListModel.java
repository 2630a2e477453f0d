/*
 * Gson target for a list of popular-keyword items and their sync time, under the same JSON keys
 * GetPopularKeywordResultModel reads.
 */
package com.ebay.kr.g9.models.appsearch;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PopularSearchKeywordListModel {

    @SerializedName("bestSearchKeywordList")
    public ArrayList<PopularSearchKeywordModel> bestSearchKeywordList;

    @SerializedName("bestSearchKeywordSyncTime")
    public String bestSearchKeywordSyncTime;

}
