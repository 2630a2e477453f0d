package com.ebay.kr.premiumfeedback.editor.model;

/**
 * 갤러리 그리드의 첫번째 셀 (카메라 버튼).
 */
public class GalleryCameraItem extends GalleryBaseItem {
}
