/*
 * Holds one brand's names and Y/N flags; each getter is true only when the stored string is
 * exactly "Y", so null or "y" read as false.
 */
package com.ebay.kr.g9.display.data;

/**
 * 브랜드 전체.
 */
public class BrandInfo extends ListingEntity {

    public int brandSeq;
    public String brandName;
    public String brandEng;
    public String brandEngLower;

    private String useYN;
    private String globalYN;
    private String ppYN;

    public boolean getGlobalYN() {
        return "Y".equals(globalYN);
    }

    public boolean getUseYN() {
        return "Y".equals(useYN);
    }

    public boolean getPPYN() {
        return "Y".equals(ppYN);
    }
}
