package com.ebay.kr.g9.display.common.entity;

import com.ebay.kr.g9.display.data.ListingEntity;

import org.json.JSONObject;

/**
 * 셀러 그룹 아이템 데이터
 */
public class SellerGroupInfo extends ListingEntity {
	// 변경 일자
	public String ChgDt;
	// 이미지 URL
	public String LogoImageUrl;
	// 그룹명
	public String PPSellerGroupNm;
	// 그룹 번호
	public int PPSellerGroupSeq;
	// 순서
	public int Priority;

	/**
	 * json생성자
	 */
	public SellerGroupInfo(JSONObject json) {
		// optString and optInt never throw on a missing key. Absent text becomes an empty string
		// and absent numbers become 0.
		ChgDt = json.optString("ChgDt");
		LogoImageUrl = json.optString("LogoImageUrl");
		PPSellerGroupNm = json.optString("PPSellerGroupNm");
		PPSellerGroupSeq = json.optInt("PPSellerGroupSeq");
		Priority = json.optInt("Priority");
	}
}
