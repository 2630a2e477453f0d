/*
 * Wraps one ItemInfo and derives what a product cell shows from it: price range, sold and stock
 * counts, time left, benefit text, names and links. Promotion and cashback tag data come from the
 * shared helper instances taken in the constructor, while the other values are computed from the
 * item's fields on each call.
 */
package com.ebay.kr.g9.display.common;

import android.text.TextUtils;
import android.widget.ImageView;

import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.common.Helper.CashbackMngInfoHelper;
import com.ebay.kr.g9.common.Helper.PromotionTagInfoHelper;
import com.ebay.kr.g9.common.UrlHelper;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.display.data.ItemInfo;
import com.ebay.kr.g9.display.data.PromotionTagInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class GoodsItemDisplayService {
    private final static String LOG_TAG = "GoodsItemDisplayService";

    private final ItemInfo deal;
    private final PromotionTagInfoHelper promotionTagInfoHelper;
    private final CashbackMngInfoHelper cashbackMngInfoHelper;

    public GoodsItemDisplayService(ItemInfo deal) {
        this.deal = deal;
        promotionTagInfoHelper = PromotionTagInfoHelper.getInstance();
        cashbackMngInfoHelper = CashbackMngInfoHelper.getInstance();
    }

    public boolean isRangePrice() {
        // Example: pricemin 1000 and pricemax 2000 is a range; equal bounds or either bound 0 is
        // not.
        return deal.pricemin != 0 && deal.pricemax != 0 && deal.pricemin != deal.pricemax;
    }

    public String getItemImageTimeStampPath(String resizeApiParameter){
        return UrlHelper.getImageUrl(deal,resizeApiParameter);
    }

    public boolean isShowSoldQty() {
        return deal.soldqty > 0;
    }

    public boolean isSoldOutENQty() {
        // Percentage of lastsoldqty in stock plus lastsoldqty: stock 10 and lastsoldqty 90 give 90
        // and return true. Zero or negative stock returns false before any division.
        return deal.stockqty > 0 && ((double)deal.lastsoldqty / (deal.stockqty + deal.lastsoldqty) * 100.0) >= 90.0;
    }

    public boolean isRemainTimeLessThan24h() {
        // A parse failure makes getRemainDay return 0, so this then returns true.
        return getRemainDay() < 1;
    }

    public long getRemainDay() {
        long remainDay = 0;
        // edt is parsed in the default time zone, and the millisecond gap is divided in whole
        // numbers, so partial days drop toward zero: 36 hours left gives 1, 23 hours gives 0, and
        // 12 hours past the end also gives 0. Unparsable input is logged and yields 0.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

        try {
            Date edt =  dateFormat.parse(this.deal.edt);
            Date today = new Date();
            long attime = edt.getTime() - today.getTime();
            remainDay = (long) Math.floor(attime / 1000 / 60 / 60 / 24);
        } catch (ParseException e) {
            EbayLog.e(LOG_TAG, e.getMessage());
        }

        return remainDay;
    }

    public boolean isShowRemainDay() {
        boolean result = false;
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

        try {
            Date dealedt = dateFormat.parse(deal.dealedt);
            Date edt =  dateFormat.parse(deal.edt);
            Date today = new Date();
            // Both dates must parse or the result stays false. Only dealType "01" can return true,
            // and then only when dealedt is still ahead and at least one whole day away: 30 hours
            // left gives true, 20 hours false.
            Date targetDate = deal.dealType.equals("01") && dealedt.after(today) ? dealedt : edt;
            long time = targetDate.getTime() - today.getTime();
            long remainDay = (long) Math.floor(time / 1000 / 60 / 60 / 24);

            if (deal.dealType.equals("01"))
                result = dealedt.after(today) && remainDay >= 1;
        } catch (ParseException e) {
            EbayLog.e(LOG_TAG, e.getMessage());
        }

        return result;
    }

    public boolean isShowSellerlogoImg() {
        return !TextUtils.isEmpty(deal.sellerLogoImageUrl) && deal.sellerLogoImageUrl.startsWith("http://");
    }

    public boolean isShowTourDate() {
        return !TextUtils.isEmpty(deal.tourStartDate) && !TextUtils.isEmpty(deal.tourEndDate);
    }

    public boolean isShowRelatedButton() {
        // Evaluates as reluseYN not "N" (null allowed) and either relShowRelButtonYN is "Y" or
        // relgdnos has more than four entries. Example: reluseYN null, flag "N" and five entries
        // give true.
        return (deal.reluseYN == null || !deal.reluseYN.equals("N"))
                && (deal.relShowRelButtonYN != null && deal.relShowRelButtonYN.equals("Y")
                || deal.relgdnos.size() > 4);
    }

    public String getBenefit() {
        // Joins the parts that apply with " / " in a fixed order: tour date, tour benefit, two
        // fixed labels, then free delivery text; empty when none apply. Example: tour benefit "A"
        // plus the first fixed label gives "A / " followed by that label.
        String result="";

        if(deal.tourDateYN.equals("Y") && isShowTourDate()) {
            result += getTourDate();
        }

        if(deal.tourBenefitYN.equals("Y") && !TextUtils.isEmpty(deal.tourBenefit)) {
            if(!TextUtils.isEmpty(result)) {
                result += " / ";
            }
            result += deal.tourBenefit;
        }

        if(deal.vatIncludeYN.equals("Y")) {
            if(!TextUtils.isEmpty(result)) {
                result += " / ";
            }
            result += "관부가세 포함";
        }

        if(deal.installExpenseFreeYN.equals("Y")) {
            if(!TextUtils.isEmpty(result)) {
                result += " / ";
            }
            result += "설치비 무료";
        }

        if(deal.freeDeliverySZYN.equals("Y")&& !TextUtils.isEmpty(deal.freeDeliverySZ)) {
            if(!TextUtils.isEmpty(result)) {
                result += " / ";
            }
            result += deal.freeDeliverySZ;
        }

        return result;
    }

    public boolean isSoldout() {
        return deal.stockqty <= 0;
    }

    @Deprecated
    public boolean showPromotionTag() {
        return deal.promTagSeqGoodsList.size() > 0 || deal.promTagSeqCategoryList.size() > 0
                || deal.promTagSeqCashbackEidList.size() > 0 || deal.promTagSeqSellerList.size() > 0
                || deal.promTagSeqSellerCategoryList.size() > 0;
    }

    @Deprecated
    public String getPromotionTagImageUrl() {
        return promotionTagInfoHelper.getMobileTagImageUrl(deal);
    }

    public String getPromotionTagName() {
        PromotionTagInfo promotionTagInfo = promotionTagInfoHelper.getPromotionTagInfo(deal);
        // Null when the helper finds no promotion tag info for this item; the link getters below
        // follow the same rule.
        String result = null;

        if(promotionTagInfo != null){
            result = promotionTagInfo.PcsPrmtNm;
        }

        return result;
    }

    @Deprecated
    public String getCashbackTagImageUrl() {
        return cashbackMngInfoHelper.getMobileTagImageUrl(deal);
    }


    public int setPromotionTagImage(ArrayList<ImageView> imageViews) {
        return promotionTagInfoHelper.setPromotionTagImage(deal,imageViews);
    }

    public String getSoldQty() {
        // Uses the default locale's grouping, e.g. 12345 as "12,345" in an English locale.
        return String.format("%,d", this.deal.soldqty);
    }

    public int getSoldQtyNum(){return this.deal.soldqty;}

    public String getDprice() {
        return String.format("%,d", this.deal.dprice2);
    }

    public String getPricemin() {
        // Ends in " ~ " so that followed by getPricemax it reads as a range, e.g. "1,000 ~ 2,000".
        return String.format("%,d ~ ", this.deal.pricemin);
    }

    public String getPricemax() {
        return String.format("%,d", this.deal.pricemax);
    }

    public String getBrand() {
        return this.deal.gddescext1;
    }

    public String getGddescGdnm() {
        StringBuilder sb = new StringBuilder();
        sb.append(this.deal.gddesc != null ? this.deal.gddesc : "");
        // The space is added only when gddesc is non-empty, so a null or empty description leaves
        // gdnm alone.
        sb.append(TextUtils.isEmpty(this.deal.gddesc) ? "" : " ");
        sb.append(this.deal.gdnm);
        return sb.toString();
    }

    public String getGddesc() {
        return this.deal.gddesc;
    }

    public String getGdnm() {
        return this.deal.gdnm != null ? this.deal.gdnm : "";
    }

    public String getBrandGdnm() {
        String brandNameFull = "";
        // A brandName holding the text "null" counts as missing. Example: brand "B" and gdnm "X"
        // give "B X"; a null gdnm gives an empty string.
        if (this.deal.gdnm != null && this.deal.brandName != null && !this.deal.brandName.equals("null"))
            brandNameFull = this.deal.brandName+" "+this.deal.gdnm;
        else if (this.deal.gdnm != null)
            brandNameFull = this.deal.gdnm;
        return brandNameFull;
    }

    public String getGddescExt1() {
        return this.deal.gddescext1 != null ? this.deal.gddescext1 : "";
    }

    public String getStockQty() {
        return String.format("%,d", this.deal.stockqty);
    }

    public String getTourDate() {
        String result = "";
        // Each four-character value becomes its first two characters with a leading zero dropped,
        // a dot, then the last two: "0315" gives "3.15", "1205" gives "12.05". Any other length
        // contributes nothing, leaving only " ~ ".
        if(this.deal.tourStartDate.length() == 4) {
            result += this.deal.tourStartDate.startsWith("0") ? this.deal.tourStartDate.substring(1, 2) : this.deal.tourStartDate.substring(0, 2);
            result += ".";
            result += this.deal.tourStartDate.substring(2, 4);
        }

        result += " ~ ";

        if(this.deal.tourEndDate.length() == 4) {
            result += this.deal.tourEndDate.startsWith("0") ? this.deal.tourEndDate.substring(1, 2) : this.deal.tourEndDate.substring(0, 2);
            result += ".";
            result += this.deal.tourEndDate.substring(2, 4);
        }

        return result;
    }

    public String getFullGoodName(){
        String fullName = "";
        if(this.deal.brandEngName != null && !this.deal.brandEngName.isEmpty()){
            fullName = this.deal.brandEngName + " ";
        }
        if(this.deal.gdnm != null && !this.deal.gdnm.isEmpty()){
            fullName += this.deal.gdnm;
        }
        // Trimming removes the trailing space left when a brand exists but gdnm is empty.
        return fullName.trim();
    }

    public String getGoodUrl(){
        Urls urlInstance = Urls.getInstance();
        return urlInstance.getHostURL()+"/"+urlInstance.VIPUrl+"/"+this.deal.gdno;
    }

    // 프로모션 태깅을 위한 경로값
    public String getPromotionMobileLinkUrl(){
        PromotionTagInfo promotionTagInfo = promotionTagInfoHelper.getPromotionTagInfo(deal);
        String result = null;

        if (promotionTagInfo != null){
            result = promotionTagInfo.MobileLinkUrl;
        }
        return result;
    }

    public String getPromotionLinkText() {
        PromotionTagInfo promotionTagInfo = promotionTagInfoHelper.getPromotionTagInfo(deal);
        String result = null;

        if (promotionTagInfo != null){
            result = promotionTagInfo.PromotionLinkText;
        }
        return result;
    }
}
