package com.ebay.kr.premiumfeedback.entity;

public class PremiumFeedbackImageItem {
	// 선택된 이미지 URL
	public String selectedImageFiles = "";

	// 업로드된 이미지 결과 URL
	public String uploadedImageFilesUrl = "";

	// 업로드된 이미지에 대한 추가 설명 글자
	public String imageInfoText = "";

	/**
	 * Arguments are stored as given, so null replaces the empty-string defaults.
	 */
	public PremiumFeedbackImageItem(String selectedImageFiles, String uploadedImageFilesUrl, String imageInfoText) {
		this.selectedImageFiles = selectedImageFiles;
		this.uploadedImageFilesUrl = uploadedImageFilesUrl;
		this.imageInfoText = imageInfoText;
	}
}
