package com.ebay.kr.premiumfeedback.editor.model;

import android.content.Context;
import android.graphics.Rect;

import com.ebay.kr.premiumfeedback.editor.util.EditorUtil;
import com.ebay.kr.premiumfeedback.editor.view.CropGuidelinesView;

/**
 * Crop 영역의 네 변. 좌표는 뷰 좌표이고, 화면에 그려지는 테두리는 각 변에서
 * CropGuidelinesView.CORNER_MARKER_RADIUS dp 만큼 안쪽이다.
 */
public enum EdgeItem {
	LEFT,
	TOP,
	RIGHT,
	BOTTOM;

	/**
	 * 잘라낼 영역의 최소 가로/세로 pixel. CropGuidelinesView.setScaleRatio 가 이미지 배율에 맞춰 설정한다.
	 */
	public static int MIN_CROP_LENGTH_PX = 40;

	/**
	 * 테두리 여백을 포함한 최소 가로/세로 pixel. 변을 움직일 때 마주보는 변과 이 값 이상 떨어지게 한다.
	 */
	public static int MIN_GUIDELINE_AREA_PX = 40;

	private float mCoordinate;

	public float getCoordinate() {
		return mCoordinate;
	}

	public void setCoordinate(float coordinate) {
		mCoordinate = coordinate;
	}

	/**
	 * 화면에 그려지는 테두리의 가로 길이 (양쪽 여백 제외).
	 */
	public static float getWidth(Context context) {
		return RIGHT.mCoordinate - LEFT.mCoordinate
				- 2 * EditorUtil.getPixelFromDp(CropGuidelinesView.CORNER_MARKER_RADIUS, context);
	}

	/**
	 * 화면에 그려지는 테두리의 세로 길이 (양쪽 여백 제외).
	 */
	public static float getHeight(Context context) {
		return BOTTOM.mCoordinate - TOP.mCoordinate
				- 2 * EditorUtil.getPixelFromDp(CropGuidelinesView.CORNER_MARKER_RADIUS, context);
	}

	/**
	 * 변을 터치 위치(LEFT/RIGHT 는 x, TOP/BOTTOM 은 y)로 옮긴다. 이미지 경계에서 snapRadius 안쪽이거나
	 * 경계를 넘으면 경계에 붙이고, 마주보는 변과는 MIN_GUIDELINE_AREA_PX 이상 떨어지게 한다.
	 */
	public void adjustCoordinate(float x, float y, Rect imageRect, float snapRadius) {
		switch (this) {
		case LEFT:
			mCoordinate = Math.min(x - imageRect.left < snapRadius ? imageRect.left : x,
					RIGHT.mCoordinate - MIN_GUIDELINE_AREA_PX);
			break;
		case TOP:
			mCoordinate = Math.min(y - imageRect.top < snapRadius ? imageRect.top : y,
					BOTTOM.mCoordinate - MIN_GUIDELINE_AREA_PX);
			break;
		case RIGHT:
			mCoordinate = Math.max(imageRect.right - x < snapRadius ? imageRect.right : x,
					LEFT.mCoordinate + MIN_GUIDELINE_AREA_PX);
			break;
		case BOTTOM:
			mCoordinate = Math.max(imageRect.bottom - y < snapRadius ? imageRect.bottom : y,
					TOP.mCoordinate + MIN_GUIDELINE_AREA_PX);
			break;
		}
	}

	/**
	 * 나머지 세 변은 그대로 두고, 영역의 가로/세로 비율이 aspectRatio 가 되도록 이 변을 옮긴다.
	 */
	public void adjustCoordinate(float aspectRatio) {
		switch (this) {
		case LEFT:
			mCoordinate = RIGHT.mCoordinate - (BOTTOM.mCoordinate - TOP.mCoordinate) * aspectRatio;
			break;
		case TOP:
			mCoordinate = BOTTOM.mCoordinate - (RIGHT.mCoordinate - LEFT.mCoordinate) / aspectRatio;
			break;
		case RIGHT:
			mCoordinate = LEFT.mCoordinate + (BOTTOM.mCoordinate - TOP.mCoordinate) * aspectRatio;
			break;
		case BOTTOM:
			mCoordinate = TOP.mCoordinate + (RIGHT.mCoordinate - LEFT.mCoordinate) / aspectRatio;
			break;
		}
	}

	/**
	 * 변이 이미지 영역 밖에 있는지 여부.
	 */
	boolean isOutOfBounds(Rect imageRect) {
		switch (this) {
		case LEFT:
			return mCoordinate < imageRect.left;
		case TOP:
			return mCoordinate < imageRect.top;
		case RIGHT:
			return mCoordinate > imageRect.right;
		default:
			return mCoordinate > imageRect.bottom;
		}
	}

	/**
	 * 변을 이미지 영역의 같은 쪽 경계로 옮긴다.
	 */
	void snapToRect(Rect imageRect) {
		switch (this) {
		case LEFT:
			mCoordinate = imageRect.left;
			break;
		case TOP:
			mCoordinate = imageRect.top;
			break;
		case RIGHT:
			mCoordinate = imageRect.right;
			break;
		case BOTTOM:
			mCoordinate = imageRect.bottom;
			break;
		}
	}
}
