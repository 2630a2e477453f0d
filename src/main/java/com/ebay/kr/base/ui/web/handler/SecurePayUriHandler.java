/*
 * Decides whether a URL belongs to an external payment or security app and, if so, launches it
 * with a view Intent. Intent-style URLs are first reduced to a target URL and a package name. Each
 * recognised pattern then tries to open the app and falls back to the store page for that package.
 * Patterns are tested in order with a mix of contains, startsWith and endsWith, so the first match
 * wins.
 */
package com.ebay.kr.base.ui.web.handler;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

/**
 * 결제 및 보안 앱 연동에 사용되는 url 처리
 */
public class SecurePayUriHandler extends UriHandler {

	@Override
	public boolean handle(Context context, WebView view, String url) {
		String packageName = null;
		// Plain URLs leave packageName null, which makes every store fallback below do nothing.
		String[] chromeUrl = getChromeIntentScheme(url);
		if (chromeUrl != null) {
			url = chromeUrl[0];
			packageName = chromeUrl[1];
		}

		boolean isProcess = true;

		// 모바일백신
		if (url.contains("mvaccine")) {
			// This fallback goes through startViewUriIntent, so the store Intent carries
			// FLAG_ACTIVITY_NEW_TASK, unlike openMarket.
			if (!startViewUriIntent(context, url)) {
				if (!TextUtils.isEmpty(packageName)) {
					startViewUriIntent(context, "market://details?id=" + packageName);
				}
			}
		}

		else if (url.startsWith("market://") || url.contains("http://market.android.com") || url.contains("droidxantivirus")) {
			if (!startViewUriIntent(context, url)) {
				openMarket(context, packageName);
			}
		} else if (url.contains("smshinhanansimclick://") || url.contains("smshinhancardusim://") || url.contains("smhyundaiansimclick://") || url.contains("smhyundaicardusim://")) {
			if (!startViewUriIntent(context, url)) {
				openMarket(context, packageName);
			}
		} else if (url.contains("v3mobile") || url.contains("http://m.ahnlab.com/kr/site/download") || url.endsWith(".apk") || url.endsWith("ansimclick")) {
			if (!startViewUriIntent(context, url)) {
				openMarket(context, packageName);
			}

		} else if (url.startsWith("vguardstart://") || url.startsWith("vguardcheck://") || url.startsWith("vguardend://")) {
			if (!startViewUriIntent(context, url)) {
				openMarket(context, packageName);
			}

		} else if (url.startsWith("shinhan-sr-ansimclick://") || url.startsWith("mpocket.online.ansimclick://") || url.startsWith("hdcardappcardansimclick://")) {
			if (!startViewUriIntent(context, url)) {
				openMarket(context, packageName);
			}

		} else if (url.startsWith("citiansimmobilevaccine://") || url.startsWith("ilkansimmobilevaccine://")) {
			if (!startViewUriIntent(context, url)) {
				openMarket(context, packageName);
			}
		} else if (url.startsWith("ispmobile://")) {
			if (!startViewUriIntent(context, url)) {
				// This scheme falls back to loading a download page in the WebView instead of the
				// store, and only when a view was passed; handle(context, url) passes none.
				if (view != null) {
					view.loadUrl("http://mobile.vpay.co.kr/jsp/MISP/andown.jsp");
				}
			}
		} else if (url.startsWith("appfree://")) {
			if (!startViewUriIntent(context, url)) {
				openMarket(context, packageName);
			}
		} else if (url.startsWith("hanaansim://")) {
			if (!startViewUriIntent(context, url)) {
				openMarket(context, packageName);
			}
		} else if (url.startsWith("ahnlabv3mobile://")) {
			if (!startViewUriIntent(context, url)) {
				openMarket(context, packageName);
			}

		} else if (url.startsWith("CitiAnsimMobileVaccine://")) {
			// startsWith is case-sensitive, so this capitalised form needs its own branch apart
			// from the lowercase one above.
			if (!startViewUriIntent(context, url)) {
				openMarket(context, packageName);
			}
		} else if (url.contains("samsungpay") || url.contains("payco")
				|| url.contains("lotteappcard") || url.contains("lottesmartpay")
				|| url.contains("lpayapp") || url.contains("callonlinepay")) {
			if (!startViewUriIntent(context, url)) {
				openMarket(context, packageName);
			}
		}
		else {
			// Only an unmatched URL returns false; a matched one returns true even if both the app
			// launch and the store launch failed.
			isProcess = false;
		}

		return isProcess;
	}

	private void openMarket(Context context, String packageName) {
		// An empty or null package does nothing, and any launch failure is swallowed.
		if (!TextUtils.isEmpty(packageName)) {
			try {
				context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
			}
			catch (Exception e) {

			}
		}
	}
}
