/*
 * Fetches one page of category deals and turns it into list rows plus extras. The request sends
 * classification, code, histograms, the sort key from getSortTypeString and the filter's parameter
 * string. On the first page only, the response adds a count/sort row and, if filters are set, a
 * filter row. The deals follow, each tagged with the listing type so the adapter picks their card
 * layout. Facets, total pages and total count are stored as extras, and completion is signalled on
 * success and error alike.
 */
package com.ebay.kr.g9.body.lp.task;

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

public class GetG9CategoryTask extends ServiceTaskBase {

    private final static String LOG_TAG = "GetG9CategoryTask";

    private final Context context;
    private final int page;
    private final int size;
    private final int sortType;
    private final String classification;
    private final String code;
    /**
     * This stays an empty array when the constructor without histograms is used.
     */
    private String[] histograms = {};
    /**
     * This must be non-null: the request reads its parameter string, and page 1 checks its size.
     */
    private final SearchFilterSet filter;
    private ListingType listingType;

    /**
     * This matches the other constructor, except that histograms is left empty.
     */
    public GetG9CategoryTask(Context context, int page, int size, String classification, String code, int sortType, SearchFilterSet filter, ListingType listingType) {
        super(context);

        this.context = context;
        this.page = page;
        this.size = size;
        this.code = code;
        this.sortType = sortType;
        this.classification = classification;
        this.filter = filter;
        this.listingType = listingType;
    }

    public GetG9CategoryTask(Context context, int page, int size, String classification, String code, int sortType, String[] histograms, SearchFilterSet filter, ListingType listingType) {
        super(context);

        this.context = context;
        this.page = page;
        this.size = size;
        this.code = code;
        this.sortType = sortType;
        this.classification = classification;
        this.histograms = histograms;
        this.filter = filter;
        this.listingType = listingType;
    }

    @Override
    public void run() {
        getG9Category();
    }

    private void getG9Category() {
        new DealsApi(getContext()).getCategoryDeals(MultipleFacetGridModel.class, page, size, classification, code, getSortTypeString(sortType), histograms, filter.getStringFilterParam(), new ResultCallback<MultipleFacetGridModel>() {

            @Override
            public void onError(int code, String message) {
                EbayLog.e(LOG_TAG, message);
                notifyTaskCompleted();
            }

            @Override
            public void onComplete(MultipleFacetGridModel result) {
                // Header rows are added only for page 1, so later pages append deals only. The
                // header objects are also stored as extras.
                if (page == 1) {
                    CountSortInfo countSortInfo = new CountSortInfo(0, result.total, R.array.sort, sortType, listingType);
                    resultsList.add(countSortInfo);

                    // The filter row appears only when at least one filter is set.
                    if (filter.size() > 0) {
                        SearchFilterInfo searchFilterInfo = new SearchFilterInfo(filter);
                        resultsList.add(searchFilterInfo);

                        putExtra("searchFilterInfo", searchFilterInfo);
                    }

                    putExtra("countSortInfo", countSortInfo);
                }

                for (ItemInfo info : result.deals) {
                    // itemType drives MallLPListAdapter's view type, so all deals of a page share
                    // the layout of listingType.
                    info.itemType = listingType.get();
                }
                resultsList.addAll(result.deals);
                setFavorite();

                putExtra("allFacets", result.facet);
                putExtra("totalPage", result.totalpage);
                putExtra("total", result.total);

                notifyTaskCompleted();
            }

        });
    }

    /**
     * Maps the sort index to the API sort key: 0 is g9best, 1 latest, 2 lowprice and 3 highprice.
     * Any other value, for example 7 or -1, falls back to g9best.
     */
    private String getSortTypeString(int sortType) {
        String convertString;
        switch (sortType) {
            case 0:
                convertString = "g9best";
                break;
            case 1:
                convertString = "latest";
                break;
            case 2:
                convertString = "lowprice";
                break;
            case 3:
                convertString = "highprice";
                break;
            default:
                convertString = "g9best";
        }

        return convertString;
    }

}
