/*
 * A list cell that shows a goods list model's deals as a sideways-scrolling row of 80x80 item
 * cards. onCreateView inflates the layout, binds scrollView and configures it once with padding,
 * card class, event bus, per-card layout params and an initial count of six. setData passes the
 * model to the base class. setItemList, an override of a base class hook, then either fills the
 * row or hides the whole cell, depending on how many deals there are.
 */
package com.ebay.kr.g9.body.home.cell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.body.BaseGoodsListExposeCell;
import com.ebay.kr.g9.body.common.itemcard.Item80x80;
import com.ebay.kr.g9.body.home.view.ItemListHorizontalScrollView;
import com.ebay.kr.g9.common.ScreenUtils;
import com.ebay.kr.g9.models.home.GoodsListModel;

/**
 * 가로 영역 상품(가로 배너 형식)의 listcell
 *
 */
public class HorizontalGoodsImageCell extends BaseGoodsListExposeCell {

    private final String LOG_TAG = "HorizontalGoodsImageCell";

    @ViewId(id = R.id.goods_scroll_view)
    private ItemListHorizontalScrollView scrollView;

    public HorizontalGoodsImageCell(Context context) {
        super(context);
    }

    @Override
    public View onCreateView(Context context, LayoutInflater inflate) {
        View v = inflate.inflate(R.layout.horizontal_goods_image_list_cell, null);

        ViewBinder.bindTo(this, v);

        LinearLayout.LayoutParams firstParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Each card gets a 2dp right margin, converted to pixels for the current screen, so
        // neighbouring cards have a small gap between them.
        firstParams.setMargins(0, 0, ScreenUtils.getDP2PXValue(getContext(), 2.0F), 0);

        scrollView.setListLayoutPadding(15, 0, 15, 0);
        scrollView.setViewClass(Item80x80.class);
        //EventBus 꼭 설정해줘야 한다!!
        scrollView.setEventBus(getEventBus());
        scrollView.setItemParams(firstParams);
        // The initial count of six matches the minimum number of deals that setItemList needs
        // before it shows the row.
        scrollView.setInitialCount(6);

        return v;
    }

    @Override
    public void setData(GoodsListModel viewModel) {
        super.setData(viewModel);
    }

    @Override
    protected void setItemList() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //6개 이상이면 다 보여줌
        if(data.deals != null && data.deals.size() >= 6) {
            // This branch runs only for a non-null list of six or more deals, for example ten.
            // Five deals, or a null list, take the else branch and hide the cell.
            setVisibility(VISIBLE);
            // Reset comes before setDataList, so cards from a previously bound model are cleared
            // first. The else branch also resets, so a cell that is reused with too few deals
            // keeps no old cards.
            scrollView.reset();
            scrollView.setDataList(data.deals);
            scrollView.addInitialItemList();
        } else {
            //6개 미만이면 안보여줌
            scrollView.reset();
            setVisibility(GONE);
        }
    }

}
