/*
 * Plain record for one tab goods group, with a debug text dump.
 */
package com.ebay.kr.g9.models.common;

public class G9TabGoodsGroupT {
    public String TabGoodsGroupSeq;
    public String TabGoodsGroupNm;
    public String CategoryL;
    public String CategoryM;
    public String GlobalNationCD;
    public String LogoImageUrl;
    public int Priority;
    public String CornerType;
    public String RegType;
    public String MdSeq;

    /**
     * Builds the dump with one field per line, each prefixed by a newline, in an order unlike the
     * declaration order; null fields print as "null". For example, Priority 3 adds "\n Priority :
     * 3".
     */
    @Override
    public String toString() {

        String result = "";

        result += "\n TabGoodsGroupSeq : " + TabGoodsGroupSeq ;
        result += "\n TabGoodsGroupNm : " + TabGoodsGroupNm ;
        result += "\n LogoImageUrl : " + LogoImageUrl ;
        result += "\n Priority : " + Priority ;
        result += "\n CornerType : " + CornerType ;
        result += "\n RegType : " + RegType ;
        result += "\n MdSeq : " + MdSeq ;
        result += "\n CategoryL : " + CategoryL ;
        result += "\n CategoryM : " + CategoryM ;
        result += "\n GlobalNationCD : " + GlobalNationCD ;


        return result;
    }
}
