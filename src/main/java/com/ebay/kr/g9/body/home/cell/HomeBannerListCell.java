/*
 * Shows a set of banners in a looping pager with a current/total page counter. Each setData builds
 * a new pager adapter over bannerList, whose pages are HomeBannerCell instances. It then resets
 * the counter to 1 and the total to the list size, and updates the counter on every page
 * selection.
 */
package com.ebay.kr.g9.body.home.cell;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.body.G9BaseListCell;
import com.ebay.kr.g9.common.ScreenUtils;
import com.ebay.kr.g9.models.home.HomeBannerListModel;
import com.ebay.kr.g9.models.home.HomeBannerModel;
import com.ebay.kr.premiumfeedback.editor.adapter.BasePagerAdapter;
import com.ebay.kr.widget.LoopViewPager;

import java.util.ArrayList;

public class HomeBannerListCell extends G9BaseListCell<HomeBannerListModel> {

    @ViewId(value = R.id.home_banner_viewpager)
    private LoopViewPager viewPager;
    @ViewId(value = R.id.page_nm)
    private TextView pageNm;
    @ViewId(value = R.id.total_page)
    private TextView totalPage;

    public HomeBannerListCell(Context context) {
        super(context);
    }

    @Override
    public View onCreateView(Context context, LayoutInflater inflater) {
        View v = inflater.inflate(R.layout.home_banner_list_cell, null);
        ViewBinder.bindTo(this, v);

        // Makes the pager square, as wide and as tall as the screen. For example, on a 1080 px
        // wide screen it becomes 1080 x 1080 px.
        int screenWidth = ScreenUtils.getScreenWidth(getContext());

        ViewGroup.LayoutParams params = viewPager.getLayoutParams();
        params.width = screenWidth;
        params.height = screenWidth;
        viewPager.setLayoutParams(params);

        return v;
    }

    @Override
    public void setData(HomeBannerListModel data) {
        super.setData(data);

        BannerPagerAdapter adapter = new BannerPagerAdapter(getContext());
        adapter.setDataList((ArrayList) data.bannerList);

        // The counter restarts at 1 on every bind because a fresh adapter is set below. With an
        // empty bannerList the total reads 0 while the counter still reads 1.
        pageNm.setText("1");
        totalPage.setText(String.valueOf(data.bannerList.size()));

        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Shows the selected position as a 1-based number, so position 2 is displayed as "3".
            @Override
            public void onPageSelected(int position) {
                pageNm.setText(String.valueOf(position + 1));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Pager adapter whose only registration maps HomeBannerModel to HomeBannerCell. Each page
     * therefore gets the same sizing, image loading and click logging as a single banner row.
     */
    private class BannerPagerAdapter extends BasePagerAdapter {

        public BannerPagerAdapter(Context context) {
            super(context);
        }

        @Override
        protected void initItemViewTypes() {
            addItemViewType(HomeBannerModel.class, HomeBannerCell.class);
        }
    }
}
