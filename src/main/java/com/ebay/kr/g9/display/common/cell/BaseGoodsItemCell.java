/*
 * Binds one ItemInfo to a product list cell and leaves layout, link and image shape to subclasses
 * through getLayoutId, getLinkUrl and getItemImageType. onCreateView must run first: it inflates
 * the layout, fills the @ViewId fields and sizes the image box. Each setData call then wraps the
 * item in a new GoodsItemDisplayService and reads the views through their getters. It shows,
 * hides, fills or wires each view, and adds up the visible sold/related/favorite slots into the
 * weight sum of their shared row. Detaching the cell stops a running GIF and clears the image
 * loader's memory cache.
 */
package com.ebay.kr.g9.display.common.cell;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.ebay.kr.PdsTrackerWrapper;
import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.common.EbayImageLoader;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.activity.BaseActivity;
import com.ebay.kr.g9.body.G9BaseListCell;
import com.ebay.kr.g9.common.Helper.SharedPreferenceHelper;
import com.ebay.kr.g9.common.Navigator;
import com.ebay.kr.g9.common.ScreenUtils;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.display.common.GoodsItemDisplayService;
import com.ebay.kr.g9.display.common.event.GoodsItemCellClickedEvent;
import com.ebay.kr.g9.display.data.ItemInfo;
import com.ebay.kr.g9.util.Util;
import com.ebay.kr.g9.widget.FavoriteImageView;
import com.ebay.kr.g9.widget.G9TextView;
import com.ebay.kr.g9.widget.TouchWrapperLayout;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseGoodsItemCell extends G9BaseListCell<ItemInfo>
{
    /**
     * setData null-checks most of these bound views before use, so a subclass layout can leave
     * some of them out.
     */
    @ViewId(value = R.id.iv_soldout)
    private ImageView ivSoldout;

    // text group
    @ViewId(value = R.id.tv_gdnm)
    private TextView tvGdnm;
    @ViewId(value = R.id.tv_gddesc)
    private TextView tvGddesc;
    @ViewId(value = R.id.tv_gddesc_gdnm)
    private TextView tvGddescGdnm;
    /**
     * Read directly rather than through a getter, and shown only when getGddescExt1 returns a
     * non-empty string.
     */
    @ViewId(value = R.id.tv_gddesc_ext)
    private G9TextView tvGddescext;
    @ViewId(value = R.id.tv_pricemin)
    private TextView tvPricemin;
    @ViewId(value = R.id.tv_pricemax)
    private TextView tvPricemax;

    @ViewId(value = R.id.soldqty_wrapper)
    private ViewGroup soldqtyWrapper;

    @ViewId(value = R.id.related_wrapper)
    private ViewGroup relatedWrapper;

    @ViewId(value = R.id.tv_soldqty)
    private TextView tvSoldQty;

    @ViewId(value = R.id.favorite_wrapper)
    private ViewGroup favoriteWrapper;

    @ViewId(value = R.id.favorite_touch_area)
    private ViewGroup rlFavoriteTouchArea;

    @ViewId(value = R.id.favorite_count_wrapper)
    private ViewGroup favoriteCountWrapper;

    @ViewId(value = R.id.tv_favorite_count)
    private TextView tvFavoriteCount;

    @ViewId(value = R.id.iv_favorite_icon)
    private FavoriteImageView ivFavorite;

    @ViewId(value = R.id.item_image)
    private ImageView ivItem;
    // 아이템 이미지와 그에 따른 Logic
    @ViewId(value = R.id.rl_item_img)
    private RelativeLayout rlItemImage;

    /**
     * The four tag views are handed to setPromotionTagImage in this order (1 to 4), with null ones
     * left out of the list.
     */
    @ViewId(value = R.id.iv_item_cashback_tag)
    private ImageView ivItemCashbackTag;
    @ViewId(value = R.id.iv_item_cashback_tag2)
    private ImageView ivItemCashbackTag2;
    @ViewId(value = R.id.iv_item_cashback_tag3)
    private ImageView ivItemCashbackTag3;
    @ViewId(value = R.id.iv_item_cashback_tag4)
    private ImageView ivItemCashbackTag4;

    @ViewId(value = R.id.tag_wrapper)
    private ViewGroup tagWrapper;

    @ViewId(value = R.id.rl_flash_deal)
    private RelativeLayout rlFlashDeal;

    @ViewId(value = R.id.tv_flash_deal_remain_hour_minute)
    private TextView tvFlashDealRemainHourMinute;

    @ViewId(value = R.id.tv_flash_deal_remain_second)
    private TextView tvFlashDealRemainSecond;

    @ViewId(value = R.id.view_clickable_area)
    private View viewClickableArea;

    // 재고수량
    @ViewId(value = R.id.tv_stockqty)
    private TextView tvStockQty;
    @ViewId(value = R.id.tv_stockqty_postfix)
    private TextView tvStockQtyPostfix;
    // 랭킹
    @ViewId(value = R.id.rl_best_rank)
    private RelativeLayout rlRank;
    @ViewId(value = R.id.tv_best_rank)
    private TextView tvRank;
    // 브랜드 샾
    @ViewId(value = R.id.ll_brand_exp)
    private ViewGroup llBrandExp;
    @ViewId(value = R.id.iv_brand_logo)
    private ImageView ivBrandLogo;

    @ViewId(value = R.id.ll_promoion_wrapper)
    private ViewGroup llPromotionWrapper;
    @ViewId(value = R.id.tv_promotion_link_text)
    private TextView tvPromotionLinkText;

    /**
     * Row holding the sold-quantity, related and favorite slots; setData sets its weightSum to the
     * number of those slots left visible.
     */
    @ViewId(value = R.id.ll_item_soldqty_favorite_related)
    private LinearLayout llItemSoldFavoriteRelated;

    /**
     * Read directly rather than through a getter; shown only for items whose isBigSmileFlag is
     * set.
     */
    @ViewId(value = R.id.smileday_imageview)
    private ImageView ivSmileday;

    // !!!!변수 추가시 setData 확인!!!!!!!

    protected int count;

    public BaseGoodsItemCell(Context context) {
        super(context);
    }

    public BaseGoodsItemCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The layout is inflated with a null root, so its root layout params come from the list
     * container. Binding must come before adjustItemImageSize, which reads rlItemImage.
     */
    @Override
    public View onCreateView(Context context, LayoutInflater inflater) {
        View view = inflater.inflate(getLayoutId(), null);
        ViewBinder.bindTo(BaseGoodsItemCell.this, view);
        adjustItemImageSize();
        return view;
    }

    /**
     * Sizes rlItemImage from the screen width minus a 20dp margin. For example, on a 1080px screen
     * at density 3, the margin is 60px and widthDP (which holds pixels) is 1020. Type "n" gives a
     * 1020x1020 square. Type "o" gives two columns with a 10dp gap, (1020 - 30) / 2 = 495 square.
     * Type "m" keeps the full width and takes the height from the ratio of the default dimens. Any
     * other type throws.
     */
    protected void adjustItemImageSize() {
        String itemImageType = getItemImageType();
        RelativeLayout rlItemImage = this.rlItemImage;

        int widthDP = ScreenUtils.getDisplayWidth(getContext());
        widthDP -= ScreenUtils.getDP2PXValue(getContext(), 20);

        int imageW, imageH;
        if (itemImageType.equals("m")) {
            int defaultW = getContext().getResources().getDimensionPixelSize(R.dimen.normal_item_image_width);
            int defaultH = getContext().getResources().getDimensionPixelSize(R.dimen.normal_item_image_height);
            imageW = widthDP;
            // Multiplies before dividing so integer division does not lose the ratio. With a 2:1
            // default, 1020 * 1 / 2 gives 510.
            imageH = imageW * defaultH / defaultW;
        }
        else if (itemImageType.equals("n")) {
            imageW = widthDP;
            imageH = widthDP;
        }
        else if (itemImageType.equals("o")) {
            imageW = (widthDP - ScreenUtils.getDP2PXValue(getContext(), 10)) / 2;
            imageH = imageW;
        }
        else {
            throw new IllegalArgumentException("undefined image type = " + itemImageType);
        }

        // New sizes are written only when both are positive; otherwise the layout's own params
        // stay.
        if (imageW > 0 && imageH > 0) {
            ViewGroup.LayoutParams layoutParams = rlItemImage.getLayoutParams();
            layoutParams.width = imageW;
            layoutParams.height = imageH;
            rlItemImage.setLayoutParams(layoutParams);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * Stops any playing GIF on the item image. The loader's memory cache is cleared only while
     * Util.isActivityAlive reports the context's activity as alive.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopGifImage(getIvItem());

        if (Util.isActivityAlive(getContext())) {
            EbayImageLoader.getInstance().clearMemory();
        }
    }

    @Override
    public void setData(ItemInfo data) {

        // A fresh display service is built on every bind, so it holds no state between items.
        GoodsItemDisplayService displayService = new GoodsItemDisplayService(data);

        // Stored before any listener is set up, because the click handlers read data when the
        // click happens.
        this.data = data;

        // 각 View들에 대한 reference를 직접 제공하도록 하여서 런타임시 동적으로 child view binding
        TextView tvGdnm = getTvGdnm();
        TextView tvGddesc = getTvGddesc();
        TextView tvGddescGdnm = getTvGddescGdnm();
        TextView tvPricemin = getTvPricemin();
        TextView tvPricemax = getTvPricemax();
        TextView tvSoldQty = getTvSoldQty();
        ImageView ivItem = getIvItem();
        ViewGroup relatedWrapper = getRelatedWrapper();
        ViewGroup rlRelationInfo = getFavoriteWrapper();
        ViewGroup llSoldQuantity = getSoldqtyWrapper();
        ViewGroup llFavorite = getFavoriteCountWrapper();
        ViewGroup rlFavoriteTouchArea = getRlFavoriteTouchArea();
        TextView tvFavoriteCount = getTvFavoriteCount();
        ViewGroup llItemCashbackTag = getTagWrapper();
        ImageView ivItemCashbackTag = getIvItemCashbackTag();
        ImageView ivItemCashbackTag2 = getIvItemCashbackTag2();
        ImageView ivItemCashbackTag3 = getIvItemCashbackTag3();
        ImageView ivItemCashbackTag4 = getIvItemCashbackTag4();
        FavoriteImageView _ivFavoriteIcon = getIvFavorite();
        ImageView ivSoldout = getIvSoldout();
        View viewClickableArea = getViewClickableArea();
        TextView tvStockQty = getTvStockQty();
        TextView tvStockQtyPostfix = getTvStockQtyPostfix();
        RelativeLayout rlRank = getRlRank();
        TextView tvRank = getTvRank();
        LinearLayout llItemSoldFavoriteRelated = getLlItemSoldFavoriteRelated();
        ViewGroup rlFlashDeal = getRlFlashDeal();
        ViewGroup llBrandExp = getLlBrandExp();
        ImageView ivBrandLogo = getIvBrandLogo();
        ViewGroup llPromotionWrapper = getLlPromotionWrapper();
        TextView tvPromotionLinkText = getTvPromotionLinkText();

        /* binding flash deal view */
        if (rlFlashDeal != null) {
            // This base binding always hides the flash-deal block, whatever the data holds.
            rlFlashDeal.setVisibility(View.GONE);
        }

        if (ivItem != null) {
            // 반응형 이미지 처리에 필요한 사이즈
            int imageWidthSize = 600;
            int imageHeightSize = 600;
            int fallbackResId = 0;
            String itemImageType = getItemImageType();

            if (itemImageType.equals("m")) {
                imageWidthSize = 600;
                imageHeightSize = 300;
                fallbackResId = R.drawable.no_item_600x300;
            }
            else if (itemImageType.equals("n")) {
                imageWidthSize = 600;
                imageHeightSize = 600;
                fallbackResId = R.drawable.no_item_600x600;
            }
            else if (itemImageType.equals("o")) {
                imageWidthSize = 374;
                imageHeightSize = 374;
                fallbackResId = R.drawable.no_item_374x374;
            }

            // A recycled cell may still show an animating GIF from its previous item, so it is
            // stopped before the new image loads.
            stopGifImage(ivItem);
            ivItem.setScaleType(ImageView.ScaleType.FIT_CENTER);
            EbayImageLoader.EbayImageOptions option = new EbayImageLoader.EbayImageOptions();
            option.setImageSize(imageWidthSize, imageHeightSize);
            option.setMemoryCache(true);
            option.setDiskCache(true);
            option.setPlaceHolder(fallbackResId);
            // The URL comes from the display service and depends on the same image type that chose
            // the size above.
            String itemImageUrl = displayService.getItemImageTimeStampPath(getItemImageType());
            EbayImageLoader.getInstance().displayImage(getContext(), itemImageUrl, ivItem, option);
        }

        // A combined name/description view takes priority; the separate tvGdnm and tvGddesc are
        // filled only when that view is absent.
        if (tvGddescGdnm != null) {
            tvGddescGdnm.setText(displayService.getGddescGdnm());
        } else {
            if (tvGdnm != null) {
                tvGdnm.setText(displayService.getGdnm());
            }
            if (tvGddesc != null) {
                tvGddesc.setText(displayService.getGddesc());
            }
        }
        if (tvGddescext != null) {
            // getGddescExt1 must not return null here, since isEmpty is called on it directly.
            if(displayService.getGddescExt1().isEmpty()){
                tvGddescext.setVisibility(View.GONE);
            } else {
                tvGddescext.setText(displayService.getGddescExt1());
                tvGddescext.setVisibility(View.VISIBLE);
            }
        }
        if (tvPricemin != null) {
            // A range price fills min and max. Otherwise tvPricemin shows the single getDprice
            // value and the max view is hidden.
            if(displayService.isRangePrice()){
                tvPricemin.setText(displayService.getPricemin());
                if (tvPricemax != null) {
                    tvPricemax.setText(displayService.getPricemax());
                    tvPricemax.setVisibility(View.VISIBLE);
                }
            }
            else{
                if (tvPricemax != null) {
                    tvPricemax.setVisibility(View.GONE);
                }
                tvPricemin.setText(displayService.getDprice());
            }
        }

        // Starts at 3, one for each of the sold-quantity, related and favorite slots, and loses
        // one per hidden slot. Example: a sold-out item with zero sales hides all three, giving 3
        // - 1 - 1 - 1 = 0.
        int weight = 3;
        if (llSoldQuantity != null) {
            if(displayService.getSoldQtyNum() > 0) {
                llSoldQuantity.setVisibility(View.VISIBLE);
            }
            else {
                llSoldQuantity.setVisibility(View.GONE);
                weight = weight - 1;
            }
        }

        if (tvSoldQty != null) {
            tvSoldQty.setText(displayService.getSoldQty());
        }

        if (relatedWrapper != null) {
            // Related button appears only for items that are not sold out and for which the
            // service allows it. Its click asks the hosting BaseActivity to show related items for
            // data.gdno.
            if(!displayService.isSoldout() && displayService.isShowRelatedButton()) {
                relatedWrapper.setVisibility(View.VISIBLE);
                relatedWrapper.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ((BaseActivity)getContext()).showRelatedItems(data.gdno);
                    }
                });
            }
            else {
                relatedWrapper.setVisibility(View.GONE);
                relatedWrapper.setOnClickListener(null);
                // The weight > 0 check keeps the weight sum from going negative.
                if(weight > 0) weight = weight - 1;
            }
        }

        if (tvFavoriteCount != null) {
            // The count is shown with grouping separators, for example 12345 as "12,345". The
            // wrapper is hidden when the count is zero or the item is sold out.
            if(data.fcnt > 0) {
                if(displayService.isSoldout()) {
                    llFavorite.setVisibility(View.GONE);
                } else {
                    tvFavoriteCount.setText(String.format("%,d", data.fcnt));
                    llFavorite.setVisibility(View.VISIBLE);
                }
            }
            else {
                llFavorite.setVisibility(View.GONE);
            }
        }

        if (_ivFavoriteIcon != null) {
            // The favorite icon is given the item, count text and wrapper only for items that are
            // not sold out, so it can update the count view itself.
            if(!displayService.isSoldout()) {
                _ivFavoriteIcon.setItem(data);
                _ivFavoriteIcon.setFavoriteCountTextView(tvFavoriteCount);
                _ivFavoriteIcon.setFavoriteCountWrapper(llFavorite);
            }
        }

        if(rlRelationInfo != null) {
            // 품절상품 일경우 관심,연관 영역 숨김
            if(displayService.isSoldout()) {
                rlRelationInfo.setVisibility(View.GONE);
                if(weight > 0) weight = weight - 1;
            }
            else {
                rlRelationInfo.setVisibility(View.VISIBLE);
                // The wider touch area forwards its click to the favorite icon, so tapping
                // anywhere in it acts like tapping the icon.
                rlFavoriteTouchArea.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(_ivFavoriteIcon != null) {
                            _ivFavoriteIcon.callOnClick();
                        }
                    }
                });
            }
        }

        if (tvStockQty != null) {
            // Stock is shown only when isSoldOutENQty holds and isRemainTimeLessThan24h does not;
            // the postfix label follows the same visibility.
            if(displayService.isSoldOutENQty() && !displayService.isRemainTimeLessThan24h()) {
                tvStockQty.setText(displayService.getStockQty());
                tvStockQty.setVisibility(View.VISIBLE);
                if (tvStockQtyPostfix != null) {
                    tvStockQtyPostfix.setVisibility(View.VISIBLE);
                }
            }
            else {
                tvStockQty.setVisibility(View.GONE);
                if (tvStockQtyPostfix != null) {
                    tvStockQtyPostfix.setVisibility(View.GONE);
                }
            }
        }

        if(ivSoldout != null) {
            if (displayService.isSoldout()) {
                ivSoldout.setVisibility(View.VISIBLE);
            } else {
                ivSoldout.setVisibility(View.GONE);
            }
        }

        if(viewClickableArea != null) {
            // Captured as finals at bind time, so the click handler uses the values of this bind.
            final String linkUrl = getLinkUrl(data);
            final String refererUrl = this.getRefererUrl();
            // Navigation is wired only for items that are not sold out and have a non-empty link.
            // Otherwise the highlight is cleared and the listener removed; that cast requires the
            // clickable area to be a TouchWrapperLayout.
            if (!displayService.isSoldout() && !TextUtils.isEmpty(linkUrl)) {
                viewClickableArea.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClick(linkUrl, refererUrl);
                    }
                });
            } else {
                ((TouchWrapperLayout)viewClickableArea).clearHighlight();
                viewClickableArea.setOnClickListener(null);
            }
        }

        ArrayList<ImageView> promotionTagImageViewList = new ArrayList<>();

        if (ivItemCashbackTag != null) {
            promotionTagImageViewList.add(ivItemCashbackTag);
        }
        if (ivItemCashbackTag2 != null) {
            promotionTagImageViewList.add(ivItemCashbackTag2);
        }
        if (ivItemCashbackTag3 != null) {
            promotionTagImageViewList.add(ivItemCashbackTag3);
        }
        if (ivItemCashbackTag4 != null) {
            promotionTagImageViewList.add(ivItemCashbackTag4);
        }

        // The count returned by the service is kept in the protected count field for subclasses,
        // and a count of zero hides the tag wrapper.
        count = displayService.setPromotionTagImage(promotionTagImageViewList);

        if (llItemCashbackTag != null) {
            if (count == 0) {
                llItemCashbackTag.setVisibility(View.GONE);
            }
            else {
                llItemCashbackTag.setVisibility(View.VISIBLE);
            }
        }

        // The cast requires the cell's context to be a BaseActivity; the home URL decides whether
        // brand links are offered.
        final String homeUrl = ((BaseActivity)getContext()).getCurrentHomeUrl();
        if (llBrandExp != null) {
            // The brand row appears only when the current home URL contains neither "BrandShop"
            // nor "OneStore".
            if (TextUtils.indexOf(homeUrl, "BrandShop") < 0 && TextUtils.indexOf(homeUrl, "OneStore") < 0) {
                if (ivBrandLogo != null && !TextUtils.isEmpty(data.brandShopLogoUrl)) {
                    ivBrandLogo.setAdjustViewBounds(true);
                    ivBrandLogo.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    EbayImageLoader.EbayImageOptions options = new EbayImageLoader.EbayImageOptions();
                    options.setDiskCache(true);
                    options.setMemoryCache(true);
                    EbayImageLoader.getInstance().displayImage(getContext(), data.brandShopLogoUrl, ivBrandLogo, options);
                }

                // The brand row is shown only for a non-empty brandShopSeq other than "-1". The
                // click logs a PDS event, then navigates to the brand shop URL built from the
                // parsed sequence number.
                if (!TextUtils.isEmpty(data.brandShopSeq)
                        && !"-1".equals(data.brandShopSeq)) {

                    llBrandExp.setVisibility(View.VISIBLE);
                    llBrandExp.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // PDS
                            JSONObject log = new JSONObject();
                            try {
                                if (TextUtils.indexOf(homeUrl, "BrandShop") > -1) {
                                    log.put("brandshop_nm", data.brandName);
                                } else if (TextUtils.indexOf(homeUrl, "BrandShop") > -1) {
                                    log.put("ppstore_nm", data.brandName);
                                }
                            } catch (JSONException e) { /* ignore */ }
                            PdsTrackerWrapper.sendPdsTrackerLog(homeUrl, "click", "300000124", "link", log);
                            Navigator.getInstance().go(Urls.getInstance().getBrandShopUrl(Integer.parseInt(data.brandShopSeq)), getContext());
                        }
                    });
                } else {
                    llBrandExp.setVisibility(View.GONE);
                }
            } else {
                llBrandExp.setVisibility(View.GONE);
            }
        }

        if(llPromotionWrapper != null) {
            final String promotionLinkUrl = displayService.getPromotionMobileLinkUrl();
            // The promotion row is shown and wired only when the service returns a non-empty
            // mobile link; tvPromotionLinkText is then set without its own null check.
            if(!TextUtils.isEmpty(promotionLinkUrl)) {
                llPromotionWrapper.setVisibility(View.VISIBLE);
                tvPromotionLinkText.setText(displayService.getPromotionLinkText());
                llPromotionWrapper.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Navigator.getInstance().go(promotionLinkUrl, getContext());
                    }
                });
            } else {
                llPromotionWrapper.setVisibility(View.GONE);
            }
        }

        //g9best
        if (rlRank != null && tvRank != null) {
            // Rank badge is shown only for a positive g9bestRank, written as its plain number.
            if(data.g9bestRank > 0) {
                rlRank.setVisibility(View.VISIBLE);
                tvRank.setText(String.valueOf(data.g9bestRank));
            } else {
                rlRank.setVisibility(View.GONE);
            }
        }
        // 표시되는 항목 수에 맞춰 간격 조절
        if (llItemSoldFavoriteRelated != null){
            // Spreads the row's space over only the slots still visible. For example, an item that
            // is not sold out, has sales and has no related button gets a weight sum of 2.
            llItemSoldFavoriteRelated.setWeightSum(weight);
        }

        if(ivSmileday != null && data.isBigSmileFlag) {
            ivSmileday.setVisibility(View.VISIBLE);

            // The badge image URL is read from the stored meta info under the key
            // "BIG_SMILE_FLAG_IMAGE_URL".
            SharedPreferenceHelper sharedPref = new SharedPreferenceHelper(getContext());
            String bigSmileUrl = sharedPref.getMetaInfoString("BIG_SMILE_FLAG_IMAGE_URL");
            EbayImageLoader.getInstance().displayImage(getContext(), bigSmileUrl, ivSmileday);

        } else if (ivSmileday != null) {
            ivSmileday.setVisibility(View.GONE);
        }

    }

    /**
     * Acts only when the view's current drawable is a GifDrawable that is running; other drawables
     * are left as they are. imageView must not be null.
     */
    private void stopGifImage(ImageView imageView) {
        Drawable placeHolder = imageView.getDrawable();
        if(placeHolder instanceof GifDrawable){
            GifDrawable blinkingDrawable = (GifDrawable) placeHolder;
            if(blinkingDrawable.isRunning()){
                blinkingDrawable.stop();
            }
        }
    }

    /**
     * Same as the two-argument form with an empty referer URL.
     */
    protected void itemClick(String url){
        itemClick(url, "");
    }

    /**
     * The click event is posted only when an event bus exists and the item has a non-empty
     * areaCode. Navigation to the URL happens in every case.
     */
    protected void itemClick(String url, String refererUrl) {
        if((eventBus != null) && (!TextUtils.isEmpty(data.areaCode))) {
            GoodsItemCellClickedEvent event = new GoodsItemCellClickedEvent(data.gdno, data.areaCode, data.index);
            eventBus.post(event);
        }
        Navigator.getInstance().go(url, getContext(), refererUrl);
    }

    /**
     * Layout resource inflated by onCreateView; it must contain rl_item_img, because
     * adjustItemImageSize uses it without a null check.
     */
    protected abstract int getLayoutId();

    /**
     * Returns the URL opened when the main area is tapped; an empty or null result leaves the area
     * unclickable.
     */
    protected abstract String getLinkUrl(ItemInfo data);

    public ImageView getIvItem() {
        return ivItem;
    }

    public TextView getTvSoldQty() {
        return tvSoldQty;
    }

    public TextView getTvGddescGdnm() {
        return tvGddescGdnm;
    }

    public TextView getTvPricemin() {
        return tvPricemin;
    }

    /**
     * Must return "m", "n" or "o"; any other value makes adjustItemImageSize throw and leaves
     * setData without a size or placeholder.
     */
    protected abstract String getItemImageType();

    public ImageView getIvItemCashbackTag() {
        return ivItemCashbackTag;
    }

    /*        getter       */

    public ViewGroup getFavoriteWrapper() {
        return favoriteWrapper;
    }

    public ViewGroup getRelatedWrapper() {
        return relatedWrapper;
    }

    public ViewGroup getFavoriteCountWrapper() {
        return favoriteCountWrapper;
    }

    public ViewGroup getRlFavoriteTouchArea() {
        return rlFavoriteTouchArea;
    }

    public TextView getTvFavoriteCount() {
        return tvFavoriteCount;
    }

    public FavoriteImageView getIvFavorite() {
        return ivFavorite;
    }

    public ImageView getIvSoldout() {
        return ivSoldout;
    }

    public RelativeLayout getRlItemImage() {
        return rlItemImage;
    }

    public RelativeLayout getRlFlashDeal() {
        return rlFlashDeal;
    }

    public TextView getTvFlashDealRemainHourMinute() {
        return tvFlashDealRemainHourMinute;
    }

    public TextView getTvFlashDealRemainSecond() {
        return tvFlashDealRemainSecond;
    }

    public View getViewClickableArea() {
        return viewClickableArea;
    }

    public TextView getTvStockQty() {
        return tvStockQty;
    }

    public TextView getTvPricemax() {
        return tvPricemax;
    }

    public TextView getTvStockQtyPostfix() {
        return tvStockQtyPostfix;
    }

    public RelativeLayout getRlRank() {
        return rlRank;
    }

    public TextView getTvRank() {
        return tvRank;
    }

    public LinearLayout getLlItemSoldFavoriteRelated(){
        return llItemSoldFavoriteRelated;
    }

    public ViewGroup getSoldqtyWrapper() {
        return soldqtyWrapper;
    }

    public ImageView getIvItemCashbackTag2() {
        return ivItemCashbackTag2;
    }

    public ImageView getIvItemCashbackTag3() {
        return ivItemCashbackTag3;
    }

    public ImageView getIvItemCashbackTag4() {
        return ivItemCashbackTag4;
    }

    public ViewGroup getTagWrapper() {
        return tagWrapper;
    }

    public ViewGroup getLlBrandExp() {
        return llBrandExp;
    }

    public ImageView getIvBrandLogo() {
        return ivBrandLogo;
    }

    public ViewGroup getLlPromotionWrapper() {
        return llPromotionWrapper;
    }

    public TextView getTvPromotionLinkText() {
        return tvPromotionLinkText;
    }

    public TextView getTvGdnm() {
        return tvGdnm;
    }

    public TextView getTvGddesc() {
        return tvGddesc;
    }
}
