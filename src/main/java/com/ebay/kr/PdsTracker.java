/*
 * Reports page views, events and logins from the app to a tracking server with HTTP GET requests,
 * using identifier cookies that the server hands out and that are kept in a private
 * SharedPreferences file. init must run first: it stores the Context and base URL, derives the
 * cookie domain, app URL, screen size, language and user agent, picks a set of login cookie names
 * from the base URL, and starts an asynchronous request for the guid cookies. Every send method
 * first checks that cguid, pguid and sguid are all stored and does nothing otherwise, so events
 * sent before the first guid response are dropped. Each request runs on an AsyncTask, sends the
 * stored cookies, saves any guid or pds cookies from the reply and swallows every error.
 */
package com.ebay.kr;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import com.ebay.kr.common.EbayLog;

import java.util.HashSet;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.CookieStore;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

public class PdsTracker {

    /**
     * The single instance, created when the class loads; all fields below are shared by every
     * caller and are read from background tasks after init.
     */
    private static final PdsTracker instance = new PdsTracker();

    private Context context;
    /**
     * These start as empty strings rather than null, so the null checks in hasGuidCookies pass
     * even before init; it is the missing Context that stops sends then.
     */
    private String baseUrl = "";
    private String domain = "";
    private String appUrl = "";
    private String userAgent;
    private Point screenSize;
    private String language;
    /**
     * Three alternative lists of login cookie names that are sent along with the guids; init picks
     * one, and each list includes pds so the temporary pds value set by sendLogin goes out.
     */
    private static final String[] auctionCookieNames = {"auction", "AGP", "pds"};
    private static final String[] gmarketCookieNames = {"user%5Finfo", "PCIDJCN", "pds"};
    private static final String[] sessionCookieNames = {"sessionid", "pds"};
    /**
     * Identifier cookies; all three must be stored before any send method acts.
     */
    private static final String[] guidCookieNames = {"cguid", "pguid", "sguid"};
    /**
     * Null until init, which clearCookies and buildCookieStore both guard against.
     */
    private String[] cookieNames;

    private PdsTracker() {
    }

    static {
        EbayLog.i("PDSTracker", "######################### init PDSTracker #########################");
    }

    public static PdsTracker getInstance() {
        return instance;
    }

    /**
     * The order matters: baseUrl must be set before getDomain, the Context before getAppUrl and
     * getScreenSize, and userAgent before requestGuids, whose background request reads it. Calling
     * init again replaces all of these and starts another guid request.
     */
    public void init(Context context, String baseUrl) {
        this.context = context;
        this.baseUrl = baseUrl;
        this.domain = getDomain();
        this.appUrl = getAppUrl();
        this.screenSize = getScreenSize();

        Resources res = context.getResources();
        Configuration conf = res.getConfiguration();
        this.language = conf.locale.getLanguage();

        this.userAgent = buildUserAgent(context);
        // Only exact matches select the first two name lists; any other base URL, including one
        // with a trailing slash, falls back to the session list.
        if (baseUrl.equals("http://pds.market-one.example"))
            this.cookieNames = auctionCookieNames;
        else if (baseUrl.equals("http://pds.market-two.example"))
            this.cookieNames = gmarketCookieNames;
        else
            this.cookieNames = sessionCookieNames;

        requestGuids();
    }

    /**
     * Writes one value to the tracker's preference file with a synchronous commit and does nothing
     * before init. Keys that are in the chosen cookie-name list are then sent as cookies on later
     * event requests.
     */
    public void saveCookie(String key, String value) {
        if (this.context != null) {
            SharedPreferences preferences = this.context.getApplicationContext().getSharedPreferences("PDSTracker_Preference", Context.MODE_PRIVATE);
            Editor editor = preferences.edit();
            editor.putString(key, value);
            this.logDebug("[SAVE_LOGIN_COOKIE]" + key);
            editor.commit();
        }
    }

    /**
     * Removes only the login cookie names chosen in init; the stored guids stay, so tracking
     * continues with the same identifiers.
     */
    public void clearCookies() {
        if (this.cookieNames != null && this.context != null) {
            SharedPreferences preferences = this.context.getApplicationContext().getSharedPreferences("PDSTracker_Preference", Context.MODE_PRIVATE);
            Editor editor = preferences.edit();
            for (String key : this.cookieNames) {
                editor.remove(key);
            }
            editor.commit();
        }
    }

    private void removeCookie(String key) {
        if (this.context != null) {
            SharedPreferences preferences = this.context.getApplicationContext().getSharedPreferences("PDSTracker_Preference", Context.MODE_PRIVATE);
            Editor editor = preferences.edit();
            editor.remove(key);
            editor.commit();
        }
    }

    /**
     * Without a Context the size stays 0 by 0, and that is what gets reported as sw and sh.
     */
    private Point getScreenSize() {
        Point size = new Point();
        if (this.context != null) {
            WindowManager windowManager = (WindowManager)this.context.getSystemService("window");
            Display defaultDisplay = windowManager.getDefaultDisplay();
            defaultDisplay.getSize(size);
        }
        return size;
    }

    private String getDomain() {
        String domain = this.baseUrl.substring(this.baseUrl.indexOf("."));
        int pathIndex = domain.indexOf("/");
        return pathIndex != -1 ? domain.substring(0, pathIndex) : domain;
    }

    private String getAppUrl() {
        if (this.context == null) {
            return "";
        } else {
            var versionName = "1.0.0";
            final var packageName = this.context.getPackageName();
            try {
                PackageManager packageManager = this.context.getPackageManager();
                PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
                versionName = packageInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
            }

            return String.format("app://%s.%s", packageName, versionName);
        }
    }

    private String buildUserAgent(Context context) {
        final var packageName = context.getPackageName();
        final var devMode = Build.MODEL;
        final var osVersion = Build.VERSION.RELEASE;
        var versionName = "1.0.0";
        var carrierName = "unknown";

        // The package lookup and the carrier lookup share one try, so if the package is not found
        // the carrier lookup is skipped and the carrier stays unknown.
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            versionName = packageInfo.versionName;

            TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService("phone");
            // An empty or null operator name is reported as unknown.
            carrierName = !TextUtils.isEmpty(telephonyManager.getNetworkOperatorName()) ? telephonyManager.getNetworkOperatorName() : "unknown";
        }
        catch (PackageManager.NameNotFoundException e) {

        }

        final var userAgent = String.format("MobileApp/1.2 (Android; %s; %s; OS %s; %s; Carrier %s)", versionName, packageName, osVersion, devMode, carrierName);
        this.logDebug("User-Agent : " + userAgent);
        return userAgent;
    }

    /**
     * With excludeSessionCookie true, only cguid and pguid are added, as the guid request needs;
     * with false, all three guids plus every non-empty value stored under the login cookie names
     * are added. Each cookie gets the derived domain and path /, and empty or missing values are
     * skipped.
     */
    private CookieStore buildCookieStore(boolean excludeSessionCookie) {
        BasicCookieStore cookieStore = new BasicCookieStore();
        if (this.context == null) {
            return cookieStore;
        } else {
            SharedPreferences preferences = this.context.getApplicationContext().getSharedPreferences("PDSTracker_Preference", Context.MODE_PRIVATE);

            String value;
            BasicClientCookie cookie;
            for (String key : guidCookieNames) {
                if (!excludeSessionCookie || !key.equals("sguid")) {

                    value = preferences.getString(key, null);

                    if (!TextUtils.isEmpty(value)) {
                        cookie = new BasicClientCookie(key, value);
                        cookie.setDomain(domain);
                        cookie.setPath("/");
                        cookieStore.addCookie(cookie);
                    }
                }
            }

            if (!excludeSessionCookie && this.cookieNames != null) {
                for (String key : this.cookieNames) {
                    value = preferences.getString(key, null);

                    if (!TextUtils.isEmpty(value)) {
                        cookie = new BasicClientCookie(key, value);
                        cookie.setDomain(domain);
                        cookie.setPath("/");
                        cookieStore.addCookie(cookie);
                    }
                }
            }

            return cookieStore;
        }
    }

    /**
     * Each entry is a raw Set-Cookie value. For example "cguid=abc; path=/" stores cguid -> "abc".
     * A value without ';' is read to its end. If two values
     * share a name, whichever the HashSet yields last wins.
     */
    private void saveGuidCookies(HashSet<String> cookies) {
        if (this.context != null) {
            SharedPreferences preferences = this.context.getApplicationContext().getSharedPreferences("PDSTracker_Preference", Context.MODE_PRIVATE);
            Editor editor = preferences.edit();
            if (cookies != null && cookies.size() != 0) {
                for (String cookie : cookies) {
                    // A value without = makes substring throw before the commit, so none of this
                    // batch is saved; fetchCookies catches that exception.
                    final int firstIndex = cookie.indexOf("=");
                    final int lastIndex = cookie.indexOf(";") != -1 ? cookie.indexOf(";") : cookie.length();
                    final var key = cookie.substring(0, firstIndex).trim();
                    final var value = cookie.substring(firstIndex + 1, lastIndex).trim();
                    editor.putString(key, value);
                    this.logDebug("[ADD_GUID_COOKIE]" + key + "=" + value);
                }
            }

            // Commits even when nothing was added, which leaves the file unchanged.
            editor.commit();
        }
    }

    /**
     * The gate for every send method: true only when a Context is set and cguid, pguid and sguid
     * each have a non-empty stored value.
     */
    private boolean hasGuidCookies() {
        if (this.context != null && this.baseUrl != null && this.appUrl != null && this.domain != null) {
            SharedPreferences preferences = this.context.getApplicationContext().getSharedPreferences("PDSTracker_Preference", Context.MODE_PRIVATE);
            for (String key : guidCookieNames) {
                String value = preferences.getString(key, null);
                if (TextUtils.isEmpty(value)) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    private void logDebug(String message) {
        EbayLog.d("EbayTracker", message);
    }

    /**
     * Sends the stored cguid and pguid but not sguid, so the server can return fresh guid cookies,
     * which fetchCookies saves. The request is asynchronous, so init returns before the guids
     * exist.
     */
    private void requestGuids() {
        try {
            String url = this.baseUrl + "/cookiemanager/setguids/1/M1";
            new AsyncTask() {
                @Override
                protected Object doInBackground(Object[] params) {
                    return this.fetchCookiesTask((String[])params);
                }

                // Any failure is swallowed and the task result is always null, so nothing reports
                // whether the guids arrived.
                protected Boolean fetchCookiesTask(String... params) {
                    try {
                        PdsTracker.this.fetchCookies(params[0], true);
                    }
                    catch (Exception e) {
                    }
                    return null;
                }
            }.execute(new String[] {url});
        }
        catch (Throwable e) {
        }
    }

    /**
     * Sets pds to 2 before the request so it goes out as a login cookie, then removes it once the
     * request ends. Because fetchCookies catches its own errors, the removal runs even when the
     * request fails, and it also clears any pds value the response stored.
     */
    public void sendLogin() {
        if (this.hasGuidCookies()) {
            try {
                this.saveCookie("pds", "2");
                String url = this.baseUrl + "/cookiemanager/setlogin/1";
                new AsyncTask() {
                    @Override
                    protected Object doInBackground(Object[] params) {
                        return this.fetchCookiesTask((String[])params);
                    }

                    protected Boolean fetchCookiesTask(String... params) {
                        try {
                            PdsTracker.this.fetchCookies(params[0], false);
                            PdsTracker.this.removeCookie("pds");
                        }
                        catch (Exception e) {
                        }
                        return null;
                    }
                }.execute(new String[] {url});
            }
            catch (Throwable e) {
            }
        }

    }

    public void sendPageView(String path) {
        EbayLog.d("PDSTracker", "sendPageView() path => " + path);
        if (this.hasGuidCookies()) {
            try {
                // A null path throws here and the catch absorbs it, so nothing is sent.
                String currentPage = path.startsWith("/") ? path : "/" + path;
                String fullUrl = this.appUrl + currentPage;
                StringBuilder url = new StringBuilder(this.baseUrl);
                url.append("/ub/add/").append("1").append("/view/page/").append("ma%3BSL1.0");
                url.append("?url=").append(Uri.encode(fullUrl));
                url.append("&sw=").append(this.screenSize.x);
                url.append("&sh=").append(this.screenSize.y);
                url.append("&lang=").append(this.language);
                new AsyncTask() {
                    @Override
                    protected Object doInBackground(Object[] params) {
                        return this.fetchCookiesTask((String[])params);
                    }

                    protected Boolean fetchCookiesTask(String... params) {
                        try {
                            PdsTracker.this.fetchCookies(params[0], false);
                        }
                        catch (Exception e) {
                        }
                        return null;
                    }
                }.execute(new String[] {url.toString()});
            }
            catch (Throwable e) {
            }
        }

    }

    /**
     * Same as sendEventDetailed with no atype or avalue parameters.
     */
    public void sendEvent(String path, String type, String actionName) {
        this.sendEventDetailed(path, type, actionName, null, null);
    }

    /**
     * Builds the event URL like sendPageView but with act and acode taken from type and
     * actionName. atype and avalue are added only when actionType and extend are non-empty, and
     * all four values are percent-encoded with Uri.encode.
     */
    public void sendEventDetailed(String path, String type, String actionName, String actionType, String extend) {
        if (this.hasGuidCookies()) {
            try {
                String currentPage = path.startsWith("/") ? path : "/" + path;
                String fullUrl = this.appUrl + currentPage;
                StringBuilder url = new StringBuilder(this.baseUrl);
                url.append("/ub/add/").append("1").append("/event/page/").append("ma%3BSL1.0");
                url.append("?url=").append(Uri.encode(fullUrl));
                url.append("&act=").append(Uri.encode(type));
                url.append("&acode=").append(Uri.encode(actionName));
                if (!TextUtils.isEmpty(actionType)) {
                    url.append("&atype=").append(Uri.encode(actionType));
                }

                if (!TextUtils.isEmpty(extend)) {
                    url.append("&avalue=").append(Uri.encode(extend));
                }

                new AsyncTask() {
                    @Override
                    protected Object doInBackground(Object[] params) {
                        return this.fetchCookiesTask((String[])params);
                    }

                    protected Boolean fetchCookiesTask(String... params) {
                        try {
                            PdsTracker.this.fetchCookies(params[0], false);
                        }
                        catch (Exception e) {
                        }
                        return null;
                    }
                }.execute(new String[] {url.toString()});
            }
            catch (Throwable e) {
            }
        }

    }

    /**
     * Performs one GET with 20-second connect and read timeouts, the built user agent and the
     * stored cookies chosen by excludeSessionCookie. Only Set-Cookie values that begin with cguid,
     * pguid, sguid or pds are kept and saved, and any exception is swallowed.
     */
    private void fetchCookies(String url, boolean excludeSessionCookie) {
        HashSet<String> cookies = new HashSet<String>();
        this.logDebug(url);
        DefaultHttpClient httpClient = null;
        try {
            HttpParams httpParameters = new BasicHttpParams();
            httpParameters.setParameter("http.protocol.version", HttpVersion.HTTP_1_1);
            HttpConnectionParams.setConnectionTimeout(httpParameters, 20000);
            HttpConnectionParams.setSoTimeout(httpParameters, 20000);
            httpClient = new DefaultHttpClient(httpParameters);
            httpClient.getParams().setParameter("http.protocol.cookie-policy", "compatibility");
            httpClient.getParams().setParameter("http.useragent", this.userAgent);

            CookieStore cookieStore = this.buildCookieStore(excludeSessionCookie);
            HttpContext localContext = new BasicHttpContext();
            localContext.setAttribute("http.cookie-store", cookieStore);

            HttpGet get = new HttpGet(url);
            HttpResponse response = httpClient.execute(get, localContext);

            Header[] headers = response.getHeaders("Set-Cookie");
            if (headers != null) {
                final var headerCount = headers.length;

                for (var index = 0; index < headerCount; ++index) {
                    Header header = headers[index];
                    String value = header.getValue();
                    // The check is a plain prefix match on the raw header value.
                    if (value.startsWith("cguid") || value.startsWith("pguid") || value.startsWith("sguid") || value.startsWith("pds")) {
                        EbayLog.d("PDSTracker", value);
                        cookies.add(value);
                    }
                }

                this.saveGuidCookies(cookies);
            }
        }
        catch (Exception e) {
        }
        finally {
            // Each call creates its own client, so its connections are shut down here whether or
            // not the request succeeded.
            if (httpClient != null) {
                httpClient.getConnectionManager().shutdown();
            }
        }

    }
}
