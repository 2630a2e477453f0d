/*
 * Listing-page header that inflates its own layout and decides, from category codes or supplied
 * titles, which of the title area, the navigation button and the divider between them are shown.
 * The navigation button, and in one case the title area, asks the hosting BaseActivity to open a
 * category layer. The underline is hidden while the list is at its top and shown once it scrolls
 * away.
 */
package com.ebay.kr.g9.body.common.headers;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.activity.BaseActivity;
import com.ebay.kr.g9.common.Helper.CategoryHelper;
import com.ebay.kr.g9.common.Navigator;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.display.common.entity.GetSearchRedirectionResultModel;
import com.ebay.kr.g9.display.common.entity.ListingCategoryItemInfo;
import com.ebay.kr.g9.models.common.LpCateLayerModel;
import com.ebay.kr.g9.widget.G9TextView;

public class LpHeader extends BaseHeader {
    @ViewId(value = R.id.page_title_area)
    LinearLayout llPageTitleArea;

    @ViewId(value = R.id.navigation_touch_area)
    LinearLayout navigationBtn;

    @ViewId(value = R.id.under_line)
    View underLine;

    @ViewId(value = R.id.view_divider)
    View viewDivider;

    @ViewId(value = R.id.page_title)
    G9TextView pageTitle;

    @ViewId(value = R.id.navigation_title)
    G9TextView navigationTitle;

    /**
     * Read when the global-shop navigation button is clicked, not when the listener is set. A
     * later setGlobalCountryCode call therefore changes what an existing listener passes.
     */
    private String globalCountryCode = "";
    private GetSearchRedirectionResultModel searchRedirectionResultModel;

    private final String LOG_TAG = LpHeader.class.getSimpleName();

    public LpHeader(Context context) {
        super(context);
    }

    public LpHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LpHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Called from the BaseHeader constructor. The view fields above have no initializers, so the
     * bindings made here survive. The empty-string initializer of globalCountryCode runs after
     * this call.
     */
    @Override
    protected void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.lp_header_layout, this);
        ViewBinder.bindTo(this, view);
        setData();
    }

    @Override
    protected void setData() {
        super.setData();

        // Sets the listener with no null check, so the inflated layout must contain the search
        // touch area.
        searchBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                goSearch();
            }
        });
    }

    /**
     * Shows the title alone: the navigation button and the divider are both hidden.
     */
    public void setPageTitle(String title) {
        pageTitle.setText(title);

        llPageTitleArea.setVisibility(View.VISIBLE);
        navigationBtn.setVisibility(View.GONE);
        viewDivider.setVisibility(View.GONE);
    }

    public void setGlobalCountryCode(String globalCountryCode) {
        this.globalCountryCode = globalCountryCode;
    }

    /**
     * With an empty lcode nothing changes. With no mcode, a found large category becomes the
     * navigation text and the title is hidden. With an mcode, a found middle category becomes the
     * navigation text, and the title shows the large category name only when lcode equals the
     * global lcode. Example: L and M both found and L not global leaves only the navigation button
     * visible.
     */
    public void setCategoryCode(final String lcode, final String mcode) {
        if (TextUtils.isEmpty(lcode)) {
            return;
        }
        boolean hasNavigationTitle = false;
        boolean hasTitle = true;

        CategoryHelper categoryHelper = CategoryHelper.getInstance();

        if (!TextUtils.isEmpty(mcode)) {
            ListingCategoryItemInfo info = categoryHelper.getMiddleCategory(mcode);
            if (info != null) {
                hasNavigationTitle = true;
                navigationTitle.setText(info.Name);
            }
        }

        ListingCategoryItemInfo largeCategoryInfo = categoryHelper.getLargeCategory(lcode);
        if (largeCategoryInfo != null) {
            if (TextUtils.isEmpty(mcode)) {
                hasNavigationTitle = true;
                hasTitle = false;
                navigationTitle.setText(largeCategoryInfo.Name);
            } else {
                if (lcode.equals(Urls.getInstance().getGlobalLCode())) {
                    pageTitle.setText(largeCategoryInfo.Name);
                } else {
                    hasTitle = false;
                }
            }
        } else {
            hasTitle = false;
        }

        if (hasNavigationTitle) {
            navigationBtn.setVisibility(View.VISIBLE);
            navigationBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A non-empty mcode here means the middle category was found, since only that
                    // lookup enables the button when an mcode is given.
                    if (!TextUtils.isEmpty(mcode)) {
                        ((BaseActivity)getContext()).showLpMiddleCategoryLayer(lcode, mcode);
                    } else {
                        ((BaseActivity)getContext()).showLpLargeCategoryLayer(lcode);
                    }
                }
            });
        } else {
            navigationBtn.setVisibility(View.GONE);
        }

        // The divider appears only when both the title and the navigation button are shown.
        if (hasTitle) {
            llPageTitleArea.setVisibility(View.VISIBLE);

            if (hasNavigationTitle) {
                viewDivider.setVisibility(View.VISIBLE);
            } else {
                viewDivider.setVisibility(View.GONE);
            }
        } else {
            llPageTitleArea.setVisibility(View.GONE);
            viewDivider.setVisibility(View.GONE);
        }
    }

    /**
     * The navigationTitle parameter must not be null, because isEmpty is called on it. When it is
     * empty, the title area itself opens the mall category layer.
     */
    public void setMallCategoryCode(String title, String navigationTitle, final LpCateLayerModel cateLayerModel) {
        llPageTitleArea.setVisibility(View.VISIBLE);
        this.pageTitle.setText(title);
        this.navigationTitle.setText(navigationTitle);
        if (!navigationTitle.isEmpty()) {
            viewDivider.setVisibility(View.VISIBLE);
            navigationBtn.setVisibility(View.VISIBLE);
            navigationBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((BaseActivity) getContext()).showMallLpCategoryLayer(cateLayerModel);
                }
            });
        } else {
            viewDivider.setVisibility(View.GONE);
            navigationBtn.setVisibility(View.GONE);
            llPageTitleArea.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((BaseActivity) getContext()).showMallLpCategoryLayer(cateLayerModel);
                }
            });
        }
    }

    /**
     * Unlike the mall variant, an empty navigation title leaves the title area without a new
     * listener.
     */
    public void setGlobalShopCode(String title, String navigationTitle, final LpCateLayerModel cateLayerModel) {
        llPageTitleArea.setVisibility(View.VISIBLE);
        this.pageTitle.setText(title);
        this.navigationTitle.setText(navigationTitle);
        if (!navigationTitle.isEmpty()) {
            viewDivider.setVisibility(View.VISIBLE);
            navigationBtn.setVisibility(View.VISIBLE);
            navigationBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((BaseActivity) getContext()).showGlobalShopLpCategoryLayer(globalCountryCode, cateLayerModel);
                }
            });
        } else {
            viewDivider.setVisibility(View.GONE);
            navigationBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void onTop() {
        super.onTop();
        // At the top of the list the header is forced visible and the underline hidden. The
        // underline shows only after the list leaves the top.
        setVisibility(VISIBLE);
        underLine.setVisibility(GONE);
    }

    @Override
    public void outTop() {
        super.outTop();
        underLine.setVisibility(VISIBLE);
    }

    public void setHeaderTitleClickLandingUrl(final String landingUrl) {
        // A null or empty URL keeps whatever listener the title area already has, such as the one
        // set by setMallCategoryCode.
        if(!TextUtils.isEmpty(landingUrl)){
            llPageTitleArea.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Navigator.getInstance().go(landingUrl, getContext());
                }
            });
        }
    }
}
