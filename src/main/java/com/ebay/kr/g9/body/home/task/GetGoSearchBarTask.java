/*
 * A service task that adds one newly created HomeSearchBarModel to the results and reports
 * completion straight away, without any network call.
 */
package com.ebay.kr.g9.body.home.task;

import android.content.Context;

import com.ebay.kr.g9.models.home.HomeSearchBarModel;
import com.ebay.kr.g9.support.list.ServiceTaskBase;

public class GetGoSearchBarTask extends ServiceTaskBase {

    public GetGoSearchBarTask(Context context) {
        super(context);
    }

    @Override
    public void run() {
        getGoSearchBar();
    }

    /** GO 검색바 관련 */
    private void getGoSearchBar() {

        HomeSearchBarModel searchBarModel = new HomeSearchBarModel();
        resultsList.add(searchBarModel);

        notifyTaskCompleted();
    }
}
