package com.ebay.kr.g9.display.common.entity;

import com.ebay.kr.base.model.ListItem;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 배너 데이터
 */
public class ServiceBannerInfo extends ListItem {
	// 번호
	public long BannerSeq;
	// 배너 텍스트
	public String BannerText;
	// 모바일 배너 이미지 url
	public String MobileBannerImageUrl;
	// 링크 url
	public String MobileBannerLinkUrl;

	/**
	 * json생성자
	 * 
	 * @throws JSONException 필수 항목이 없을 때
	 */
	public ServiceBannerInfo(JSONObject json) throws JSONException {
		// getLong and getString throw JSONException when a key is missing, so a banner is only
		// built when all four fields are present.
		BannerSeq = json.getLong("BannerSeq");
		BannerText = json.getString("BannerText");
		MobileBannerImageUrl = json.getString("MobileBannerImageUrl");
		MobileBannerLinkUrl = json.getString("MobileBannerLinkUrl");
	}
}
