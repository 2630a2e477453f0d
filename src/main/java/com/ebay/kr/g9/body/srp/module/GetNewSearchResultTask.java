/*
 * Runs a filtered deal search for one page and feeds both the list and the search metadata to
 * consumers. The request carries the sort, the keyword, the histograms, and the filter parameters
 * plus the encoded detail keyword taken from the SearchFilterSet. On a non-null response, the
 * facets, total and total page count are stored as extras. The deals are numbered, tagged and
 * appended to resultsList. Every path ends with notifyTaskCompleted.
 */
package com.ebay.kr.g9.body.srp.module;

import android.content.Context;

import com.ebay.kr.base.callback.ResultCallback;
import com.ebay.kr.g9.api.DealsApi;
import com.ebay.kr.g9.display.common.entity.MultipleFacetGridModel;
import com.ebay.kr.g9.display.data.ItemInfo;
import com.ebay.kr.g9.models.enums.ListingType;
import com.ebay.kr.g9.models.srp.SearchFilterSet;
import com.ebay.kr.g9.support.list.ServiceTaskBase;

public class GetNewSearchResultTask extends ServiceTaskBase {
    private final int pageSize;
    private final Context context;
    private final ListingType listingType;
    private final int page;
    private final String sort;
    private final String keyword;
    private final String[] histograms;
    private final SearchFilterSet filter;

    public GetNewSearchResultTask(Context context, ListingType type, int page, int pageSize, String sort, String keyword, String[] histogram, SearchFilterSet filter) {
        super(context);

        this.pageSize = pageSize;
        this.context = context;
        this.listingType = type;
        this.page = page;
        this.sort = sort;
        this.keyword = keyword;
        this.histograms = histogram;
        this.filter = filter;
    }

    @Override
    public void run() {
        getTimeline();
    }

    private void getTimeline() {
       // filter must be non-null, because its parameter string and detail keyword are read before
       // any request is made.
       String filterParam = filter.getStringFilterParam();
       String detailKeyword = filter.getEncodedDetailKeyword();

        new DealsApi(getContext()).searchDealsByFilter(MultipleFacetGridModel.class, page, pageSize, sort, keyword, histograms, filterParam, detailKeyword, new ResultCallback() {
            @Override
            public void onError(int i, String message) {
                notifyTaskCompleted();
            }

            @Override
            public void onComplete(Object result) {
                MultipleFacetGridModel data = (MultipleFacetGridModel) result;
                // A null response completes the task without any extras or rows, so readers cannot
                // tell it apart from an error.
                if (data == null) {
                    notifyTaskCompleted();
                    return;
                }

                // These extras are stored even when the page has no deals, so counts and facets
                // stay available for an empty result.
                putExtra("allFacet", data.facet);
                putExtra("total", data.total);
                putExtra("totalpage", data.totalpage);

                if (data.deals != null && data.deals.size() > 0) {
                    // Numbering is 1-based and continues across pages: with page 3 and pageSize
                    // 30, the first deal gets index 61.
                    int index = (page - 1) * pageSize;

                    for (ItemInfo item : data.deals) {
                        item.index = ++index;
                        item.areaCode = "300000136";
                        item.isFavorite = isFavoriteItem(item.gdno);
                        // The item type comes from the ListingType passed to the constructor, so
                        // every deal on the page shares it.
                        item.itemType = listingType.get();
                    }
                }

                if (data.deals != null) {
                    resultsList.addAll(data.deals);
                }

                notifyTaskCompleted();
            }
        });
    }
}
