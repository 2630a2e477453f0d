/*
 * Flash deal record: its number, change and registration audit fields, use and display flags with
 * a display period, description, popup flag, item numbers and banner fields.
 */
package com.ebay.kr.g9.display.today.g9today.entity;

public class FlashDealT {

    public long FlashDealNo;  //플래시 딜 번호
    public String ChgDate;
    public String ChgID;
    public String RegDate;
    public String RegID;
    public String UseYN;
    public String DisplayYN;
    public String DisplayStartDate;   //전시기간
    public String DisplayEndDate; //전시기간

    public String FlashDealDescription;           //이벤트설명
    public String PopupYN;          //팝업여부
    /**
     * The three banner URL fields start with fixed default values, which any assigned value
     * replaces.
     */
    public String MobileBannerURL =  "http://images.example/m/banner/flash_old.jpg";
    public String MobileBannerURL2 =  "http://images.example/m/banner/flashdeal_0919.jpg";
    public String ItemNos;          //상품번호 들

    public String BannerBgColor;
    public String HotDealMobileBannerURL =  "http://images.example/m/banner/hotdeal_flashdeal.jpg";
}
