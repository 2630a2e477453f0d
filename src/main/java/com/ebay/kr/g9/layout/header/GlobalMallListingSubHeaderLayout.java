/*
 * Shows a category breadcrumb of up to three names separated by arrows, inflated from the global
 * mall listing layout. init hides every name and arrow. Each setter reveals its name only when
 * given non-empty text; the middle and last names also reveal the arrow before them.
 * setCategoryLink makes the whole wrapper open a URL through Navigator.
 */
package com.ebay.kr.g9.layout.header;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ebay.kr.base.annotation.DeclareView;
import com.ebay.kr.base.annotation.DeclareViewMapper;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.common.Navigator;
import com.ebay.kr.g9.layout.interfaces.SubHeaderLayoutBase;

public class GlobalMallListingSubHeaderLayout extends SubHeaderLayoutBase {
    /**
     * Filled by DeclareViewMapper.map in init by matching each id against the inflated view.
     */
    @DeclareView(id = R.id.tv_sub_header_listing_lcate)
    private TextView tvLCate;
    @DeclareView(id = R.id.tv_sub_header_listing_mcate)
    private TextView tvMCate;
    @DeclareView(id = R.id.tv_sub_header_listing_scate)
    private TextView tvSCate;
    @DeclareView(id = R.id.iv_sub_header_listing_arrow_1)
    private ImageView ivArrow1;
    @DeclareView(id = R.id.iv_sub_header_listing_arrow_2)
    private ImageView ivArrow2;
    @DeclareView(id = R.id.iv_sub_header_listing_arrow_down)
    private ImageView ivArrowDown;
    @DeclareView(id = R.id.ll_sub_header_listing_wrapper)
    private LinearLayout llListingWrapper;

	public GlobalMallListingSubHeaderLayout(Context context) {
		super(context);
		init();
	}
	
	public GlobalMallListingSubHeaderLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public GlobalMallListingSubHeaderLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	private void init() {
        LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating without a root drops the layout's own root params, and addView then gives it
        // this container's defaults.
        View v = inflater.inflate(R.layout.sub_header_global_mall_listing_layout, null);
        addView(v);
        // Must run before any annotated field is touched, since the fields are unset until mapped.
        DeclareViewMapper.map(this, v);

        // Everything starts hidden, so a name appears only after its setter receives text.
        if(tvLCate != null) {
            tvLCate.setVisibility(View.GONE);
        }
        if(tvMCate != null) {
            tvMCate.setVisibility(View.GONE);
        }
        if(tvSCate != null) {
            tvSCate.setVisibility(View.GONE);
        }
        if(ivArrow1 != null) {
            ivArrow1.setVisibility(View.GONE);
        }
        if(ivArrow2 != null) {
            ivArrow2.setVisibility(View.GONE);
        }
	}

	public void setLCategoryName(String lCategoryName) {
		if(tvLCate != null) {
			// Null or empty input is ignored and leaves any earlier text visible, so nothing here
			// ever hides a name once it is shown.
			if(!TextUtils.isEmpty(lCategoryName)) {
				tvLCate.setText(lCategoryName);
				tvLCate.setVisibility(View.VISIBLE);
			}
		}
	}
	public void setMCategoryName(String mCategoryName) {
        // The first arrow is shown together with the middle name, separating it from the first
        // name.
        if(ivArrow1 != null && tvMCate != null) {
            if(!TextUtils.isEmpty(mCategoryName)) {
                tvMCate.setText(mCategoryName);
                tvMCate.setVisibility(View.VISIBLE);
                ivArrow1.setVisibility(View.VISIBLE);
            }
        }
	}
	public void setSCategoryName(String sCategoryName) {
        // Same rule for the last name: it is shown together with the second arrow, and both views
        // must be mapped.
        if (ivArrow2 != null && tvSCate != null) {
            if (!TextUtils.isEmpty(sCategoryName)) {
                tvSCate.setText(sCategoryName);
                tvSCate.setVisibility(View.VISIBLE);
                ivArrow2.setVisibility(View.VISIBLE);
            }
        }
	}

	/**
	 * Each call replaces the earlier click listener; the captured URL and the current context are
	 * handed to Navigator when the wrapper is tapped.
	 */
	public void setCategoryLink(final String url) {
		llListingWrapper.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Navigator navigator = Navigator.getInstance();
				navigator.go(url, getContext());
			}
		});
 	}
}
