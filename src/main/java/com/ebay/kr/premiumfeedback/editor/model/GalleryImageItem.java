package com.ebay.kr.premiumfeedback.editor.model;

/**
 * 갤러리 그리드의 이미지 셀.
 */
public class GalleryImageItem extends GalleryBaseItem {
	// 이미지 파일 경로
	public String thumbData;
	// 선택 순서 (1부터), 선택되지 않았으면 -1
	public int number = -1;
}
