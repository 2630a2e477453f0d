/*
 * Reads and writes tracking data stored in view tags: page and area ids as strings, their
 * parameter maps, and a tracking policy object. It also walks up the view hierarchy to find the
 * nearest tagged ancestor or the first ancestor with a usable name, and provides percentage
 * sampling and a string helper.
 */
package com.ebay.kr.montelena.view;

import android.text.TextUtils;
import android.view.View;

import com.ebay.kr.montelena.MontelenaException;
import com.ebay.kr.montelena.MontelenaManager;
import com.ebay.kr.montelena.MontelenaTags;

import java.util.HashMap;
import java.util.Random;

/**
 * 몬테레나 관련 각종 Utility메서드
 */
class MontelenaUtil {
	static String getTagString(View trackView) {
		return (String) trackView.getTag(MontelenaTags.ViewTagKeys.pageIdTag);
	}
	
	
	static boolean hasTagString(View trackView) {
		String tag = getTagString(trackView);
		return tag != null && tag.length() != 0;
	}
	
	
	/**
	 * Creates and stores an empty map on first access, so callers can add parameters directly and
	 * later calls get the same instance.
	 */
	static HashMap<String, Object> getTagMap(View trackView) {
		@SuppressWarnings("unchecked")
		HashMap<String, Object> tagMap = (HashMap<String, Object>) trackView.getTag(MontelenaTags.ViewTagKeys.pageParamsTag);

		if (tagMap == null) {
			tagMap = new HashMap<String, Object>();
			trackView.setTag(MontelenaTags.ViewTagKeys.pageParamsTag, tagMap);
		}
		
		return tagMap;
	}
	
	
	static String getLabelTag(View trackView) {
		return (String) trackView.getTag(MontelenaTags.ViewTagKeys.areaIdTag);
	}
	
	
	static boolean hasLabelTag(View trackView) {
		String tag = getLabelTag(trackView);
		return tag != null && tag.length() != 0;
	}
	
	
	static HashMap<String, Object> getLabelMap(View trackView) {
		
		@SuppressWarnings("unchecked")
		HashMap<String, Object> labelMap = (HashMap<String, Object>) trackView.getTag(MontelenaTags.ViewTagKeys.areaParamsTag);

		if (labelMap == null) {
			labelMap = new HashMap<String, Object>();
			trackView.setTag(MontelenaTags.ViewTagKeys.areaParamsTag, labelMap);
		}
		
		return labelMap;
	}
	
	
	static com.ebay.kr.montelena.policy.TrackingPolicy getTagObject(View trackArea) {
		return (com.ebay.kr.montelena.policy.TrackingPolicy) trackArea.getTag(MontelenaTags.ViewTagKeys.trackingPolicyTag);
	}
	

	/**
	 * 현재 View의 상위 View중, 트래킹용 태그가 달려있는 View 탐색
	 * @param trackView	시작 View
	 * @return			발견된 View
	 */
	static View findParentWithTag(View trackView) {
		// Recurses upward until a parent has a non-empty page id tag, and returns null once a
		// parent is not a View, as at the root.
		View paView = null;
		
		if(trackView.getParent() instanceof View) {
			paView = (View) trackView.getParent();
			if(MontelenaUtil.hasTagString(paView) == false) paView = findParentWithTag(paView);
		}
		
		return paView;
	}
	
	
	static String getViewName(View view) {
		String areaTag = getLabelTag(view);
		
		// A non-empty area id tag wins; otherwise the resource entry name of the view's id is
		// used.
		if(TextUtils.isEmpty(areaTag)) {
			areaTag = getNameByResourceId(view);
		}
		
		return areaTag;
	}
	
	
	static String getParentViewName(View view) {
		String parName = null;
		
		if(view.getParent() != null && view.getParent() instanceof View) {
			parName = getViewName((View) view.getParent());
			
			// Recurses past unnamed ancestors until a name is found or the hierarchy ends, in
			// which case null is returned.
			if(TextUtils.isEmpty(parName)) parName = getParentViewName((View) view.getParent());
		}
		
		return parName;
	}
	
	
	private static String getNameByResourceId(View view) {
		String name = "";
		
		try {
			// A view whose id has no resource entry makes this lookup throw; the error is reported
			// and the empty name is returned.
			name = view.getResources().getResourceEntryName(view.getId());
		} catch (Exception e) {
			MontelenaManager.getInstance().notifyError(new MontelenaException("MontelenaUtil.getNameByResourceId()", e));
		}
		
		return name;
	}
	
	
	static boolean rollChance(int chancePercent) {
		Random rand = new Random();
		// nextInt(100) yields 0 to 99, so 30 passes for 30 of the 100 values; 0 or less never
		// passes and 100 or more always does.
		return rand.nextInt(100) < chancePercent;
	}
	
	
	public static String appendMapToString(String origin, HashMap<String, Object> map) {
		String result = null;
		
		// Returns null for a null or empty origin; otherwise the map's toString is appended, so
		// "a" with {k=1} gives "a{k=1}".
		if(TextUtils.isEmpty(origin) == false) {
			result = origin + map.toString();			
		}
		
		return result;
	}
}
