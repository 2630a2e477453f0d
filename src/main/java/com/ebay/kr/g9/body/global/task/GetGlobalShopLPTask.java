/*
 * Requests one page of deals for a global local shop listing, filtered by country code,
 * classification, code, sort and filter set. The deals are appended to the results. The first page
 * is preceded by a count and sort header row and, when filters are active, a filter row. Every
 * page publishes the facets, total page count and total count as extras, and runs setFavorite
 * before completing.
 */
package com.ebay.kr.g9.body.global.task;

import android.content.Context;

import com.ebay.kr.base.callback.ResultCallback;
import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.api.DealsApi;
import com.ebay.kr.g9.display.common.entity.CountSortInfo;
import com.ebay.kr.g9.display.common.entity.MultipleFacetGridModel;
import com.ebay.kr.g9.display.data.ItemInfo;
import com.ebay.kr.g9.models.enums.ListingType;
import com.ebay.kr.g9.models.srp.SearchFilterInfo;
import com.ebay.kr.g9.models.srp.SearchFilterSet;
import com.ebay.kr.g9.support.list.ServiceTaskBase;

/**
 * 글로벌관 현지샵직구 상품 리스트 요청 Task
 */
public class GetGlobalShopLPTask extends ServiceTaskBase {
    private static final String LOG_TAG = "GetGlobalShopLPTask";

    private final String globalCountryCode;
    private final String classification;
    private final String code;
    private final int page;
    private final int size;
    private final int sortType;
    private final SearchFilterSet filter;
    private final ListingType listingType;
    /**
     * These values are passed unchanged to the API as the histograms parameter.
     */
    private final String[] histograms;

    public GetGlobalShopLPTask(Context context, int page, int size, String globalCountryCode, String classification, String code, int sortType, String[] histograms, SearchFilterSet filter, ListingType listingType) {
        super(context);
        this.globalCountryCode = globalCountryCode;
        this.classification = classification;
        this.code = code;
        this.page = page;
        this.size = size;
        this.sortType = sortType;
        this.filter = filter;
        this.listingType = listingType;
        this.histograms = histograms;
    }

    @Override
    public void run() {
        getG9Category();
    }

    private void getG9Category() {
        // The filter must be non-null; its string form is sent as the filter parameter. The
        // sortType is mapped to the API's sort name first.
        new DealsApi(getContext()).getGlobalShopDeals(MultipleFacetGridModel.class, page, size, globalCountryCode, classification, code, getSortTypeString(sortType), histograms, filter.getStringFilterParam(), new ResultCallback<MultipleFacetGridModel>() {
            @Override
            public void onError(int code, String message) {
                EbayLog.e(LOG_TAG, message);
                notifyTaskCompleted();
            }

            @Override
            public void onComplete(MultipleFacetGridModel data) {
                // Header rows and the countSortInfo extra are built only for page 1; later pages
                // add only deals.
                if (page == 1) {
                    // The header carries the total count from the response together with the
                    // current sortType and listing type.
                    CountSortInfo info = new CountSortInfo(0, data.total, R.array.sort, sortType, listingType);
                    resultsList.add(info);
                    if (filter.size() > 0) {
                        resultsList.add(new SearchFilterInfo(filter));
                    }
                    putExtra("countSortInfo", info);
                }
                // Each deal is stamped with listingType.get() before it is added.
                for (ItemInfo info : data.deals) {
                    info.itemType = listingType.get();
                }
                resultsList.addAll(data.deals);
                // setFavorite is called only after the page's deals are in resultsList.
                setFavorite();
                putExtra("allFacets", data.facet);
                putExtra("totalPage", data.totalpage);
                putExtra("total", data.total);
                notifyTaskCompleted();
            }
        });
    }

    /**
     * Maps 0 to "g9best", 1 to "latest", 2 to "lowprice" and 3 to "highprice". Any other value,
     * such as -1 or 7, keeps the initial "g9best".
     */
    private String getSortTypeString(int sortType) {
        String sort = "g9best";

        switch (sortType) {
            case 0:
                sort = "g9best";
                break;
            case 1:
                sort = "latest";
                break;
            case 2:
                sort = "lowprice";
                break;
            case 3:
                sort = "highprice";
                break;
        }

        return sort;
    }
}
