/*
 * Shows a home brand-deal summary as a paged banner carousel with arrow buttons and one position
 * dot per page. setData groups the banners into pages of up to three and adds an empty
 * RelativeLayout to the flipper for each page. It fills only the first page up front and registers
 * a change listener that fills the reported page and highlights its dot. The Context passed to the
 * constructor is kept in a field and used for the banner layouts, the dots and the drawables,
 * while the page containers are built with getContext().
 */
package com.ebay.kr.g9.display.common.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.body.G9BaseListCell;
import com.ebay.kr.g9.common.ScreenUtils;
import com.ebay.kr.g9.display.home.entity.HomeBrandDealSummary;
import com.ebay.kr.g9.widget.BrandDealBannerFlipper;
import com.ebay.kr.g9.widget.BrandDealBannerLayout;
import com.ebay.kr.g9.widget.ChangeListener;

import java.util.ArrayList;

public class HomeBrandDealSummaryCell extends G9BaseListCell<HomeBrandDealSummary> {
    private static final String LOG_TAG = "HomeBrandDealSummaryCell";
    /**
     * Set by both constructors, so it is never left unassigned for the anonymous listeners that
     * read it through HomeBrandDealSummaryCell.this.
     */
    private Context context;

    @ViewId(id = R.id.banner_view_pager)
    private BrandDealBannerFlipper bannerFlipper;

    @ViewId(id = R.id.banner_dot_ll)
    private LinearLayout bannerDotList;

    @ViewId(id = R.id.banner_arrow_left)
    private ImageButton arrowLeft;

    @ViewId(id = R.id.banner_arrow_right)
    private ImageButton arrowRight;

    public HomeBrandDealSummaryCell(Context context) {
		super(context);
        this.context = context;
	}

    public HomeBrandDealSummaryCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

	@Override
	public View onCreateView(Context context, LayoutInflater layoutInflater) {
		View v = layoutInflater.inflate(R.layout.home_listing_brand_deal_summary_row, null);
        ViewBinder.bindTo(this, v);
		return v;
	}

	@Override
	public void setData(HomeBrandDealSummary data) {
        // Starts from an empty flipper so that rebinding a recycled cell does not add pages on top
        // of the previous data's pages.
        bannerFlipper.removeAllViews();

        // 배너를 3개씩 묶어 세트로 나눈다
        int bannerListSize = data.brandBannerList.size();
        final ArrayList<ArrayList> brandBannerSetList = new ArrayList<ArrayList>();
        ArrayList tmpList = new ArrayList();
        for (int i = 0; i < bannerListSize; i++) {
            tmpList.add(data.brandBannerList.get(i));
            // A page closes after every third banner; with 8 banners this gives [0,1,2] and
            // [3,4,5], and the leftover [6,7] is added on the next check.
            if (i % 3 == 2) {
                brandBannerSetList.add(tmpList);
                tmpList = new ArrayList();
            }
        }
        // A remainder is added only if it holds banners, so 6 banners give exactly 2 pages and an
        // empty list gives none.
        if (tmpList.size() > 0) brandBannerSetList.add(tmpList);

        for (int i = 0; i < brandBannerSetList.size(); i++) {
            RelativeLayout setLayout = new RelativeLayout(getContext());
            bannerFlipper.addView(setLayout);

            // 첫 세트만 미리 배너를 채움, 나머지는 페이지 변경시 채움
            if (i == 0 ) {
                BrandDealBannerLayout bannerLayout = new BrandDealBannerLayout(context);
                bannerLayout.setBannerInfoList(brandBannerSetList.get(i));
                setLayout.addView(bannerLayout);
            }
        }
        // Both arrows just call the flipper's slide methods; the flipper decides what happens at
        // the first or last page.
        arrowLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bannerFlipper.slideToPrevious();
            }
        });
        arrowRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bannerFlipper.slideToNext();
            }
        });

        // 처음 dot 만들기
        bannerDotList.removeAllViews();
        // Counting the flipper's children rather than the banners gives exactly one dot per page.
        for (int i = 0; i < bannerFlipper.getChildCount(); i++) {
            ImageView imageView = new ImageView(context);
            if (i == 0) imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.dot_blue));
            else {
                imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.dot_grey));
                // Each dot after the first gets 10dp of left padding, which spaces the row apart
                // without a leading gap.
                imageView.setPadding(ScreenUtils.getDP2PXValue(context, 10), 0, 0, 0);
            }
            bannerDotList.addView(imageView);
        }

        // 현재 세트의 배너 세팅후 dot 이미지 변경
        bannerFlipper.setOnItemChangedListener(new ChangeListener() {
            @Override
            public void onChanged(int nextPosition) {
                // Each time a page is reported, its banner layout is rebuilt from its group and
                // replaces the page's current content, so revisited pages are rebuilt rather than
                // reused.
                BrandDealBannerLayout bannerLayout = new BrandDealBannerLayout(HomeBrandDealSummaryCell.this.context);
                bannerLayout.setBannerInfoList(brandBannerSetList.get(nextPosition));

                // The same index selects both the container and the banner group, because both
                // lists were filled in one loop in the same order.
                ViewGroup group = (ViewGroup) bannerFlipper.getChildAt(nextPosition);
                group.removeAllViews();
                group.addView(bannerLayout);

                int dotListSize = bannerDotList.getChildCount();
                for (int i = 0; i < dotListSize; i++) {
                    ImageView imageView = (ImageView) bannerDotList.getChildAt(i);
                    // For example, with four pages and nextPosition 2, only dot 2 turns blue and
                    // the rest turn grey; the dot padding set earlier is not touched.
                    if (i == nextPosition) imageView.setImageDrawable(HomeBrandDealSummaryCell.this.context.getResources().getDrawable(R.drawable.dot_blue));
                    else imageView.setImageDrawable(HomeBrandDealSummaryCell.this.context.getResources().getDrawable(R.drawable.dot_grey));
                }
            }
        });

	}

}
