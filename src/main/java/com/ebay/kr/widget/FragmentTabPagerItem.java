package com.ebay.kr.widget;

import android.text.TextUtils;

import com.ebay.kr.base.model.BaseModel;
import com.ebay.kr.util.ConvertUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * {@link FragmentTabPagerAdapter} 에 사용되는 온전한 data model
 *
 */
public class FragmentTabPagerItem extends BaseModel {
	public String name;
	public Class fragmentClass;
	public Map<String, String> params;
	public boolean isSelected; //select handler를 사용할 경우 선택된 위치값을 scroll view나 viewpager가 아닌 외부에 전달할 때 사용하는 온전한 선택 값
	public boolean isFitTab; //전체 너비가 꽉차게 될 때 사용되는 값 (고정 너비값)

	public FragmentTabPagerItem(String name, Class fragmentClass) {
		this.name = name;
		this.fragmentClass = fragmentClass;
		// Params start empty, so the getters never see a null map.
		this.params = new HashMap<String, String>();
	}

	/**
	 * Returns this so calls can be chained. A repeated key overwrites the earlier value.
	 */
	public FragmentTabPagerItem addParam(String key, String value) {
		this.params.put(key, value);
		return this;
	}

	public String getStringParam(String key) {
		// A missing key yields null.
		return this.params.containsKey(key) ? this.params.get(key) : null;
	}

	public boolean getBooleanParam(String key) {
		String value = getStringParam(key);
		// Missing or empty values return false, 0 or 0f without reaching ConvertUtil.
		return !TextUtils.isEmpty(value) ? ConvertUtil.toBoolean(value) : false;
	}

	public int getIntParam(String key) {
		String value = getStringParam(key);
		return !TextUtils.isEmpty(value) ? ConvertUtil.toInt(value) : 0;
	}

	public float getFloatParam(String key) {
		String value = getStringParam(key);
		return !TextUtils.isEmpty(value) ? ConvertUtil.toFloat(value) : 0;
	}
}
