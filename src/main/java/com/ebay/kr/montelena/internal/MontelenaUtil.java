/*
 * Static helpers that read tracking metadata stored on views as tags: page id, area name, their
 * parameter maps and tracking policy. Other helpers walk up the parent chain to find the enclosing
 * page or the nearest named ancestor, name a clicked view by area name or resource entry name,
 * make percentage sampling decisions and build view-map keys from a page id and its params.
 */
package com.ebay.kr.montelena.internal;

import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.ebay.kr.montelena.MontelenaManager;
import com.ebay.kr.montelena.MontelenaConstants;
import com.ebay.kr.montelena.MontelenaException;
import com.ebay.kr.montelena.annotation.TrackingPolicy;

import java.util.HashMap;
import java.util.Random;

class MontelenaUtil {
    @Nullable
    static String getPageId(@NonNull View v) {
        return (String) v.getTag(MontelenaConstants.TagKey.VIEW_TAG_PAGE_ID);
    }

    /**
     * A missing tag and an empty string both mean the view is not a page.
     */
    static boolean isPage(@NonNull View v) {
        String name = getPageId(v);
        return !(name == null || name.length() == 0);
    }

    @NonNull
    static HashMap<String, Object> getPageParams(@NonNull View v) {
        HashMap<String, Object> params;

        // An unchecked cast: a tag of another type fails with ClassCastException. A missing map is
        // created and stored on the view, so callers' changes to the returned map persist.
        params = (HashMap<String, Object>) v.getTag(MontelenaConstants.TagKey.VIEW_TAG_PAGE_PARAMS);

        if (params == null) {
            params = new HashMap<>();
            v.setTag(MontelenaConstants.TagKey.VIEW_TAG_PAGE_PARAMS, params);
        }

        return params;
    }

    @Nullable
    static String getAreaName(@NonNull View v) {
        return (String) v.getTag(MontelenaConstants.TagKey.VIEW_TAG_AREA_NAME);
    }

    static boolean isArea(@NonNull View v) {
        String name = getAreaName(v);
        return !(name == null || name.length() == 0);
    }

    @NonNull
    static HashMap<String, Object> getAreaParams(@NonNull View v) {
        HashMap<String, Object> params;

        params = (HashMap<String, Object>) v.getTag(MontelenaConstants.TagKey.VIEW_TAG_AREA_PARAMS);

        if (params == null) {
            params = new HashMap<>();
            v.setTag(MontelenaConstants.TagKey.VIEW_TAG_AREA_PARAMS, params);
        }

        return params;
    }

    @Nullable
    static TrackingPolicy getTrackingPolicy(@NonNull View v) {
        return (TrackingPolicy) v.getTag(MontelenaConstants.TagKey.VIEW_TAG_TRACKING_POLICY);
    }

    /**
     * Searches ancestors only, never v itself, recursing once per level; it returns null when it
     * reaches a parent that is not a View without finding a page.
     */
    @Nullable
    static View getPage(@NonNull View v) {
        View parent = null;

        if (v.getParent() instanceof View) {
            parent = (View) v.getParent();

            if (!MontelenaUtil.isPage(parent)) {
                parent = getPage(parent);
            }
        }

        return parent;
    }

    /**
     * The area name wins; otherwise the resource entry name, which is "" when the id lookup fails.
     */
    static String getClickViewName(@NonNull View clickView) {

        String viewId = MontelenaUtil.getAreaName(clickView);
        if (TextUtils.isEmpty(viewId)) {
            viewId = MontelenaUtil.getNameByResourceId(clickView);
        }

        return viewId;
    }

    /**
     * Starts from the parent, not the view, and returns the first ancestor name that is not empty,
     * or null at the top.
     */
    @Nullable
    static String getParentViewName(@NonNull View view) {

        String viewId = null;
        if (view.getParent() != null
                && view.getParent() instanceof View) {
            viewId = getClickViewName((View) view.getParent());
            if (TextUtils.isEmpty(viewId)) {
                viewId = getParentViewName((View) view.getParent());
            }
        }

        return viewId;
    }

    private static String getNameByResourceId(@NonNull View view) {
        String viewName = "";
        try {
            Resources resources = view.getResources();
            // A view with no valid id makes this throw; the error goes to MontelenaManager and ""
            // is returned.
            viewName = resources.getResourceEntryName(view.getId());
        } catch (Exception e) {
            MontelenaManager.getInstance().notifyError(new MontelenaException("MontelenaUtil.getNameByResourceId()", e));
        }

        return viewName;
    }

    /**
     * sample is a percentage: nextInt(100) gives 0 to 99, so sample 30 hits for seeds 0 to 29,
     * about 30% of calls; 0 or less never hits, 100 or more always does.
     */
    static boolean isSamplingHit(int sample) {
        boolean flag = false;
        Random random = new Random();

        int samplingSeed = random.nextInt(100);
        if (samplingSeed < sample) {
            flag = true;
        }
        return flag;
    }

    @Nullable
    public static String createViewMapKey(@Nullable String pageId, @NonNull HashMap<String, Object> params) {
        String viewMapKey = null;
        if (!TextUtils.isEmpty(pageId)) {
            viewMapKey = pageId + params.toString();
        }
        return viewMapKey;
    }
}
