/*
 * Search result item with goods number, names, price and stock, plus helpers for display text and
 * URLs; the image and item URLs join host values from the Urls singleton with GoodNo.
 */
package com.ebay.kr.g9.models.srp;

import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.display.data.ListingEntity;

public class SRPItemModel extends ListingEntity {

    public String GoodNo;          //상품번호
    public String GoodsName;       //상품명
    public int Price;
    public int StockQty;           //재고 수량 0인경우 품절
    public String BrandEngName;    //영문 브렌드명
    public int index;              // 상품 순서

    public int PriceMin;           //가격최소
    public int PriceMax;           //가격최대


    public String keyword;

    /**
     * Joins brand and goods names with a space, skipping null or empty parts; e.g. "ABC" and "Bag"
     * give "ABC Bag", brand alone gives "ABC" after trim, and neither gives an empty string.
     */
    public String getItemName() {
        String itemName = "";

        if(BrandEngName != null && !BrandEngName.isEmpty()) itemName = BrandEngName + " ";
        if(GoodsName != null && !GoodsName.isEmpty()) itemName += GoodsName;

        return itemName.trim();
    }

    /**
     * Formats Price with locale grouping separators, e.g. 12000 becomes "12,000" where the
     * separator is a comma.
     */
    public String getItemPrice(){

        return String.format("%,d", Price);
    }

    /**
     * Any StockQty of zero or below counts as sold out, and the result is a boxed Boolean.
     */
    public Boolean isSoldOut(){

        // 재고가 있으면
        if(StockQty > 0){
            return false;
        }else{
            return true;
        }
    }

    /**
     * Produces image host + "/g/" + GoodNo + "/o".
     */
    public String getImageUrl(){

        String url;

        String szImage = "/g/" + GoodNo + "/o";

        url = Urls.getInstance().getImageHostUrl() + szImage;

        return url;
    }

    /**
     * Produces host + "/" + VIPUrl + "/" + GoodNo, reading VIPUrl from the same Urls instance.
     */
    public String getItemUrl(){

        String url;

        Urls urls = Urls.getInstance();

        url = urls.getHostURL() + "/" + urls.VIPUrl + "/" + GoodNo;

        return url;
    }

}
