package com.ebay.kr.premiumfeedback.entity;

public class SetPhotoFeedbackRegistResponseModel {
	public int PRvwNo;            

	/// <summary>
	/// 에러발생 표시
	/// </summary>
	public int Code;            
	/**
	 * Message has no default, so it stays null unless set.
	 */
	public String Message;          

	/// <summary>
	/// 빠른 피드백 5 스마일 포인트 적립 여부
	/// </summary>
	public boolean IsSaveFast5SmilePoint;            

	/// <summary>
	/// 스마일포인트 적립여부
	/// </summary>
	public boolean IsSaveSmilePoint;            
}
