/*
 * A list cell that shows swipeable banner images with a current-page and total-page label.
 * onCreateView fixes the pager height at screen width minus 30dp. Each setData call builds a new
 * adapter over the model's banner list, replaces the page listener and resets the label to page 1.
 * The nested adapter creates one ImageView per page, passes it to BannerItemCellFactory.addControl
 * with its banner, and sizes it so the image is as tall as the pager, with a 3dp strip on its
 * right.
 */
package com.ebay.kr.g9.body.common.cell;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.body.G9BaseListCell;
import com.ebay.kr.g9.common.ScreenUtils;
import com.ebay.kr.g9.models.common.G9BannerListModel;
import com.ebay.kr.g9.models.common.G9BannerModel;

import java.util.ArrayList;

public class SwipeBannerCell extends G9BaseListCell<G9BannerListModel> {

    @ViewId(R.id.view_pager)
    ViewPager viewPager;

    @ViewId(R.id.tv_page)
    TextView tvPage;

    @ViewId(R.id.tv_total_page)
    TextView tvTotalPage;

    public SwipeBannerCell(Context context) {
        super(context);
    }

    @Override
    public View onCreateView(Context context, LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.common_swipe_banner_cell, null);
        // Binding must happen before viewPager is read below. The height is screen width minus
        // 30dp, for example 1080 - 90 = 990px at density 3, and the cast requires the pager to sit
        // inside a RelativeLayout.
        ViewBinder.bindTo(this, view);
        ((RelativeLayout.LayoutParams) viewPager.getLayoutParams()).height = ScreenUtils.getScreenWidth(context) - ScreenUtils.getDP2PXValue(context, 30.0F);
        return view;
    }

    @Override
    public void setData(G9BannerListModel data) {
        // A fresh adapter on each bind makes the pager rebuild its pages from position 0, which
        // matches the label reset to "1" below.
        BannerSwipeViewAdapter adapter = new BannerSwipeViewAdapter(getContext());
        adapter.setItemList(data.bannerList);
        viewPager.setAdapter(adapter);

        // Clearing first stops listeners from earlier binds piling up on a reused cell.
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions are zero-based, so position 0 shows as "1".
                tvPage.setText(String.valueOf(position+1));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // 페이지 값 설정
        tvPage.setText("1");
        // The total is the banner count, so five banners give labels 1 through 5.
        tvTotalPage.setText(String.valueOf(data.bannerList.size()));
    }

    /**
     * Being static, the adapter holds no reference to the cell and keeps only the Context passed
     * to it.
     */
    private static class BannerSwipeViewAdapter extends PagerAdapter {
        private final Context context;
        private ArrayList<G9BannerModel> bannerList;

        public BannerSwipeViewAdapter(Context context) {
            this.context = context;
        }

        public void setItemList(ArrayList<G9BannerModel> list) {
            this.bannerList = list;
        }

        @Override
        public int getCount() {
            // A list that was never set counts as zero pages.
            return this.bannerList != null ? this.bannerList.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The key object for each page is the ImageView returned by instantiateItem.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final G9BannerModel model = bannerList.get(position);
            final ImageView imageView = new ImageView(this.context);
            BannerItemCellFactory.addControl(context, imageView, model);
            // The view is attached before its params are read, because the container supplies
            // default layout params for a child that has none.
            container.addView(imageView);
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            // Page width is image height plus 3dp, and setPadding below turns that 3dp into right padding.
            // At 1080px and density 3 the page is 999px wide, leaving a 990x990 image and a 9px
            // gap.
            int width = ScreenUtils.getScreenWidth(context) - ScreenUtils.getDP2PXValue(context, 30.0F) + ScreenUtils.getDP2PXValue(context, 3.0F);
            params.width = width;
            params.height = ScreenUtils.getScreenWidth(context) - ScreenUtils.getDP2PXValue(context, 30.0F);
            imageView.setPadding(0, 0, ScreenUtils.getDP2PXValue(context, 3.0F), 0);
            // FIT_XY stretches the image to fill the padded bounds without keeping its aspect
            // ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same ImageView that instantiateItem added for this position.
            container.removeView((View) object);
        }
    }
}
