/*
 * Builds the one-store screen. On view creation it registers itself as the activity's current
 * fragment, pulls a HistoryHelper from the activity's injector, and returns a new OneStore view
 * configured from a PARAMS map and a HOME_URL string. A back press goes first to any YouTubeLayout
 * fragment in the same manager, then to the history helper, and finishes the activity when no
 * history is left. Reload, share and move-to-top are passed straight to the OneStore view.
 */
package com.ebay.kr.g9.body.oneStore;

import android.net.UrlQuerySanitizer;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.ebay.kr.g9.support.inject.Injector;

import java.util.List;
import java.util.Map;

public class OneStoreFragment extends G9BaseFragment implements Reloadable, ActionInterface, Backwardable {

    /**
     * Bundle keys: PARAMS holds a serializable Map of query values, and HOME_URL holds the page
     * URL whose query may carry oneStoreSeq.
     */
    public static String PARAMS = "PARAMS";
    public static String HOME_URL = "HOME_URL";

    HistoryHelper historyHelper;
    OneStore oneStore;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        ((BaseActivity)getContext()).setCurrentFragment(this);

        Injector injector = ((BaseActivity)getContext()).getInjector();
        historyHelper = (HistoryHelper) injector.getInstance(HistoryHelper.class, true);

        oneStore = new OneStore(getContext());

        Bundle args;

        // Arguments win over saved state: saved state is read only when the fragment was created
        // without arguments. With neither, the OneStore view is returned unconfigured.
        if( this.getArguments() == null )
        {
            args = savedInstanceState;
        }
        else
        {
            args = this.getArguments();
        }

        if (args != null) {

            Map<String, String> params = (Map) args.getSerializable(PARAMS);
            String homeUrl = args.getString(HOME_URL);

            String oneStoreSeq = params.get("oneStoreSeq");
            // A oneStoreSeq in the home URL query overrides the one in params. For example, params
            // oneStoreSeq=5 and a URL ending in ?oneStoreSeq=12 select 12.
            UrlQuerySanitizer urlQuerySanitizer = new UrlQuerySanitizer(homeUrl);
            if(urlQuerySanitizer.getValue("oneStoreSeq") != null) {
                oneStoreSeq = urlQuerySanitizer.getValue("oneStoreSeq");
            }
            if( !TextUtils.isEmpty(oneStoreSeq) ) {
                oneStore.setBrandShopGroupSeq(oneStoreSeq);
            }

            String keyword = params.get("keyword");
            if( !TextUtils.isEmpty(keyword) ) {
                oneStore.setKeyword(keyword);
            }

            /* 필터 파라미터 처리 */
            String filter = params.get("filter");
            // A filter set is always assigned, and it stays empty when no filter string is given.
            SearchFilterSet filterSet = new SearchFilterSet();
            if( !TextUtils.isEmpty(filter) ) {
                filterSet.setByFilterString(filter);
            }
            oneStore.setFilterSet(filterSet);
        }

        return oneStore;
    }

    @Override
    public boolean canBack() {
        return true;
    }

    @Override
    public void back() {

        Boolean isVideoFullScreen = false;
        List<Fragment> fragmentList = getFragmentManager().getFragments();
        // Every YouTubeLayout is asked to handle back, and only the last one's answer decides
        // whether the press was consumed.
        for (Fragment fragment : fragmentList) {
            if (fragment instanceof YouTubeLayout) {
                isVideoFullScreen = ((YouTubeLayout) fragment).onBackPressed();
            }
        }

        if (!isVideoFullScreen) {
            if (historyHelper.canBack()) {
                historyHelper.back();
            } else {
                getActivity().finish();
            }
        }
    }

    @Override
    public void reload() {
        oneStore.onRefresh();
    }


    @Override
    public void onShare() {
        oneStore.onShare();
    }

    @Override
    public void onMoveTop() {
        oneStore.onMoveTop();
    }
}
