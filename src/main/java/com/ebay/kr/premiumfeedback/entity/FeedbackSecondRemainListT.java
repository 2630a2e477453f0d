package com.ebay.kr.premiumfeedback.entity;

import android.graphics.Bitmap;

public class FeedbackSecondRemainListT {

    public String ItemNo = null;    // 상품번호
    public String ImgPath = null;   // 상품이미지URL
    public String ItemName = null;  // 상품명
    /**
     * Starts at -1 rather than 0, so a value of -1 means no order number has been set.
     */
    public long OrderNo = -1;       // 주문번호
    public String Seller = null;    // 판매자 ID;
    public String FeedbackEndDate = null; // 피드백 마감일
    
    public Bitmap bmImage = null;
    /**
     * Starts at 0 and is never reset here.
     */
    public int downloadTryCount = 0;//이미지 다운로드 시도 횟수
    
    //플러스피드백 
    public float BasicPoint = 0; //기본점수
    public float AddPoint = 0; // 플러스 점수
    
    public FeedbackSecondRemainListT()
    {
    }
}
