/*
 * Renders one ranked goods entry as a card built on the shared goods-cell base. The constructor
 * inflates the layout and binds the rank and divider views. setData then fills the base fields,
 * shows a 1-based rank, and sets the bottom spacing and divider according to whether the item is
 * the last one. The image frame gets a fixed square size, and the link is built from the host URL,
 * the VIPUrl path and data.gdno.
 */
package com.ebay.kr.g9.body.common.itemcard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.common.ScreenUtils;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.display.common.cell.BaseGoodsItemCell;
import com.ebay.kr.g9.display.data.ItemInfo;
import com.ebay.kr.g9.widget.G9TextView;

public class BestItemCard extends BaseGoodsItemCell {

    @ViewId(id = R.id.item_count)
    private G9TextView rank;
    @ViewId(id = R.id.bottom_line)
    protected View bottomLine;

    public BestItemCard(Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The inflated view must be added to this cell; without addView the card content is never
        // part of the view tree.
        View view = onCreateView(context, inflater);
        addView(view);
    }

    @Override
    public View onCreateView(Context context, LayoutInflater inflater) {
        View view = super.onCreateView(context, inflater);
        // Binding after super.onCreateView fills the @ViewId fields rank and bottomLine from the
        // inflated view, and setData depends on both being non-null.
        ViewBinder.bindTo(this, view);

        return view;
    }

    @Override
    protected void adjustItemImageSize() {
        RelativeLayout head = getRlItemImage();

        ViewGroup.LayoutParams params = head.getLayoutParams();
        // Width and height read the same dimension, so the image frame is square whatever the
        // screen width.
        params.width = (int) getResources().getDimension(R.dimen.best_item_card_image_size);
        params.height = (int) getResources().getDimension(R.dimen.best_item_card_image_size);

        head.setLayoutParams(params);
    }

    @Override
    protected String getLinkUrl(ItemInfo data) {
        Urls url = Urls.getInstance();
        return url.getHostURL() + "/" + url.VIPUrl + "/" + data.gdno;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.best_item_card;
    }

    @Override
    protected String getItemImageType() {
        return "o";
    }

    @Override
    public void setData(ItemInfo data) {
        super.setData(data);

        // index is zero-based, so the item at index 0 shows rank "1".
        rank.setText(String.valueOf(data.index + 1));

        View clickTarget = getViewClickableArea();


        // Both branches set the margin and the divider visibility, so a cell that receives new
        // data never keeps the previous item's spacing. The last item gets 19dp and no divider;
        // the others get 16dp and a visible divider.
        if(data.isLastItem){
            // The cast assumes the clickable area's parent is a LinearLayout; any other parent
            // type throws ClassCastException.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) clickTarget.getLayoutParams();
            params.bottomMargin = ScreenUtils.getDP2PXValue(getContext(), 19);
            clickTarget.setLayoutParams(params);

            bottomLine.setVisibility(View.GONE);

        } else {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) clickTarget.getLayoutParams();
            params.bottomMargin = ScreenUtils.getDP2PXValue(getContext(), 16);
            clickTarget.setLayoutParams(params);
            bottomLine.setVisibility(View.VISIBLE);
        }
    }
}
