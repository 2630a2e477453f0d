/*
 * Fetches the brand deal list for one category code and, when the response holds at least three
 * entries, adds a section title followed by one summary holding every banner. run only starts the
 * request; parsing happens in the success callback, and both callback paths end in
 * notifyTaskCompleted, so completion is signalled even when parsing throws or the request fails.
 */
package com.ebay.kr.g9.display.tour.module;

import android.content.Context;

import com.android.volley.VolleyError;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.api.JsonObjectCallback;
import com.ebay.kr.g9.data.gsocial.MainBannerT;
import com.ebay.kr.g9.display.home.entity.HomeBrandDealSummary;
import com.ebay.kr.g9.models.common.SectionTitleModel;
import com.ebay.kr.g9.support.list.ServiceTaskBase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 브랜드딜 설정
 */
public class BrandDealSwiperSetTask extends ServiceTaskBase {

    private String lcode = "";

    public BrandDealSwiperSetTask(Context context, String lcode, int grid) {
        super(context, grid);
        this.lcode = lcode;
    }

    public BrandDealSwiperSetTask(Context context, String lcode) {
        super(context);
        this.lcode = lcode;
    }

    @Override
    public void run() {
        getBranddealList();
    }

    /**
     * 브랜드딜 정보를 가져옴
     */
    private void getBranddealList() {
        // Items are added only inside this callback, never directly by run.
        apiService.requestBrandDealList(lcode, new JsonObjectCallback() {
            @Override
            public void success(JSONObject response) {
                processBrandDealSummary(response);
                notifyTaskCompleted();
            }

            @Override
            public void fail(VolleyError error) {
                notifyTaskCompleted();
            }
        });
    }

    /**
     * getJSONArray throws JSONException when BrandDealList is absent or not an array; the
     * exception is printed and no items are added.
     */
    private void processBrandDealSummary(JSONObject responseObject) {
        try {
            JSONArray brandDealArray = responseObject.getJSONArray("BrandDealList");
            // Fewer than three banners adds nothing, not even the title; for example, a
            // two-element array skips the whole section.
            if (brandDealArray != null && brandDealArray.length() > 2) {
                //타이틀 추가
                SectionTitleModel titleModel = new SectionTitleModel();
                titleModel.title = "브랜드딜";
                // getDimensionPixelSize turns the dimension resource into whole pixels for the
                // current screen.
                titleModel.addedPaddingBottom = getContext().getResources().getDimensionPixelSize(R.dimen.home_brand_deal_section_title_bottom_margin);
                addItem(titleModel);
                HomeBrandDealSummary brandDealSummary = new HomeBrandDealSummary();
                for (int i = 0; i < brandDealArray.length(); i++) {
                    MainBannerT banner = new MainBannerT(brandDealArray.getJSONObject(i));
                    brandDealSummary.brandBannerList.add(banner);
                }
                addItem(brandDealSummary);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
