package com.ebay.kr.premiumfeedback.editor.util;

import android.util.Pair;

import com.ebay.kr.premiumfeedback.editor.model.HandleItem;

/**
 * Crop 영역의 handle 터치 판정.
 */
public class HandleUtil {

	/**
	 * 터치 위치에서 handleRadius 안에 있는 handle 을 찾는다. 모서리가 먼저이고 (여럿이면 가장 가까운 것),
	 * 다음은 변, 영역 안쪽이면 CENTER, 어디에도 해당하지 않으면 null.
	 */
	public static HandleItem getPressedHandle(float x, float y, float left, float top, float right, float bottom, float handleRadius) {
		HandleItem pressedHandle = null;
		float nearest = handleRadius;
		float[][] corners = { { left, top }, { right, top }, { left, bottom }, { right, bottom } };
		HandleItem[] cornerHandles = { HandleItem.TOP_LEFT, HandleItem.TOP_RIGHT, HandleItem.BOTTOM_LEFT, HandleItem.BOTTOM_RIGHT };
		for (int i = 0; i < corners.length; i++) {
			float distance = (float) Math.hypot(x - corners[i][0], y - corners[i][1]);
			if (distance <= nearest) {
				nearest = distance;
				pressedHandle = cornerHandles[i];
			}
		}
		if (pressedHandle != null) {
			return pressedHandle;
		}

		if (x > left && x < right) {
			if (Math.abs(y - top) <= handleRadius) {
				return HandleItem.TOP;
			}
			if (Math.abs(y - bottom) <= handleRadius) {
				return HandleItem.BOTTOM;
			}
		}
		if (y > top && y < bottom) {
			if (Math.abs(x - left) <= handleRadius) {
				return HandleItem.LEFT;
			}
			if (Math.abs(x - right) <= handleRadius) {
				return HandleItem.RIGHT;
			}
			if (x > left && x < right) {
				return HandleItem.CENTER;
			}
		}
		return null;
	}

	/**
	 * handle 위치에서 터치 위치를 뺀 값 (x, y). 움직일 때 터치 좌표에 더하면 handle 이 손가락으로 튀지 않는다.
	 */
	public static Pair<Float, Float> getOffset(HandleItem handle, float x, float y, float left, float top, float right, float bottom) {
		float handleX = x;
		float handleY = y;
		switch (handle) {
		case TOP_LEFT:
			handleX = left;
			handleY = top;
			break;
		case TOP_RIGHT:
			handleX = right;
			handleY = top;
			break;
		case BOTTOM_LEFT:
			handleX = left;
			handleY = bottom;
			break;
		case BOTTOM_RIGHT:
			handleX = right;
			handleY = bottom;
			break;
		case LEFT:
			handleX = left;
			break;
		case TOP:
			handleY = top;
			break;
		case RIGHT:
			handleX = right;
			break;
		case BOTTOM:
			handleY = bottom;
			break;
		case CENTER:
			handleX = (left + right) / 2f;
			handleY = (top + bottom) / 2f;
			break;
		}
		return new Pair<Float, Float>(handleX - x, handleY - y);
	}
}
