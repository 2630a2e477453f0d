/*
 * A listing entity for one theme goods group's name, category codes, logo URL and priority; it
 * leaves rowType at the default -1.
 */
package com.ebay.kr.g9.display.data;

/**
 * 테마_정보
 */
public class GoodsGroupInfo extends ListingEntity {

    public int TabGoodsGroupSeq;
    public String TabGoodsGroupNm;
    public String RegType;
    public int MdSeq;
    public String CategoryL;
    public String CategoryM;
    public String CornerType;
    public String LogoImageUrl;
    public String ChgDt;
    public int Priority;

}
