/*
 * Inflates the detail-search header once at construction, binds its keyword field and search icon,
 * and hands out the same view on every build call. Tapping the icon or the keyboard's search
 * action posts a SearchKeywordChangedEvent on the injected EventBus when the field is not empty.
 * The event carries no keyword, which is read back through getKeyword.
 */
package com.ebay.kr.g9.display.searchDetailLayer.layout;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ebay.kr.base.annotation.DeclareView;
import com.ebay.kr.base.annotation.DeclareViewMapper;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.display.searchDetailLayer.event.SearchKeywordChangedEvent;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 * 상세검색레이어의 헤더뷰를 주입해주기 위한 ViewBuilder class
 */
public class SearchDetailLayerHeaderBuilder {
    private Context context = null;
    private HashMap<String, View> tabViewMap = null;
    private View createdView = null;

    @DeclareView(id = R.id.et_search_keyword)
    private EditText etKeyword;

    @DeclareView(id = R.id.iv_search)
    private ImageView ivSearch;

    private EventBus eventBus;

    public SearchDetailLayerHeaderBuilder(Context context) {
        this.context = context;
        tabViewMap = new HashMap<String, View>();
        createdView = onCreateView(context, LayoutInflater.from(context));
    }

    /**
     * Both search listeners post to this bus, so it has to be set before the header receives
     * input.
     */
    public void setEventBus(EventBus eventBus)
    {
        this.eventBus = eventBus;
    }

    public String getKeyword()
    {
        // Returns an empty string rather than null when the field holds no text.
        String retValue = "";
        Editable editable = etKeyword.getText();
        if(editable != null)
        {
            retValue = editable.toString();
        }

        return retValue;
    }

    public void clearKeyword()
    {
        etKeyword.setText("");
    }

    private View onCreateView(Context context, LayoutInflater inflater) {

        // Inflated without a parent, so layout params come from whoever adds the built view.
        View view = inflater.inflate(R.layout.search_detail_layer_header_layout, null);

        // Mapping has to come before the listener setup, because ivSearch and etKeyword are only
        // assigned by it.
        DeclareViewMapper.map(this, view);

        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {// 검색아이콘 클릭

                String keyword = getKeyword();
                if (!TextUtils.isEmpty(keyword)) {
                    eventBus.post(new SearchKeywordChangedEvent());
                }
            }
        });

        etKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean bRet = false;

                // Only the search action is consumed, returning true even when the keyword is
                // empty. Any other action returns false and gets default handling.
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:// 키보드의 검색버튼을 눌렀을때.
                        String keyword = getKeyword();
                        if (!TextUtils.isEmpty(keyword)) {
                            eventBus.post(new SearchKeywordChangedEvent());
                        }

                        bRet = true;
                        break;
                }

                return bRet;
            }
        });

        return view;
    }

    public View build()
    {
        return createdView;
    }
}
