/*
 * Fetches item data for one goods number and publishes two extras, a sold-out flag and a list of
 * image URLs, then signals completion. Both callback paths end with notifyTaskCompleted, and the
 * error path puts no extras.
 */
package com.ebay.kr.g9.display.vip.module;

import android.content.Context;
import android.text.TextUtils;

import com.ebay.kr.base.callback.ResultCallback;
import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.api.DealsApi;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.display.common.GoodsItemDisplayService;
import com.ebay.kr.g9.display.data.ItemInfo;
import com.ebay.kr.g9.support.list.ServiceTaskBase;

import java.io.Serializable;
import java.util.ArrayList;

public class GetVIPImageTask extends ServiceTaskBase {

    private static final String LOG_TAG = "GetVIPImageTask";

    private final String gdno;

    public GetVIPImageTask(Context context, String gdno) {
        super(context);
        this.gdno = gdno;
    }

    @Override
    public void run() {
        DealsApi api = new DealsApi(getContext());
        api.getVipPage(ItemInfo.class, gdno, new ResultCallback<ItemInfo>() {
            @Override
            public void onError(int statusCode, String errorMessage) {
                EbayLog.e(LOG_TAG, errorMessage);
                notifyTaskCompleted();
            }

            @Override
            public void onComplete(ItemInfo result) {
                Serializable vipImageUrls = null;
                ArrayList<String> newImageTypes = new ArrayList<String>();

                // Line images are default
                newImageTypes.add(Urls.getInstance().getImageHostUrl() + "/g/" + gdno + "/n");

                // The types arrive as one space-separated string. Only the single letters a
                // through i are kept, each becoming host/g/<gdno>/<letter> after the default
                // entry. For example, "a c x" yields the default plus /a and /c, and x is dropped.
                if (result.gdimg != null && !TextUtils.isEmpty(result.gdimg.types)) {
                    String[] types = result.gdimg.types.split(" ");
                    for (String type : types) {
                        if ("a".equals(type) || "b".equals(type) || "c".equals(type) || "d".equals(type) || "e".equals(type) ||
                                "f".equals(type) || "g".equals(type) || "h".equals(type) || "i".equals(type)) {
                            newImageTypes.add(Urls.getInstance().getImageHostUrl() + "/g/" + gdno + "/" + type);
                        }
                    }
                }

                vipImageUrls = newImageTypes;

                GoodsItemDisplayService service = new GoodsItemDisplayService(result);
                // The sold-out state is worked out by GoodsItemDisplayService from the same
                // result.
                putExtra("isSoldout", service.isSoldout());
                putExtra("vipImageUrls", vipImageUrls);

                notifyTaskCompleted();
            }
        });
    }
}
