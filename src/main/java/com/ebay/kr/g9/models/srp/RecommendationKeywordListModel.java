/*
 * ListItem wrapping a list of G9SearchRecommendKeywordT recommendations.
 */
package com.ebay.kr.g9.models.srp;

import com.ebay.kr.base.model.ListItem;

import java.util.List;

public class RecommendationKeywordListModel extends ListItem {

    public List<G9SearchRecommendKeywordT> recommendKeywordList;
}
