package com.ebay.kr.premiumfeedback.editor.model;

import android.graphics.Rect;

/**
 * Crop 영역에서 잡아서 움직일 수 있는 부분: 네 모서리, 네 변, 가운데(영역 전체 이동).
 * 각 handle 은 자신이 움직이는 세로 변(LEFT/RIGHT)과 가로 변(TOP/BOTTOM)을 가진다.
 */
public enum HandleItem {
	TOP_LEFT(EdgeItem.LEFT, EdgeItem.TOP),
	TOP_RIGHT(EdgeItem.RIGHT, EdgeItem.TOP),
	BOTTOM_LEFT(EdgeItem.LEFT, EdgeItem.BOTTOM),
	BOTTOM_RIGHT(EdgeItem.RIGHT, EdgeItem.BOTTOM),
	LEFT(EdgeItem.LEFT, null),
	TOP(null, EdgeItem.TOP),
	RIGHT(EdgeItem.RIGHT, null),
	BOTTOM(null, EdgeItem.BOTTOM),
	CENTER(null, null);

	private final EdgeItem mVerticalEdge;
	private final EdgeItem mHorizontalEdge;

	HandleItem(EdgeItem verticalEdge, EdgeItem horizontalEdge) {
		mVerticalEdge = verticalEdge;
		mHorizontalEdge = horizontalEdge;
	}

	/**
	 * handle 을 (x, y)로 옮긴다. 변은 이미지 영역 안에 머물고 snapRadius 안쪽이면 경계에 붙는다.
	 */
	public void updateCropGuidelines(float x, float y, Rect imageRect, float snapRadius) {
		if (this == CENTER) {
			moveCenter(x, y, imageRect, snapRadius);
			return;
		}
		if (mVerticalEdge != null) {
			mVerticalEdge.adjustCoordinate(x, y, imageRect, snapRadius);
		}
		if (mHorizontalEdge != null) {
			mHorizontalEdge.adjustCoordinate(x, y, imageRect, snapRadius);
		}
	}

	/**
	 * handle 을 (x, y)로 옮기면서 영역의 가로/세로 비율을 targetAspectRatio 로 유지한다.
	 */
	public void updateCropGuidelines(float x, float y, float targetAspectRatio, Rect imageRect, float snapRadius) {
		if (this == CENTER) {
			moveCenter(x, y, imageRect, snapRadius);
			return;
		}
		if (mVerticalEdge != null && mHorizontalEdge != null) {
			mVerticalEdge.adjustCoordinate(x, y, imageRect, snapRadius);
			mHorizontalEdge.adjustCoordinate(x, y, imageRect, snapRadius);

			// 비율보다 넓으면 가로가, 아니면 세로가 기준이 되고 다른 변이 비율에 맞춰 따라간다.
			float width = EdgeItem.RIGHT.getCoordinate() - EdgeItem.LEFT.getCoordinate();
			float height = EdgeItem.BOTTOM.getCoordinate() - EdgeItem.TOP.getCoordinate();
			EdgeItem leading = (width / height > targetAspectRatio) ? mVerticalEdge : mHorizontalEdge;
			EdgeItem following = (leading == mVerticalEdge) ? mHorizontalEdge : mVerticalEdge;

			following.adjustCoordinate(targetAspectRatio);
			// 따라간 변이 이미지 밖으로 나가면 경계에 붙이고 기준 변을 줄인다.
			if (following.isOutOfBounds(imageRect)) {
				following.snapToRect(imageRect);
				leading.adjustCoordinate(targetAspectRatio);
			}
		} else if (mVerticalEdge != null) {
			mVerticalEdge.adjustCoordinate(x, y, imageRect, snapRadius);
			float height = (EdgeItem.RIGHT.getCoordinate() - EdgeItem.LEFT.getCoordinate()) / targetAspectRatio;
			placeAcross(mVerticalEdge, EdgeItem.TOP, EdgeItem.BOTTOM, height, imageRect.top, imageRect.bottom, targetAspectRatio);
		} else {
			mHorizontalEdge.adjustCoordinate(x, y, imageRect, snapRadius);
			float width = (EdgeItem.BOTTOM.getCoordinate() - EdgeItem.TOP.getCoordinate()) * targetAspectRatio;
			placeAcross(mHorizontalEdge, EdgeItem.LEFT, EdgeItem.RIGHT, width, imageRect.left, imageRect.right, targetAspectRatio);
		}
	}

	/**
	 * 움직인 변과 교차하는 두 변(low, high)을 지금의 가운데를 중심으로 length 만큼 벌리고 [min, max] 안으로 민다.
	 * length 가 범위보다 길면 두 변이 범위 전체를 차지하고 움직인 변이 비율에 맞춰 돌아간다.
	 */
	private static void placeAcross(EdgeItem dragged, EdgeItem low, EdgeItem high, float length, int min, int max, float aspectRatio) {
		if (length > max - min) {
			low.setCoordinate(min);
			high.setCoordinate(max);
			dragged.adjustCoordinate(aspectRatio);
			return;
		}
		float center = (low.getCoordinate() + high.getCoordinate()) / 2f;
		float start = Math.max(min, Math.min(center - length / 2f, max - length));
		low.setCoordinate(start);
		high.setCoordinate(start + length);
	}

	/**
	 * 크기는 그대로 두고 영역의 가운데를 (x, y)로 옮긴다. 이미지 경계에서 snapRadius 안쪽이거나 넘으면 경계에 붙인다.
	 */
	private static void moveCenter(float x, float y, Rect imageRect, float snapRadius) {
		float width = EdgeItem.RIGHT.getCoordinate() - EdgeItem.LEFT.getCoordinate();
		float height = EdgeItem.BOTTOM.getCoordinate() - EdgeItem.TOP.getCoordinate();
		float left = x - width / 2f;
		float top = y - height / 2f;

		if (left - imageRect.left < snapRadius) {
			left = imageRect.left;
		} else if (imageRect.right - (left + width) < snapRadius) {
			left = imageRect.right - width;
		}
		if (top - imageRect.top < snapRadius) {
			top = imageRect.top;
		} else if (imageRect.bottom - (top + height) < snapRadius) {
			top = imageRect.bottom - height;
		}

		EdgeItem.LEFT.setCoordinate(left);
		EdgeItem.RIGHT.setCoordinate(left + width);
		EdgeItem.TOP.setCoordinate(top);
		EdgeItem.BOTTOM.setCoordinate(top + height);
	}
}
