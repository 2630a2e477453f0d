/*
 * Hot-deal goods card, extended by the flash-deal card. It has a square image derived from the
 * screen width, left or right specific paddings, separators whose visibility follows the info
 * blocks around them, and an entry animation that slides the info up. setData fills the base
 * fields, applies the side paddings, and derives the separator visibility from what the base just
 * showed or hid. It then starts itemInfoAnimation, which subclasses may override. itemInfoAnimator
 * is shared with subclasses so that a running animation can be cancelled before a new one starts.
 */
package com.ebay.kr.g9.body.common.itemcard;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.common.ScreenUtils;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.common.interpolator.CubicBezierInterpolator;
import com.ebay.kr.g9.display.common.cell.BaseGoodsItemCell;
import com.ebay.kr.g9.display.data.ItemInfo;
import com.ebay.kr.g9.models.enums.LeftRight;

public class HotDealItemCard extends BaseGoodsItemCell {
    private final String LOG_TAG = "HotDealItemCard";

    @ViewId(id = R.id.etc_layout)
    protected ViewGroup etcLayout;
    @ViewId(id = R.id.ll_item_info)
    protected LinearLayout llItemInfo;
    @ViewId(id = R.id.rl_item_info)
    private RelativeLayout itemInfo;
    @ViewId(id = R.id.ll_brandshop_logo_wrapper)
    private ViewGroup brandShopLogoWrapper;
    @ViewId(id = R.id.ll_promoion_wrapper)
    private ViewGroup promotionWrapper;
    @ViewId(id = R.id.bottom_divider_line)
    private View bottomDividerLine;
    @ViewId(id = R.id.hotdeal_item_card)
    protected ViewGroup hotDealItemCard;
    @ViewId(id = R.id.soldqty_related_vertical_bar)
    private View srVertical;
    @ViewId(id = R.id.zzim_soldqty_vertical_bar)
    private View zsVertical;

    /**
     * The last animator started, kept so that the next setData can cancel it; null until the first
     * animation.
     */
    protected ValueAnimator itemInfoAnimator;

    public HotDealItemCard(Context context) {
        super(context);
    }

    public HotDealItemCard(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Only this constructor inflates and adds the layout; the single-argument one leaves that
        // to a subclass, as FlashDealItemCard's constructor chain shows.
        View view = onCreateView(context, inflater);
        addView(view);
    }

    @Override
    public View onCreateView(Context context, LayoutInflater inflater) {
        View view = super.onCreateView(context, inflater);
        ViewBinder.bindTo(this, view);

        return view;
    }

    @Override
    protected void adjustItemImageSize() {
        // The side is the screen width minus the blank-size dimension. It is written into the
        // image's LayoutParams object, which is then applied to the image frame, so the frame
        // becomes square.
        float screenWidth = ScreenUtils.getScreenWidth(getContext()) - getResources().getDimension(R.dimen.hotdeal_item_card_blank_size);

        ImageView image = getIvItem();
        RelativeLayout imageFrame = getRlItemImage();

        ViewGroup.LayoutParams imageLayoutParams = image.getLayoutParams();
        imageLayoutParams.width = (int) screenWidth;
        imageLayoutParams.height = (int) screenWidth;
        imageFrame.setLayoutParams(imageLayoutParams);
    }

    @Override
    protected String getLinkUrl(ItemInfo data) {
        Urls url = Urls.getInstance();
        return url.getHostURL() + "/" + url.VIPUrl + "/" + data.gdno;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hotdeal_item_card;
    }

    @Override
    protected String getItemImageType() {
        return "n";
    }

    @Override
    public void setData(ItemInfo data) {
        super.setData(data);

        // Each branch sets the outer card's padding with top and bottom 0. FlashDealItemCard
        // restores its own top and bottom padding after calling this.
        if (data.leftRight != null) {
            if(data.leftRight == LeftRight.RIGHT){
                // RIGHT items drop the info left padding and wrapper padding, and put the
                // blank-size gap on the card's left.
                itemInfo.setPadding(0,
                        itemInfo.getPaddingTop(),
                        (int)getResources().getDimension(R.dimen.hotdeal_item_card_right_info_right_padding),
                        itemInfo.getPaddingBottom());
                etcLayout.setPadding(0,
                        etcLayout.getPaddingTop(),
                        (int)getResources().getDimension(R.dimen.hotdeal_item_card_right_info_right_padding),
                        etcLayout.getPaddingBottom());
                brandShopLogoWrapper.setPadding(0, 0, 0, 0);
                promotionWrapper.setPadding(0, 0, 0, 0);
                hotDealItemCard.setPadding((int)getResources().getDimension(R.dimen.hotdeal_item_card_blank_size), 0, 0, 0);
            }else if(data.leftRight == LeftRight.LEFT){
                // LEFT items mirror RIGHT, using the info padding dimensions and putting the
                // blank-size gap on the card's right.
                itemInfo.setPadding((int)getResources().getDimension(R.dimen.hotdeal_item_card_info_left_padding),
                        itemInfo.getPaddingTop(),
                        (int)getResources().getDimension(R.dimen.hotdeal_item_card_info_right_padding),
                        itemInfo.getPaddingBottom());
                etcLayout.setPadding((int)getResources().getDimension(R.dimen.hotdeal_item_card_info_left_padding),
                        etcLayout.getPaddingTop(),
                        (int)getResources().getDimension(R.dimen.hotdeal_item_card_info_right_padding),
                        etcLayout.getPaddingBottom());
                brandShopLogoWrapper.setPadding((int)getResources().getDimension(R.dimen.hotdeal_item_card_info_left_padding), 0, (int)getResources().getDimension(R.dimen.hotdeal_item_card_info_right_padding), 0);
                promotionWrapper.setPadding((int)getResources().getDimension(R.dimen.hotdeal_item_card_info_left_padding), 0, 0, 0);
                hotDealItemCard.setPadding(0, 0, (int)getResources().getDimension(R.dimen.hotdeal_item_card_blank_size), 0);
            }
        }

        // The order matters: the separators read visibilities set by super.setData, and the
        // animation starts last so that it reads the final side paddings.
        setItemEtcInfo();
        setItemBottomInfo();
        itemInfoAnimation();
    }

    private void setItemBottomInfo() {
        ViewGroup brandExpWrapper = getLlBrandExp();
        // This local promotionWrapper comes from the base getter and shadows the field with the
        // same name.
        ViewGroup promotionWrapper = getLlPromotionWrapper();

        // The divider shows when either the brand block or the promotion block is visible, and is
        // hidden when both are not.
        if(brandExpWrapper.getVisibility() == View.VISIBLE || promotionWrapper .getVisibility() == View.VISIBLE){
            bottomDividerLine.setVisibility(View.VISIBLE);
        }else{
            bottomDividerLine.setVisibility(View.GONE);
        }
    }

    private void setItemEtcInfo() {
        ViewGroup favorite = getFavoriteWrapper();
        ViewGroup soldQty = getSoldqtyWrapper();
        ViewGroup relate = getRelatedWrapper();
        // zsVertical needs both favorite and sold quantity visible. srVertical needs related plus
        // at least one of the other two. Example: favorite hidden, sold quantity and related
        // visible gives zs GONE and sr VISIBLE.
        if(favorite.getVisibility() == View.VISIBLE && soldQty.getVisibility() == View.VISIBLE) {
            zsVertical.setVisibility(View.VISIBLE);
        } else {
            zsVertical.setVisibility(View.GONE);
        }

        if(relate.getVisibility() == View.VISIBLE
                && (favorite.getVisibility() == View.VISIBLE || soldQty.getVisibility() == View.VISIBLE)) {
            srVertical.setVisibility(View.VISIBLE);
        } else {
            srVertical.setVisibility(View.GONE);
        }
    }

    public void itemInfoAnimation(){
        // The params are captured once and mutated on every frame. The casts assume llItemInfo
        // sits in a RelativeLayout and etcLayout in a LinearLayout.
        final RelativeLayout.LayoutParams itemInfoParam = (RelativeLayout.LayoutParams) llItemInfo.getLayoutParams();
        final LinearLayout.LayoutParams etcLayoutParam = (LinearLayout.LayoutParams) etcLayout.getLayoutParams();
        if (itemInfoAnimator != null) {
            itemInfoAnimator.cancel();
        }
        // Runs from 60dp down to 0 over 2 seconds. At 3x density that is 180px, so the first frame
        // sets 90px top margins and the bottom padding dimension minus 180px; the last frame sets
        // 0 margins and the full dimension.
        ValueAnimator animator = ValueAnimator.ofInt(ScreenUtils.getDP2PXValue(getContext(), 60), 0);
        itemInfoAnimator = animator;
        animator.setDuration(2000);
        animator.setInterpolator(new CubicBezierInterpolator(0.5, -0.020, 0.000, 0.990));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                itemInfoParam.topMargin = (Integer) valueAnimator.getAnimatedValue() / 2;
                etcLayoutParam.topMargin = (Integer) valueAnimator.getAnimatedValue() / 2;
                llItemInfo.setLayoutParams(itemInfoParam);
                etcLayout.setLayoutParams(etcLayoutParam);


                // Left, top and right padding are read back on every frame, so the side padding
                // set in setData survives the animation.
                hotDealItemCard.setPadding(hotDealItemCard.getPaddingLeft(),
                        hotDealItemCard.getPaddingTop(),
                        hotDealItemCard.getPaddingRight(),
                        (int) getResources().getDimension(R.dimen.hotdeal_item_card_bottom_padding) - (Integer) valueAnimator.getAnimatedValue());
            }
        });
        animator.start();
    }
}
