package com.ebay.kr.g9.handler.uri;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import com.ebay.kr.montelena.MontelenaUriHandler;
import com.ebay.kr.base.ui.web.handler.UriHandler;
import com.ebay.kr.g9.activity.BaseActivity;
import com.ebay.kr.g9.activity.sub.fragment.LoginRequiredWebFragment;
import com.ebay.kr.g9.util.Util;
import com.ebay.kr.g9.body.common.navigate.GlobalNavigationBar;
import com.ebay.kr.g9.common.Helper.SmilePayHelper;
import com.ebay.kr.g9.common.Navigator;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.common.interfaces.HeaderLayout;
import com.ebay.kr.smilepay.BankCardScanActivity;

public class G9UriHandler extends UriHandler {

    /**
     * Package whose store page opens when the pay-app scheme finds no installed app.
     */
    public static final String SMILE_PAY_APP_PACKAGE_NAME = "com.mysmilepay.app";

    @Override
    public boolean handle(Context context, WebView view, String url) {
        boolean ret = false;
        Uri uri = Uri.parse(url);

        // Checked first, so a URL claimed here never reaches any rule below.
        if (MontelenaUriHandler.handle(url)) {
            ret = true;
        } else if (url.startsWith("gmarket://")) {
            ret = false;
        } else if (Urls.getInstance().isHomeURL(url)) {
            if (url.startsWith("https://")) {
                url = url.replace("https://", "http://");
            }
            Navigator.getInstance().go(url, context);
            ret = true;
        } else if (Urls.getInstance().isVipURL(url) || Urls.getInstance().isItemReviewDetailURL(url)) {
            Navigator.getInstance().go(url, context);
            ret = true;

        } else if (url.contains("g9mobile://")) {
            // Exact match only; it opens the result page on the SSL host through a view intent.
            if (url.equals("g9mobile://callback/IspCallback")) {
                String ispResultPage = Urls.getInstance().getHostURLForSSL() + "/Buy.htm#/Buy/IspCallback";
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ispResultPage)));

            } else if (url.endsWith("webviewclose")) {
                // Sets the static flag on LoginRequiredWebFragment and then finishes the hosting
                // context, which must be an Activity.
                LoginRequiredWebFragment.mIsCalledWebviewclose = true;
                ((Activity) context).finish();

            } else if (url.toLowerCase().contains("openwindow")) {
                // targetUrl is the whole query with "targetUrl=" removed, so any other parameters
                // stay in it. For example, targetUrl=http%3A%2F%2Fa&postBody=x gives
                // http%3A%2F%2Fa&postBody=x. The value is decoded only when postBody is absent or
                // empty.
                String query = uri.getQuery();
                String targetUrl = "";
                String targetUrlPostBody = uri.getQueryParameter("postBody");
                if (query != null) {
                    if (query.contains("targetUrl")) {
                        targetUrl = query.replace("targetUrl" + "=", "");
                    } else if (query.contains("targetUrl".toLowerCase())) {
                        targetUrl = query.replace("targetUrl".toLowerCase() + "=", "");
                    }
                }

                if (!TextUtils.isEmpty(targetUrl)) {
                    if (TextUtils.isEmpty(targetUrlPostBody)) {
                        targetUrl = Urls.decode(targetUrl);
                    }
                    Navigator.getInstance().go(targetUrl, context, 1);
                }

            } else if (url.contains("openBrowser")) {
                // Looks up targetUrl case-insensitively and launches the decoded value as a
                // data-only intent. The new-task flag lets it start from a context that is not an
                // activity.
                String targetUrl = parseQueryToIgnoreCase(url, "targetUrl");
                if (!TextUtils.isEmpty(targetUrl)) {
                    Intent intent = new Intent();
                    intent.setData(Uri.parse(Urls.decode(targetUrl)));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }

            } else if (url.contains("checkInstall")) {
                String app = parseQuery(url, "app");
                boolean isAppInstalled = isAppInstalled(context, app);

                // Sends the answer back to the page through window.postMessage, for example
                // {method : "checkInstall", result : true}.
                final String result = String.format("javascript:window.postMessage({method : \"%s\", result : %s}, \"*\")",
                        "checkInstall",
                        Boolean.toString(isAppInstalled));

                view.loadUrl(result);

            } else if (url.endsWith("showheader")) {
                ((BaseActivity) context).getInjector().getInstance(HeaderLayout.class).show(false);

            } else if (url.endsWith("hideheader")) {
                ((BaseActivity) context).getInjector().getInstance(HeaderLayout.class).hide(false);

            } else if (url.endsWith("showgnb")) {
                GlobalNavigationBar gnb = ((BaseActivity) context).getInjector().getInstance(GlobalNavigationBar.class);
                if (gnb != null) {
                    gnb.show(true);
                }
            } else if (url.endsWith("hidegnb")) {
                GlobalNavigationBar gnb = ((BaseActivity) context).getInjector().getInstance(GlobalNavigationBar.class);
                if (gnb != null) {
                    gnb.hide(true);
                }
            } else if (uri.getHost().equals("tel")) {
                context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(uri.getAuthority())));
            }
            ret = true;

        } else if (url.contains("g9://smilepay")) {
            SmilePayHelper.processSmilePayScheme(context, uri.getQuery());
            ret = true;

        } else if (url.contains("smilecash://smsauth") || url.startsWith("smilepay://smsauth")) {
            // Both SMS-auth forms go to the cash handler with the raw query string.
            SmilePayHelper.processSmileCashScheme(context, uri.getQuery());
            ret = true;

        } else if (url.startsWith("smilepay://")) {
            if (url.contains("cardscan")) {
                BankCardScanActivity.open(context, 22123, url, 5);
                return true;
            }

            ret = false;
        } else if (url.startsWith("smartpay://")) {
            // If no app handles the URL directly, the second element of the Chrome intent scheme
            // is used as the package whose store page opens. Either way the URL is consumed.
            if (!startViewUriIntent(context, url)) {
                String[] intentSchemes = getChromeIntentScheme(url);
                if (null != intentSchemes && intentSchemes.length > 1) {
                    String packageName = intentSchemes[1];
                    invokePlayStore(context, packageName);
                }
            }

            return true;
        } else if (url.startsWith("smilepayapp://")) {
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))); // 스마일페이 앱 설치되어 있는 경우...
            } catch (ActivityNotFoundException exception) { // 스마일페이 앱 설치 안되어 있는 경우...
                invokePlayStore(context, SMILE_PAY_APP_PACKAGE_NAME);
            }
            return true;
        } else if (url.indexOf(Urls.getInstance().getGSocialURL() + "/?viewmode=pc") >= 0) {
            // These two site pages open in an external viewer instead of the web view.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            return true;
        } else if (url.indexOf(Urls.getInstance().getGSocialURL() + "/Member/MemberShip") >= 0) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            return true;
        } else if (url.startsWith("mailto:")) {
            context.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse(url)));
            return true;
        } else {
            /*
             * 예외 사항
             * Kakao 등의 Intent 처리 URL
             */
            if (Util.handleIntentUrl(context, url, view)) {
                ret = true;
            } else if (Urls.getInstance().isG9Url(url)) {
                if (Urls.getInstance().isG9Url(url)) {
                    Navigator.getInstance().go(url, context);
                    ret = true;
                } else {
                    // Other url
                    ret = false;
                }
            } else {
                // External URL
                if (url.contains("partner-mall.example/Claim")) {
                    // Both partner-mall checks navigate in-app, and every other external URL
                    // returns false so it loads in the web view.
                    Navigator.getInstance().go(url, context);
                    ret = true;
                } else if (url.contains("partner-mall.example")) {
                    Navigator.getInstance().go(url, context);
                    ret = true;
                } else {
                    ret = false;
                }
            }
        }
        return ret;
    }

    private void invokePlayStore(Context context, String packageName) {
        // A null or empty package name does nothing, and any failure to start the store activity
        // is swallowed.
        if (!TextUtils.isEmpty(packageName)) {
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
            } catch (Exception e) {
            }
        }
    }

    private boolean isAppInstalled(Context context, String packagename) {
        PackageManager pm = context.getPackageManager();
        boolean installed = false;
        // Installed means getPackageInfo resolves the name, and a NameNotFoundException means it
        // is not installed.
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    /**
     * 주어진 key로 값을 찾고, 없으면 소문자로 바꾼 key로 다시 찾는다.
     *
     * @param url            : 찾고자 하는 url
     * @param parameterName : 해당 url에서 찾을 값
     * @return 찾은 값, 없으면 빈 문자열
     */
    private String parseQueryToIgnoreCase(String url, String parameterName) {
        // For example, with parameterName "targetUrl" and the query targeturl=x, the first lookup
        // finds nothing because contains is case-sensitive, and the lowercase retry returns x.
        String result = parseQuery(url, parameterName);
        if (result.isEmpty()) {
            result = parseQuery(url, parameterName.toLowerCase());
        }

        return result;
    }

    /**
     * Splits the query on & and, for each pair that contains the name anywhere, strips "name="
     * from it, so the last matching pair wins. For example, app=abc&x=1 with "app" gives "abc".
     * With no query or no match the result is "".
     */
    private String parseQuery(String url, String parameterName) {
        String value = "";

        Uri uri = Uri.parse(url);
        String query = uri.getQuery();
        if (query != null) {
            String[] pairs = query.split("&");
            for (String pair : pairs) {
                if (pair.contains(parameterName)) {
                    value = pair.replace(parameterName + "=", "");
                }
            }
        }

        return value;
    }
}
