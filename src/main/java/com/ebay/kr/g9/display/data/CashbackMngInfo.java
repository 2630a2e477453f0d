package com.ebay.kr.g9.display.data;

import com.ebay.kr.base.model.ListItem;

/**
 * 케시백관리 상세정보.
 */
public class CashbackMngInfo extends ListItem {

	/**
	 * Flags, codes and dates are kept as raw strings as received. Nothing here parses or converts
	 * them, so callers compare the text themselves.
	 */
	public String eventNm;				// 이벤트명
	public int eventVer;				// 이벤트 버전
	public String eventStartDt;			// 이벤트 시작날짜시간
	public String eventEndDt;			// 이벤트 종료날짜시간
	public String mEvtUrl;				// M용 이벤트 URL
	public String payWay;				// 지급수단 코드
	public String autoSaveYn;			// 구매확정시 자동적립 구분 코드
	public float payRate;				// 지급요율
	public String contentsPayWay;		// 콘텐츠 지급수단 코드
	public String contentsPayPlanDt;	// 콘텐츠 지급 예정 일자
	public String gcashConvertDt;		// 캐시 적립 날짜
	public String fcCloseYn;			// 정산 마감 여부
	public String savePlanDispYn;		// 적립예정 게시 여부

	public int totalAplnEnablecnt;		// 신청 가능 자격 조건
	public int aplnCnt;					// 신청 횟수조건
	public String buyStartDt;			// 구매 시작날짜시간
	public String buyEndDt;				// 구매 종료날짜시간
	public String autoAplnYn;			// 자동 신청 여부
	public String etcInputContent;		// 추가입력 정보
	public String etcInputTitle;		// 추가입력 정보 타이틀
	public String aplnTarget;			// 신청 대상
	public String savePlanContent;		// 적립예정 내용
	public String dispYn;				// 게시 여부
	public String useYn;				// 사용유무
	public String summaryContent;		// 요약
	public String imgPath;				// 이미지 경로

	public String evtUrl;				// 이벤트 URL
	public String mTagImgUrl;			// M용 좌측 하단 TAG이미지 URL

}
