/*
 * A list cell that stacks the in-stock deals of a goods list model vertically, each drawn by a
 * private 80x80 card class. setData first empties the LinearLayout and then passes the model to
 * the base class. setItemList builds a fresh card for each deal whose stock is above zero: it
 * creates the card's view, fills it and appends it. A null or empty deal list hides the whole
 * cell. If every deal has zero stock, the cell stays visible but has no rows.
 */
package com.ebay.kr.g9.body.home.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.body.BaseGoodsListExposeCell;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.display.common.cell.BaseGoodsItemCell;
import com.ebay.kr.g9.display.data.ItemInfo;
import com.ebay.kr.g9.models.home.GoodsListModel;

public class VerticalGoodsCell extends BaseGoodsListExposeCell {

    private final String LOG_TAG = "VerticalGoodsCell";

    @ViewId(id = R.id.vertical_goods_list)
    private LinearLayout goodsList;
    
    //최대 노출가능한 상품수
    private final int MAX_EXHIBITON_ITEM_COUNT = 12;


    public VerticalGoodsCell(Context context) {
        super(context);
    }

    @Override
    public View onCreateView(Context context, LayoutInflater inflate) {
        View v = inflate.inflate(R.layout.vertical_goods_list, null);
        ViewBinder.bindTo(this, v);
        // Inflating with a null parent leaves the root view without layout params, so they are set
        // here: full parent width and wrap-content height.
        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return v;
    }

    @Override
    public void setData(GoodsListModel viewModel) {
        // Old rows are removed first because setItemList only ever appends, so rows from a
        // previous model would otherwise pile up.
        goodsList.removeAllViews();
        super.setData(viewModel);
    }

    @Override
    protected void setItemList() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With deals whose stock is 3, 0 and 1, the cell shows two cards. With a null or empty
        // list, it is hidden.
        if (data.deals == null || data.deals.size() == 0) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
            for (ItemInfo item : data.deals) {
                if(item.stockqty > 0) {
                	//재고가 있는 상품만 세로 목록에 추가
                    Item80x80Vertical vertical = new Item80x80Vertical(getContext());
                    // The card's view is created before setData is called, so the card's bound
                    // fields exist when the item data is applied.
                    View v = vertical.onCreateView(getContext(), inflater);
                    vertical.setData(item);
                    goodsList.addView(v);
                }
            }
        }

    }

    /**
     * 세로 상품 목록에 사용되는 80x80 ListCell.
     */
    private class Item80x80Vertical extends BaseGoodsItemCell {

        public Item80x80Vertical(Context context) {
            super(context);
        }

        /**
         * This constructor inflates and attaches its own view. The single-argument constructor
         * used by setItemList does not, so the caller must call onCreateView itself.
         */
        public Item80x80Vertical(Context context, AttributeSet attrs) {
            super(context, attrs);
            LayoutInflater inflate = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v = onCreateView(getContext(), inflate);
            addView(v);
        }

        @Override
        protected int getLayoutId() {
            return R.layout.vertical_goods_info;
        }

        @Override
        public View onCreateView(Context context, LayoutInflater inflate) {
            View v = super.onCreateView(context, inflate);
            ViewBinder.bindTo(this, v);
            return v;
        }

        @Override
        public void setData(ItemInfo viewModel) {
            super.setData(viewModel);
        }

        /* (non-Javadoc)
         * @see com.ebay.kr.g9.display.common.cell.BaseGoodsItemCell#getItemImageType()
         */
        @Override
        protected String getItemImageType() {
            return "o";
        }

        @Override
        protected String getLinkUrl(ItemInfo item) {
            // The link is the host URL, a slash, the VIP path, another slash and then the goods
            // number. For example, a gdno of 123 gives a link ending in "/123".
            Urls urls = Urls.getInstance();
            return urls.getHostURL() + "/" + urls.VIPUrl + "/" + item.gdno;
        }

        @Override
        protected void adjustItemImageSize() {
            //사용하지 않습니다. 이미 80x80을 사용하기 때문에 별도 설정이 필요치 않습니다.
        }
    }
}
