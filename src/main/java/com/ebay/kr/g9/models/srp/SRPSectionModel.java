/*
 * One result section: title, type, expose position, a promotion header and its list of
 * SRPItemModel items.
 */
package com.ebay.kr.g9.models.srp;

import com.ebay.kr.g9.display.data.ListingEntity;

import java.util.ArrayList;

public class SRPSectionModel extends ListingEntity {

    public String sectionTitle;
    public int sectionType;
    public int exposePos;
    public SRPPromotionModel promotionModel;
    public ArrayList<SRPItemModel> srpItemList;
}
