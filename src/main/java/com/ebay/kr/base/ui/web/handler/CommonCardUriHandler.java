/*
 * Routes payment and security-app URLs from a web page to external apps. An intent: URL is first
 * rewritten by getChromeIntentScheme into a scheme URL and a package name. The result is matched
 * against fixed prefixes and substrings in order. A match tries to open the URL and, on failure,
 * falls back to the store page for the package, or for one scheme to a download page in the
 * WebView. It returns true for every matched URL, even when nothing opened, and false for any
 * other URL.
 */
package com.ebay.kr.base.ui.web.handler;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

public class CommonCardUriHandler extends BaseUriHandler {

    @Override
    public boolean handle(Context context, WebView webView, String url) {
        String pckName = null;
        // result is never changed, so every matched branch returns true.
        boolean result = true;
        String[] arr = getChromeIntentScheme(url);
        if (arr != null) {
            url = arr[0];
            pckName = arr[1];
        }

        // Checked first, so a URL containing this substring takes this branch even if a later rule
        // also matches. Its fallback goes through startViewUriIntent and so gets the NEW_TASK
        // flag, unlike invokePlayStore.
        if (url.contains("mvaccine")) {
            if (!startViewUriIntent(context, url) && !TextUtils.isEmpty(pckName)) {
                // Fall back to the market page of the package.
                startViewUriIntent(context, "market://details?id=" + pckName);
            }
            return result;
            // 금융앱
        } else if (url.startsWith("market://") || url.contains("http://market.android.com") || url.contains("droidxantivirus") || url.contains("smshinhanansimclick://") || url.contains("smshinhancardusim://") || url.contains("smhyundaiansimclick://") || url.contains("smhyundaicardusim://") || url.contains("v3mobile") || url.contains("http://m.ahnlab.com/kr/site/download") || url.endsWith(".apk") || url.endsWith("ansimclick")) {
            if(!startViewUriIntent(context, url)) {
                // pckName is null unless the URL was an intent: URL with a package entry. With no
                // package, nothing opens after a failed launch.
                invokePlayStore(context, pckName);
            }
            return result;

        } else if (url.startsWith("vguardstart://") || url.startsWith("vguardcheck://") || url.startsWith("vguardend://")) {
            if(!startViewUriIntent(context, url)) {
                invokePlayStore(context, pckName);
            }
            return result;

        } else if (url.startsWith("shinhan-sr-ansimclick://") || url.startsWith("mpocket.online.ansimclick://") || url.startsWith("hdcardappcardansimclick://")) {
                if (!startViewUriIntent(context, url)) {
                   invokePlayStore(context, pckName);
                }
                return result;

        }
        else if (url.startsWith("citiansimmobilevaccine://") || url.startsWith("ilkansimmobilevaccine://")) {
                if (!startViewUriIntent(context, url)) {
                    invokePlayStore(context, pckName);
				}
                return result;

        } else if (url.startsWith("ispmobile://")) {
            // Without a WebView, as in the two-argument handle, a failed launch does nothing more
            // but still returns true.
            if (!startViewUriIntent(context, url) && webView != null) {
                String urlString = "http://mobile.vpay.co.kr/jsp/MISP/andown.jsp";
                webView.loadUrl(urlString);
            }
            return result;

        } else if (url.startsWith("appfree://")) {
            if (!startViewUriIntent(context, url)) {
                invokePlayStore(context, pckName);
            }
            return result;

        } else if (url.startsWith("hanaansim://")) {
            if (!startViewUriIntent(context, url)) {
                invokePlayStore(context, pckName);
            }
            return result;

        } else if (url.startsWith("ahnlabv3mobile://")) {
            if(!startViewUriIntent(context, url)) {
                invokePlayStore(context, pckName);
            }
            return result;

        } else if (url.startsWith("CitiAnsimMobileVaccine://")) {  
            if(!startViewUriIntent(context, url)) {
                invokePlayStore(context, pckName);
            }
            return result;

        } else if (url.contains("samsungpay") || url.contains("payco") || url.contains("lotteappcard") || url.contains("lottesmartpay") || url.contains("lpayapp") || url.contains("callonlinepay")) {
            if(!startViewUriIntent(context, url)) {
                invokePlayStore(context, pckName);
            }
            return result;

        } else {
            return false;
        }
    }

    /**
     * Does nothing for a null or empty package and swallows any failure to start the activity.
     * Unlike startViewUriIntent, it sets no NEW_TASK flag and does not check context for null.
     */
    private void invokePlayStore(Context context, String packageName) {
        if(!TextUtils.isEmpty(packageName)) {
            try {
                Intent market_intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
                context.startActivity(market_intent);
            } catch (Exception e) {

            }
        }
    }

}
