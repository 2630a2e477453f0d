/*
 * Result envelope with a code, a message and a DataInfo holding a keyword sequence number and item
 * list, with keyword and encodedKeyword kept beside them.
 */
package com.ebay.kr.g9.models.srp;

import com.ebay.kr.base.model.ListItem;

import java.util.ArrayList;

public class GmktResultInfo extends ListItem {

    /**
     * Inner, non-static class, so creating one in code needs an enclosing GmktResultInfo instance.
     */
    public class GmktResultItemInfo {

        public String GoodsCode;
        public String GoodsName;
        public int AdCouponPrice;
        public String LinkURL;
        public String ImageURL;
        public boolean IsAdult;
        public int SellPrice;
    }

    /**
     * Also an inner class, so the same enclosing-instance rule applies.
     */
    public class DataInfo {

        public String KeywordSeqNo;
        public ArrayList<GmktResultItemInfo> Item;
    }

    public String ResultCode;
    public String Message;
    public DataInfo Data;

    public String keyword;
    public String encodedKeyword;

}
