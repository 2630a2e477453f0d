/*
 * Hosts a BrandShop view as the fragment's whole content and routes activity actions to it: back,
 * reload, share, move to top and tracking params. onCreateView registers the fragment as the
 * activity's current one, gets the HistoryHelper, builds the BrandShop and configures it from the
 * PARAMS map and the HOME_URL string. Back first offers the press to any YouTubeLayout fragment,
 * then falls back to history, then finishes the activity.
 */
package com.ebay.kr.g9.body.brandShop;

import android.net.UrlQuerySanitizer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ebay.kr.g9.activity.BaseActivity;
import com.ebay.kr.g9.activity.interfaces.ActionInterface;
import com.ebay.kr.g9.activity.interfaces.Backwardable;
import com.ebay.kr.g9.activity.interfaces.Reloadable;
import com.ebay.kr.g9.body.G9BaseFragment;
import com.ebay.kr.g9.common.Helper.HistoryHelper;
import com.ebay.kr.g9.display.common.widget.YouTubeLayout;
import com.ebay.kr.g9.models.srp.SearchFilterSet;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BrandShopFragment extends G9BaseFragment implements ActionInterface, Backwardable, Reloadable {
    /**
     * Bundle keys: PARAMS holds a serializable map and HOME_URL a URL whose query can override
     * values from the map.
     */
    public static String PARAMS = "PARAMS";
    public static String HOME_URL = "HOME_URL";

    BrandShop brandShop;
    HistoryHelper historyHelper;

    public String brandGroupSeq = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((BaseActivity) getContext()).setCurrentFragment(this);
        historyHelper = ((BaseActivity) getContext()).getInjector().getInstance(HistoryHelper.class, true);
        brandShop = new BrandShop(getContext());

        // Arguments, when present, replace the saved state entirely, so a re-created fragment
        // configures itself from its arguments.
        if(getArguments() != null) savedInstanceState = getArguments();

        if (savedInstanceState != null) {
            // Once a bundle is used, PARAMS must be present, because params is read without a null
            // check.
            Map<String, Object> params = (Map<String, Object>) savedInstanceState.getSerializable(PARAMS);
            String homeUrl = savedInstanceState.getString(HOME_URL);

            brandGroupSeq = (String) params.get("brandGroupSeq");
            // A brandGroupSeq in the HOME_URL query wins over the map's value. For example, a
            // query with brandGroupSeq=12 replaces a map value of 5.
            UrlQuerySanitizer sanitizer = new UrlQuerySanitizer(homeUrl);
            if (sanitizer.getValue("brandGroupSeq") != null) {
                brandGroupSeq = sanitizer.getValue("brandGroupSeq");
            }

            if (sanitizer.getValue("exhibitionSeq") != null) {
                brandShop.setExhibitionSeq(sanitizer.getValue("exhibitionSeq"));
            }

            if (!TextUtils.isEmpty(brandGroupSeq)) brandShop.setBrandShopGroupSeq(brandGroupSeq);

            String keyword = (String) params.get("keyword");
            if (!TextUtils.isEmpty(keyword)) {
                brandShop.setKeyword(keyword);
            }

            String filter = (String) params.get("filter");
            // A filter set is always passed to the brand shop; with no filter string it stays at
            // its defaults.
            SearchFilterSet filterSet = new SearchFilterSet();
            if (!TextUtils.isEmpty(filter)) {
                filterSet.setByFilterString(filter);
            }

            brandShop.setFilterSet(filterSet);
        }

        return brandShop;
    }

    @Override
    public boolean canBack() {
        return true;
    }

    /**
     * Every YouTubeLayout among the manager's fragments is asked in turn, but only the last answer
     * is kept. True means that fragment consumed the press.
     */
    @Override
    public void back() {
        Boolean isBack = false;
        List<Fragment> fragments = getFragmentManager().getFragments();
        for(Fragment fragment : fragments) {
            if (fragment instanceof YouTubeLayout) {
                isBack = ((YouTubeLayout)fragment).onBackPressed();
            }
        }

        if (isBack == false) {
            if (historyHelper.canBack()) {
                historyHelper.back();
            } else {
                getActivity().finish();
            }
        }
    }

    @Override
    public void reload() {
        brandShop.onRefresh();
    }

    @Override
    public void onShare() {
        brandShop.onShare();
    }

    @Override
    public void onMoveTop() {
        brandShop.onMoveTop();
    }

    /**
     * Adds brandseq to the tracking params only when a group sequence is known.
     */
    @Override
    public void setMontelenaParams(HashMap<String, Object> params) {
        if (!TextUtils.isEmpty(brandGroupSeq)) {
            params.put("brandseq", brandGroupSeq);
        }
    }
}
