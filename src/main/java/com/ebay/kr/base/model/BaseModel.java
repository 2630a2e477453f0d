package com.ebay.kr.base.model;

import java.util.ArrayList;

/**
 * 어댑터에 들어가는 data model 의 기본 클래스.
 * viewTypeId 가 -1 이 아니면 어댑터는 클래스 대신 이 값으로 view type 을 정하며, children 은 expandable list 의 하위 아이템이다.
 */
public class BaseModel {
	protected int viewTypeId = -1;
	protected ArrayList<BaseModel> children = null;

	public int getViewTypeId() {
		return viewTypeId;
	}

	public ArrayList<BaseModel> getChildren() {
		return children;
	}
}
