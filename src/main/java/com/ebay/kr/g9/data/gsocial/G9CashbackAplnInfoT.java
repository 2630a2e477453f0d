package com.ebay.kr.g9.data.gsocial;

public class G9CashbackAplnInfoT {
    public long acntMoney; /* 지급완료 캐시백 */
    public String acntStat; /* 지급 상태 */
    public String aplnStat; /* 신청 상태 */
    public String contrDt; /* 신청 완료일. 결제완료일 */
    public String contrNo; /* 결제번호 */
    public String gdNm; /* 상품명 */
    /**
     * Amounts are long to hold large won values without overflow.
     */
    public long retPayMoney; /* 결제금액. 취소완수 금액 */
    public String strAplnStat; /* 신청 상태(글자) */
}
