/*
 * Shows a brand-deal summary as a paged banner carousel with left and right arrows and a row of
 * position dots. setData splits the banner list into pages of up to three, adds one empty
 * RelativeLayout per page to the flipper, and fills only the first page right away. The flipper's
 * change listener builds the banners for whichever page it reports and turns that page's dot blue
 * and every other dot grey. Dots are created from the flipper's child count, so there is one dot
 * per page, and setData depends on the view fields that onCreateView binds.
 */
package com.ebay.kr.g9.display.common.cell;

import android.content.Context;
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

public class BrandDealSummaryCell extends G9BaseListCell<HomeBrandDealSummary> {
    private static final String LOG_TAG = "BrandDealSummaryViewBuilder";

    /**
     * Holds one container per page of up to three banners, in the same order as the grouped list
     * built in setData.
     */
    @ViewId(id = R.id.banner_view_pager)
    private BrandDealBannerFlipper bannerFlipper;

    @ViewId(id = R.id.banner_dot_ll)
    private LinearLayout bannerDotList;

    @ViewId(id = R.id.banner_arrow_left)
    private ImageButton arrowLeft;

    @ViewId(id = R.id.banner_arrow_right)
    private ImageButton arrowRight;

    public BrandDealSummaryCell(Context context) {
		super(context);
	}

	@Override
	public View onCreateView(Context context, LayoutInflater layoutInflater) {
		View v = layoutInflater.inflate(R.layout.home_listing_brand_deal_summary_row, null);
        ViewBinder.bindTo(this, v);
		return v;
	}

	@Override
	public void setData(final HomeBrandDealSummary data) {
		// These are copied into final locals so the anonymous listeners below can capture them.
		final Context context = getContext();
        final BrandDealBannerFlipper bannerFlipper = this.bannerFlipper;
        final LinearLayout bannerDotList = this.bannerDotList;

        // Clearing first means a recycled cell bound to new data shows only the new pages, not the
        // old ones followed by the new.
        bannerFlipper.removeAllViews();

        // 배너를 3개씩 묶어 세트로 나눈다
        int bannerListSize = data.brandBannerList.size();
        final ArrayList<ArrayList> brandBannerSetList = new ArrayList<ArrayList>();
        ArrayList tmpList = new ArrayList();
        for (int i = 0; i < bannerListSize; i++) {
            tmpList.add(data.brandBannerList.get(i));
            // Closes a page after indices 2, 5, 8 and so on; with 7 banners this gives [0,1,2] and
            // [3,4,5] here, and the last [6] is added below.
            if (i % 3 == 2) {
                brandBannerSetList.add(tmpList);
                tmpList = new ArrayList();
            }
        }
        // Adds only a non-empty remainder, so a count that divides by three gets no empty page,
        // and an empty banner list gives no pages and no dots.
        if (tmpList.size() > 0) brandBannerSetList.add(tmpList);

        for (int i = 0; i < brandBannerSetList.size(); i++) {
            RelativeLayout setLayout = new RelativeLayout(context);
            bannerFlipper.addView(setLayout);

            // Later pages stay as empty containers until the change listener fills them.
            if (i == 0) {
                BrandDealBannerLayout bannerLayout = new BrandDealBannerLayout(context);
                bannerLayout.setBannerInfoList(brandBannerSetList.get(i));
                setLayout.addView(bannerLayout);
            }
        }
        // The arrows only delegate to the flipper; any range check or wrap-around is up to the
        // flipper.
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
        // The child count equals the number of banner pages, which keeps the dots and pages
        // one-to-one.
        for (int i = 0; i < bannerFlipper.getChildCount(); i++) {
            ImageView imageView = new ImageView(context);
            if (i == 0) imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.dot_blue));
            else {
                imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.dot_grey));
                // Only dots after the first get a 10dp left padding, which spaces them apart
                // without a leading gap.
                imageView.setPadding(ScreenUtils.getDP2PXValue(context, 10), 0, 0, 0);
            }
            bannerDotList.addView(imageView);
        }

        // 현재 세트의 배너 세팅후 dot 이미지 변경
        bannerFlipper.setOnItemChangedListener(new ChangeListener() {
            @Override
            public void onChanged(int nextPosition) {
                // A new banner layout is built every time a page becomes current, and the page's
                // old content is removed first, so coming back to a page rebuilds it.
                BrandDealBannerLayout bannerLayout = new BrandDealBannerLayout(context);
                bannerLayout.setBannerInfoList(brandBannerSetList.get(nextPosition));

                // nextPosition indexes both the flipper children and brandBannerSetList, which
                // relies on both being built in the same order above.
                ViewGroup group = (ViewGroup) bannerFlipper.getChildAt(nextPosition);
                group.removeAllViews();
                group.addView(bannerLayout);

                int dotListSize = bannerDotList.getChildCount();
                for (int i = 0; i < dotListSize; i++) {
                    ImageView imageView = (ImageView) bannerDotList.getChildAt(i);
                    // For example, with three pages and nextPosition 1, dot 1 turns blue and dots
                    // 0 and 2 turn grey; the padding set at creation stays as it was.
                    if (i == nextPosition) imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.dot_blue));
                    else imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.dot_grey));
                }
            }
        });
	}

}
