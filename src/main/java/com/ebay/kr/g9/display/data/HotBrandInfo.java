/*
 * A listing entity holding one hot brand's names, logo and display window.
 */
package com.ebay.kr.g9.display.data;

import org.apache.commons.lang3.StringUtils;

/**
 * 핫브랜드 정보.
 */
public class HotBrandInfo extends ListingEntity {

    public int Seq;
    public int BrandSeq;
    public String BrandNm;
    public String BrandEngNm;
    public String LogoImagePath;
    public String PosType;
    private String DispYn;
    public String DispStartDt;
    public String DispEndDt;
    public int Priority;
    public String ChgDt;


    /**
     * True for "y" in either case; a null or empty value returns false first, so toLowerCase never
     * runs on null.
     */
    public boolean getDispYn() {
        return  !StringUtils.isEmpty(DispYn) && "y".equals(DispYn.toLowerCase());
    }
}
