/*
 * Holds one photo review as public fields filled from outside, plus a flat set of ten numbered
 * image URL slots and ten matching description slots. getAttachImageList turns those slots into a
 * list of PremiumFeedbackImageItem, the same item type the upload side uses. Each slot pair is
 * linked only by its number suffix, so PhtUrlN always goes with PhtUrlDescN.
 */
package com.ebay.kr.premiumfeedback.entity;

import android.text.TextUtils;

import com.ebay.kr.base.model.ListItem;

import java.util.ArrayList;

public class PRvwModel extends ListItem {
	
	// 사용후기 순번
	public int PRvwNo;
	
	// 컨트롤러번호
	public long ContrNo;
	
	// 작성자 이름 
	public String WrtrNm;
	
	// 작성자 ID
	public String RegId;
	
	// 사용후기 작성일자
	public String RegDt;
	
	// 사용후기 제목
	public String PRvwNm;
	
	// 사용후기 내용
	public String PRvwTxt;
	
	// 조회수
	public int ReadCnt;
	
	// 사진후기 여부
	public String PhtRvwYn;
	
	// 추장상품번호
	public String RcdmGdNo;
	
	// 판매정보
	public String SElInfo;
	
	// 회원번호  
	public String CustNo;
	
	//사진첨부 URL
	public String PhtUrl;
	/**
	 * Slots 2 through 10 continue the unnumbered PhtUrl. The first slot has no suffix, so slot N
	 * here is paired with PhtUrlDescN below.
	 */
	public String PhtUrl2;
	public String PhtUrl3;	
	public String PhtUrl4;	
	public String PhtUrl5;	
	public String PhtUrl6;	
	public String PhtUrl7;	
	public String PhtUrl8;	
	public String PhtUrl9;	
	public String PhtUrl10;	
	//사진첨부 URL 설명
	public String PhtUrlDesc;
	/**
	 * Descriptions are read only when their matching URL is non-empty, so a description whose URL
	 * is empty never reaches the list.
	 */
	public String PhtUrlDesc2;
	public String PhtUrlDesc3;	
	public String PhtUrlDesc4;	
	public String PhtUrlDesc5;	
	public String PhtUrlDesc6;	
	public String PhtUrlDesc7;	
	public String PhtUrlDesc8;	
	public String PhtUrlDesc9;	
	public String PhtUrlDesc10;
	
	//추가데이터
	public int DeliverySatisPoint;	// 만족배송점수
	public int TotalPoint;			// 상품만족과 배송만족 합계점수
	
	/**
	 * Checks the ten slots in fixed order and skips any URL that is null or empty, so gaps do not
	 * leave holes. For example, with PhtUrl and PhtUrl3 set and PhtUrl2 empty, the result has two
	 * items, and the second holds PhtUrl3 with PhtUrlDesc3. A description may be null even when
	 * its URL is present.
	 */
	public ArrayList<PremiumFeedbackImageItem> getAttachImageList() {
		ArrayList<PremiumFeedbackImageItem> attachImageList = new ArrayList<PremiumFeedbackImageItem>();

		// 사진첨부 URL
		if (!TextUtils.isEmpty(PhtUrl)) {
			// A null first argument means no local file is selected, and the stored URL goes into
			// the uploaded-URL slot, which marks these as already-uploaded images.
			PremiumFeedbackImageItem item = new PremiumFeedbackImageItem(null, PhtUrl, PhtUrlDesc);
			attachImageList.add(item);
		}
		if (!TextUtils.isEmpty(PhtUrl2)) {
			PremiumFeedbackImageItem item = new PremiumFeedbackImageItem(null, PhtUrl2, PhtUrlDesc2);
			attachImageList.add(item);
		}
		if (!TextUtils.isEmpty(PhtUrl3)) {
			PremiumFeedbackImageItem item = new PremiumFeedbackImageItem(null, PhtUrl3, PhtUrlDesc3);
			attachImageList.add(item);
		}
		if (!TextUtils.isEmpty(PhtUrl4)) {
			PremiumFeedbackImageItem item = new PremiumFeedbackImageItem(null, PhtUrl4, PhtUrlDesc4);
			attachImageList.add(item);
		}
		if (!TextUtils.isEmpty(PhtUrl5)) {
			PremiumFeedbackImageItem item = new PremiumFeedbackImageItem(null, PhtUrl5, PhtUrlDesc5);
			attachImageList.add(item);
		}
		if (!TextUtils.isEmpty(PhtUrl6)) {
			PremiumFeedbackImageItem item = new PremiumFeedbackImageItem(null, PhtUrl6, PhtUrlDesc6);
			attachImageList.add(item);
		}
		if (!TextUtils.isEmpty(PhtUrl7)) {
			PremiumFeedbackImageItem item = new PremiumFeedbackImageItem(null, PhtUrl7, PhtUrlDesc7);
			attachImageList.add(item);
		}
		if (!TextUtils.isEmpty(PhtUrl8)) {
			PremiumFeedbackImageItem item = new PremiumFeedbackImageItem(null, PhtUrl8, PhtUrlDesc8);
			attachImageList.add(item);
		}
		if (!TextUtils.isEmpty(PhtUrl9)) {
			PremiumFeedbackImageItem item = new PremiumFeedbackImageItem(null, PhtUrl9, PhtUrlDesc9);
			attachImageList.add(item);
		}
		if (!TextUtils.isEmpty(PhtUrl10)) {
			PremiumFeedbackImageItem item = new PremiumFeedbackImageItem(null, PhtUrl10, PhtUrlDesc10);
			attachImageList.add(item);
		}
		
		// Builds a new list on every call, so callers may change it freely. It is never null and
		// is empty when all ten URLs are empty.
		return attachImageList;
	}
}
