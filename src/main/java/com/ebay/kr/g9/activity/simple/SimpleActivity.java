/*
 * Binds the views of activity_simple, adds them to the injector and binds SimpleViewHandler and
 * CategoryAllViewHandler. On a fresh start with a non-empty HOME_URL extra, it enters that URL
 * through processIntent. The activity registers itself as a scroll target, so onScrollUp and
 * onScrollDown receive the listener's events. It passes them to the TitleHeader only when the
 * header is in the matching visibility state, and to the current fragment when that fragment also
 * implements OnScrollEvent.
 */
package com.ebay.kr.g9.activity.simple;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.activity.BaseActivity;
import com.ebay.kr.g9.body.common.headers.TitleHeader;
import com.ebay.kr.g9.body.common.layout.SlidingUpPanelLayout;
import com.ebay.kr.g9.body.common.navigate.GlobalNavigationBar;
import com.ebay.kr.g9.common.interfaces.HeaderLayout;
import com.ebay.kr.g9.common.interfaces.OnScrollEvent;
import com.ebay.kr.g9.common.listener.OnScrollEventListener;
import com.ebay.kr.g9.display.categorylayer.layout.CategoryLayerListingLayout;
import com.ebay.kr.g9.handler.view.CategoryAllViewHandler;
import com.ebay.kr.g9.layout.container.FragmentContainer;
import com.ebay.kr.g9.popup.PopupViewContainer;

import java.util.HashMap;
import java.util.Map;

/**
 * 간단하게 한줄로 이루어진 header만 적용한 공통 액티비티
 */
public class SimpleActivity extends BaseActivity implements OnScrollEvent {

	private static final String LOG_TAG = "SimpleActivity";

	@ViewId(value = R.id.drawer_layout)
	private SlidingUpPanelLayout slidingUpPanelLayout;
	@ViewId(value = R.id.header_layout)
	private TitleHeader headerLayout;
	@ViewId(value = R.id.body_container)
	private FragmentContainer bodyContainer;
	@ViewId(value = R.id.gnb_layout)
	private GlobalNavigationBar gnbLayout;
	@ViewId(value = R.id.category_layer_listing_layout)
	private CategoryLayerListingLayout categoryLayerListingLayout;
	@ViewId(value = R.id.popup_view_container)
	private PopupViewContainer popupViewContainer;

	/**
	 * This listener is kept in its own field, separate from the inherited onScrollEventListener,
	 * and is the one put into the injector.
	 */
	private OnScrollEventListener scrollEventListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EbayLog.d(LOG_TAG, "onCreate()");

		setContentView(R.layout.activity_simple);

		ViewBinder.bind(this);

		configure();

		// Only a first creation triggers entry. A restored instance (non-null savedInstanceState)
		// or a missing or empty HOME_URL skips processIntent.
		if (savedInstanceState == null && getIntent() != null) {
			currentHomeUrl = getIntent().getStringExtra("HOME_URL");

			if (!TextUtils.isEmpty(currentHomeUrl)) {
				processIntent(getIntent());
			}
		}
	}

	@Override
	protected void configure() {
		injector.add(SlidingUpPanelLayout.class, slidingUpPanelLayout);
		injector.add(CategoryLayerListingLayout.class, categoryLayerListingLayout);
		injector.add(HeaderLayout.class, headerLayout);
		injector.add(FragmentContainer.class, bodyContainer);
		injector.add(GlobalNavigationBar.class, gnbLayout);

		bind(SimpleViewHandler.class);
		bind(CategoryAllViewHandler.class);
		setScrollEventListener();
		setBtnTop();
		setBtnShare();
	}

	private void setScrollEventListener() {

		if (scrollEventListener == null) {
			scrollEventListener = new OnScrollEventListener(this);
		}

		// Registering this activity is what routes scroll events to onScrollUp and onScrollDown
		// below. Only the navigation bar and buttons are also registered as on-top views.
		scrollEventListener.addViewForScroll(this);
		scrollEventListener.addViewForScroll(gnbLayout);
		scrollEventListener.addViewForScroll(btnShare);
		scrollEventListener.addViewForScroll(btnTop);
		scrollEventListener.addViewForScroll(btnRecentlyViewed);

		scrollEventListener.addViewForOnTop(gnbLayout);
		scrollEventListener.addViewForOnTop(btnShare);
		scrollEventListener.addViewForOnTop(btnTop);
		scrollEventListener.addViewForOnTop(btnRecentlyViewed);

		injector.add(OnScrollEventListener.class, scrollEventListener);
	}

	@Override
	protected void processIntent(Intent intent) {
		try {
			if (intent != null) {
				Bundle bundle = intent.getExtras();

				if (bundle != null) {
					// The local homeUrl is used here; currentHomeUrl keeps whatever onCreate
					// assigned.
					String homeUrl = bundle.getString("HOME_URL");
					String referer = bundle.getString("REFERER");
					bundle.getString("OPENER");

					// A null or empty referer leads to entry with null headers. The extras are
					// then removed from the intent.
					if (referer != null && referer.length() > 0) {
						Map<String, String> header = new HashMap<>();
						header.put("Referer", referer);

						entry(homeUrl, header);
					} else {
						entry(homeUrl, null);
					}

					intent.removeExtra("HOME_URL");
					intent.removeExtra("REFERER");
					intent.removeExtra("OPENER");
				}
			}
		} catch (Exception e) {
			EbayLog.e(LOG_TAG, e.getMessage());
		}
	}

	@Override
	protected void onLogout() {}

	@Override
	public PopupViewContainer getPopupViewContainer() {
		return popupViewContainer;
	}

	public void setBtnTop() {
		if (btnTop != null) {
			btnTop.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					onMoveTop();
					scrollEventListener.onScrollUp(0);
				}
			});
		}
	}

	public void setBtnShare() {
		if (btnShare != null) {
			btnShare.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					onShare();
				}
			});
		}
	}

	@Override
	public void onScrollUp(int dy) {
		// A scroll up reaches the header only while it is GONE, and a scroll down (below) only
		// while it is VISIBLE. Each direction therefore reaches the header only in the state it
		// can change.
		if (headerLayout != null && headerLayout.getVisibility() == View.GONE) {
			headerLayout.onScrollUp(dy);
		}

		// The fragment is notified whatever the header's state, but only if it implements
		// OnScrollEvent.
		Fragment currentFragment = getCurrentFragment();

		if (currentFragment instanceof OnScrollEvent) {
			((OnScrollEvent) currentFragment).onScrollUp(dy);
		}
	}

	@Override
	public void onScrollDown(int dy) {
		if (headerLayout != null && headerLayout.getVisibility() == View.VISIBLE) {
			headerLayout.onScrollDown(dy);
		}

		Fragment currentFragment = getCurrentFragment();

		if (currentFragment instanceof OnScrollEvent) {
			((OnScrollEvent) currentFragment).onScrollDown(dy);
		}
	}
}
