package com.ebay.kr.premiumfeedback.editor.model;

import android.graphics.Bitmap;

import com.ebay.kr.premiumfeedback.editor.view.ImageTransformView;

/**
 * 편집 화면의 페이지 하나: 이미지 파일 경로, 회전/반전이 반영된 원본 비트맵, 그 페이지의 뷰.
 */
public class TransformImageItem {
	// 이미지 파일 경로
	public String path;
	// 회전/반전이 반영된 원본 비트맵 (로드 전에는 null)
	public Bitmap modifyOriginalBitmap;
	// 페이지 뷰
	public ImageTransformView cImageView;
}
