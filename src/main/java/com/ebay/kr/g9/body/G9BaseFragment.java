package com.ebay.kr.g9.body;

import android.support.v4.app.Fragment;

import com.ebay.kr.g9.activity.interfaces.ActionInterface;

import java.util.HashMap;

/**
 * 탭, 리스팅, 웹 Fragment 의 기본 클래스.
 * The share and top buttons of the main screen call onShare() and onMoveTop() on whichever
 * fragment is showing; a fragment without such an action keeps the empty defaults.
 */
public abstract class G9BaseFragment extends Fragment implements ActionInterface {

    @Override
    public void onShare() {
    }

    @Override
    public void onMoveTop() {
    }

    /**
     * Subclasses add their own tracking parameters for the page (e.g. category code, path).
     */
    public void setMontelenaParams(HashMap<String, Object> params) {
    }
}
