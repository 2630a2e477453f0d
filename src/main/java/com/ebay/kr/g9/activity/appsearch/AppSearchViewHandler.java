/*
 * Drives the app keyword-search view. The constructor registers this handler with the controller
 * for G9Path.AppSearch and the "/KeywordSearch" action. handleView sets up the header from the
 * parsed URL parameters, loads AppSearchFragment with the request URL, and hides the navigation
 * bar. Its views arrive through the injector, which AppSearchActivity.configure fills by type.
 */
package com.ebay.kr.g9.activity.appsearch;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.ebay.kr.g9.activity.interfaces.WebFragmentBase;
import com.ebay.kr.g9.body.appsearch.AppSearchFragment;
import com.ebay.kr.g9.body.common.headers.SrpHeader;
import com.ebay.kr.g9.body.common.navigate.GlobalNavigationBar;
import com.ebay.kr.g9.common.interfaces.HeaderLayout;
import com.ebay.kr.g9.layout.container.FragmentContainer;
import com.ebay.kr.g9.support.G9Path;
import com.ebay.kr.g9.support.inject.Inject;
import com.ebay.kr.g9.support.inject.Injector;
import com.ebay.kr.g9.support.view.ViewController;
import com.ebay.kr.g9.support.view.ViewHandlerBase;

import java.util.Map;

public class AppSearchViewHandler extends ViewHandlerBase {
	private final HeaderLayout headerLayout;
	private final FragmentContainer bodyContainer;
	private final GlobalNavigationBar gnbLayout;
	private final RelativeLayout rlContent;

	@Inject
	public AppSearchViewHandler(ViewController controller, Injector injector, HeaderLayout headerLayout,
								FragmentContainer bodyContainer, GlobalNavigationBar gnbLayout, RelativeLayout rlContent) {
		super(controller, injector);
		this.headerLayout = headerLayout;
		this.bodyContainer = bodyContainer;
		this.gnbLayout = gnbLayout;
		this.rlContent = rlContent;
		controller.registerHandler(G9Path.AppSearch, "/KeywordSearch", this);
	}

	@Override
	public void handleView(G9Path path, String action, String requestUrl, Map<String, String> requestHeaders,
			Map<String, String> parsedUrlParams, Context context) {
		// The injected header must be an SrpHeader, since it is cast to one for the
		// search-specific setters.
		if (headerLayout != null) {
			((SrpHeader) headerLayout).setHeaderType(HeaderLayout.HeaderType.APPSEARCH);
			String keyword = parsedUrlParams.get("keyword");
			String start = parsedUrlParams.get("start");
			// Missing or empty start and end become 0; otherwise they are parsed, so start "3" and
			// end "7" give setSearchKeyword(keyword, 3, 7), and non-numeric text throws
			// NumberFormatException.
			String end = parsedUrlParams.get("end");

			((SrpHeader) headerLayout).setSearchKeyword(keyword, (TextUtils.isEmpty(start)) ? 0 : Integer.parseInt(start), (TextUtils.isEmpty(end)) ? 0 : Integer.parseInt(end));
			headerLayout.show(false);
		}

		if (bodyContainer != null) {
			// The fragment's arguments hold only the request URL, under WebFragmentBase.HOME_URL.
			bodyContainer.loadFragment(AppSearchFragment.class, getUrlBundle(requestUrl));
		}

		if (gnbLayout != null)
			gnbLayout.hide(false);

	}

	// 파라미터 담기용
	public Bundle getUrlBundle(String url) {
		// A new Bundle on each call, holding just the one HOME_URL entry.
		Bundle bundle = new Bundle();
		bundle.putString(WebFragmentBase.HOME_URL, url);

		return bundle;
	}

}
