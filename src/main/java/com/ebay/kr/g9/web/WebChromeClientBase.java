package com.ebay.kr.g9.web;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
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
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.ebay.kr.G9FBAppEvents;
import com.ebay.kr.base.ui.web.AppWebChromeClient;
import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.activity.BaseActivity;
import com.ebay.kr.g9.activity.sub.LoginRequiredActivity;
import com.ebay.kr.g9.common.Helper.PermissionHelper;
import com.ebay.kr.g9.common.Helper.UserHelper;
import com.ebay.kr.g9.common.Navigator;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.event.ECouponLPProcessOrderCmdEvent;
import com.ebay.kr.g9.event.SetHeaderTitleEvent;
import com.ebay.kr.g9.event.ShowGnbEvent;
import com.ebay.kr.g9.event.SubHeaderShowEvent;
import com.ebay.kr.g9.event.VIPProcessCmdEvent;
import com.ebay.kr.g9.event.VIPProcessOptionCmdEvent;
import com.ebay.kr.g9.event.VIPProcessOptionSelectCmdEvent;
import com.ebay.kr.g9.event.related.RelatedGoodsEvent;

import de.greenrobot.event.EventBus;

import java.util.List;

public class WebChromeClientBase extends AppWebChromeClient
{
	private static final String LOG_TAG = "WebChromeClientBase";
    /**
     * The holder and the custom view inside it both use these match-parent params, so the
     * full-screen layer covers the whole decor view.
     */
    private static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

	/**
	 * Several methods cast this to Activity or BaseActivity, so geolocation, getActivity, custom
	 * views and several g9message commands only work with a BaseActivity context.
	 */
	protected Context context = null;
	/**
	 * May be null, in which case onProgressChanged skips it. The same bar is handed to child
	 * windows built in onCreateWindow.
	 */
	protected ProgressBar progress = null;
	/**
	 * Receives the JSON body of $loggedIn and $loggedOut bridge messages.
	 */
	protected UserHelper userHelper;
	/**
	 * Non-null only while a full-screen custom view is shown. While it is set, onShowCustomView
	 * rejects a second view; while it is null, onHideCustomView does nothing.
	 */
	private View mCustomView;
    private FrameLayout mFullscreenContainer;
    private WebChromeClient.CustomViewCallback mCustomViewCallback;
    private FrameLayout mContentView;
    /**
     * Holds the orientation requested before the custom view appeared. Hiding restores it, because
     * showing switches to unspecified.
     */
    private int mOriginalOrientation;
	private ViewGroup parentLayout;

	public WebChromeClientBase(Context context, ProgressBar progress)
	{
		super();
		
		EbayLog.d(LOG_TAG, "WebChromeClientBase() constuctor");
		
		this.context = context;
		userHelper = new UserHelper(context);

		// 공통 상단 프로그레스 달기
		this.progress = progress;
		
		// Called last in the constructor, so an override already sees context, userHelper and
		// progress set. Fields a subclass initialises in its own declarations are not yet assigned
		// at this point, by Java's construction order.
		onInited(this);
	}
	
	/** 초기화후 호출. 이 함수를 재정의하고 사용자 속성을 덧붙일 목적. **/
	public void onInited(WebChromeClientBase webChromeClientBase)
	{
	}

	public Activity getActivity()
	{
		// Throws ClassCastException if the client was built with a non-Activity context.
		return (Activity)context;
	}

	public View getCustomView() {
		return mCustomView;
	}

	public void setParentLayout(ViewGroup parentLayout) {
		this.parentLayout = parentLayout;
	}

	@Override
	public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
		// Permission is granted only when both checks pass. The third argument false means the
		// answer is not retained, so WebView asks again on the origin's next request.
		if( ((BaseActivity)context).getPermissionHelper().checkPermission(Manifest.permission.ACCESS_FINE_LOCATION) == true && Urls.getInstance().checkG9Url(origin)){
			callback.invoke(origin, true, false);
		}else{
			callback.invoke(origin, false, false);
		}
	}

	@Override
	public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg)
	{
		EbayLog.d(LOG_TAG, "onCreateWindow()");
		// The child gets its own chrome client, plus a view client that intercepts page starts;
		// both share this client's context and progress bar.
		WebView childView = new WebView(this.context);
		childView.setWebChromeClient(new WebChromeClientBase(this.context, progress));
		childView.setWebViewClient(new WebViewClientBase(this.context, progress) {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				EbayLog.d(LOG_TAG, "url => "+url);
				// Item detail URLs and URLs containing .shop.example are opened in the app by the
				// Navigator instead of in the child, and about:blank is ignored. Any other URL is
				// offered to an activity that can view it and is also passed to the base client.
				if(url.indexOf(Urls.getInstance().ItemDetailUrl) >= 0 || url.indexOf(".shop.example") >= 0){
					// Display화면은 내비가 아닌 앱으로 열리게 한다.
					Navigator navigator = Navigator.getInstance();
					navigator.go(url, WebChromeClientBase.this.getActivity());
				} else if(url.startsWith("about:blank")) {
					// do nothing
				} else {
					// 다른 어플에서 열어줄 수 있는 URL 인 경우 여기서
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					// queryIntentActivities lists matching activities; startActivity is skipped
					// when the list is empty, which avoids ActivityNotFoundException.
					List<ResolveInfo> list = WebChromeClientBase.this.context.getPackageManager().queryIntentActivities(intent, 0);
					if (list.size() > 0) {
						WebChromeClientBase.this.context.startActivity(intent);
					}

					super.onPageStarted(view, url, favicon);
				}
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}
		});

		// Window creation completes only when the child is handed to the WebViewTransport and the
		// message is sent. Returning true tells WebView that a window was supplied.
		WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
		transport.setWebView(childView);
		resultMsg.sendToTarget();

		return true;
	}

	@Override
	public void onCloseWindow(WebView window) {
		EbayLog.i(LOG_TAG, "onCloseWindow");
	}

	@Override
	public boolean onJsAlert(final WebView view, String url, String message, final JsResult result){
		EbayLog.d(LOG_TAG, "onJsAlert() message => " + message);
		// Bridge messages are never displayed. They reach doJSAction only when the page URL passes
		// the Urls check, and the result is cancelled either way so the page's alert call returns
		// at once.
		if (message.startsWith("g9message://")) {
			if (Urls.getInstance().checkG9Url(url)) {
				doJSAction(view, message);
			}
			result.cancel();
		} else {
			final JsResult thisResult = result;
			// A missing or finishing activity cannot show a dialog, so the result is cancelled
			// directly. Otherwise the dialog cancels it on OK or back, and returning true
			// suppresses WebView's default dialog.
			if (context != null && !((Activity)context).isFinishing()) {
				new AlertDialog.Builder( context )
						.setTitle(R.string.app_name)
						.setMessage(message)
						.setPositiveButton(android.R.string.ok,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
										thisResult.cancel();
									}
								})
						.setOnCancelListener(
								new DialogInterface.OnCancelListener() {
									public void onCancel(DialogInterface dialog) {
										dialog.dismiss();
										thisResult.cancel();
									}
								})
						.create()
						.show();
			} else {
				result.cancel();
			}
		}
		return true;
	}

	public void showToastMessage(Context context, String messageBody) {
		// The toast is shown only when the given context is an Activity.
		if (context instanceof Activity) {
			Toast.makeText(context, messageBody, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {

		// With no usable activity, the page's confirm call is answered with cancel, which the page
		// sees as false.
		if (context == null || ((Activity) context).isFinishing()) {
			result.cancel();
			return true;
		}
		final JsResult thisResult = result;
		// OK confirms, so the page gets true; the Cancel button and back both cancel, so it gets
		// false.
		new AlertDialog.Builder(context )
				.setTitle(R.string.app_name)
				.setMessage(message)
				.setPositiveButton(android.R.string.ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								thisResult.confirm();
							}
						})
				.setNegativeButton(android.R.string.cancel,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								thisResult.cancel();
							}
						})
				.setOnCancelListener(
						new DialogInterface.OnCancelListener() {
							public void onCancel(DialogInterface dialog) {
								dialog.dismiss();
								thisResult.cancel();
							}
						})
				.create()
				.show();
		return true;
	}

	@SuppressLint("NewApi")
	private void doJSAction(WebView view, String message)
	{
		// Any exception here, such as from a message with no host or a context of another type, is
		// logged and swallowed instead of propagating to WebView.
		try {
			Uri uri = Uri.parse(message);
			if(uri != null)
			{
				String messageScheme = uri.getScheme();
				String messageHost = uri.getHost();
				String messagePath = uri.getPath();


				String messageBody;
				if(messagePath != null && messagePath.length() > 0)
					messageBody = messagePath.substring(1);
				else
					messageBody = "";
				EbayLog.d(LOG_TAG, "messageScheme => " + messageScheme);
				EbayLog.d(LOG_TAG, "messageHost => " + messageHost);
				EbayLog.d(LOG_TAG, "messagePath => " + messagePath);
				EbayLog.d(LOG_TAG, "messageBody => " + messageBody);

				// Login and logout are handled the same way here: the body goes straight to
				// setUserFromJson.
				if(messageHost.equals("$loggedIn"))
				{
					// 로그인 정보를 반영한다.
					userHelper.setUserFromJson(messageBody);
				}
				else if(messageHost.equals("$loggedOut"))
				{
					// 로그아웃을 처리한다.
					userHelper.setUserFromJson(messageBody);
				}
				else if(messageHost.equals("$vipCmd"))
				{
					// The VIP and e-coupon commands only forward the raw body on EventBus; the
					// registered subscribers interpret it.
					VIPProcessCmdEvent vipEvent = new VIPProcessCmdEvent();
					vipEvent.messageBody = messageBody;
					EventBus.getDefault().post(vipEvent);
				}
				else if (messageHost.equals("$vipOptionCmd"))
				{
					VIPProcessOptionCmdEvent vipEvent = new VIPProcessOptionCmdEvent();
					vipEvent.messageBody = messageBody;
					EventBus.getDefault().post(vipEvent);
				}
				else if(messageHost.equals("$vipOptionSelectCmd"))
				{
					VIPProcessOptionSelectCmdEvent cmdEvent = new VIPProcessOptionSelectCmdEvent();
					cmdEvent.messageBody = messageBody;
					EventBus.getDefault().post(cmdEvent);
				}
				else if(messageHost.equals("$eCouponLPOrderCmd"))
				{
					ECouponLPProcessOrderCmdEvent cmdEvent = new ECouponLPProcessOrderCmdEvent();
					cmdEvent.messageBody = messageBody;
					EventBus.getDefault().post(cmdEvent);
				}
				// 웹에서 변경되는 url 이 특정 페이지일 때, 해당 페이지로 이동
				else if(messageHost.equals("$locationChangeStart")){

					// Applies only inside a LoginRequiredActivity. The split must give exactly two
					// parts, so a message containing changeUrl= twice is ignored. The text after
					// it is opened only if it contains one of the three listed paths.
					if (context instanceof LoginRequiredActivity) {
						String[] changUrls = message.split("changeUrl=");

						if (changUrls.length == 2) {
							String changUrl = changUrls[1];

							if (changUrl.contains("/Display/FavoriteList") || changUrl.contains("/MyPage/AirInfo") || changUrl.contains("/MyPage/G9DiscountCoupon")) {
								Navigator navigator = Navigator.getInstance();
								navigator.go(changUrl, getActivity());
							}
						}
					}
				}
				// 관련상품 레이어 관련
				else if(messageHost.equals("$showRelatedGoods")){
					RelatedGoodsEvent.onShow(context);
				}
				else if(messageHost.equals("$hideRelatedGoods")){
					RelatedGoodsEvent.onHide(context);
				}
				else if(messageHost.equals("$openLeftCategoryLayer")){
					Navigator navigator = Navigator.getInstance();
					Urls urls = Urls.getInstance();
					// The target is the host URL, a slash and CategoryAllUrl, opened through the
					// Navigator.
					navigator.go(urls.getHostURL()+ "/" + urls.CategoryAllUrl, context);
				}
				else if(messageHost.equals("$closeLeftCategoryLayer")){
					// The drawer is looked up on the activity and closed only if one is found.
					DrawerLayout drawer = ((BaseActivity) context).getInstance(DrawerLayout.class);
					if(drawer != null) {
						drawer.closeDrawer(Gravity.LEFT);
					}
				}
				else if(messageHost.equals("$showRelatedGoodsLayer")){
					((BaseActivity)context).showRelatedItems(messageBody);
				}
				else if(messageHost.equals("$showToastMessage")){
					// The toast, favorite, sub-header and title commands all ignore an empty body.
					if (!TextUtils.isEmpty(messageBody)) {
						showToastMessage(context, messageBody);
					}
				}
				else if(messageHost.equals("$addFavorite")){
					if (!TextUtils.isEmpty(messageBody)) {
						G9FBAppEvents.getInstance().sendZzimEvent(context, messageBody);
					}
				}
				else if(messageHost.equals("showSubHeader")){
					if (!TextUtils.isEmpty(messageBody)) {
						SubHeaderShowEvent subHeaderShowEvent = new SubHeaderShowEvent();
						// This host is matched without the $ prefix used by the others.
						// parseBoolean returns true only for the text true in any letter case, so
						// any other body posts show=false.
						subHeaderShowEvent.show = Boolean.parseBoolean(messageBody);
						EventBus.getDefault().post(subHeaderShowEvent);
					}
				}
				else if(messageHost.equals("$setHeaderTitle")){
					if (!TextUtils.isEmpty(messageBody)) {
						SetHeaderTitleEvent event = new SetHeaderTitleEvent();
						event.title = messageBody;
						EventBus.getDefault().post(event);
					}
				}
				else if(messageHost.equals("$hideGnb")){
					ShowGnbEvent event = new ShowGnbEvent();
					// An empty body posts hide=false; otherwise the body is parsed as a boolean,
					// so anything but true also gives false.
					if (TextUtils.isEmpty(messageBody)) {
						event.hide = false;
					} else {
						event.hide = Boolean.parseBoolean(messageBody);
					}
					EventBus.getDefault().post(event);
				}

			}
		} catch (Exception e) {
			EbayLog.e(LOG_TAG, Log.getStackTraceString(e));
		}
	}

	public void onShowAppConfig()
	{
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		// 공통 상단 프로그레스 달기
		if (progress != null) {
			// WebView reports 0 to 100, which matches a ProgressBar's default maximum.
			progress.setProgress(newProgress);
		}
		super.onProgressChanged(view, newProgress);
	}

    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // if a view already exists then immediately terminate the new one
        if (mCustomView != null) {
            // A second custom view is refused by reporting it hidden at once, which keeps the
            // first view and its saved state.
            callback.onCustomViewHidden();
            return;
        }
        // The orientation is saved before being switched to unspecified, so onHideCustomView can
        // restore it.
        mOriginalOrientation = getActivity().getRequestedOrientation();

        // The decor view is cast to FrameLayout so the holder can be layered above all of the
        // activity's content.
        FrameLayout decor = (FrameLayout)this.getActivity().getWindow().getDecorView();
        mFullscreenContainer = new FullscreenHolder(getActivity());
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
        if (mCustomView == null)
            return;

        // Full screen is cleared while mCustomView is still set, so setFullscreen resets system UI
        // visibility on the custom view.
        setFullscreen(false);

        FrameLayout decor = (FrameLayout)this.getActivity().getWindow().getDecorView();
        decor.removeView(mFullscreenContainer);
        mFullscreenContainer = null;
        mCustomView = null;
        // Tells WebView the view is gone; after the fields above are cleared, onShowCustomView can
        // accept a new view.
        mCustomViewCallback.onCustomViewHidden();
        getActivity().setRequestedOrientation(mOriginalOrientation);
        super.onHideCustomView();
    }

    /**
     * Sets or clears FLAG_FULLSCREEN on the window attributes with OR or AND-NOT. When clearing on
     * API levels above 14, it also makes system UI visible again.
     */
    private void setFullscreen(boolean enabled) {
        Window win = getActivity().getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        if (enabled) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
            if ( Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH ){
                if (mCustomView != null) {
                    mCustomView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                } else {
                    mContentView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                }
            }
        }
        win.setAttributes(winParams);
    }

    /**
     * Black backdrop for the custom view. Returning true from onTouchEvent consumes touches that
     * reach it, so they do not fall through to the page beneath.
     */
    private class FullscreenHolder extends FrameLayout {

        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            return true;
        }
    }

}
