package com.ebay.kr.g9.display.common.entity;

import org.json.JSONObject;

/**
 * 투데이 서브 메뉴 아이템 데이터
 */
public class TodaySubMenuInfo {
	// 번호
	public int Seq;
	// 우선 순위
	public int Priority;
	// 타이틀
	public String MDTitle;
	// 타이틀 상단 HTML
	public String MDTopHtml;
	// PC 타이틀
	public String PcMDTitle;
	// 배너 이미지
	public String BannerImageURL;
	// 모바일 MD 이미지 URL
	public String MobileMDImageUrl;
	// 서브 타이틀
	public String TitleSubCopy;
	// 시작 날짜
	public String DisplayStartDate;
	// 종료 날짜
	public String DisplayEndDate;
	// 배너 배경 색
	public String BannerBgColor;
	// 홈 상단 배너 URL
	public String HomeTopBannerURL;
	// 모바일 상품 목록 유형
	public String MobileGoodsListType;
	// 홈 전시 여부
	public String HomeDiplayYN;
	// 배너 대체 텍스트
	public String BannerAlterText;
	// 탭 이름
	public String MobileTabNm;

	/**
	 * Leaves strings null and numbers 0, whereas the JSON constructor fills absent strings with
	 * empty text.
	 */
	public TodaySubMenuInfo() {
	}

	/**
	 * json생성자
	 */
	public TodaySubMenuInfo(JSONObject json) {
		deserialize(json);
	}

	/**
	 * json객체 역직렬화
	 */
	private void deserialize(JSONObject json) {
		// Every key is optional. optInt yields 0 and optString an empty string when missing, so no
		// string field stays null after parsing.
		this.Seq = json.optInt("Seq");
		this.Priority = json.optInt("Priority");
		this.MDTitle = json.optString("MDTitle");
		this.MDTopHtml = json.optString("MDTopHtml");
		this.PcMDTitle = json.optString("PcMDTitle");
		this.BannerImageURL = json.optString("BannerImageURL");
		this.MobileMDImageUrl = json.optString("MobileMDImageUrl");
		this.TitleSubCopy = json.optString("TitleSubCopy");
		this.DisplayStartDate = json.optString("DisplayStartDate");
		this.DisplayEndDate = json.optString("DisplayEndDate");
		this.BannerBgColor = json.optString("BannerBgColor");
		this.HomeTopBannerURL = json.optString("HomeTopBannerURL");
		this.MobileGoodsListType = json.optString("MobileGoodsListType");
		// The key must match the incoming name exactly, spelling included, or the value silently
		// becomes empty.
		this.HomeDiplayYN = json.optString("HomeDiplayYN");
		this.BannerAlterText = json.optString("BannerAlterText");
		this.MobileTabNm = json.optString("MobileTabNm");
	}
}
