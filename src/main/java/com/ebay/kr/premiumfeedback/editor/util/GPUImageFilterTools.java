/*
 * Creates GPUImage filters by FilterType and tunes them later: createFilterForType builds the
 * filter, and a FilterAdjuster wrapping that filter pushes slider values into it.
 */
package com.ebay.kr.premiumfeedback.editor.util;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImagePixelationFilter;

/**
 * 편집 화면에서 쓰는 GPUImage 필터 생성과 조절.
 */
public class GPUImageFilterTools {

	public enum FilterType {
		PIXELATION
	}

	public static GPUImageFilter createFilterForType(final Context context, final FilterType type) {
		switch (type) {
		case PIXELATION:
			return new GPUImagePixelationFilter();
		default:
			// Reached only for a type with no case above; PIXELATION is the enum's one value.
			throw new IllegalStateException("No filter of that type!");
		}
	}

	/**
	 * 필터의 값을 조절한다. 모자이크(PIXELATION) 필터는 블록 한 변의 pixel 크기.
	 */
	public static class FilterAdjuster {
		private final GPUImageFilter mFilter;

		public FilterAdjuster(final GPUImageFilter filter) {
			mFilter = filter;
		}

		public void adjust(final int value) {
			// For a filter of any other class, adjust does nothing.
			if (mFilter instanceof GPUImagePixelationFilter) {
				((GPUImagePixelationFilter) mFilter).setPixel(value);
			}
		}
	}
}
