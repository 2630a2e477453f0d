package com.ebay.kr.g9.layout.header;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ebay.kr.base.annotation.DeclareView;
import com.ebay.kr.base.annotation.DeclareViewMapper;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.layout.interfaces.SubHeaderLayoutBase;

/**
 * Shows the search keyword and its type in a sub header inflated from the search result layout.
 * Both setters ignore null or empty text and leave the previous value in place.
 */
public class SearchResultSubHeaderLayout extends SubHeaderLayoutBase {
	@DeclareView(id = R.id.tv_sub_header_srp_keyword)
	private TextView tvKeyword;
	@DeclareView(id = R.id.tv_sub_header_srp_keyword_type)
	private TextView tvKeywordType;

	
	public SearchResultSubHeaderLayout(Context context) {
		super(context);
		init();
	}
	
	public SearchResultSubHeaderLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public SearchResultSubHeaderLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	private void init() {
        LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.sub_header_search_result_layout, null);
        addView(v);
        // Binds the two annotated TextViews, which are unset before this call and which both
        // setters check for null.
        DeclareViewMapper.map(this, v);
	}
	
	public void setKeyword(String keyword) {
		if(tvKeyword != null && !TextUtils.isEmpty(keyword)) {
			// Wraps the keyword in single quotes, so shoes is shown as 'shoes'.
			tvKeyword.setText("'" + keyword + "'");
		}
	}
	
	public void setKeywordType(String keywordType) {
		// The type is shown as given, with no quotes added.
		if(tvKeywordType != null && !TextUtils.isEmpty(keywordType)) {
			tvKeywordType.setText(keywordType);
		}
	}
}
