/*
 * Keeps promotion tags and cashback events in lookup tables on a shared instance, and uses them to
 * fill an item's row of badge image slots. putPromotionTagInfo files each tag that is active when
 * it is added into one of five tables chosen by its TagType and keyed by its TagSeq.
 * putCashbackMngInfo replaces the cashback table with the entries that are active and enabled.
 * getPromotionTagInfo and setPromotionTagImage resolve an item's tag sequence numbers against
 * those tables in a fixed order: goods, seller, seller-category, category, then cashback.
 * setPromotionTagImage goes on to fill the remaining slots from cashback events, a bundle discount
 * period and deal coupon flags, then blanks the leftovers. The tables must be filled before any
 * lookup can return a tag.
 */
package com.ebay.kr.g9.common.Helper;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;

import com.ebay.kr.common.EbayImageLoader;
import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.G9Application;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.display.data.CashbackMngInfo;
import com.ebay.kr.g9.display.data.ItemInfo;
import com.ebay.kr.g9.display.data.PromotionTagInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

public class PromotionTagInfoHelper {
    private static final String LOG_TAG = "PromotionTagHelper";

    /**
     * Application context taken in init and passed to every EbayImageLoader call.
     */
    private Context mContext;

    /**
     * Created on the first getInstance call; the constructor runs init, so the instance starts
     * with empty tables.
     */
    private static PromotionTagInfoHelper instance = null;

    /**
     * Tag tables keyed by TagSeq cast to int: this one holds TagType "1", category holds "2",
     * cashback holds "3", seller holds "4" and seller-category holds "5".
     */
    private SparseArray<PromotionTagInfo> gdnoPromotionTagList;
    private SparseArray<PromotionTagInfo> categoryPromotionTagList;
    private SparseArray<PromotionTagInfo> cashbackPromotionTagList;
    private SparseArray<PromotionTagInfo> sellerPromotionTagList;
    private SparseArray<PromotionTagInfo> sellerCategoryPromotionTagList;

    /**
     * Keyed by eventVer. putCashbackMngInfo swaps in a whole new table rather than merging into
     * this one.
     */
    private SparseArray<CashbackMngInfo> cashbackMngList;

    private PromotionTagInfoHelper () {
        init();
    }

    public static PromotionTagInfoHelper getInstance() {
        if (instance == null) {
            instance = new PromotionTagInfoHelper();
        }

        return instance;
    }

    /**
     * Because this method is public, calling it again throws away every stored tag and cashback
     * entry by allocating empty tables. It also re-reads the application context.
     */
    public void init() {
        EbayLog.d(LOG_TAG, "init()");

        mContext = G9Application.getAppContext();
        gdnoPromotionTagList = new SparseArray<> ();
        categoryPromotionTagList = new SparseArray<> ();
        cashbackPromotionTagList = new SparseArray<> ();
        sellerPromotionTagList = new SparseArray<> ();
        sellerCategoryPromotionTagList = new SparseArray<> ();
        cashbackMngList = new SparseArray<>();
    }

    public void putCashbackMngInfo(CashbackMngInfo[] cashbackMngInfos) {
        // A null or empty array returns early and leaves the current cashback table as it is.
        if (cashbackMngInfos == null || cashbackMngInfos.length <= 0) return;

        try {
            // Built aside and assigned only after the loop completes. If any entry's date fails to
            // parse, the ParseException skips the assignment and the previous table stays in
            // place.
            SparseArray<CashbackMngInfo> tempMng = new SparseArray<CashbackMngInfo>();
            for (CashbackMngInfo cashbackMngInfo : cashbackMngInfos) {
                Date startDate = DateHelper.parseDealDate(cashbackMngInfo.eventStartDt);
                Date endDate = DateHelper.parseDealDate(cashbackMngInfo.eventEndDt);
                Date now = new Date();

                // The window is inclusive at both ends, so an entry whose start equals the current
                // time counts as active.
                if ((now.getTime() - startDate.getTime()) >= 0 && (endDate.getTime() - now.getTime()) >= 0) {
                    if ("Y".equals(cashbackMngInfo.useYn)) {
                        // useYn must be exactly "Y". SparseArray.append falls back to put for a
                        // key that is not larger than the last one, so a repeated eventVer keeps
                        // the later entry.
                        tempMng.append(cashbackMngInfo.eventVer, cashbackMngInfo);
                    }
                }
            }
            cashbackMngList = tempMng;
        } catch (ParseException e) {
            EbayLog.e(LOG_TAG, e.getMessage());
        }
    }

    /**
     * The activity window is checked only here, at insert time. A tag that expires later stays
     * stored until removeAll or init removes it.
     */
    public void putPromotionTagInfo(PromotionTagInfo promotionTagInfo) {
        try {
            // Both dates are parsed before any other check. A malformed date drops the tag with
            // only a log line, even one that DisplayPositionType "1" would have skipped anyway.
            Date startDate = DateHelper.parseDealDate(promotionTagInfo.StartDateTime);
            Date endDate = DateHelper.parseDealDate(promotionTagInfo.EndDateTime);
            Date now = new Date();

            // Tags with display position "1" are never stored, so lookups always miss them.
            if (promotionTagInfo.DisplayPositionType.equals("1"))   return;

            // Same inclusive window as the cashback entries: the current time must be no earlier
            // than the start and no later than the end.
            if ((now.getTime() - startDate.getTime()) >= 0 && (endDate.getTime() - now.getTime()) >= 0) {
                if (promotionTagInfo.TagType.equals("1")) {
                    // The long TagSeq is narrowed to int for the key. Two tags of the same type
                    // with the same key leave only the one added last.
                    gdnoPromotionTagList.append((int) promotionTagInfo.TagSeq, promotionTagInfo);
                }
                else if (promotionTagInfo.TagType.equals("2")) {
                    categoryPromotionTagList.append((int) promotionTagInfo.TagSeq, promotionTagInfo);
                }
                else if (promotionTagInfo.TagType.equals("3")) {
                    cashbackPromotionTagList.append((int) promotionTagInfo.TagSeq, promotionTagInfo);
                }
                else if (promotionTagInfo.TagType.equals("4")) {
                    sellerPromotionTagList.append((int) promotionTagInfo.TagSeq, promotionTagInfo);
                }
                else if (promotionTagInfo.TagType.equals("5")) {
                    sellerCategoryPromotionTagList.append((int) promotionTagInfo.TagSeq, promotionTagInfo);
                }
                else {
                    // An unknown TagType is logged and dropped, so it cannot be found by any
                    // lookup.
                    EbayLog.w(LOG_TAG, "invalid tag type : " + promotionTagInfo.TagType);
                }
            }
        } catch (ParseException e) {
            EbayLog.e(LOG_TAG, e.getMessage());
        }
    }

    /**
     * Clears only the goods and category tables. The cashback, seller and seller-category tag
     * tables and the cashback event table keep their contents.
     */
    public void removeAll() {
        EbayLog.d(LOG_TAG, "removeAll()");

        gdnoPromotionTagList.clear();
        categoryPromotionTagList.clear();
    }

    /**
     * Each of these lookups returns null when the sequence number is not stored in its table.
     */
    public PromotionTagInfo getGdnoPromotionTagInfo(int promotionTagSeq) {
        return gdnoPromotionTagList.get(promotionTagSeq);
    }

    public PromotionTagInfo getCategoryPromotionTagInfo(int promotionTagSeq) {
        return categoryPromotionTagList.get(promotionTagSeq);
    }

    public PromotionTagInfo getCashBackEidPromotionTagInfo(int promotionTagSeq) {
        return cashbackPromotionTagList.get(promotionTagSeq);
    }

    public PromotionTagInfo getSellerPromotionTagInfo(int promotionTagSeq) {
        return sellerPromotionTagList.get(promotionTagSeq);
    }

    public PromotionTagInfo getSellerCategoryPromotionTagInfo(int promotionTagSeq) {
        return sellerCategoryPromotionTagList.get(promotionTagSeq);
    }

    /**
     * Returns the first stored tag found in group order: goods, seller, seller-category, category,
     * cashback. Within a group the item's list is scanned in its own order. Example: goods list
     * [10, 11], where 10 is not stored and 11 is, returns tag 11 and never looks at the seller
     * list. The method returns null when no group has a hit or every list is null or empty.
     */
    public PromotionTagInfo getPromotionTagInfo(ItemInfo itemInfo) {
        PromotionTagInfo promotionTagInfo = null;

        if (itemInfo.promTagSeqGoodsList != null && itemInfo.promTagSeqGoodsList.size() > 0) {
            for (int i = 0; i < itemInfo.promTagSeqGoodsList.size(); i++) {
                promotionTagInfo = getGdnoPromotionTagInfo(itemInfo.promTagSeqGoodsList.get(i));

                if (promotionTagInfo != null) {
                    break;
                }
            }
        }

        // Each later group runs only when every earlier group found nothing. A loop that ends
        // without a hit leaves the variable null.
        if (promotionTagInfo == null) {
            if (itemInfo.promTagSeqSellerList != null && itemInfo.promTagSeqSellerList.size() > 0) {
                for (int i = 0; i < itemInfo.promTagSeqSellerList.size(); i++) {
                    promotionTagInfo = getSellerPromotionTagInfo(itemInfo.promTagSeqSellerList.get(i));

                    if (promotionTagInfo != null) {
                        break;
                    }
                }
            }
        }

        if (promotionTagInfo == null) {
            if (itemInfo.promTagSeqSellerCategoryList != null && itemInfo.promTagSeqSellerCategoryList.size() > 0) {
                for (int i = 0; i < itemInfo.promTagSeqSellerCategoryList.size(); i++) {
                    promotionTagInfo = getSellerCategoryPromotionTagInfo(itemInfo.promTagSeqSellerCategoryList.get(i));

                    if (promotionTagInfo != null) {
                        break;
                    }
                }
            }
        }

        if (promotionTagInfo == null) {
            if (itemInfo.promTagSeqCategoryList != null && itemInfo.promTagSeqCategoryList.size() > 0) {
                for (int i = 0; i < itemInfo.promTagSeqCategoryList.size(); i++) {
                    promotionTagInfo = getCategoryPromotionTagInfo(itemInfo.promTagSeqCategoryList.get(i));

                    if (promotionTagInfo != null) {
                        break;
                    }
                }
            }
        }

        if (promotionTagInfo == null) {
            if (itemInfo.promTagSeqCashbackEidList != null && itemInfo.promTagSeqCashbackEidList.size() > 0) {
                for (int i = 0; i < itemInfo.promTagSeqCashbackEidList.size(); i++) {
                    promotionTagInfo = getCashBackEidPromotionTagInfo(itemInfo.promTagSeqCashbackEidList.get(i));

                    if (promotionTagInfo != null) {
                        break;
                    }
                }
            }
        }

        return promotionTagInfo;
    }

    /**
     * Returns how many slots were filled, counted from index 0. At most one slot goes to the tag
     * groups and at most one to a cashback event. A bundle discount may take one slot and the
     * coupon flags may take several. Every step checks the slot count, so an empty list makes all
     * steps skip and the method returns 0.
     */
    public int setPromotionTagImage(ItemInfo itemInfo, ArrayList<ImageView> tagImageList) {
        int arrayIndex = 0;
        int arrayTotalSize = tagImageList.size();
        PromotionTagInfo promotionTagInfo = null;

        if (itemInfo.promTagSeqGoodsList != null && itemInfo.promTagSeqGoodsList.size() > 0) {

            for (int i = 0; i < itemInfo.promTagSeqGoodsList.size(); i++) {

                promotionTagInfo = getGdnoPromotionTagInfo(itemInfo.promTagSeqGoodsList.get(i));

                if (promotionTagInfo != null) {
                    // With no slots at all, a found tag is not shown and the loop keeps scanning.
                    // The last lookup result then decides whether the later groups run.
                    if (arrayTotalSize > arrayIndex) {
                        ImageView tagImage = tagImageList.get(arrayIndex++);
                        EbayImageLoader.getInstance()
                                .displayImage(mContext, promotionTagInfo.MobileTagImg, tagImage);
                        break;
                    }
                }
            }
        }

        // Later groups are tried only while no tag has been found and a slot is still free.
        if (promotionTagInfo == null && arrayTotalSize > arrayIndex) {
            if (itemInfo.promTagSeqSellerList != null && itemInfo.promTagSeqSellerList.size() > 0) {

                for (int i = 0; i < itemInfo.promTagSeqSellerList.size(); i++) {

                    promotionTagInfo = getSellerPromotionTagInfo(itemInfo.promTagSeqSellerList.get(i));

                    if (promotionTagInfo != null && arrayTotalSize > arrayIndex) {
                        ImageView tagImage = tagImageList.get(arrayIndex++);
                        EbayImageLoader.getInstance()
                                .displayImage(mContext, promotionTagInfo.MobileTagImg, tagImage);
                        break;
                    }
                }
            }
        }

        if (promotionTagInfo == null && arrayTotalSize > arrayIndex) {
            if (itemInfo.promTagSeqSellerCategoryList != null && itemInfo.promTagSeqSellerCategoryList.size() > 0) {

                for (int i = 0; i < itemInfo.promTagSeqSellerCategoryList.size(); i++) {

                    promotionTagInfo = getSellerCategoryPromotionTagInfo(itemInfo.promTagSeqSellerCategoryList.get(i));

                    if (promotionTagInfo != null && arrayTotalSize > arrayIndex) {
                        ImageView tagImage = tagImageList.get(arrayIndex++);
                        EbayImageLoader.getInstance()
                                .displayImage(mContext, promotionTagInfo.MobileTagImg, tagImage);
                        break;
                    }
                }
            }
        }

        if (promotionTagInfo == null && arrayTotalSize > arrayIndex) {
            if (itemInfo.promTagSeqCategoryList != null && itemInfo.promTagSeqCategoryList.size() > 0) {

                for (int i = 0; i < itemInfo.promTagSeqCategoryList.size(); i++) {

                    promotionTagInfo = getCategoryPromotionTagInfo(itemInfo.promTagSeqCategoryList.get(i));

                    if (promotionTagInfo != null && arrayTotalSize > arrayIndex) {
                        ImageView tagImage = tagImageList.get(arrayIndex++);
                        EbayImageLoader.getInstance()
                                .displayImage(mContext, promotionTagInfo.MobileTagImg, tagImage);
                        break;
                    }
                }
            }
        }

        if (promotionTagInfo == null && arrayTotalSize > arrayIndex) {
            if (itemInfo.promTagSeqCashbackEidList != null && itemInfo.promTagSeqCashbackEidList.size() > 0) {

                for (int i = 0; i < itemInfo.promTagSeqCashbackEidList.size(); i++) {

                    promotionTagInfo = getCashBackEidPromotionTagInfo(itemInfo.promTagSeqCashbackEidList.get(i));

                    if (promotionTagInfo != null && arrayTotalSize > arrayIndex) {
                        ImageView tagImage = tagImageList.get(arrayIndex++);
                        EbayImageLoader.getInstance()
                                .displayImage(mContext, promotionTagInfo.MobileTagImg, tagImage);
                        break;
                    }
                }
            }
        }

        // Runs independently of the tag groups. The first eventVer that is present in the active
        // cashback table fills one slot with that event's image.
        if (itemInfo.cashbackMngVerList != null && itemInfo.cashbackMngVerList.size() > 0 && arrayTotalSize > arrayIndex) {
            for (int eventVer : itemInfo.cashbackMngVerList) {
                CashbackMngInfo cashbackMngInfo = getCashbackMngInfo(eventVer);
                if (cashbackMngInfo != null && arrayTotalSize > arrayIndex) {
                    ImageView tagImage = tagImageList.get(arrayIndex++);
                    EbayImageLoader.getInstance()
                            .displayImage(mContext, cashbackMngInfo.mTagImgUrl, tagImage);
                    break;
                }
            }
        }

        // Dates are parsed as yyyy-MM-dd, which gives midnight at the start of the day. The
        // current time must be strictly after the start and before the end, so the badge stops
        // showing once the end day begins. A parse error only logs and skips the badge.
        if (itemInfo.bundleDiscountCondition != null && tagImageList.size() > arrayIndex) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            try {
                Date startDate = dateFormat.parse(itemInfo.bundleDiscountCondition.StartDT);
                Date endDate = dateFormat.parse(itemInfo.bundleDiscountCondition.EndDT);
                Date now = new Date();
                if (now.after(startDate) && now.before(endDate)) {
                    ImageView tagImage = tagImageList.get(arrayIndex++);
                    tagImage.setImageResource(R.drawable.img_buy_badge);
                }
            } catch (ParseException e) {
                EbayLog.e(LOG_TAG, e.getMessage());
            }
        }

        if (itemInfo.dealPromotionTag != null) {
            if (itemInfo.dealPromotionTag.TagList != null && itemInfo.dealPromotionTag.TagList.size() > 0 && arrayTotalSize > arrayIndex) {
                // The sorted list always holds nine entries in display order, with -1 wherever no
                // flag applies. Example: TagList ["Y","N","Y"] yields -1, 0, -1, -1, 2, -1, -1,
                // -1, -1, which shows the global coupon badge and then the comeback badge.
                ArrayList<Integer> couponList = getSortTag(itemInfo.dealPromotionTag.TagList);


                for (int tagType : couponList) {
                    // tagRes stays -1 for a placeholder entry, an unmatched card type, or when the
                    // slots are full, and in those cases no slot is used.
                    int tagRes = -1;
                    if (arrayTotalSize > arrayIndex) {
                        switch (tagType) {
                            case 0:
                                tagRes = R.drawable.img_coupon_badge_global;
                                break;
                            case 1:
                                tagRes = R.drawable.img_coupon_badge_first;
                                break;
                            case 2:
                                tagRes = R.drawable.img_coupon_badge_comeback;
                                break;

                            case 3:
                                tagRes = R.drawable.img_coupon_badge_first_comeback;
                                break;

                            case 4:
                                // Only card types "1" to "5" have a badge. Any other value shows
                                // nothing for this flag.
                                switch (itemInfo.dealPromotionTag.CardType) {
                                    case "1":
                                        tagRes = R.drawable.img_coupon_badge_hyun;
                                        break;
                                    case "2":
                                        tagRes = R.drawable.img_coupon_badge_kb;
                                        break;
                                    case "3":
                                        tagRes = R.drawable.img_coupon_badge_shin;
                                        break;
                                    case "4":
                                        tagRes = R.drawable.img_coupon_badge_lotte;
                                        break;
                                    case "5":
                                        tagRes = R.drawable.img_coupon_badge_samsung;
                                        break;
                                    default:
                                        break;
                                }
                                break;
                            case 5:
                                tagRes = R.drawable.img_coupon_badge_app;
                                break;
                            case 6:
                                tagRes = R.drawable.img_coupon_badge_smilepay;
                                break;
                            case 7:
                                tagRes = R.drawable.img_coupon_badge_fast_crossborder;
                                break;
                            case 8:
                                tagRes = R.drawable.img_coupon_badge_refund_crossborder;
                                break;
                            default:
                                break;
                        }
                    }
                    // Each coupon that resolves to a drawable takes the next free slot, until the
                    // list runs out.
                    if (tagRes != -1) {
                        ImageView tagImage = tagImageList.get(arrayIndex++);
                        tagImage.setImageResource(tagRes);
                    }
                }
            }
        }

        // Blanks every slot past the last one filled, so an image set on these views by an earlier
        // call does not linger. Both return paths give the same count.
        if (arrayTotalSize > arrayIndex) {
            for (int i = arrayIndex; i < arrayTotalSize; i++) {
                tagImageList.get(i).setImageDrawable(null);

            }
            return arrayIndex;
        }
        return arrayIndex;
    }

    // Places the index of each "Y" flag into its display slot; unused slots stay -1
    private ArrayList<Integer> getSortTag(ArrayList<String> tagList) {
        // Only flags at indices 0 to 8 are read, and any longer tail is ignored. The resulting
        // display order is flag 7, 0, 8, 1, 2, 3, 4, 5, 6. For example, a "Y" at index 7 lands in
        // slot 0 and is shown first.
        ArrayList<Integer> sortTagList = new ArrayList<>(Arrays.asList(-1, -1, -1, -1, -1, -1, -1, -1, -1));
        for (int i = 0; i < tagList.size(); i++) {
            if (tagList.get(i).equals("Y")) {
                switch (i) {
                    case 0:
                        sortTagList.set(1, i);
                        break;
                    case 1:
                        sortTagList.set(3, i);
                        break;
                    case 2:
                        sortTagList.set(4, i);
                        break;
                    case 3:
                        sortTagList.set(5, i);
                        break;
                    case 4:
                        sortTagList.set(6, i);
                        break;
                    case 5:
                        sortTagList.set(7, i);
                        break;
                    case 6:
                        sortTagList.set(8, i);
                        break;
                    case 7:
                        sortTagList.set(0, i);
                        break;
                    case 8:
                        sortTagList.set(2, i);
                        break;
                }
            }
        }
        return sortTagList;
    }

    /**
     * Returns null for an eventVer that was not active and enabled at the last successful
     * putCashbackMngInfo.
     */
    public CashbackMngInfo getCashbackMngInfo(int eventVer) {
        return cashbackMngList.get(eventVer);
    }

    /**
     * Returns the MobileTagImg of the tag that getPromotionTagInfo picks, or null when the item
     * matches no stored tag.
     */
    public String getMobileTagImageUrl(ItemInfo itemInfo) {
        PromotionTagInfo promotionTagInfo = getPromotionTagInfo(itemInfo);

        String imageUrl = null;

        if (promotionTagInfo != null) {
            imageUrl = promotionTagInfo.MobileTagImg;
        }

        return imageUrl;
    }

    /**
     * The view is hidden when no tag matches or the tag's image URL is empty. Otherwise it is made
     * visible and loaded with a fade.
     */
    public void setMobileTagImage(ItemInfo itemInfo, ImageView mobileTagImageView, DisplayImageOptions options
            , ImageLoadingListener listener) {
        String imageUrl = getMobileTagImageUrl(itemInfo);

        if (imageUrl != null && !imageUrl.isEmpty()) {
            mobileTagImageView.setVisibility(View.VISIBLE);

            EbayImageLoader.getInstance()
                    .displayImage(mContext, imageUrl, mobileTagImageView
                            , new EbayImageLoader.EbayImageOptions().setFade(true));
        } else {
            mobileTagImageView.setVisibility(View.GONE);
        }
    }
}
