package com.ebay.kr.premiumfeedback.editor.util;

import android.graphics.Rect;

/**
 * 가로/세로 비율 (가로 / 세로) 계산.
 */
public class AspectRatioUtil {

	public static float calculateAspectRatio(Rect rect) {
		return (float) rect.width() / (float) rect.height();
	}

	/**
	 * 세로 길이 (bottom - top) 와 비율로 가로 길이를 구한다.
	 */
	public static float calculateWidth(float top, float bottom, float targetAspectRatio) {
		return (bottom - top) * targetAspectRatio;
	}

	/**
	 * 가로 길이 (right - left) 와 비율로 세로 길이를 구한다.
	 */
	public static float calculateHeight(float left, float right, float targetAspectRatio) {
		return (right - left) / targetAspectRatio;
	}
}
