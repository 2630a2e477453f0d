/*
 * Renders one listed deal as a screen-wide card with an image, title, prices and discount, up to
 * two tags, sales counts, a favorite toggle and a sold-out overlay. The first call to update
 * inflates the child layout, binds the @ViewId fields to it and sizes the image area. Later calls
 * bind the same views to a new item. Tag choice lives in isShowTag, and the isUpdated flag is only
 * stored and returned for callers.
 */
package com.ebay.kr.g9.display.tour.layout;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.common.Helper.ImageHelper;
import com.ebay.kr.g9.common.Helper.PromotionTagInfoHelper;
import com.ebay.kr.g9.common.ScreenUtils;
import com.ebay.kr.g9.common.UrlHelper;
import com.ebay.kr.g9.display.data.ItemInfo;
import com.ebay.kr.g9.display.data.ListingEntity;
import com.ebay.kr.g9.widget.FavoriteImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

@Deprecated
public class CppListingCategoryFocusItemLayout
        extends RelativeLayout {

    private static final String LOG_TAG = "CppListingCategoryFocusItemLayout";

    @ViewId(id = R.id.item_image_rl)
    private RelativeLayout g9_img_rl;
    @ViewId(id = R.id.item_image)
    private ImageView g9_img;

    @ViewId(id = R.id.item_tag_1)
    private ImageView g9_tag_1;
    @ViewId(id = R.id.item_tag_2)
    private ImageView g9_tag_2;
    @ViewId(id = R.id.item_event_tag)
    private ImageView g9_tag_event;

    @ViewId(id = R.id.item_soldout)
    private ImageView g9_soldout_rl;

    @ViewId(id = R.id.item_favorite)
    private FavoriteImageView g9_favorite;

    @ViewId(id = R.id.item_title)
    private TextView g9_title;
    @ViewId(id = R.id.item_sub_title)
    private TextView g9_sub_title;

    @ViewId(id = R.id.item_original_price)
    private TextView g9_ori_price;
    @ViewId(id = R.id.item_discount)
    private TextView g9_discount_tv;
    @ViewId(id = R.id.item_discount_percent)
    private TextView g9_discount_tv2;
    @ViewId(id = R.id.item_discount_price)
    private TextView g9_dis_price;
    @ViewId(id = R.id.item_sold_qty)
    private TextView g9_sell_cnt;

    @ViewId(id = R.id.item_discount_ll)
    private LinearLayout g9_discount_ll;

    private View childView;

    /**
     * Changed only through setUpdated; nothing in this class reads it.
     */
    private boolean isUpdated = false;

    private android.content.Context context;

    public CppListingCategoryFocusItemLayout(Context context) {
        super(context);
        this.context = context;
    }

    public CppListingCategoryFocusItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public CppListingCategoryFocusItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Must run before any bound field is used, because those views exist only after ViewBinder
     * fills them from the inflated layout.
     */
    private void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View childView = inflater.inflate(R.layout.cpp_listing_categoryfocus_item_layout, null);

        ViewBinder.bindTo(this, childView);

        int imageWidth = context.getResources().getDimensionPixelSize(R.dimen.normal_item_image_width);
        int imageHeight = context.getResources().getDimensionPixelSize(R.dimen.normal_item_image_height);

        EbayLog.d(LOG_TAG, "imageWidth => " + imageWidth + ", imageHeight => " + imageHeight);

        int screenWidth = ScreenUtils.getDisplayWidth(context);

        // Scales the image area to the full screen width while keeping the aspect ratio of the
        // dimension resources. Multiplying before dividing keeps precision, e.g. 300 * 1080 / 600
        // = 540.
        int targetHeight = (imageHeight * screenWidth) / imageWidth;

        EbayLog.d(LOG_TAG, "screenWidth => " + screenWidth + ", targetHeight => " + targetHeight);

        ViewGroup.LayoutParams params = g9_img_rl.getLayoutParams();

        params.width = screenWidth;
        params.height = targetHeight;

        g9_img_rl.setLayoutParams(params);

        // The child is added last, so getChildCount becomes 1 and update will not call init again.
        this.addView(childView);
    }

    /**
     * The entity must really be an ItemInfo, or the cast throws ClassCastException. gdnm, tags,
     * catel and encoreYN are dereferenced without null checks.
     */
    public void update(ListingEntity item) {
        ItemInfo itemInfo = (ItemInfo) item;

        // Sets up lazily on the first bind; a layout that already has its child reuses the bound
        // views.
        if (getChildCount() == 0) {
            init();
        }

        /**
         * Image Naming Rule 에 따라 UrlHelper로 URL을 조합함.
         */
        String imageUrl = UrlHelper.getImageUrl(itemInfo, "m");

        DisplayImageOptions options = ImageHelper.getDisplayImageOptionsBuilder()
                .showImageOnFail(R.drawable.no_item_600x300)
                .build();

        ImageLoader.getInstance().displayImage(imageUrl, g9_img, options);

        // Percent off the original price, truncated toward zero: sprice 20000 and dprice2 15000
        // give (5000 / 20000) * 100 = 25. When sprice is 0 the division is infinite or NaN, but
        // the discount views are hidden below in that case.
        int discount = (int) (((float) itemInfo.sprice - itemInfo.dprice2) / (float) itemInfo.sprice * 100);
        g9_discount_tv.setText(discount + "");

        if (itemInfo.gddesc != null && itemInfo.gddesc.length() > 0) {
            // Tabs and line breaks become spaces so the text stays on one line.
            g9_title.setText(itemInfo.gddesc.replaceAll("(\\t|\\r?\\n)", " "));
        } else {
            //설명이 없으면 공백 4자리로 채움
            g9_title.setText("    ");
        }
        g9_sub_title.setText(itemInfo.gdnm.replaceAll("(\\t|\\r?\\n)", " "));

		/*
         * 태그는 최대 두개
		 */
        isShowTag(itemInfo.tags, itemInfo.catel, itemInfo.encoreYN);

        try {
            // Order matters. A zero sprice hides the original price first, and a positive discount
            // shows it struck through. Otherwise the special-price label appears only when
            // pricetag is "1"; with any other pricetag the view keeps its previous text and
            // visibility.
            if (itemInfo.sprice == 0) {
                //판매 가격만 보여야 할때
                g9_ori_price.setVisibility(View.GONE);
            } else if (discount > 0) {
                //상품가 , 정가 있을때
                g9_ori_price.setVisibility(View.VISIBLE);
                g9_ori_price.setText(String.format("%,d", itemInfo.sprice));
                // The strike-through flag is added to the existing flags; the special-price branch
                // removes it.
                g9_ori_price.setPaintFlags(g9_ori_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                //G9특가상품이면
                if (itemInfo.pricetag.equals("1")) {
                    g9_ori_price.setVisibility(View.VISIBLE);
                    g9_ori_price.setText("G9특별가");
                    g9_ori_price.setPaintFlags(g9_ori_price.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                }

            }
            // The sale price is always written with grouping separators, e.g. 15000 becomes
            // "15,000" in a locale that groups with commas.
            g9_dis_price.setText(String.format("%,d", itemInfo.dprice2));

            //정가가 없으면 할인율 안보이게...
            int discountVisibility = itemInfo.sprice == 0 ? View.GONE : View.VISIBLE;
            g9_discount_ll.setVisibility(discountVisibility);
            g9_discount_tv.setVisibility(discountVisibility);
            g9_discount_tv2.setVisibility(discountVisibility);

        } catch (java.lang.NumberFormatException e) {

            // This fallback follows the same zero-sprice rule as the try block, but writes raw
            // numbers without grouping separators and shows the discount views whenever sprice is
            // nonzero.
            if (itemInfo.sprice == 0) {
                //판매 가격만 보여야 할때
                g9_ori_price.setVisibility(View.GONE);
                g9_dis_price.setText(String.format("%s", itemInfo.dprice2));

                //할인율 안보이게...
                g9_discount_ll.setVisibility(View.GONE);
                g9_discount_tv.setVisibility(View.GONE);
                g9_discount_tv2.setVisibility(View.GONE);
            } else {

                g9_ori_price.setVisibility(View.VISIBLE);
                g9_ori_price.setText(String.format("%s", itemInfo.sprice + ""));
                g9_ori_price.setPaintFlags(g9_ori_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                g9_dis_price.setText(String.format("%s", itemInfo.dprice2 + ""));

                //할인율도 나타나야함...
                g9_discount_ll.setVisibility(View.VISIBLE);
                g9_discount_tv.setVisibility(View.VISIBLE);
                g9_discount_tv2.setVisibility(View.VISIBLE);
            }
        }

        // Zero stock shows the sold-out overlay and hides both the count line and the favorite
        // button.
        if (itemInfo.stockqty == 0) {
            g9_soldout_rl.setVisibility(View.VISIBLE);
            g9_sell_cnt.setVisibility(View.GONE);
            g9_favorite.setVisibility(View.GONE);

        } else {
            g9_sell_cnt.setVisibility(View.VISIBLE);
            // Builds the count line from whichever parts are positive, e.g. fcnt 1200 and soldqty
            // 35 give "1,200개찜 / 35" followed by the sold-quantity postfix. When both are zero the
            // text is empty.
            String sQtyStr = "";
            if (itemInfo.fcnt > 0) {
                sQtyStr = String.format("%,d", itemInfo.fcnt) + "개찜";
            }

            String soldQtyPostfix = getContext().getResources().getString(R.string.soldqty_postfix);

            if (itemInfo.soldqty > 0) {
                if (sQtyStr.length() > 0) {
                    sQtyStr += " / ";
                }
                sQtyStr += String.format("%,d", itemInfo.soldqty) + soldQtyPostfix;
            }

            g9_sell_cnt.setText(sQtyStr);
            g9_soldout_rl.setVisibility(View.GONE);

            // The favorite view is pointed at the current item on every bind, before it is made
            // visible.
            g9_favorite.setItem(itemInfo);
            g9_favorite.setVisibility(VISIBLE);
        }

        // The promotion helper handles the event tag image, using the same image options as the
        // main image.
        PromotionTagInfoHelper.getInstance().setMobileTagImage(itemInfo, g9_tag_event, options, null);
    }

    /**
     * Fills at most two tag slots from the digit codes in tags, matched with indexOf; when several
     * codes fit one slot, the last assignment wins. Slot 1 takes code 5, else 6, else 1 (free
     * delivery, skipped for two catel values). Only if slot 1 is filled do the encore, 3 and 7
     * tags go to slot 2; otherwise they compete for slot 1. For example, tags "37" with encoreYN
     * "N" leave slot 1 showing the 7 image and slot 2 hidden.
     */
    private void isShowTag(String tags, String catel, String encoreYN) {
        boolean isTag1Show = false;
        boolean isTag2Show = false;

        if (tags.indexOf("1") != -1 && !catel.equals("400000081") && !catel.equals("400000082")) {
            g9_tag_1.setImageResource(R.drawable.tag_freedelivery);
            isTag1Show = true;
        }

        //5  - 바로드림
        if (tags.indexOf("5") != -1) {
            g9_tag_1.setImageResource(R.drawable.tag_baro);
            isTag1Show = true;
        }
        //6 - 배달
        else if (tags.indexOf("6") != -1) {
            g9_tag_1.setImageResource(R.drawable.tag_bedal);
            isTag1Show = true;
        }

        if (isTag1Show) {
            //재주문
            if (encoreYN.equals("Y")) {
                g9_tag_2.setImageResource(R.drawable.tag_reorder_small);
                isTag2Show = true;
            }

            if (tags.indexOf("3") != -1) {
                g9_tag_2.setImageResource(R.drawable.tag_todayopen_small);
                isTag2Show = true;
            }

            if (tags.indexOf("7") != -1) {
                g9_tag_2.setImageResource(R.drawable.tag_oversea);
                isTag2Show = true;
            }
        } else {

            //재주문
            if (encoreYN.equals("Y")) {
                g9_tag_1.setImageResource(R.drawable.tag_reorder_small);
                isTag1Show = true;
            }

            if (tags.indexOf("3") != -1) {
                g9_tag_1.setImageResource(R.drawable.tag_todayopen_small);
                isTag1Show = true;
            }

            if (tags.indexOf("7") != -1) {
                g9_tag_1.setImageResource(R.drawable.tag_oversea);
                isTag1Show = true;
            }
        }

        // Slot 2 first follows slot 1's visibility, then is hidden again if nothing was assigned
        // to it, so it never shows while slot 1 is hidden.
        if (!isTag1Show) {
            g9_tag_1.setVisibility(View.GONE);
            g9_tag_2.setVisibility(View.GONE);
        } else {
            g9_tag_1.setVisibility(View.VISIBLE);
            g9_tag_2.setVisibility(View.VISIBLE);
        }

        if (!isTag2Show) {
            g9_tag_2.setVisibility(View.GONE);
        } else {
            g9_tag_2.setVisibility(View.VISIBLE);
        }
    }

    public boolean isUpdated() {
        return isUpdated;
    }

    public void setUpdated(boolean isUpdated) {
        this.isUpdated = isUpdated;
    }

}
