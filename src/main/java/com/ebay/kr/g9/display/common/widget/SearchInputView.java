/*
 * A search box made of a keyword field, a clear button and a search button, inflated from a layout
 * and bound to fields by ViewBinder. Clicking the field or the search button with a non-empty
 * keyword hides the soft keyboard and passes the text to the registered OnSearchListener. Nothing
 * happens when the keyword is empty or no listener is set. The clear button empties the field,
 * hides the keyboard and drops focus, and focus changes on the field show or hide the keyboard.
 */
package com.ebay.kr.g9.display.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.g9.R;

import org.apache.commons.lang3.StringUtils;

public class SearchInputView extends FrameLayout {

    @ViewId(id = R.id.et_keyword)
    private EditText etKeyword;

    @ViewId(id = R.id.iv_delete)
    private ImageView ivDelete;

    @ViewId(id = R.id.iv_search)
    private ImageView ivSearch;

    private OnSearchListener onSearchListener;

    public SearchInputView(Context context) {
        this(context, null);
    }

    public SearchInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    protected void init() {
        // Inflated without attaching, so ViewBinder can fill the @ViewId fields before the
        // listeners below use them. The view is added only at the end of init.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.mall_search_item_input_layout, this, false);
        ViewBinder.bindTo(this, rootView);

        etKeyword.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the field itself also submits, but only when it already holds text.
                if (!isKeywordEmpty()) {
                    if (onSearchListener != null) {
                        hideInput();
                        onSearchListener.onSearch(etKeyword.getText().toString());
                    }
                }
            }
        });

        etKeyword.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (hasFocus == false) {
                    imm.hideSoftInputFromWindow(etKeyword.getWindowToken(), 0);
                } else {
                    imm.showSoftInput(etKeyword, 0x0001);
                }
            }
        });

        ivDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                etKeyword.setText("");
                hideInput();
                // If the field had focus, clearing it fires the focus listener with hasFocus
                // false, which hides the keyboard again.
                etKeyword.clearFocus();
            }
        });

        ivSearch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isKeywordEmpty()) {
                    if (onSearchListener != null) {
                        hideInput();
                        onSearchListener.onSearch(etKeyword.getText().toString());
                    }
                }
            }
        });

        addView(rootView);
    }

    /**
     * Hides the keyboard only while the input method is serving the keyword field, using this
     * view's window token.
     */
    protected void hideInput() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && imm instanceof InputMethodManager) {
            InputMethodManager input = (InputMethodManager) imm;
            if (input.isActive(etKeyword)) {
                input.hideSoftInputFromWindow(getWindowToken(), 0);
            }
        }
    }

    /**
     * An empty field counts as empty; a keyword of only spaces counts as non-empty and can be
     * searched.
     */
    protected boolean isKeywordEmpty() {
        return StringUtils.isEmpty(etKeyword.getText().toString());
    }

    public void setSearchKeyword(String keyword) {
        // A null keyword clears the field instead of being passed to setText; setHint treats a
        // null hint the same way.
        if (keyword == null)
            etKeyword.setText("");
        else
            etKeyword.setText(keyword);
    }

    public void setHint(String hint) {
        if (hint == null) {
            etKeyword.setHint("");
        } else {
            etKeyword.setHint(hint);
        }
    }

    public void setOnSearchListener(OnSearchListener onSearchListener) {
        this.onSearchListener = onSearchListener;
    }

    /**
     * Receives the field text as typed, without trimming.
     */
    public interface OnSearchListener {
        void onSearch(String searchKeyword);
    }
}
