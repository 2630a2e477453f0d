/*
 * Stand-alone LinearLayout card for one item from a GmktResultInfo result, shown as a round image,
 * title, sell price and ad coupon price. Both constructors run init, which inflates the layout,
 * binds the @ViewId fields and fixes the card width at 285dp. Callers hand over data with setItem
 * and must then call update, because setItem alone changes no view.
 */
package com.ebay.kr.g9.body.common.itemcard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.common.EbayImageLoader;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.common.ScreenUtils;
import com.ebay.kr.g9.models.srp.GmktResultInfo;
import com.ebay.kr.g9.widget.CircleCropTransformation;

public class NoResultGmktItemCard extends LinearLayout {

    private static final String LOG_TAG = "GMKTItemSmallView";

    @ViewId(value=R.id.no_result_gmkt_item_card)
    private ViewGroup itemCard;

    @ViewId(value=R.id.gmkt_image)
    private ImageView gmktImage;

    @ViewId(value=R.id.gmkt_title)
    private TextView tvTitle;

    @ViewId(value=R.id.gmkt_sell_price)
    private TextView tvSellPrice;

    @ViewId(value=R.id.gmkt_ad_coupon_price)
    private TextView tvAdCouponPrice;

    /**
     * Null until setItem is called; update reads it and does nothing while it is null.
     */
    private GmktResultInfo.GmktResultItemInfo item;

    public NoResultGmktItemCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NoResultGmktItemCard(Context context) {
        super(context);
        init();
    }

    private void init(){
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is false, so the view is attached once, by the addView below; itemCard must
        // be bound before its width is set.
        View view  = inflater.inflate(R.layout.search_no_result_gmkt_small_view, this, false);
        addView(view);
        ViewBinder.bindTo(this,view);

        // 285dp is converted to pixels for the screen density, while the height wraps the content.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtils.getDP2PXValue(getContext(), 285.0f), ViewGroup.LayoutParams.WRAP_CONTENT);
        itemCard.setLayoutParams(params);
    }

    public void update(){
        if(item != null){
            EbayImageLoader.getInstance().displayImage(getContext(), item.ImageURL, gmktImage,
                    new EbayImageLoader.EbayImageOptions().setTransformation(new CircleCropTransformation()));
            tvTitle.setText(item.GoodsName);
            // Prices use the default locale's grouping, so 25000 shows as "25,000".
            tvSellPrice.setText(String.format("%,d", item.SellPrice));
            tvAdCouponPrice.setText(String.format("%,d", item.AdCouponPrice));
        }
    }

    public void setItem(GmktResultInfo.GmktResultItemInfo item){
        this.item = item;
    }
}
