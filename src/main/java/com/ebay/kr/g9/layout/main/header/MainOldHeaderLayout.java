/*
 * Main-screen header bar that inflates its own layout, binds its child views through
 * DeclareViewMapper, and turns the logo, cart, category, my-page and search taps into Navigator.go
 * calls on URLs built from Urls. The header type set by setHeaderType decides what the search area
 * does: SRP shows one chip per query word built by setSearchKeyword, NORMAL makes the edit box a
 * tap target that opens the search page, and APPSEARCH makes it editable with the keyboard,
 * autocomplete and a search action. In APPSEARCH a submitted query first runs a redirection lookup
 * task, and its result decides where to navigate. The methods share currentHeaderType,
 * searchKeyword and searchRedirectionResultModel, so setHeaderType has to run before
 * setSearchKeyword. handleProcessCmd shows or hides the whole bar in answer to tab commands.
 */
package com.ebay.kr.g9.layout.main.header;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ebay.kr.base.annotation.DeclareView;
import com.ebay.kr.base.annotation.DeclareViewMapper;
import com.ebay.kr.base.model.ListItem;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.activity.BaseActivity;
import com.ebay.kr.g9.body.appsearch.AppSearchFragment;
import com.ebay.kr.g9.body.common.layout.SearchKeywordViewBuilder;
import com.ebay.kr.g9.body.srp.module.GetSearchRedirectionLandingURLTask;
import com.ebay.kr.g9.common.Navigator;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.display.common.entity.GetSearchRedirectionResultModel;
import com.ebay.kr.g9.display.vip.event.ProcessCmdHandler;
import com.ebay.kr.g9.layout.interfaces.OldHeaderLayout;
import com.ebay.kr.g9.support.list.OnAllServiceTasksCompletedListener;
import com.ebay.kr.g9.support.list.ServiceTaskRunner;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Also serves as the chip listener for SearchKeywordViewBuilder, whose delete and select callbacks
 * edit or reopen the SRP query.
 */
public class MainOldHeaderLayout extends RelativeLayout implements OldHeaderLayout, SearchKeywordViewBuilder.OnSearchKeywordStateChangedListener, ProcessCmdHandler {

    /**
     * init dereferences these right after DeclareViewMapper.map, so that call must bind every one
     * of them from the inflated header view.
     */
    @DeclareView(id = R.id.rl_main_header_cart_wrapper) private RelativeLayout rlCartWrapper;
    @DeclareView(id = R.id.rl_main_header_search_wrapper) private RelativeLayout rlSearchWrapper;
    @DeclareView(id = R.id.iv_main_header_logo) private ImageView ivLogo;
    @DeclareView(id = R.id.iv_main_header_cart_background) private ImageView ivCartBackground;
    @DeclareView(id = R.id.iv_main_header_search) private ImageView ivSearch;
    @DeclareView(id = R.id.iv_main_header_cart) private ImageView ivCart;
    @DeclareView(id = R.id.ll_main_header_keyword) private LinearLayout llKeyword;
    @DeclareView(id = R.id.et_main_header_search_edittext) private EditText etSearchKeyword;
    @DeclareView(id = R.id.tv_main_header_cart_num) private TextView tvCartCount;
    @DeclareView(id = R.id.iv_main_header_open_layer) private ImageView ivLayerToggle;
    @DeclareView(id = R.id.scroll_view_main_header_keyword) private HorizontalScrollView scrollView;
    @DeclareView(id = R.id.iv_main_header_mypage) private ImageView ivMyPage;

    /**
     * setSearchKeyword branches on this value, so it must already hold the right type when a
     * keyword arrives.
     */
    private HeaderType currentHeaderType = HeaderType.NORMAL;
    private View headerView;
    private Context context;
    /**
     * In SRP this is the query rebuilt as words each followed by one space, and the chip start and
     * stop offsets index into exactly that string.
     */
    private String searchKeyword = null;
    private int cartCount;
    private DrawerLayout drawerLayout;
    /**
     * Stored only when a redirection model with non-empty text is received. While it is set, an
     * empty-keyword search opens the redirection's search page instead of the plain one.
     */
    private GetSearchRedirectionResultModel searchRedirectionResultModel;

    public MainOldHeaderLayout(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public MainOldHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public MainOldHeaderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }


    /**
     * The layout is inflated with a null parent, so the root's layout_* attributes are not applied
     * and addView gives it default parameters.
     */
    private void init() {
        LayoutInflater infService = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        headerView = infService.inflate(R.layout.old_main_header_layout, null);
        DeclareViewMapper.map(this, headerView);
        addView(headerView);

        ivLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showHome();
            }
        });

        rlCartWrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCart();
            }
        });

        ivLayerToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openCategoryLayer();
            }
        });

        ivMyPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMyPage();
            }
        });

        // The header starts in the NORMAL search state with the cart badge hidden, whatever type
        // is set later.
        etSearchKeyword.setInputType(InputType.TYPE_CLASS_TEXT);
        setSearchFocusable(false);
        setCartCountVisibility(GONE);
    }

    /**
     * Separator placed between the host URL and each relative page path.
     */
    private final static String H = "/";

    @Override
    public void showHome() {
        final Navigator navigator = Navigator.getInstance();
        final String homeUrl = Urls.getInstance().getHostURL() + H + Urls.getInstance().HomeMainUrl;
        navigator.go(homeUrl, context);
    }

    @Override
    public void showSearch() {
        showSearch(null, 0, 0);
    }

    /**
     * A non-empty keyword gives an encoded search URL with the start and stop selection passed
     * along. With no keyword, a stored redirection picks the search page by its manageSeq, and
     * otherwise the plain search page opens. Both paths use the same enter and exit animation
     * pairs.
     */
    private void showSearch(String keyword, int start, int stop) {
        final Navigator navigator = Navigator.getInstance();
        final Urls urls = Urls.getInstance();
        String searchUrl;
        if(!TextUtils.isEmpty(keyword)) {
            searchUrl = urls.getSearchUrl(Urls.encode(keyword), start, stop);
        } else {
            if( searchRedirectionResultModel != null )
                searchUrl = urls.getSearchUrl(searchRedirectionResultModel.manageSeq);
            else
                searchUrl = urls.getHostURL() + H + urls.SearchUrl;

        }

        navigator.go(searchUrl, context,
                new Pair<Integer,Integer>(R.anim.slide_in_right, R.anim.slide_out_right),
                new Pair<Integer,Integer>(R.anim.slide_in_left, R.anim.slide_out_left));
    }

    @Override
    public void setSearchKeyword(String keyword, int start, int stop) {
        // NORMAL and DISABLE fall through the switch, so the keyword is dropped and searchKeyword
        // is left unchanged.
        switch( currentHeaderType ) {
            case SRP :
                searchKeyword = "";
                // Splits on runs of whitespace, or on a comma or period with any spaces after it.
                // For example, "red shoes,kids" gives red at 0 to 3, shoes at 4 to 9 and kids at
                // 10 to 14, with searchKeyword "red shoes kids ". A leading separator yields an
                // empty first token.
                String[] splitedKeyword = keyword.split("\\s+|,\\s*|\\.\\s*");

                llKeyword.removeAllViews();
                int index = 0;
                for(String k : splitedKeyword) {
                    int startIndex = index;
                    int stopIndex = index + k.length();
                    SearchKeywordViewBuilder builder = new SearchKeywordViewBuilder(getContext(), k, startIndex, stopIndex);
                    builder.setOnSearchKeywordStateChangedListener(this);
                    View v = builder.createView();
                    llKeyword.addView(v);
                    // Skipping one extra position matches the single space appended below, which
                    // keeps each chip's offsets aligned with searchKeyword.
                    index = stopIndex + 1;
                    searchKeyword += k + " ";
                }
                // Brings the first chip back into view after the chips are replaced.
                scrollView.scrollTo(0,0);
                break;
            case APPSEARCH :
                searchKeyword = keyword;
                etSearchKeyword.setText(keyword);
                // start and stop must lie within the keyword's length, or EditText rejects the
                // selection.
                etSearchKeyword.setSelection(start,stop);
                break;
        }
    }

    /**
     * Runs a GetSearchRedirectionLandingURLTask for the typed keyword. When the task finishes, a
     * non-empty "SearchKeywordRedirectInfo" URL in the extra data wins. Otherwise the normal
     * search result page for the keyword opens.
     */
    private void showSearchResult(final String keyword) {
        final ServiceTaskRunner runner = new ServiceTaskRunner();
        runner.addTask(new GetSearchRedirectionLandingURLTask(getContext(), keyword));
        runner.setOnAllServiceTasksCompletedListener(new OnAllServiceTasksCompletedListener() {
            @Override
            public void allCompleted(ArrayList<ListItem> results, HashMap<String, Object> extraDataMap) {
                final Navigator navigator = Navigator.getInstance();
                String rUrl;
                // The value is cast to String, so the task must put a String under this key.
                if( extraDataMap.get("SearchKeywordRedirectInfo") != null )
                rUrl = (String)extraDataMap.get("SearchKeywordRedirectInfo") ;
                else
                    rUrl = "";


                if( !TextUtils.isEmpty(rUrl) ) {
                    navigator.go(rUrl, getContext());
                }else {
                    final String searchResultUrl = Urls.getInstance().getSearchResultUrl(keyword);
                    navigator.go(searchResultUrl, context);
                }
            }
        });
        runner.runTask();


    }

    @Override
    public void showSearchRedirection() {
        // Does nothing unless setSearchRedirection has stored a model with non-empty text.
        if( searchRedirectionResultModel != null ) {
            final Navigator navigator = Navigator.getInstance();
            navigator.go(searchRedirectionResultModel.searchRedirectionLandingURL, context);
        }
    }

    @Override
    public void showCart() {
        final Navigator navigator = Navigator.getInstance();
        final String cartUrl = Urls.getInstance().getNovaCartUrl();
        navigator.go(cartUrl, context);
    }

    @Override
    public void showMyPage() {
        final Navigator navigator = Navigator.getInstance();
        final String myPageUrl = Urls.getInstance().getHostURL() + H + Urls.getInstance().MyPageUrl;
        navigator.go(myPageUrl, context);
    }

    @Override
    public void setSearchRedirection(GetSearchRedirectionResultModel model) {

        // model must be non-null. When its text is empty, the previously stored model and the edit
        // box text are left as they were.
        if( !TextUtils.isEmpty(model.searchRedirectionText) ) {
            searchRedirectionResultModel = model;
            etSearchKeyword.setText(searchRedirectionResultModel.searchRedirectionText);
        }

        // Replaces whatever search icon listener was set before, including the one from
        // setSearchFocusable(true). The landing URL is the argument's, not the stored field's.
        if( !TextUtils.isEmpty(model.searchRedirectionLandingURL) ) {
            final String landingURL = model.searchRedirectionLandingURL;
            ivSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Navigator.getInstance().go(landingURL, context);
                }
            });
        } else {
            ivSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showSearch();
                }
            });
        }
    }

    @Override
    public void setCartCount(int cartCount) {
        // A positive count is shown as a plain decimal, so 3 shows "3". Zero or a negative count
        // is still stored, but the badge and its background are hidden.
        if( cartCount > 0 ) {
            this.cartCount = cartCount;
            tvCartCount.setText(String.format("%d", this.cartCount));
            setCartCountVisibility(VISIBLE);
        } else {
            this.cartCount = cartCount;
            setCartCountVisibility(GONE);
        }
    }

    @Override
    public void setCartCountVisibility(int visibility) {
        tvCartCount.setVisibility(visibility);
        ivCartBackground.setVisibility(visibility);
    }

    /**
     * Only the search and cart wrappers are hidden. The logo, category toggle and my-page icon
     * stay usable.
     */
    @Override
    public void setDisable(boolean disable) {
        if( disable ) {
            rlSearchWrapper.setVisibility(GONE);
            rlCartWrapper.setVisibility(GONE);
        } else {
            rlSearchWrapper.setVisibility(VISIBLE);
            rlCartWrapper.setVisibility(VISIBLE);
        }
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
    }

    @Override
    public void hide() {
        setVisibility(GONE);
    }

    @Override
    public void setHeaderType(HeaderType headerType) {
        currentHeaderType = headerType;
        switch (headerType) {
            // SRP swaps the edit box for the chip scroller without hiding the keyboard or
            // replacing the search icon listener.
            case SRP:
                etSearchKeyword.setVisibility(GONE);
                etSearchKeyword.setOnClickListener(null);
                scrollView.setVisibility(VISIBLE);

                llKeyword.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Places the cursor just before the trailing space. For "red shoes kids "
                        // (length 15), start and stop are both 14, right after "kids". This relies
                        // on setSearchKeyword having filled searchKeyword first.
                        showSearch(searchKeyword, searchKeyword.length() - 1, searchKeyword.length() - 1);
                    }
                });
                break;
            case APPSEARCH :
                setSearchFocusable(true);
                break;
            case NORMAL:
                setSearchFocusable(false);
                break;
            case DISABLE:
                // Wrappers hidden here come back on any later show() or setVisibility(VISIBLE),
                // because of the override below.
                setDisable(true);
                break;
        }
    }

    /**
     * Either branch shows the edit box and hides the chip scroller. The true branch focuses the
     * box, shows the keyboard and attaches the search icon, IME search and autocomplete handlers.
     * The false branch hides the keyboard, clears the text and makes a tap open the search page.
     */
    private void setSearchFocusable(boolean focusable) {
        if( etSearchKeyword != null ) {
            etSearchKeyword.setVisibility(VISIBLE);
            etSearchKeyword.setFocusable(focusable);
            etSearchKeyword.setFocusableInTouchMode(focusable);
            scrollView.setVisibility(GONE);
            if( focusable ) {
                etSearchKeyword.requestFocus();
                etSearchKeyword.setHint("검색어 입력");
                InputMethodManager mgr = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                mgr.showSoftInput(etSearchKeyword, InputMethodManager.SHOW_IMPLICIT);

                // An empty box makes the icon do nothing. A later setSearchRedirection call
                // replaces this listener.
                ivSearch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Editable editable = etSearchKeyword.getText();
                        if( editable != null ) {
                            String keyword = editable.toString();
                            if( !TextUtils.isEmpty(keyword) ) {
                                showSearchResult(keyword);
                            }
                        }
                    }
                });

                etSearchKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        boolean r = false;
                        // The search action is reported as handled even when the box is empty, so
                        // the IME performs no default action for it. Other actions return false
                        // and are left to the system.
                        if( actionId == EditorInfo.IME_ACTION_SEARCH ) {
                            Editable editable = etSearchKeyword.getText();
                            if( editable != null ) {
                                String keyword = editable.toString();
                                if( !TextUtils.isEmpty(keyword) ) {
                                    showSearchResult(keyword);
                                }
                            }
                            r = true;
                        }
                        return r;
                    }
                });

                etSearchKeyword.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        String keyword = s.toString();
                        // Autocomplete is fed only when the host is a BaseActivity showing an
                        // AppSearchFragment. Otherwise text changes are ignored.
                        if( context instanceof  BaseActivity ) {
                            Fragment fragment = ((BaseActivity)context).getCurrentFragment();
                            if( fragment instanceof AppSearchFragment ) {
                                ((AppSearchFragment) fragment).autoComplete(keyword);
                            }
                        }

                    }
                });
                // Clearing the click listener lets taps edit the text instead of opening the
                // search page.
                etSearchKeyword.setOnClickListener(null);
            } else {
                InputMethodManager mgr = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                mgr.hideSoftInputFromWindow(etSearchKeyword.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
                // Clearing the text still fires any TextWatcher attached by an earlier focusable
                // call, which passes an empty keyword to autocomplete.
                etSearchKeyword.setText("");
                etSearchKeyword.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showSearch();
                    }
                });
            }

        }
    }

    /**
     * Becoming visible always re-enables the search and cart wrappers, which undoes DISABLE.
     * show() goes through this path.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if( visibility == VISIBLE ) {
            setDisable(false);
        }
    }

    @Override
    public void openCategoryLayer() {
        final Navigator navigator = Navigator.getInstance();
        final Urls urls = Urls.getInstance();
        navigator.go(urls.getHostURL() + H + urls.CategoryAllUrl, getContext());
    }


    /**
     * Removes the chip's word and one adjoining space from searchKeyword, drops the trailing
     * space, then searches again. With "red shoes kids ": deleting shoes (4, 9) gives "red kids",
     * deleting kids (10, 14) gives "red shoes", and deleting red (0, 3) gives "shoes kids".
     * Deleting the only word leaves an empty string and opens the plain search page. The offsets
     * are valid only against the string built by setSearchKeyword.
     */
    @Override
    public void delete(String keyword, int startIndex, int stopIndex) {

        if( !TextUtils.isEmpty(searchKeyword) && !TextUtils.isEmpty(keyword) ) {
            searchKeyword =
                    (startIndex > 0 ? searchKeyword.substring(0, stopIndex < searchKeyword.length() - 1 ? startIndex : startIndex - 1) : "" ) +
                    ( stopIndex < searchKeyword.length() - 1 ? searchKeyword.substring(stopIndex + 1, searchKeyword.length() - 1) : "");
            if( !TextUtils.isEmpty(searchKeyword) ) {
                showSearchResult(searchKeyword);
            } else {
                showSearch();
            }
        }
    }

    /**
     * Reopens the search page with the whole query and the chosen chip's range selected, for
     * example 4 to 9 for shoes.
     */
    @Override
    public void select(String keyword, int startIndex, int stopIndex) {
        showSearch(searchKeyword, startIndex, stopIndex);
    }

    /**
     * "init" shows the header, and the review, question and seller tab commands hide it.
     * "showVipTab" hides it for data "show" and shows it for data "hide". Any other command or
     * data value, and a null command, leave it unchanged.
     */
    @Override
    public void handleProcessCmd(String cmd, Object data) {
        if( cmd != null ) {
            if( "init".equals(cmd) ) {
                show();
            } else if( "onReviewTab".equals(cmd) || "onQuestionTab".equals(cmd) || "onSellerTab".equals(cmd) ) {
                hide();
            } else if( "showVipTab".equals(cmd) ) {
                if( "show".equals(data) ) {
                    hide();
                } else if( "hide".equals(data) ) {
                    show();
                }

            }
        }
    }
}
