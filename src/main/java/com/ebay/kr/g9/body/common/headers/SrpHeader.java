/*
 * Search header with two modes chosen by setHeaderType. In APPSEARCH it shows an editable field
 * with the keyboard, a reset button and live autocomplete forwarding. In SRP it hides the field
 * and shows the current query as a horizontal row of keyword chips built by
 * SearchKeywordViewBuilder, whose select and delete callbacks rebuild the query from the stored
 * searchKeyword and search again. Every submitted search ends in goSearchResult, which runs the
 * recent-keyword save and redirect lookup tasks, then navigates and logs. setHeaderType must come
 * before setSearchKeyword, because currentHeaderType starts as NORMAL, which matches neither case.
 */
package com.ebay.kr.g9.body.common.headers;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ebay.kr.PdsTrackerWrapper;
import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.base.model.ListItem;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.activity.BaseActivity;
import com.ebay.kr.g9.body.appsearch.AppSearchFragment;
import com.ebay.kr.g9.body.common.layout.SearchKeywordViewBuilder;
import com.ebay.kr.g9.body.srp.module.AddRecentlySearchKeywordTask;
import com.ebay.kr.g9.body.srp.module.GetSearchRedirectionLandingURLTask;
import com.ebay.kr.g9.common.Helper.SharedPreferenceHelper;
import com.ebay.kr.g9.common.Navigator;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.common.interfaces.HeaderKeywordInterface;
import com.ebay.kr.g9.common.interfaces.HeaderLayout;
import com.ebay.kr.g9.support.list.OnAllServiceTasksCompletedListener;
import com.ebay.kr.g9.support.list.ServiceTaskRunner;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SrpHeader extends BaseHeader implements SearchKeywordViewBuilder.OnSearchKeywordStateChangedListener, HeaderKeywordInterface {

    /**
     * In SRP mode this holds the chip words, each followed by one space, e.g. "a b c ", and chip
     * start/end offsets index into this string rather than the original query; in APPSEARCH mode
     * it holds the keyword as given.
     */
    private String searchKeyword = null;
    @ViewId(value = R.id.srp_header_keyword)
    private LinearLayout llKeyword;
    @ViewId(value = R.id.scroll_view_srp_header_keyword)
    private HorizontalScrollView scrollView;
    @ViewId(value = R.id.reset_btn_touch_area)
    private ViewGroup resetBtn;
    @ViewId(value = R.id.vertical_line)
    private View verticalLine;

    /**
     * Selects the branch taken by setHeaderType and setSearchKeyword; NORMAL matches no case in
     * either, so both then only record or ignore the call.
     */
    private HeaderLayout.HeaderType currentHeaderType = HeaderLayout.HeaderType.NORMAL;

    /**
     * Kept so a repeated setSearchFocusable(true) can remove the previous watcher before adding a
     * new one, instead of stacking several watchers that would each trigger autocomplete.
     */
    private TextWatcher searchTextWatcher = null;

    public SrpHeader(Context context) {
        super(context);
    }

    public SrpHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SrpHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        LayoutInflater inflater = LayoutInflater.from(this.getContext());
        View containerView = inflater.inflate(R.layout.srp_header_layout, this);
        // Fills the @ViewId fields from the inflated layout; setData runs afterwards so the views
        // it configures are already present.
        ViewBinder.bindTo(this, containerView);
        setData();
    }

    @Override
    protected void setData() {
        super.setData();
        etSearchKeyword.setInputType(InputType.TYPE_CLASS_TEXT);
    }

    /**
     * Saves the keyword as a recent search if auto-save is on, then opens the
     * redirect landing URL or, if there is none, the search result page.
     */
    public void goSearchResult(final String keyword) {

        // The runner collects both task results, and navigation happens only in the completion
        // callback, after all added tasks finish.
        ServiceTaskRunner serviceRunner = new ServiceTaskRunner();
        SharedPreferenceHelper helper = ((BaseActivity) this.getContext()).getInjector().getInstance(SharedPreferenceHelper.class);
        // Saving to recent searches defaults to on when the preference has no stored value.
        if (helper.getMetaInfoBoolean("isRecentlySearchKeywordAutoSave", true)) {
            serviceRunner.addTask(new AddRecentlySearchKeywordTask(getContext(), keyword));
        }
        serviceRunner.addTask(new GetSearchRedirectionLandingURLTask(getContext(), keyword));
        serviceRunner.setOnAllServiceTasksCompletedListener(new OnAllServiceTasksCompletedListener() {
            @Override
            public void allCompleted(ArrayList<ListItem> result, HashMap<String, Object> hashResult) {

                String searchKeywordRedirectInfo = "";
                Navigator navigator = Navigator.getInstance();
                // An absent or empty redirect value falls back to the normal result URL for the
                // keyword, so a keyword mapped to a landing page opens that page instead of the
                // result list.
                if (hashResult.get("SearchKeywordRedirectInfo") != null)
                    searchKeywordRedirectInfo = (String) hashResult.get("SearchKeywordRedirectInfo");
                if (!TextUtils.isEmpty(searchKeywordRedirectInfo))
                    navigator.go(searchKeywordRedirectInfo, getContext());
                else
                    navigator.go(Urls.getInstance().getSearchResultUrl(keyword), getContext());

                // The click log is sent after navigation is requested, carrying the submitted
                // keyword.
                pdsTrackerLogging(keyword);
            }
        });

        serviceRunner.runTask();
    }

    @Override
    public void setHeaderType(HeaderLayout.HeaderType type) {
        currentHeaderType = type;
        // Only APPSEARCH and SRP change any views; any other type just updates currentHeaderType.
        switch (currentHeaderType) {
            case APPSEARCH:
                setSearchFocusable(true);
                break;
            case SRP:
                // SRP mode swaps the editable field for the chip row.
                etSearchKeyword.setVisibility(View.GONE);
                etSearchKeyword.setOnClickListener(null);
                scrollView.setVisibility(View.VISIBLE);
                llKeyword.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping the chip container passes the whole stored query to goSearch,
                        // with both positions at its last index, which is the trailing space added
                        // by setSearchKeyword; e.g. "a b " gives 3 and 3.
                        goSearch(searchKeyword, searchKeyword.length() - 1, searchKeyword.length() - 1);
                    }
                });
                break;
        }
    }

    private void setSearchFocusable(boolean focusable) {
        // Does nothing if the edit field has not been bound.
        if (etSearchKeyword != null) {
            etSearchKeyword.setVisibility(View.VISIBLE);
            etSearchKeyword.setFocusable(focusable);
            etSearchKeyword.setFocusableInTouchMode(focusable);
            // The field and the chip row are exclusive: showing one hides the other.
            scrollView.setVisibility(View.GONE);
            if (focusable) {
                // Focus and the soft keyboard are requested 50 ms later, posted to the field,
                // rather than within this call.
                etSearchKeyword.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        etSearchKeyword.requestFocus();
                        InputMethodManager immShow = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        immShow.showSoftInput(etSearchKeyword, InputMethodManager.SHOW_IMPLICIT);
                    }
                }, 50);

                // The search button submits the raw text unchanged when it is non-empty; the
                // keyboard search action below normalizes spacing first.
                searchBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Editable keyword = etSearchKeyword.getText();
                        if (keyword != null) {
                            String strKeyword = keyword.toString();
                            if (!TextUtils.isEmpty(strKeyword)) {
                                goSearchResult(strKeyword);
                            }
                        }
                    }
                });
                etSearchKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                            Editable keyword = etSearchKeyword.getText();
                            if (keyword != null) {
                                String strKeyword = keyword.toString();
                                if (!TextUtils.isEmpty(strKeyword)) {
                                    // Collapses spacing by joining the non-empty tokens with
                                    // single spaces. Java's split drops trailing empty strings, so
                                    // the last token is never empty; e.g. "  shoes  red " splits
                                    // to ["", "", "shoes", "", "red"] and yields "shoes red".
                                    String[] keywords = strKeyword.split(" ");
                                    int index = 0;
                                    String validKeyword = "";
                                    for (String key : keywords) {
                                        if (!TextUtils.isEmpty(key)) {
                                            if (index < keywords.length - 1)
                                                validKeyword += key + " ";
                                            else
                                                validKeyword += key;
                                        }
                                        index++;
                                    }
                                    // Text made only of spaces splits to an empty array, so
                                    // validKeyword stays empty and no search starts.
                                    if (!TextUtils.isEmpty(validKeyword))
                                        goSearchResult(validKeyword);
                                }
                            }
                            // The search action is consumed even when nothing is submitted; other
                            // actions return false so default handling still applies.
                            return true;
                        }
                        return false;
                    }
                });
                if (searchTextWatcher != null) {
                    etSearchKeyword.removeTextChangedListener(searchTextWatcher);
                }
                searchTextWatcher = new TextWatcher() {
                    @Override public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) { }
                    @Override public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                        // Moves the field's right edge: next to the search button when empty and
                        // next to the reset button when there is text, so the reset button and
                        // divider appear only when there is something to clear.
                        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) etSearchKeyword.getLayoutParams();

                        if (TextUtils.isEmpty(charSequence)) {
                            resetBtn.setVisibility(View.GONE);
                            verticalLine.setVisibility(View.GONE);

                            param.addRule(RelativeLayout.LEFT_OF, searchBtn.getId());
                        } else {
                            resetBtn.setVisibility(View.VISIBLE);
                            verticalLine.setVisibility(View.VISIBLE);

                            param.addRule(RelativeLayout.LEFT_OF, resetBtn.getId());
                        }

                        etSearchKeyword.setLayoutParams(param);
                    }
                    @Override
                    public void afterTextChanged(Editable editable) {
                        // Each edit is forwarded for autocomplete only when the host is a
                        // BaseActivity whose current fragment is an AppSearchFragment; otherwise
                        // edits are not forwarded.
                        String searchKeyword = editable.toString();
                        if (getContext() instanceof BaseActivity) {
                            Fragment fragment = ((BaseActivity) getContext()).getCurrentFragment();
                            if (fragment instanceof AppSearchFragment) {
                                ((AppSearchFragment)fragment).autoComplete(searchKeyword);
                            }
                        }
                    }
                };
                etSearchKeyword.addTextChangedListener(searchTextWatcher);
                etSearchKeyword.setOnClickListener(null);

                resetBtn.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clearing the text fires the watcher above, which then hides the reset
                        // button and divider.
                        etSearchKeyword.setText("");
                    }
                });
            } else {
                // Non-focusable mode hides the keyboard, clears any typed text and makes a tap on
                // the field call goSearch().
                InputMethodManager immHide = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                immHide.hideSoftInputFromWindow(etSearchKeyword.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
                etSearchKeyword.setText("");
                etSearchKeyword.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        goSearch();
                    }
                });
            }
        }
    }

    @Override
    public void setSearchKeyword(String keyword, int start, int end) {
        // Does nothing unless the header type is APPSEARCH or SRP.
        switch (currentHeaderType) {
            case APPSEARCH:
                searchKeyword = keyword;

                etSearchKeyword.setText(keyword);
                // start and end must lie within the keyword's length, as setSelection requires.
                etSearchKeyword.setSelection(start, end);
                break;
            case SRP:
                searchKeyword = "";
                // Splits on runs of whitespace and on commas or periods plus any following
                // whitespace, skipping empty pieces such as one from a leading space. For "red,
                // shoes" the chips get offsets red 0-3 and shoes 4-9, matching searchKeyword "red
                // shoes ".
                String[] allKeyword = keyword.split("\\s+|,\\s*|\\.\\s*");
                // Old chips are removed first so repeated calls replace the row instead of
                // appending to it.
                llKeyword.removeAllViews();
                int s = 0;
                for (String kw : allKeyword) {
                    if (!TextUtils.isEmpty(kw)) {
                        int e = s + kw.length();
                        SearchKeywordViewBuilder view = new SearchKeywordViewBuilder(getContext(), kw, s, e);
                        // This header receives each chip's select and delete callbacks.
                        view.setOnSearchKeywordStateChangedListener(this);
                        View keywordView = view.createView();
                        llKeyword.addView(keywordView);
                        s = e + 1;
                        searchKeyword += kw + " ";
                    }
                }
                // Scrolls the row back to its first chip.
                scrollView.scrollTo(0, 0);
                break;
        }
    }

    @Override
    public void select(String keyword, int start, int end) {
        // Searches with the whole stored query and the tapped chip's range, not just the chip's
        // word.
        goSearch(searchKeyword, start, end);
    }

    @Override
    public void delete(String keyword, int start, int end) {
        if (!TextUtils.isEmpty(searchKeyword) && !TextUtils.isEmpty(keyword)) {
            // Cuts the chip plus one adjacent space out of searchKeyword and drops the trailing
            // space. With "a b c ", deleting b (2,3) gives "a" + " c" = "a c"; deleting a (0,1)
            // gives "" + "b c"; deleting c (4,5) gives "a b" + "".
            String front = start > 0 ? searchKeyword.substring(0, start-1) : "";
            String end2 = end < searchKeyword.length()-1 ? searchKeyword.substring(start > 0 ? end : end + 1, searchKeyword.length()-1) : "";
            searchKeyword = front + end2;
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("keyword", keyword);
            } catch (JSONException e) {

            }
            // Logs the removal click against the search result URL, with the removed word.
            PdsTrackerWrapper.sendPdsTrackerLog(Urls.getInstance().getSrpUrl(), "click", "300000127", "utility", jsonObject);
            // If words remain, the shorter query is searched at once; removing the last word falls
            // back to goSearch().
            if (!TextUtils.isEmpty(searchKeyword)) {
                goSearchResult(searchKeyword);
            } else {
                goSearch();
            }
        }
    }

    /**
     * Sends the search click log, keyed to the current home URL, with the keyword as JSON; a JSON
     * error is printed, and the log is still sent with whatever the object holds.
     */
    private void pdsTrackerLogging(String keyword){
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("keyword", keyword);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PdsTrackerWrapper.sendPdsTrackerLog(
                ((BaseActivity) this.getContext()).getCurrentHomeUrl(),
                "click",
                "300000125",
                "link",
                jsonObject);
    }
}
