/*
 * Holds one promotion tag record read from a JSON object. The string constants give the codes that
 * TagType and DisplayPositionType take, as listed beside those fields. The JSON constructor fills
 * every field through deserialize.
 */
package com.ebay.kr.g9.display.data;

import org.json.JSONObject;

public class PromotionTagInfo {
	// 태그구분타입
	public static final String TAG_TYPE_GDNO = "1";
	public static final String TAG_TYPE_CATEGORY = "2";
	public static final String TAG_TYPE_CASHBACK = "3";
	public static final String TAG_TYPE_SELLER = "4";
	public static final String TAG_TYPE_SELLER_CATEGORY = "5";
	
	// 노출위치구분타입
	public static final String DISP_POSITION_TYPE_PCMOBILE = "0";
	public static final String DISP_POSITION_TYPE_PC = "1";
	public static final String DISP_POSITION_TYPE_MOBILE = "2";
	
	/**
	 * Set from optLong, so it stays 0 when the key is missing or not numeric.
	 */
	public long    TagSeq;					//태그일련번호
	public String  TagType;					//태그구분타입 (1:상품번호,2:카테고리,3:캐시백,4:판매자,5:판매자카테고리)
	public String  PromotionName;			//프로모션명/상품번호/카테고리명
	public String  StartDateTime;			//노출시작일시
	public String  EndDateTime;				//노출종료일시
	public String  DisplayPositionType;		//노출위치구분타입 (0:PC모바일, 1:PC, 2:모바일)
	public String  MobileTagImg;			//태그이미지모바일
	public String  PcTagImg;				//태그이미지PC
	public String  PcsPrmtNm;				//아이스크림프로모션명
	public String  PromotionLinkText;		//프로모션링크텍스트
	public String  MobileLinkUrl;			//PC모바일링크경로

	public PromotionTagInfo() {}
	public PromotionTagInfo(JSONObject json) {
		deserialize(json);
	}

	protected void deserialize(JSONObject json) {
		// A null object is skipped rather than rejected, so every field keeps its default: null
		// for strings and 0 for TagSeq. For a present object, optString gives an empty string for
		// any missing key, so fields are never null after this.
		if (json != null) {
			TagSeq = json.optLong("TagSeq");
			TagType = json.optString("TagType");
			PromotionName = json.optString("PromotionName");
			StartDateTime = json.optString("StartDateTime");
			EndDateTime = json.optString("EndDateTime");
			DisplayPositionType = json.optString("DisplayPositionType");
			MobileTagImg = json.optString("MobileTagImg");
			PcTagImg = json.optString("PcTagImg");
			PcsPrmtNm = json.optString("PcsPrmtNm");
			PromotionLinkText = json.optString("PromotionLinkText");
			MobileLinkUrl = json.optString("MobileLinkUrl");
		}
	}
}
