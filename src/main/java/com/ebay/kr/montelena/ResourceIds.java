package com.ebay.kr.montelena;

import com.ebay.kr.g9.R;

/**
 * R ids: one is a view id, the others are view tag keys. The tag keys must stay distinct from
 * one another.
 */
public final class ResourceIds {
	public static final class IdValues {
		public static final int montelena_frame_layout = R.id.montelena_frame_layout;
		public static final int view_tag_area_id = R.id.view_tag_area_id;
		public static final int view_tag_area_params = R.id.view_tag_area_params;
		public static final int view_tag_page_id = R.id.view_tag_page_id;
		public static final int view_tag_page_params = R.id.view_tag_page_params;
		public static final int view_tag_tracking_policy = R.id.view_tag_tracking_policy;
	}
}
