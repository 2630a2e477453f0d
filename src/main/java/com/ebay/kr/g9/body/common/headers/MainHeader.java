/*
 * Main-screen header that inflates its own layout and makes the search text field act as a button.
 * A tap first sends a click log to the tracker, tagged with the activity's current home URL, and
 * then runs the base class's default search navigation.
 */
package com.ebay.kr.g9.body.common.headers;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.ebay.kr.PdsTrackerWrapper;
import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.activity.BaseActivity;

import org.json.JSONObject;

public class MainHeader extends BaseHeader {
    @ViewId(value = R.id.main_header_layout)
    RelativeLayout mainHeader;

    @ViewId(value = R.id.header_search_et)
    EditText searchText;

    private final String LOG_TAG = MainHeader.class.getSimpleName();

    public MainHeader(Context context) {
        super(context);
    }

    public MainHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MainHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.main_header_layout, this);
        ViewBinder.bindTo(this, view);
        setData();
    }

    @Override
    protected void setData() {
        // The base setData runs first so that the back and search buttons keep their listeners.
        // The text field's listener is then added on top.
        super.setData();

        searchText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pdsTrackerLogging();

                goSearch();
            }
        });
    }

    /**
     * Casts the context to BaseActivity to read its current home URL, and passes null as the
     * element argument of the log call.
     */
    private void pdsTrackerLogging() {
        JSONObject element = null;
        PdsTrackerWrapper.sendPdsTrackerLog(((BaseActivity) getContext()).getCurrentHomeUrl(), "click", "300000110", "link", element);
    }
}
