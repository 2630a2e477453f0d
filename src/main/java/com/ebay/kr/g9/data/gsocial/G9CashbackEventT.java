package com.ebay.kr.g9.data.gsocial;

import com.ebay.kr.base.model.ListItem;

/**
 * Money amounts are long and counts int; dates stay as text and are not parsed here.
 */
public class G9CashbackEventT extends ListItem {
    public String aplnTarget; /** 응모 대상 */
    public int eventVer; /** 이벤트 버전 */
    public long winMoney; /** 당첨금액 */
    public int payRate; /** 지급율 */
    public String periodType; /** 기간 타입 */
    public String eventStartDt; /** 이벤트 시작일 */
    /**
     * TO_CHAR with 'D' gives 1 to 7, and which weekday is 1 depends on the database territory
     * setting.
     */
    public int eventStartDtDw; /** 이벤트 시작일 요일.TO_CHAR(EVENT_START_DT, 'D') */
    public String eventEndDt; /** 이벤트 종료일.(지급완료일) */
    public int eventEndDtDw; /** 이벤트 종료일 요일.TO_CHAR(EVENT_END_DT, 'D') */
    public String buyStartDt; /** 상품계약/구매 시작일. '8888-08-08'일 경우 시작조건 없음. */
    public String buyEndDt; /** 상품계약/구매 종료일. '8888-08-08'일 경우 종료조건 없음. */
    public int totalAplnEnableCnt; /** 총 신청가능횟수 */
    public int aplnEnableCnt; /** 기간 내 신청가능횟수 */
    public String totalAplnEnablePeriodType; /** 총 신청가능 기간 타입 */
    public String custAplnEnablePeriodType; /** 고객 신청가능 기간 타입 */
    /**
     * Codes are strings, so compare with "1" rather than the number 1.
     */
    public String payWay; /** 지급 방법(1:G패이,4:파우스캐시) */
    public String contentsPayPlanDt; /** G패이 컨텐츠 지급기준. 시작시점 기준 최대 허용일 */
    public String contentsPayWay; /** G패이 컨텐츠지급 방법(1:할인쿠폰,2:파우스캐시) */
    public long limitMoney; /** G패이 지급 한도금액 */
    public String limitMoneyPeriodType; /** G패이 지급할도 기간타입 */
    public String setupKind; /** 태블릿 pc 설치 여부(Y/N) */
    public String etcInputTitle; /** 응모 정보 입력설문 명 */
    public String etcInputContent; /** 응모 정보 입력설문 내용 */
    public String validPeriodNm;
    public String eventType; /** 이벤트 형태 구분(M-공통이벤트) */
    public String eventNm; /** 이벤트 명 */
    public int applicateCount; // 신청 건수
    public int totalWinCnt; /** 총당첨수 */
    public long addWinMoney; /** 추가 당첨금액 */
    public int addWinCnt; /** 추가당첨자수 */
    public long acntMoney; /** 지급금액 */
    public int acntCnt; /** 지급자수 */
    /**
     * These flags are text, not booleans.
     */
    public String acntCntCheckYn;
    public String acntMoneyCheckYn;


    public String regDt; /** 등록일 */
    public String chgDt; /** 변경일 */
    public String summaryContent; /** 이벤트 요약 */
    public String useYn; /** 사용여부 */
    public String bannerImagePath; /** 메인 배너 이미지 */
    public String bannerLnkUrl; /** 배너 연동 URL */
    /**
     * Server kind is a text code, compared as a string.
     */
    public String prgsServerKind; /** 진행서버 종류(1:1번서버, 2: 3번서버) */
}
