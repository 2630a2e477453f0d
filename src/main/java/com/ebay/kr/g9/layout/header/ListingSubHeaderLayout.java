/*
 * Builds the regular listing sub header: a breadcrumb of up to three category names joined by
 * arrows, inflated from the listing layout. init starts with every name and arrow hidden. Each
 * setter shows its name, plus the arrow before the middle and last names, only for non-empty text.
 * setCategoryLink turns the wrapper into a tap target that opens a URL via Navigator.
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

public class ListingSubHeaderLayout extends SubHeaderLayoutBase {
	/**
	 * Bound by DeclareViewMapper.map in init, matched by id against the inflated view.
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

	public ListingSubHeaderLayout(Context context) {
		super(context);
		init();
	}
	
	public ListingSubHeaderLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public ListingSubHeaderLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	private void init() {
        LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // No root is passed, so the inflated view takes this container's default layout params
        // when added below.
        View v = inflater.inflate(R.layout.sub_header_listing_layout, null);
        addView(v);
        // Has to come before the visibility calls that follow, since they read the mapped fields.
        DeclareViewMapper.map(this, v);

        // Hiding all names and arrows up front means only names passed to a setter ever appear.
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
			// Null or empty names are skipped, so an earlier name stays on screen; these setters
			// never hide anything.
			if(!TextUtils.isEmpty(lCategoryName)) {
				tvLCate.setText(lCategoryName);
				tvLCate.setVisibility(View.VISIBLE);
			}
		}
	}
	public void setMCategoryName(String mCategoryName) {
        // The middle name brings the first arrow with it, placing the arrow between the first and
        // middle names.
        if(ivArrow1 != null && tvMCate != null) {
            if(!TextUtils.isEmpty(mCategoryName)) {
                tvMCate.setText(mCategoryName);
                tvMCate.setVisibility(View.VISIBLE);
                ivArrow1.setVisibility(View.VISIBLE);
            }
        }
	}
	public void setSCategoryName(String sCategoryName) {
        // The last name brings the second arrow with it.
        if (ivArrow2 != null && tvSCate != null) {
            if (!TextUtils.isEmpty(sCategoryName)) {
                tvSCate.setText(sCategoryName);
                tvSCate.setVisibility(View.VISIBLE);
                ivArrow2.setVisibility(View.VISIBLE);
            }
        }
	}

	/**
	 * A later call overrides the earlier listener; on tap the URL is passed to Navigator together
	 * with the view's context.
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
