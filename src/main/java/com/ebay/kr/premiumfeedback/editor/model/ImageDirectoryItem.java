package com.ebay.kr.premiumfeedback.editor.model;

/**
 * 이미지 폴더 리스트의 폴더 하나.
 */
public class ImageDirectoryItem {
	// 화면에 표시되는 폴더 이름
	public String directoryName;
	// 폴더 경로 ("전체 사진" 은 빈 문자열)
	public String directoryPath;
	// 폴더 안의 이미지 파일 갯수
	public int fileCount;
	// 현재 선택된 폴더 여부
	public boolean isSelected;
}
