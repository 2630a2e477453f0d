package com.ebay.kr.premiumfeedback.editor.model;

/**
 * 미디어 저장소나 폴더에서 찾은 이미지 파일 하나.
 */
public class GalleryThumbnailItem {
	// 이미지 파일 경로
	public String data;
}
