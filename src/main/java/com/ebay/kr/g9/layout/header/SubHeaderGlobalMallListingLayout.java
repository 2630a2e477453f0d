/*
 * Builds a three-level category breadcrumb with large, middle and small levels from its own
 * layout. Construction hides every level and both arrows. Each setter then reveals its level, and
 * the middle and small setters also reveal the arrow before them, so only levels given non-empty
 * text ever appear. setCategoryLink makes the whole strip one tap target that hands its link to
 * Navigator.
 */
package com.ebay.kr.g9.layout.header;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.common.Navigator;
import com.ebay.kr.g9.layout.container.ScreenSizedLayout;

public class SubHeaderGlobalMallListingLayout extends ScreenSizedLayout {

    @ViewId(value = R.id.ll_sub_header_listing_wrapper)
    private LinearLayout wrapperLayout;

    @ViewId(value = R.id.tv_sub_header_listing_lcate)
    private TextView lCategoryView;
    @ViewId(value = R.id.tv_sub_header_listing_mcate)
    private TextView mCategoryView;
    @ViewId(value = R.id.tv_sub_header_listing_scate)
    private TextView sCategoryView;

    @ViewId(value = R.id.iv_sub_header_listing_arrow_1)
    private ImageView arrow1View;
    @ViewId(value = R.id.iv_sub_header_listing_arrow_2)
    private ImageView arrow2View;

    public SubHeaderGlobalMallListingLayout(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        View rootView = ((LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.sub_header_global_mall_listing_layout, null);
        addView(rootView);
        ViewBinder.bindTo(this, rootView);
        // Everything starts as GONE rather than INVISIBLE, so a level that is never set, or is set
        // with empty text, takes no space.
        if(lCategoryView!=null) lCategoryView.setVisibility(View.GONE);
        if(mCategoryView!=null) mCategoryView.setVisibility(View.GONE);
        if(sCategoryView!=null) sCategoryView.setVisibility(View.GONE);
        if(arrow1View!=null) arrow1View.setVisibility(View.GONE);
        if(arrow2View!=null) arrow2View.setVisibility(View.GONE);
    }

    /**
     * Nothing here hides a level again once it is shown. A later empty value leaves the old text
     * visible.
     */
    public void setLCategoryName(String txt){
        if(lCategoryView!=null && !TextUtils.isEmpty(txt)) {
            lCategoryView.setText(txt);
            lCategoryView.setVisibility(View.VISIBLE);
        }
    }

    public void setMCategoryName(String txt){
        // Arrow 1 goes with the middle level. A call with "Shoes" shows both arrow 1 and the text
        // even when no large level was set.
        if(arrow1View!=null && mCategoryView!=null && !TextUtils.isEmpty(txt)) {
            mCategoryView.setText(txt);
            mCategoryView.setVisibility(View.VISIBLE);
            arrow1View.setVisibility(View.VISIBLE);
        }
    }

    public void setSCategoryName(String txt){
        if(arrow2View!=null && sCategoryView!=null && !TextUtils.isEmpty(txt)) {
            sCategoryView.setText(txt);
            sCategoryView.setVisibility(View.VISIBLE);
            arrow2View.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The link is captured when this is called. Calling again replaces the listener, so the last
     * link wins. Navigator is given this view's context.
     */
    public void setCategoryLink(final String link){
        wrapperLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.getInstance().go(link, getContext());
            }
        });
    }

}
