package com.ebay.kr.g9.web;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.ebay.kr.base.ui.web.AppWebChromeClient;
import com.ebay.kr.base.ui.web.AppWebViewClient;
import com.ebay.kr.base.ui.web.handler.UriHandler;
import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.model.VipCommandEvent;
import com.ebay.kr.g9.model.VipOptionCommandEvent;
import com.ebay.kr.g9.model.VipOptionSelectCommandEvent;
import com.ebay.kr.g9.model.CartEvent;
import com.ebay.kr.g9.model.HeaderTitleEvent;
import com.ebay.kr.g9.model.GnbVisibilityEvent;
import com.ebay.kr.g9.model.DefaultEvent;
import com.ebay.kr.g9.model.lifecycle.RelatedGoodsLayerHelper;
import com.ebay.kr.g9.activity.BaseActivity;
import com.ebay.kr.g9.activity.sub.LoginRequiredActivity;
import com.ebay.kr.g9.common.Helper.UserHelper;
import com.ebay.kr.g9.common.Helper.WebViewImageHelper;
import com.ebay.kr.g9.common.Navigator;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.handler.uri.G9UriHandler;
import com.ebay.kr.G9FacebookEvents;

import java.util.ArrayList;

public class BaseWebChromeClient extends AppWebChromeClient {
    private static final String LOG_TAG = "WebChromeClientBase";
    /**
     * One static instance is reused for every fullscreen container and the view it holds, so both
     * fill the decor view.
     */
    private static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    protected Context context = null;
    protected ProgressBar progress = null;
    protected UserHelper userHelper;
	private ViewGroup parentLayout;
	
    
	/**
	 * Non-null exactly while a fullscreen custom view is shown; onShowCustomView uses it to refuse
	 * a second view, and onHideCustomView uses it to skip when nothing is shown.
	 */
	private View mCustomView;
	private FrameLayout mContentView;
	private FrameLayout mFullscreenContainer;
	private CustomViewCallback mCustomViewCallback;
	/**
	 * Orientation requested before fullscreen started; it is restored on hide because showing
	 * switches the activity to unspecified.
	 */
	private int mOriginalOrientation;

    public BaseWebChromeClient(Context context, ProgressBar progress) {
        EbayLog.d(LOG_TAG, "WebChromeClientBase() constuctor");
        this.context = context;
        userHelper = new UserHelper(context);
        this.progress = progress;
        // onInited runs inside the constructor, so a subclass override runs before that subclass's
        // own field initializers and constructor body.
        onInited(this);
    }

	/**
	 * Hook with an empty body here; subclasses can override it to adjust the client once it is
	 * built.
	 */
	public void onInited(BaseWebChromeClient chromeClient) {

		};
	
    public Activity getActivity() {
        // The context is cast without a check, so a non-Activity context throws
        // ClassCastException.
        return (Activity) this.context;
    }
    
    public View getCustomView() {
    	return mCustomView;
    }
    
	public void setParentLayout(ViewGroup parentLayout) {
		this.parentLayout = parentLayout;
	}
	
	@Override
	public void onGeolocationPermissionsShowPrompt(String origin,
			GeolocationPermissions.Callback callback) {
		// Location is granted only when the app holds fine-location permission and the origin
		// passes isAppPageUrl; with retain false the answer is not remembered, so the WebView asks
		// again next time.
		boolean bPermission = ((BaseActivity)context).getPermissionHelper().checkPermission(Manifest.permission.ACCESS_FINE_LOCATION);
		if(bPermission && isAppPageUrl(origin)) {
			callback.invoke(origin, true, false);
		} else {
			callback.invoke(origin, false, false);
		}
	}

    @SuppressWarnings("deprecation")
    @Override
    public boolean onCreateWindow(WebView webview, boolean dialog,
                                  boolean userGesture, Message resultMsg) {
        EbayLog.d(LOG_TAG, "onCreateWindow()");
        // Each pop-up gets its own WebView with a fresh chrome client and web client that share
        // this progress bar, so loading in the child moves the same bar.
        WebView childWebView = new WebView(context);
        childWebView.setWebChromeClient(new BaseWebChromeClient(context, progress));
        AppWebViewClient wvc = new BaseWebViewClient(context, progress) {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                EbayLog.d(LOG_TAG, "url => " + url);

                // Own pages open in the app, other URLs go to an external app if one can handle them
                if(url.indexOf(Urls.getInstance().ItemDetailUrl) >= 0 || Urls.getInstance().isG9Url(url)) {
					Navigator.getInstance().go(url, getActivity());
				}else if(!url.startsWith("about:blank")){
					Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					// The intent starts only when at least one activity resolves it;
					// super.onPageStarted runs for every external URL either way.
					if(context.getPackageManager().queryIntentActivities(browserIntent, 0).size() > 0)
						context.startActivity(browserIntent);
					super.onPageStarted(view, url, favicon);
				}

            }
            
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}
        };
        // Only G9UriHandler takes part in URL overrides for the child view.
        ArrayList<UriHandler> handlers = new ArrayList<UriHandler>();
        handlers.add(new G9UriHandler());
        wvc.setShouldOverrideUrlHandlers(handlers);
        childWebView.setWebViewClient(wvc);
        
        // The child must be set on the transport before the message is sent, because sending hands
        // it to the WebView that asked for the window; returning true reports that a window was
        // created.
        WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
        transport.setWebView(childWebView);
        resultMsg.sendToTarget();
        
        return true;
    }

    @Override
    public void onCloseWindow(WebView window) {
        EbayLog.i(LOG_TAG, "onCloseWindow");
    }



    /**
     * The helper comes from the BaseActivity injector, so the context must be a BaseActivity. This
     * one-argument form uses openFileChooser23, while both forms that take an accept type use
     * openFileChooser30 and drop the accept type and the capture hint.
     */
    public void openFileChooser(ValueCallback<Uri> filePathCallback){
        WebViewImageHelper wih = ((BaseActivity) context).getInjector().getInstance(WebViewImageHelper.class);
        wih.openFileChooser23(this.context,filePathCallback);
    }

    public void openFileChooser(ValueCallback<Uri> filePathCallback, String acceptType){
        WebViewImageHelper wih = ((BaseActivity) context).getInjector().getInstance(WebViewImageHelper.class);
        
        wih.openFileChooser30(this.context,filePathCallback);
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> filePathCallback, String acceptType, String capture){
        WebViewImageHelper wih = ((BaseActivity) context).getInjector().getInstance(WebViewImageHelper.class);
        wih.openFileChooser30(this.context,filePathCallback);
    }
        
    @Override
    public boolean onShowFileChooser (WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // fileChooserParams is not passed on, and the helper's return value tells the WebView
        // whether it will answer filePathCallback.
        WebViewImageHelper wih = ((BaseActivity) context).getInjector().getInstance(WebViewImageHelper.class);
        return wih.onShowFileChooser(context, filePathCallback);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message,
                             final JsResult result) {
        EbayLog.d(LOG_TAG, "onJsAlert() message => " + message);

        if (message.startsWith("g9message://")) {
            if (isAppPageUrl(url)) {
                doJSAction(view, message);
            } else {
                EbayLog.d(LOG_TAG, "onJsAlert() ignored g9message from " + url);
            }
            result.cancel();
        } else {
            // A dialog needs a live activity; when the context is null or finishing, the result is
            // cancelled at once so the page script does not stay blocked.
            if(context != null && !((Activity)context).isFinishing()){
                new AlertDialog.Builder(context)
                        .setTitle(R.string.app_name)
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok,
                                new AlertDialog.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        dialog.dismiss();
                                        result.cancel();
                                    }
                                })
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            public void onCancel(DialogInterface dialog) {
                                dialog.dismiss();
                                result.cancel();
                            }
                        }).create().show();
            } else {
                result.cancel();
            }

        }

        // Returning true tells the WebView this client handled the alert, so it shows no dialog of
        // its own.
        return true;
    }

    /**
     * Accepts only http or https URLs that have a host, then matches either Urls.checkG9Url on the
     * full URL or the host of getHostURL, ignoring case. For example, null, about:blank (no host)
     * and an ftp URL (wrong scheme) all give false.
     */
    private boolean isAppPageUrl(String url) {
        if (url == null) {
            return false;
        }
        Uri pageUri = Uri.parse(url);
        String scheme = pageUri.getScheme();
        String host = pageUri.getHost();
        if (host == null || !("https".equalsIgnoreCase(scheme) || "http".equalsIgnoreCase(scheme))) {
            return false;
        }
        host = host.toLowerCase();
        if (Urls.getInstance().checkG9Url(url)) {
            return true;
        }
        String hostUrl = Urls.getInstance().getHostURL();
        String appHost = hostUrl != null ? Uri.parse(hostUrl).getHost() : null;
        return appHost != null && host.equalsIgnoreCase(appHost);
    }

    public void showToastMessage(Context context, String message){
        // Nothing is shown unless the context is an Activity.
        if(context instanceof Activity)
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message,
                               final JsResult result) {

        // With no live activity the confirm resolves as cancel, so confirm() returns false in the
        // page.
        if (context == null || ((Activity) context).isFinishing()) {
            result.cancel();
            return true;
        }
        // OK resolves true, while Cancel and dismissing with back both resolve false, so every way
        // out of the dialog resolves the JsResult.
        new AlertDialog.Builder(context)
                .setTitle(R.string.app_name).setMessage(message)
                .setPositiveButton(android.R.string.ok,
                        new AlertDialog.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                result.confirm();
                            }
                        })
                .setNegativeButton(android.R.string.cancel,
                        new AlertDialog.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                result.cancel();
                            }
                        })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    public void onCancel(DialogInterface dialog) {
                        dialog.dismiss();
                        result.cancel();
                    }
                }).create().show();
        return true;
    }

    // Handles g9message:// commands sent by page scripts through alert(); the host names the command
    @SuppressWarnings("deprecation")
    private void doJSAction(WebView view, String message) {
        try {
            Uri messageUri = Uri.parse(message);
            if (messageUri != null) {
                String messageScheme = messageUri.getScheme();
                String messageHost = messageUri.getHost();
                String messagePath = messageUri.getPath();
                String messageBody = "";
                if(messagePath !=null  && messagePath.length() > 0){
                    messageBody = messagePath.substring(1);
                }

                EbayLog.d(LOG_TAG, "messageScheme => " + messageScheme);
                EbayLog.d(LOG_TAG, "messageHost => " + messageHost);
                EbayLog.d(LOG_TAG, "messagePath => " + messagePath);
                EbayLog.d(LOG_TAG, "messageBody => " + messageBody);

                // Hosts are compared case-sensitively; a URI without a host throws here, and that
                // failure, like any below, is logged by the catch and the command is dropped.
                if (messageHost.equals("$loggedIn")) {
                    // Login and logout both pass the body to UserHelper.setUserFromJson.
                    UserHelper.setUserFromJson(messageBody);
                } else if (messageHost.equals("$loggedOut")) {
                    UserHelper.setUserFromJson(messageBody);
                } else if (messageHost.equals("$vipCmd")) {
                    // The vip and coupon commands forward the body unchanged as an EventBus event
                    // to whichever subscriber handles that type.
                    VipCommandEvent event = new VipCommandEvent();
                    event.command = messageBody;
                    de.greenrobot.event.EventBus.getDefault().post(event);

                } else if (messageHost.equals("$vipOptionCmd")) {
                    VipOptionCommandEvent event = new VipOptionCommandEvent();
                    event.command = messageBody;
                    de.greenrobot.event.EventBus.getDefault().post(event);

                } else if (messageHost.equals("$vipOptionSelectCmd")) {
                    VipOptionSelectCommandEvent event = new VipOptionSelectCommandEvent();
                    event.command = messageBody;
                    de.greenrobot.event.EventBus.getDefault().post(event);
                } else if (messageHost.equals("$eCouponLPOrderCmd")) {
                    CartEvent event = new CartEvent();
                    event.action = messageBody;
                    de.greenrobot.event.EventBus.getDefault().post(event);
                } else if (messageHost.equals("$locationChangeStart")) {
					// A URL is opened through Navigator only inside a LoginRequiredActivity and
					// only for the three listed paths; every other location change is ignored.
					if(context instanceof LoginRequiredActivity) {
						// The target is whatever follows changeUrl= anywhere in the message.
						// Requiring two parts skips messages where it is missing, repeated or
						// followed by nothing, since split drops a trailing empty string;
						// ...?changeUrl=/MyPage/AirInfo gives /MyPage/AirInfo.
						String[] arr = message.split("changeUrl=");
						if(arr.length == 2) {
							String changeUrl = arr[1];
							if(changeUrl.contains("/Display/FavoriteList") ||  changeUrl.contains("/MyPage/AirInfo") ||  changeUrl.contains("/MyPage/G9DiscountCoupon")) {
								Navigator.getInstance().go(changeUrl, getActivity());
							}
						}
						
					}
                } else if (messageHost.equals("$showRelatedGoods")) {
                    RelatedGoodsLayerHelper.show(context);
                } else if (messageHost.equals("$hideRelatedGoods")) {
                    RelatedGoodsLayerHelper.hide(context);
                } else if (messageHost.equals("$openLeftCategoryLayer")) {
                    // The category page URL is the host URL and CategoryAllUrl joined by a slash.
                    Navigator.getInstance().go(Urls.getInstance().getHostURL() + "/" + Urls.getInstance().CategoryAllUrl, context);
                } else if (messageHost.equals("$closeLeftCategoryLayer")) {
                    DrawerLayout mDrawerLayout = (DrawerLayout) ((BaseActivity) context).getInstance(DrawerLayout.class);
                    // The drawer is looked up through the activity; if the lookup gives null,
                    // nothing happens.
                    if (mDrawerLayout != null) {
                        mDrawerLayout.closeDrawer(Gravity.LEFT);
                    }
                } else if (messageHost.equals("$showRelatedGoodsLayer")) {
                    ((BaseActivity) context).showRelatedItems(messageBody);
                } else if (messageHost.equals("$showToastMessage")) {
                    // Empty bodies are ignored for both the toast and the favourite event.
                    if(!TextUtils.isEmpty(messageBody))
                        showToastMessage(context, messageBody);
                } else if (messageHost.equals("$addFavorite")) {
                    if(!TextUtils.isEmpty(messageBody))
                        G9FacebookEvents.getInstance().sendWishlistEvent(context, messageBody);
                } else if (messageHost.equals("showSubHeader")) {
                    // This host is matched without a leading $. Boolean.parseBoolean makes only
                    // true, in any case, visible; any other text gives false.
                    if(!TextUtils.isEmpty(messageBody)) {
                        DefaultEvent event = new DefaultEvent();
                        event.visible = Boolean.parseBoolean(messageBody);
                        de.greenrobot.event.EventBus.getDefault().post(event);
                    }
                } else if (messageHost.equals("$setHeaderTitle")) {
                    if(!TextUtils.isEmpty(messageBody)) {
                        HeaderTitleEvent event = new HeaderTitleEvent();
                        event.title = messageBody;
                        de.greenrobot.event.EventBus.getDefault().post(event);
                    }
                } else if (messageHost.equals("$hideGnb")) {
                    GnbVisibilityEvent event = new GnbVisibilityEvent();
                    // An empty body shows the bar; otherwise only true, in any case, hides it.
                    if(TextUtils.isEmpty(messageBody)) {
                        event.hidden = false;
                    } else {
                        event.hidden = Boolean.parseBoolean(messageBody);
                    }

                    de.greenrobot.event.EventBus.getDefault().post(event);
                }
            }
        } catch (Exception e) {
            // Parse and dispatch failures are swallowed here, so onJsAlert still cancels the
            // result afterwards.
            EbayLog.e(LOG_TAG, Log.getStackTraceString(e));
        }
    }

    /**
     * Empty hook for subclasses; nothing in this class calls it.
     */
    public void onShowAppConfig() {

    }


    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // The WebView reports 0 to 100; with no bar, only the superclass sees the value.
        if (progress != null)
            progress.setProgress(newProgress);
        super.onProgressChanged(view, newProgress);
    }
    
    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
      // A second request while one is showing is refused by telling its callback the view is
      // already hidden.
      if (mCustomView != null) {
        callback.onCustomViewHidden();
        return;
      }
      // The orientation is saved before it is changed so onHideCustomView can restore it.
      mOriginalOrientation = getActivity().getRequestedOrientation();
      FrameLayout decor = (FrameLayout)getActivity().getWindow().getDecorView();
      // The video view is wrapped in a black container laid over the whole decor view, above the
      // activity content.
      mFullscreenContainer = new FullscreenContainer(getActivity());
      mFullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
      decor.addView(mFullscreenContainer, COVER_SCREEN_PARAMS);
      mCustomView = view;
      getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
      setFullscreen(true);
      mCustomViewCallback = callback;
      super.onShowCustomView(view, callback);
    }

    @Override
    public void onHideCustomView() {
      if (mCustomView == null) {
        return;
      }
      // Fullscreen is turned off while mCustomView is still set, so setFullscreen resets system UI
      // on the video view and not on mContentView; clearing the field first would switch that
      // branch.
      setFullscreen(false);
      FrameLayout decor = (FrameLayout)getActivity().getWindow().getDecorView();
      decor.removeView(mFullscreenContainer);
      mFullscreenContainer = null;
      mCustomView = null;
      // The WebView is told the custom view is gone only after it has been detached from the decor
      // view.
      mCustomViewCallback.onCustomViewHidden();
      getActivity().setRequestedOrientation(mOriginalOrientation);
      super.onHideCustomView();
    }
    
    /**
     * Sets or clears only the FLAG_FULLSCREEN bit and leaves other window flags as they are; the
     * attributes must be written back with setAttributes to take effect.
     */
    private void setFullscreen(boolean enabled) {
      Window win = getActivity().getWindow();
      WindowManager.LayoutParams winParams = win.getAttributes();
      final int bits = WindowManager.LayoutParams.FLAG_FULLSCREEN;
      if (enabled) {
        winParams.flags |= bits;
      } else {
        winParams.flags &= ~bits;
        if (mCustomView != null) {
          mCustomView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        } else {
          mContentView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
      }
      win.setAttributes(winParams);
    }

    // Black container that swallows touches while a custom (fullscreen video) view is shown
    private static class FullscreenContainer extends FrameLayout {
      public FullscreenContainer(Context context) {
        super(context);
        setBackgroundColor(context.getResources().getColor(android.R.color.black));
      }

      @Override
      public boolean onTouchEvent(MotionEvent evt) {
        // Consuming every touch that the child views leave unhandled keeps those touches from
        // reaching the page underneath.
        return true;
      }
    }
}
