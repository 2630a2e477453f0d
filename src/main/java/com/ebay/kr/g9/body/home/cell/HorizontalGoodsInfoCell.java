/*
 * A list cell that shows a goods list model's deals as a sideways-scrolling row of 140x140 item
 * cards. onCreateView inflates and binds the layout and configures the scroll view once. setData
 * clears the row before passing the model to the base class. setItemList then shows the cell and
 * loads the deals, or hides it when there are too few.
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
import com.ebay.kr.g9.body.common.itemcard.Item140x140;
import com.ebay.kr.g9.body.home.view.ItemListHorizontalScrollView;
import com.ebay.kr.g9.common.ScreenUtils;
import com.ebay.kr.g9.models.home.GoodsListModel;

public class HorizontalGoodsInfoCell extends BaseGoodsListExposeCell {

    private final String LOG_TAG = "HorizontalGoodsInfoCell";

    @ViewId(id = R.id.goods_scroll_view)
    private ItemListHorizontalScrollView scrollView;

    public HorizontalGoodsInfoCell(Context context) {
        super(context);
    }

    @Override
    public View onCreateView(Context context, LayoutInflater inflate) {
        View v = inflate.inflate(R.layout.horizontal_goods_info_list_cell, null);

        ViewBinder.bindTo(this, v);

        LinearLayout.LayoutParams firstParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Each card gets a 2dp right margin, converted to pixels, so the cards in the row sit
        // slightly apart.
        firstParams.setMargins(0, 0, ScreenUtils.getDP2PXValue(getContext(), 2.0F), 0);

        scrollView.setListLayoutPadding(15, 0, 15, 0);
        scrollView.setViewClass(Item140x140.class);
        //EventBus 꼭 설정해줘야 한다!!
        scrollView.setEventBus(getEventBus());
        scrollView.setItemParams(firstParams);
        // The initial count here is four, unlike the 80x80 row, while setItemList still needs six
        // deals before it shows the row.
        scrollView.setInitialCount(4);

        return v;
    }

    @Override
    public void setData(GoodsListModel viewModel) {
        // The reset runs before super.setData, so old cards are cleared in every case, even when
        // the new model ends up hidden; setItemList here never resets.
        scrollView.reset();
        super.setData(viewModel);
    }

    @Override
    protected void setItemList() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //6개 이상이면 다 보여줌
        if(data.deals != null && data.deals.size() >= 6) {
            // Reached only with a non-null list of at least six deals, for example eight; a list
            // of five, or a null list, hides the cell.
            setVisibility(VISIBLE);
            scrollView.setDataList(data.deals);
            scrollView.addInitialItemList();
        } else {
            //6개 미만이면 안보여줌
            setVisibility(GONE);
        }
    }

}
