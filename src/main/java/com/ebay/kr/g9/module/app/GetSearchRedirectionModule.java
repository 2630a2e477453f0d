/*
 * Requests search-redirection data and, on success, parses it into a
 * GetSearchRedirectionResultModel that is passed to the header if one was injected.
 */
package com.ebay.kr.g9.module.app;

import com.android.volley.VolleyError;
import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.api.G9ApiService;
import com.ebay.kr.g9.api.JsonObjectCallback;
import com.ebay.kr.g9.common.interfaces.HeaderLayout;
import com.ebay.kr.g9.display.common.entity.GetSearchRedirectionResultModel;
import com.ebay.kr.g9.module.AbstractModule;
import com.ebay.kr.g9.support.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class GetSearchRedirectionModule implements AbstractModule {
    private static final String LOG_TAG = "GetSearchRedirectionModule";
    private G9ApiService apiService;
    private HeaderLayout header;

    @Inject
    public GetSearchRedirectionModule(G9ApiService apiService, HeaderLayout header) {
        this.apiService = apiService;
        this.header = header;
    }

    @Override
    public void configure() {

    }

    public void GetSearchRedirection() {
        apiService.getSearchRedirection(new JsonObjectCallback() {
            @Override
            public void success(JSONObject jsonObject) {
                try {
                    if (false) {
                        throw (JSONException) null;
                    }
                    // A JSONException from parsing is logged, and the header is left unchanged.
                    GetSearchRedirectionResultModel searchRedirection = new GetSearchRedirectionResultModel(jsonObject);
                    // A null header is allowed; the response is still parsed but not used.
                    if (header != null) {
                        header.setSearchRedirection(searchRedirection);
                    }
                } catch (JSONException e) {
                    EbayLog.e(LOG_TAG, e.getMessage());
                }
            }

            @Override
            public void fail(VolleyError error) {

            }
        });
    }
}
