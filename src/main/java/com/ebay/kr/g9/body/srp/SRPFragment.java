/*
 * Hosts the search result screen by building an SRP view and returning it as the fragment's root.
 * The keyword and filter are read from the arguments bundle, or from saved state when there are no
 * arguments, and passed to that view. Reload, share, move-to-top and back requests are handed on
 * to the same view. The keyword is also kept in a field so setMontelenaParams can add it to a
 * caller's map later. The forwarding methods rely on onCreateView having run first, because that
 * is the only place the SRP field is assigned.
 */
package com.ebay.kr.g9.body.srp;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ebay.kr.g9.activity.BaseActivity;
import com.ebay.kr.g9.activity.interfaces.Backwardable;
import com.ebay.kr.g9.activity.interfaces.Reloadable;
import com.ebay.kr.g9.body.G9BaseFragment;
import com.ebay.kr.g9.models.srp.SearchFilterSet;

import java.util.HashMap;
import java.util.Map;

public class SRPFragment extends G9BaseFragment implements Backwardable, Reloadable {

    public static String FRAG_TAG = "SRPFragment";
    public static String HOME_URL = "HOME_URL";
    public static String PARAMS = "PARAMS";

    private SRP SRP;

    public String keyword;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ((BaseActivity) getContext()).setCurrentFragment(this);
        // A new SRP view is built on every onCreateView call and replaces any earlier one held in
        // the field.
        SRP = new SRP(getActivity());
        // Arguments take priority, and saved state is read only when no arguments were set.
        Bundle param = null;
        if (getArguments() != null) {
            param = getArguments();
        } else {
            param = savedInstanceState;
        }

        if (param != null) {
            param.getString(HOME_URL);
            // PARAMS holds a serializable map of string values, and the keyword and filter entries
            // are read from it.
            Map<String, String> paramMap = (Map<String, String>) param.getSerializable(PARAMS);

            this.keyword = paramMap.get("keyword");
            if (!TextUtils.isEmpty(keyword)) {
                SRP.setKeyword(keyword);
            }

            String filter = paramMap.get("filter");
            // Whenever a bundle exists, a filter set is handed to the view. It stays empty when no
            // filter string is given, and the has-filter flag is raised only for a non-empty
            // filter.
            SearchFilterSet searchFilterSet = new SearchFilterSet();
            if (!TextUtils.isEmpty(filter)) {
                SRP.setHasFilterParam(true);
                searchFilterSet.setByFilterString(filter);
            }
            SRP.setSearchFilterSet(searchFilterSet);
        }
        return SRP;
    }

    @Override
    public void reload() {
        SRP.onRefresh();
    }

    @Override
    public void onShare() {
        SRP.onShare();
    }

    @Override
    public void onMoveTop() {
        SRP.onMoveTop();
    }

    @Override
    public void back() {
        SRP.closeSearchDetailLayer();
    }

    @Override
    public boolean canBack() {
        // While this returns true, back() closes the search detail layer.
        return SRP.isSearchDetailLayerOpen();
    }

    @Override
    public void setMontelenaParams(HashMap<String, Object> paramsMap) {
        // Only a non-empty keyword is written, so otherwise any existing "keyword" entry in the
        // map is left as it was.
        if (!TextUtils.isEmpty(keyword)) {
            paramsMap.put("keyword", keyword);
        }
    }
}
