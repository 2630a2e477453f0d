/*
 * Theme banner record used as a list row: position type, banner image and link, goods numbers,
 * usage descriptions, priorities, a promotion image and text with their registration types, a
 * left-right placement and display window fields.
 */
package com.ebay.kr.g9.display.today.g9today.entity;

import com.ebay.kr.base.model.ListItem;
import com.ebay.kr.g9.models.enums.LeftRight;

public class G9SiteThemeBannerT extends ListItem {
    public String PosType;
    public long BannerSeq;
    public String BannerImageUrl;
    public String BannerOpenDt;
    /**
     * Declared short, so it holds values only up to 32767.
     */
    public short ThemeGdPriority;
    public String BaseGoodsNo;
    public String ImageGoodsNo;
    public String BrandUsageDesc;
    public String MdUsageDesc_1;
    public String MdUsageDesc_2;
    public String DispPriority;
    public String BannerOpenHour;
    public String BannerLnkUrl;
    public String BannerImageRegType;     // 중단 배너 이미지 그룹
    public String DescTextRegType;           //상품설명 등록옵션
    public String PrmtImageUrl;               //하단 배송 배너 텍스트 변경된 이미지 URL
    public String PrmtText;
    public String PrmtTextRegType;
    public LeftRight leftRight;
    public String DisplayYn;
    public String DisplayStartDate;
    public String DisplayEndDate;
    public String ChgDt;

}
