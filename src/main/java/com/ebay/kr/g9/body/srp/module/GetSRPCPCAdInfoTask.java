/*
 * Requests cost-per-click ad data for a search keyword on a given channel and stores the raw
 * response as the "SRPCPCModel" extra. When a detail keyword is present, it is joined to the main
 * keyword before the request is made. Both callbacks call notifyTaskCompleted.
 */
package com.ebay.kr.g9.body.srp.module;

import android.content.Context;

import com.ebay.kr.base.callback.ResultCallback;
import com.ebay.kr.g9.api.ServiceApi;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.models.srp.SRPCPCModel;
import com.ebay.kr.g9.support.list.ServiceTaskBase;

public class GetSRPCPCAdInfoTask extends ServiceTaskBase {

    String keyword;
    String detailSearchKeyword;
    String channel;

    public GetSRPCPCAdInfoTask(Context context, String keyword, String detailSearchKeyword, String channel) {
        super(context);

        this.keyword = keyword;
        this.channel = channel;
        this.detailSearchKeyword = detailSearchKeyword;

    }

    @Override
    public void run() {
        getCPCInfo();
    }

    private void getCPCInfo() {
        String searchKeyword = keyword;
        // detailSearchKeyword must be non-null because isEmpty is called on it. For keyword "a"
        // and detail "b", the sent value is "a", then the URL-encoded form of a space, then "b".
        if(!detailSearchKeyword.isEmpty()) {
            searchKeyword +=  Urls.encode(" ") + detailSearchKeyword;
        }
        new ServiceApi(getContext()).getSrpCpcAd(SRPCPCModel.class, searchKeyword, channel, new ResultCallback() {
            @Override
            public void onError(int i, String s) {
                notifyTaskCompleted();
            }

            @Override
            public void onComplete(Object result) {

                // The result is stored without any checks, so readers of "SRPCPCModel" may receive
                // null.
                putExtra("SRPCPCModel", result);

                notifyTaskCompleted();
            }
        });

    }
}
