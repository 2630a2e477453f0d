package com.ebay.kr.premiumfeedback.editor.model;

/**
 * 갤러리 그리드의 셀 하나.
 * type 은 GalleryGridAdapter.GRID_ITEM_TYPE_CAMERA(0) 또는 GRID_ITEM_TYPE_GALLERY(1) 이다.
 */
public class GalleryBaseItem {
	public int type;
}
