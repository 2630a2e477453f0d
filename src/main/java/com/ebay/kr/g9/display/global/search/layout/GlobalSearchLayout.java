/*
 * Search bar view that turns a typed keyword into a navigation to the global search URL.
 * createView inflates the layout and binds the annotated EditText and buttons. init then wires the
 * click, editor-action and focus listeners; because it dereferences the bound views, it relies on
 * that binding having run first. The search button and the keyboard's search action both go
 * through actionSearchKeyword, which builds the URL with the encoded keyword, hands it to
 * Navigator and hides the soft keyboard. The remaining base-class hooks are stubs that return null
 * or do nothing.
 */
package com.ebay.kr.g9.display.global.search.layout;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.common.Navigator;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.display.common.G9ListingLayoutBase;

public class GlobalSearchLayout extends G9ListingLayoutBase implements View.OnClickListener {

    /**
     * Filled by ViewBinder.injectViews using the id in the annotation; it stays null until binding
     * has run.
     */
    @ViewId(value = R.id.edt_search_keyword)
    EditText searchKeywordEdit;

    @ViewId(value = R.id.btn_clear_search_keyword)
    ImageButton clearSearchkeywordButton;

    @ViewId(value = R.id.btn_search_keyword)
    ImageButton searchkeywordButton;

    public GlobalSearchLayout(Context context) {
        super(context);
        init();
    }

    public GlobalSearchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GlobalSearchLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @Override
    protected void createView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true, the returned view is this layout itself, so binding searches the
        // whole inflated subtree.
        View inflatedView = inflater.inflate(R.layout.global_search_layout, this, true);

        ViewBinder.injectViews(this, inflatedView);
    }

    @Override
    protected void initBasicPageTitle() {

    }

    /**
     * This view has no top, back or share button, event bus or current URL, so these hooks return
     * null or do nothing.
     */
    @Override
    public View getTopButton() {
        return null;
    }

    @Override
    public View getBackButton() {
        return null;
    }

    @Override
    public void onMoveTop() {

    }

    @Override
    public void onBack() {

    }

    @Override
    public EventBus getDefaultEventBus() {
        return null;
    }

    @Override
    public View getShareButton() {
        return null;
    }

    @Override
    public void onShare() {

    }

    @Override
    public String getCurrentUrl() {
        return null;
    }

    private void init() {
        clearSearchkeywordButton.setOnClickListener(this);
        searchkeywordButton.setOnClickListener(this);

        searchKeywordEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Only the IME search action is consumed; returning false for other actions leaves
                // their default handling in place.
                if(actionId == EditorInfo.IME_ACTION_SEARCH) {
                    actionSearchKeyword();
                    return true;
                }
                return false;
            }
        });

        searchKeywordEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Hides the soft keyboard when the field loses focus, so it does not stay open
                // after the user leaves the field.
                if (!hasFocus) {
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(searchKeywordEdit.getWindowToken(), 0);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.btn_clear_search_keyword) {
            // Clearing only empties the field; no search is triggered.
            searchKeywordEdit.setText("");
        } else if(v.getId() == R.id.btn_search_keyword) {
            actionSearchKeyword();
        }
    }

    private void actionSearchKeyword() {
        String keyword = searchKeywordEdit.getText().toString();

        // An empty keyword does nothing: there is no navigation, and the keyboard stays open.
        if(!TextUtils.isEmpty(keyword))
        {
            // Uri.encode escapes spaces, slashes and non-ASCII characters, so the keyword stays
            // one path segment; for example, "red shoes" gives host/GlobalSearchUrl/red%20shoes.
            String url = Urls.getInstance().getHostURL() + "/" + Urls.getInstance().GlobalSearchUrl + "/" + Uri.encode(keyword);
            Navigator.getInstance().go(url, this.getContext());

            // 키보드 감추기
            InputMethodManager inputMethodManager =
                (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

            inputMethodManager.hideSoftInputFromWindow(searchKeywordEdit.getWindowToken(), 0);
        }
    }

}
