/*
 * Two-column item card: each card is half the screen wide with a square image of the same side,
 * links to host/VIPUrl/gdno, and shows the bar beside the sold quantity only when something has
 * sold. Both constructors end in the AttributeSet one, which inflates through onCreateView, binds
 * the @ViewId fields and adds the view as a child.
 */
package com.ebay.kr.g9.body.common.itemcard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.common.ScreenUtils;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.display.common.cell.BaseGoodsItemCell;
import com.ebay.kr.g9.display.data.ItemInfo;
import com.ebay.kr.g9.widget.G9TextView;

/**
 * 2단으로 전개되는 상품 노출 UI 베이스
 *
 */
public class TwoColumnItemCard extends BaseGoodsItemCell {
    @ViewId(value = R.id.two_column_item_card)ViewGroup itemCard;
    @ViewId(value =R.id.zzim_soldqty_vertical_bar)protected View zzimSoldqtyVerticalBar;
    @ViewId(value = R.id.rl_item_info)protected RelativeLayout rlItemInfo;
    @ViewId(value = R.id.item_count) protected G9TextView itemCount;

    public TwoColumnItemCard(Context context) {
        // Passing null attributes routes this constructor through the inflating one, so cards
        // built in code get their view too.
        this(context,null);
    }

    public TwoColumnItemCard(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view  = onCreateView(context,inflater);
        addView(view);
    }

    @Override
    public View onCreateView(Context context, LayoutInflater layoutInflater) {
        View view = super.onCreateView(context, layoutInflater);

        ViewBinder.bindTo(this,view);

        // A new params object replaces any the layout set; the width becomes screen width / 2,
        // e.g. 540 on a 1080-pixel screen, while the height wraps.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.width = ScreenUtils.getScreenWidth(getContext()) / 2;
        itemCard.setLayoutParams(lp);

        return view;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.two_column_item_card;
    }

    @Override
    protected String getItemImageType() {
        return "n";
    }

    @Override
    protected String getLinkUrl(ItemInfo itemInfo) {
        Urls urls = Urls.getInstance();
        return urls.getHostURL()+"/"+urls.VIPUrl+"/"+ itemInfo.gdno;
    }


    @Override
    public void setData(ItemInfo itemInfo) {
        super.setData(itemInfo);

        // A soldqty of 0 or less hides the bar; any positive count shows it.
        if(itemInfo.soldqty>0){
            zzimSoldqtyVerticalBar.setVisibility(VISIBLE);
        }else{
            zzimSoldqtyVerticalBar.setVisibility(GONE);
        }

    }


    @Override
    protected void adjustItemImageSize() {
        RelativeLayout rlItemImage = getRlItemImage();

        ViewGroup.LayoutParams lp = rlItemImage.getLayoutParams();
        // Uses the same half-screen side as the card width from onCreateView, e.g. 540 by 540 on a
        // 1080-pixel screen.
        lp.width = lp.height = ScreenUtils.getScreenWidth(getContext()) / 2;

        rlItemImage.setLayoutParams(lp);
    }
}
