/*
 * Reports a grid menu change with the view, position and code, plus an optional type string.
 */
package com.ebay.kr.g9.display.common.event;

import android.view.View;

public class GridMenuChangedEvent {
	public View view;
	public int position;
	public String code;
	public String type;

	public GridMenuChangedEvent(View view, int position, String code) {
		this.view = view;
		this.position = position;
		this.code = code;
		// Type is empty, not null, when no type is given.
		type = "";
	}

	/**
	 * 카테고리 설정 타입(type)을 함께 전달하는 생성자
	 */
	public GridMenuChangedEvent(View view, int position, String code, String type) {
		this.position = position;
		this.code = code;
		this.type = type;
		this.view = view;
	}
}
