package com.ebay.kr.base.ui.web.handler;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

/**
 * WebView의 특정 액션에 대한 처리
 */
public abstract class UriHandler {

	/**
	 * UriHandler 가 처리 하려고 하는 경우, true 를 return 한다.
	 */
	public boolean handle(Context context, String url) {
		// Passes a null WebView, so subclasses must handle a null view.
		return handle(context, null, url);
	}

	/**
	 * UriHandler 가 처리 하려고 하는 경우, true 를 return 한다.
	 */
	public abstract boolean handle(Context context, WebView view, String url);

	/**
	 * Returns false when the context is null or starting fails for any reason. NEW_TASK lets a
	 * non-Activity context start the activity.
	 */
	public boolean startViewUriIntent(Context context, String url) {
		if (context != null) {
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
				return true;
			}
			catch (Throwable e) {

			}
		}

		return false;
	}

	/**
	 * Chrome intent url 을 { 실행할 url, 패키지명 } 으로 변환한다. intent url 이 아니면 null 을 return 한다.
	 */
	public static String[] getChromeIntentScheme(String url) {
		if (url.startsWith("intent:") || url.startsWith("Intent:")) {
			if (url.indexOf("#Intent") !=-1 ) {
				url = url.replace("#Intent", "#intent");
			}
			String[] temp = url.split("#intent");
			String intentURI = temp[0].substring("intent:".length());
			String[] params = temp.length > 1 ? temp[1].split(";") : new String[0];
			String scheme = "";
			String packageName = "";
			for (int i = 0; i < params.length; i++) {
				if (params[i].equals("end") == true) {
					continue;
				}
				// Entries that are not exactly one key=value pair, like the empty one before the
				// first ';', are skipped.
				String[] param = params[i].split("=");
				if (param.length != 2) {
					param = null;
					continue;
				}
				if (param[0].equals("package")) {
					packageName = param[1];
				}
				if (param[0].equals("scheme")) {
					scheme = param[1];
				}
			}

			if (scheme.equals("")) {
				url = intentURI;
			}

			else {
				// Only the part before a colon is kept, so "foo:bar" becomes "foo".
				int colonIndex = scheme.indexOf(':');
				if (colonIndex != -1) {
					scheme = scheme.substring(0, colonIndex);
				}
				url = scheme + ":" + intentURI;
			}
			return new String[] { url, packageName };
		} else {
			return null;
		}
	}

}
