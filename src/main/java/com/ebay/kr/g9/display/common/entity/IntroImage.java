package com.ebay.kr.g9.display.common.entity;

public class IntroImage {

	public String ImageType; //적용기기
	public String BannerImageUrl; //이미지 URL
	public int PlayTime; // 표시시간
	/**
	 * PlayTime and PlayTimeMillis are separate fields; nothing here derives one from the other.
	 */
	public int PlayTimeMillis; // 표시시간(msec 단위)
	public String StartTime; // 시작시간
	public String EndTime; // 종료시간
}
