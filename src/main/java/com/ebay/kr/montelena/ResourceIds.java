package com.ebay.kr.montelena;

/**
 * Fixed ids: one is a view id, the others are view tag keys. The tag keys must stay distinct from
 * one another.
 */
public final class ResourceIds {
	public static final class IdValues {
		public static final int montelena_frame_layout = 2131297002;
		public static final int view_tag_area_id = 2131297532;
		public static final int view_tag_area_params = 2131297533;
		public static final int view_tag_page_id = 2131297534;
		public static final int view_tag_page_params = 2131297535;
		public static final int view_tag_tracking_policy = 2131297536;
	}
}
