/*
 * Maps app URLs to Android activities and launches them with the right extras, flags and
 * transition animations. A single shared Navigator fills a RouteController in its constructor with
 * (G9Path, optional fragment pattern) → Activity class entries, and every go overload funnels into
 * the six-argument go. That method resolves the target through UrlUtil and the controller, applies
 * keyword overrides, finishes some calling activities, and then builds one Intent per target
 * class. The lastUrl field is shared across calls so the site-check page is not opened twice in a
 * row.
 */
package com.ebay.kr.g9.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Pair;

import com.ebay.kr.g9.R;
import com.ebay.kr.g9.activity.BaseActivity;
import com.ebay.kr.g9.activity.ImageEditActivity;
import com.ebay.kr.g9.activity.IntroActivity;
import com.ebay.kr.g9.activity.LayerActivity;
import com.ebay.kr.g9.activity.appsearch.AppSearchActivity;
import com.ebay.kr.g9.activity.defaults.DefaultActivity;
import com.ebay.kr.g9.activity.lifestyle.LifeStyleLPActivity;
import com.ebay.kr.g9.activity.lp.LPActivity;
import com.ebay.kr.g9.activity.shop.ShopActivity;
import com.ebay.kr.g9.activity.simple.SimpleActivity;
import com.ebay.kr.g9.activity.srp.SRPActivity;
import com.ebay.kr.g9.activity.sub.LoginRequiredActivity;
import com.ebay.kr.g9.activity.sub.SubWebViewActivity;
import com.ebay.kr.g9.activity.vip.VIPActivity;
import com.ebay.kr.g9.body.common.layout.SlidingUpPanelLayout;
import com.ebay.kr.g9.support.G9Path;
import com.ebay.kr.g9.support.route.RouteController;
import com.ebay.kr.g9.util.UrlUtil;
import com.ebay.kr.premiumfeedback.PremiumFeedbackWriteActivity;

public class Navigator {
	private static final String LOG_TAG = "Navigator";

	/**
	 * Passed as openOption to go; only the SubWebViewActivity and LoginRequiredActivity branches
	 * read it, and OPTION_OPEN_NEW makes them skip their flags so a new instance is stacked.
	 */
	public static final int OPTION_OPEN_DEFAULT = 0;
	public static final int OPTION_OPEN_NEW = 1;

	/**
	 * Routing table filled once by the constructor; getTarget and go both read it.
	 */
	private RouteController controller = new RouteController();

	/**
	 * URL of the last page started through the SubWebViewActivity branch, compared in that branch
	 * to avoid reopening the site-check page.
	 */
	private String lastUrl=null;

	/**
	 * Entries pair a G9Path alone, or a G9Path with a fragment pattern whose {name} parts are
	 * placeholders, with the activity to launch. otherwise sets the class used when nothing else
	 * matches.
	 */
	protected Navigator() {
		controller.register(G9Path.Default, DefaultActivity.class);
		controller.register(G9Path.AppSearch, AppSearchActivity.class);
		controller.register(G9Path.Srp, SRPActivity.class);
		controller.register(G9Path.Lp, LPActivity.class);
		controller.register(G9Path.Simple, SimpleActivity.class);
		controller.register(G9Path.Shop, ShopActivity.class);
		controller.register(G9Path.Simple, "/Exhibition/{seq}", SubWebViewActivity.class);
		controller.register(G9Path.Simple, "/LP/ECouponLP/{seq}", SubWebViewActivity.class);
		controller.register(G9Path.Lp, "/LifeStyle/{code}", LifeStyleLPActivity.class);
		controller.register(G9Path.Shop, "/Display/BrandShop", ShopActivity.class);
		controller.register(G9Path.Shop, "/Display/BrandShop/{brandGroupSeq}", ShopActivity.class);
		controller.register(G9Path.Shop, "/Display/BrandShop/Search/{brandGroupSeq}/{keyword}", ShopActivity.class);
		controller.register(G9Path.Shop, "/Display/BrandShop/Search/{brandGroupSeq}/{keyword}/{filter}", ShopActivity.class);
		controller.register(G9Path.Promotion, SubWebViewActivity.class);
		controller.register(G9Path.Promotion, "/Promotion/DailyAttendNew", LayerActivity.class);
		controller.register(G9Path.Vip, "/Display/VIP/{gdno}", VIPActivity.class);
		controller.register(G9Path.Member, "/Member/Login", LayerActivity.class);
		controller.register(G9Path.Member, "/Buy/PayComplete", LayerActivity.class);
		// Cart and order paths are registered under G9Path.None, so they match by fragment path
		// rather than by a G9Path category.
		controller.register(G9Path.None, "/ko/cart", LoginRequiredActivity.class);
		controller.register(G9Path.None, "/ko-m/cart", LoginRequiredActivity.class);
		controller.register(G9Path.None, "/ko/order", LoginRequiredActivity.class);
		controller.register(G9Path.None, "/ko/ordercomplete", LoginRequiredActivity.class);
		controller.register(G9Path.None, "/ko/orderfail", LoginRequiredActivity.class);
		controller.register(G9Path.Buy, LoginRequiredActivity.class);
		controller.register(G9Path.MyInfo, LoginRequiredActivity.class);
		controller.register(G9Path.MyPage, LoginRequiredActivity.class);

		controller.register(G9Path.None, "/MyPage/MyECoupon", LoginRequiredActivity.class);
		controller.register(G9Path.None, "/MyPage/ECouponSendGift/{contrNo}/{couponNo}", LoginRequiredActivity.class);
		controller.register(G9Path.None, "/MyPage/ECouponSendGiftComplete/{contrNo}/{couponNo}", LoginRequiredActivity.class);


		controller.register(G9Path.MyPage, "/MyPage/WritePremiumReview", PremiumFeedbackWriteActivity.class);
		// The fallback is the same SubWebViewActivity that go treats as overridable by its keyword
		// checks.
		controller.otherwise(SubWebViewActivity.class);
	}

	public String getLastUrl(){
		return lastUrl;
	}

	/**
	 * Sets lastUrl to an empty string, which isSitePmUrl rejects, so the next site-check URL opens
	 * again.
	 */
	public void reset() {
		lastUrl = "";
	}

	private static Navigator instance = null;

	/**
	 * Lazily builds the single instance; synchronized so two threads calling at once cannot both
	 * run the constructor.
	 */
	public static synchronized Navigator getInstance() {
		if (instance == null) {
			instance = new Navigator();
		}
		return instance;
	}

	/**
	 * Splits the URL with UrlUtil into its G9Path and fragment path and asks the controller for
	 * the registered class. Unlike go, it does not apply the keyword overrides.
	 */
	public Class getTarget(String url) {
		UrlUtil urlUtil = new UrlUtil(url);

		G9Path path = urlUtil.getG9Path();
		String fragmentPath = urlUtil.getFragmentPath();

		return controller.getTarget(path, fragmentPath);
	}

	/**
	 * True whenever the routing table yields a class for the URL; the keyword overrides in go play
	 * no part here.
	 */
	public boolean canRoute(String url) {
		return getTarget(url) != null;
	}

	public void go(String url, Context context) {
		go(url, context, OPTION_OPEN_DEFAULT, null, null);
	}

	public void go(String url, Context context, String referer) {
		go(url, context, OPTION_OPEN_DEFAULT, null, null, referer);
	}

	public void go(String url, Context context, int openOption) {
		go(url, context, openOption, null, null);
	}

	public void go(String url, Context context,
			Pair<Integer, Integer> transitionAnimResIds, Pair<Integer, Integer> finishAnimResIds) {
		go(url, context, OPTION_OPEN_DEFAULT, transitionAnimResIds, finishAnimResIds);
	}

	public void go(String url, Context context, int openOption,
			Pair<Integer, Integer> transitionAnimResIds, Pair<Integer, Integer> finishAnimResIds ) {
		go(url, context, openOption, transitionAnimResIds, finishAnimResIds, null);
	}

	/**
	 * Full form of go; the overloads pass null for missing animations and referer and
	 * OPTION_OPEN_DEFAULT for the open option. Most branches cast context to Activity, so callers
	 * must pass an Activity.
	 */
	public void go(String url, final Context context, int openOption,
			Pair<Integer, Integer> transitionAnimResIds, Pair<Integer, Integer> finishAnimResIds, String referer) {

		// 카테고리 리스트
		if (url.contains("CategoryAll")) {
			// context must be a BaseActivity here, or the cast throws; no routing happens for
			// category URLs.
			final String clsUrl = url;
			((BaseActivity) context).entry(clsUrl, null);
			return;
		}
		// 전화인증
		if (url.contains("PhoneCall")) {
			((BaseActivity) context).phoneCallAlert();
			return;
		}
		// Same resolution as getTarget, repeated so the result can be adjusted by the keyword
		// checks below.
		UrlUtil urlUtil = new UrlUtil(url);

		G9Path path = urlUtil.getG9Path();
		String fragmentPath = urlUtil.getFragmentPath();

		// Stays empty when target is null and no keyword matches; then no branch below starts
		// anything, though the finishing and panel-closing steps still run.
		String componentName = "";
		Class target = controller.getTarget(path, fragmentPath);
		// These substring checks override the web view fallback of the routing table and match
		// anywhere in the URL, including the query string. They are case-sensitive, so "Cart" does not match.
		if ((target == null || target == SubWebViewActivity.class) &&
				(url.contains("Claim") || url.contains("SSO") ||
                url.contains("cart") || url.contains("order") ||
                url.contains("ordercomplete") || url.contains("orderfail"))) {
			// Example: a URL resolving to SubWebViewActivity whose query contains "order" is sent
			// to LoginRequiredActivity instead.
			componentName = LoginRequiredActivity.class.getSimpleName();
		} else {
			if (target != null)
				componentName = target.getSimpleName();
		}

		// The intro screen is closed when the URL is the site-check page, so leaving that page
		// does not return to the intro.
		if (context instanceof IntroActivity && isSitePmUrl(url)) {
			((Activity) context).finish();
		}

		// A layer activity is closed before anything is launched from it, so it never stays under
		// the new screen.
		if (context instanceof com.ebay.kr.g9.activity.LayerActivity) {
			((LayerActivity) context).finish();
		}

		// 열려 있는 슬라이딩 패널을 잠시 후 닫는다.
		new Handler().postDelayed(new Runnable() {
			// The no-argument Handler posts to the calling thread's Looper, so go must run on a
			// Looper thread such as the main thread. The check runs 500 ms later, after go has
			// returned and the launch below has been issued.
			@Override
			public void run() {
				if( context instanceof BaseActivity ) {
					SlidingUpPanelLayout layout = (SlidingUpPanelLayout)((BaseActivity)context).getInstance(SlidingUpPanelLayout.class);
					if( layout != null && layout.isPanelOpen() ) {
						layout.closePanel();
					};
				}
			}
		}, 500);

		// Targets are matched by simple class name, so componentName has to be set from
		// getSimpleName of the same classes compared here.
		if (componentName.equals(DefaultActivity.class.getSimpleName())) {

			// CLEAR_TOP with SINGLE_TOP brings an existing home activity to the front and removes
			// activities above it, instead of stacking a second home.
			Intent intent = new Intent(context, DefaultActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.putExtra("HOME_URL", url);
			intent.putExtra("OPENER", context.getClass().getName());
			((Activity) context).startActivity(intent);

		} else if (componentName.equals(SRPActivity.class.getSimpleName())) {

			Intent intent = new Intent(context, SRPActivity.class);
			intent.putExtra("HOME_URL", url);
			intent.putExtra("OPENER", context.getClass().getName());
			// FINISH_*_ANIM extras carry the animations the opened screen uses when it closes;
			// finishAnimResIds.first is the enter animation and second the exit.
			if (finishAnimResIds != null) {
				intent.putExtra("FINISH_ENTER_ANIM", finishAnimResIds.first);
				intent.putExtra("FINISH_EXIT_ANIM", finishAnimResIds.second);
			}
			((Activity) context).startActivity(intent);
			if (context instanceof SRPActivity) {
				// SRP에서 다시 SRP로 이동하는 경우 전환 애니메이션을 없앤다.
				((Activity) context).overridePendingTransition(0, 0);
			} else {
				if (transitionAnimResIds != null) {
					((Activity) context).overridePendingTransition( transitionAnimResIds.first, transitionAnimResIds.second);
				}
			}

		} else if (componentName.equals(LifeStyleLPActivity.class.getSimpleName())) {

			Intent intent = new Intent(context, LifeStyleLPActivity.class);
			intent.putExtra("HOME_URL", url);
			intent.putExtra("OPENER", context.getClass().getName());
			// Lifestyle pages ignore both animation arguments and always slide in from the right
			// and return to the left.
			intent.putExtra("FINISH_ENTER_ANIM", R.anim.slide_in_left);
			intent.putExtra("FINISH_EXIT_ANIM", R.anim.slide_out_left);

			((Activity) context).startActivity(intent);
			((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
		} else if (componentName.equals(LPActivity.class.getSimpleName())) {
			Intent intent = new Intent(context, LPActivity.class);
			intent.putExtra("HOME_URL", url);
			intent.putExtra("OPENER", context.getClass().getName());
			if (finishAnimResIds != null) {
				intent.putExtra("FINISH_ENTER_ANIM", finishAnimResIds.first);
				intent.putExtra("FINISH_EXIT_ANIM", finishAnimResIds.second);
			}
			((Activity) context).startActivity(intent);
			if (transitionAnimResIds != null) {
				((Activity) context).overridePendingTransition( transitionAnimResIds.first, transitionAnimResIds.second);
			}

		} else if (componentName.equals(ShopActivity.class.getSimpleName())) {
			Intent intent = new Intent(context, ShopActivity.class);
			intent.putExtra("HOME_URL", url);
			intent.putExtra("OPENER", context.getClass().getName());
			if (finishAnimResIds != null) {
				intent.putExtra("FINISH_ENTER_ANIM", finishAnimResIds.first);
				intent.putExtra("FINISH_EXIT_ANIM", finishAnimResIds.second);
			}
			// This launch works with any Context, but the transition override below still casts to
			// Activity when animations are given.
			context.startActivity(intent);
			if (transitionAnimResIds != null) {
				((Activity) context).overridePendingTransition( transitionAnimResIds.first, transitionAnimResIds.second);
			}

		} else if (componentName.equals(AppSearchActivity.class.getSimpleName())) {

			Intent intent = new Intent(context, AppSearchActivity.class);
			intent.putExtra("HOME_URL", url);
			intent.putExtra("OPENER", context.getClass().getName());
			if (finishAnimResIds != null) {
				intent.putExtra("FINISH_ENTER_ANIM", finishAnimResIds.first);
				intent.putExtra("FINISH_EXIT_ANIM", finishAnimResIds.second);
			} else {
				// Search, layer and VIP screens fall back to fixed slide animations when the
				// caller gives none, both for opening and for closing.
				intent.putExtra("FINISH_ENTER_ANIM", R.anim.slide_in_left);
				intent.putExtra("FINISH_EXIT_ANIM", R.anim.slide_out_left);
			}
			((Activity) context).startActivity(intent);
			if (transitionAnimResIds != null) {
				((Activity) context).overridePendingTransition( transitionAnimResIds.first, transitionAnimResIds.second);
			} else {
				((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
			}

		} else if (componentName.equals(SimpleActivity.class.getSimpleName())) {
			Intent intent = new Intent(context, SimpleActivity.class);
			intent.putExtra("HOME_URL", url);
			intent.putExtra("OPENER", context.getClass().getName());
			if (finishAnimResIds != null) {
				intent.putExtra("FINISH_ENTER_ANIM", finishAnimResIds.first);
				intent.putExtra("FINISH_EXIT_ANIM", finishAnimResIds.second);
			}
			((Activity) context).startActivity(intent);
			if (transitionAnimResIds != null) {
				((Activity) context).overridePendingTransition( transitionAnimResIds.first, transitionAnimResIds.second);
			}

		} else if (componentName.equals(SubWebViewActivity.class.getSimpleName())) {

			Intent intent = new Intent(context, SubWebViewActivity.class);
			intent.putExtra("HOME_URL", url);
			intent.putExtra("OPENER", context.getClass().getName());
			// With the default option an existing SubWebViewActivity on the task is reused and the
			// activities above it are cleared.
			if (openOption != OPTION_OPEN_NEW) {
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			}
			if (finishAnimResIds != null) {
				intent.putExtra("FINISH_ENTER_ANIM", finishAnimResIds.first);
				intent.putExtra("FINISH_EXIT_ANIM", finishAnimResIds.second);
			}
			// A non-Activity context starts nothing in this branch and leaves lastUrl unchanged.
			if (context instanceof Activity) {
				// Example: with lastUrl already set to the site-check page, a second site-check
				// URL is ignored. reset, or opening any other page here, clears the block.
				if(isSitePmUrl(url) && isSitePmUrl(lastUrl)){
					// 점검 페이지가 이미 열려 있으면 다시 열지 않는다.
				}else {
					// Recorded before starting so the next call sees this URL even if the launch
					// fails.
					lastUrl = url;
					((Activity) context).startActivity(intent);
					if (transitionAnimResIds != null) {
						((Activity) context).overridePendingTransition(transitionAnimResIds.first, transitionAnimResIds.second);
					}
				}
			}

		} else if (componentName.equals(LayerActivity.class.getSimpleName())) {
			Intent intent = new Intent(context, LayerActivity.class);
			intent.putExtra("HOME_URL", url);
			intent.putExtra("OPENER", context.getClass().getName());
			if (finishAnimResIds != null) {
				intent.putExtra("FINISH_ENTER_ANIM", finishAnimResIds.first);
				intent.putExtra("FINISH_EXIT_ANIM", finishAnimResIds.second);
			} else {
				intent.putExtra("FINISH_ENTER_ANIM", R.anim.slide_in_left);
				intent.putExtra("FINISH_EXIT_ANIM", R.anim.slide_out_left);
			}
			((Activity) context).startActivity(intent);

			if (transitionAnimResIds != null) {
				((Activity) context).overridePendingTransition( transitionAnimResIds.first, transitionAnimResIds.second);
			} else {
				((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
			}

			// When the login layer is opened from a login-required screen, that screen is finished
			// so going back from login does not return to it.
			if (url.contains("/Member/Login") && context instanceof LoginRequiredActivity) {
				((LoginRequiredActivity) context).finish();
			}


		} else if (componentName.equals(VIPActivity.class.getSimpleName())) {
			
			// An open popup layer on the current VIP screen is closed first, so it is not left
			// over when the user returns.
			if(context instanceof VIPActivity) {
				VIPActivity vipActv = (VIPActivity) context;
				
				if( vipActv.getPopupViewContainer().hasLayer() ) {
					vipActv.getPopupViewContainer().closeLayer();
				}
			}
			
			Intent intent = new Intent(context, VIPActivity.class);
			intent.putExtra("HOME_URL", url);
			intent.putExtra("OPENER", context.getClass().getName());
			// Only the VIP branch forwards the referer; a null referer is stored as a null extra.
			intent.putExtra("REFERER", referer);

			if (finishAnimResIds != null) {
				intent.putExtra("FINISH_ENTER_ANIM", finishAnimResIds.first);
				intent.putExtra("FINISH_EXIT_ANIM", finishAnimResIds.second);
			} else {
				intent.putExtra("FINISH_ENTER_ANIM", R.anim.slide_in_left);
				intent.putExtra("FINISH_EXIT_ANIM", R.anim.slide_out_left);
			}
			((Activity) context).startActivity(intent);

			if (transitionAnimResIds != null) {
				((Activity) context).overridePendingTransition( transitionAnimResIds.first, transitionAnimResIds.second);
			} else {
				((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
			}

		} else if (componentName.equals(LoginRequiredActivity.class.getSimpleName())) {

			Intent intent = new Intent(context, LoginRequiredActivity.class);
			intent.putExtra("HOME_URL", url);
			intent.putExtra("OPENER", context.getClass().getName());
			if (openOption != OPTION_OPEN_NEW) {
				// setFlags replaces any flags already on the intent rather than adding to them,
				// unlike the other branches.
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			}
			((Activity) context).startActivity(intent);

		} else if (componentName.equals(ImageEditActivity.class.getSimpleName())) {

			Intent i = new Intent(context, ImageEditActivity.class);
			// The last path segment becomes imageSeq; for ".../Image/123" that is "123", and a URL
			// ending in "/" gives an empty segment-based result from split. The result comes back
			// through the caller's onActivityResult with request code 0.
			String[] spars = url.split("/");
			i.putExtra("imageSeq", spars[spars.length-1]);
			i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			((Activity) context).startActivityForResult(i, 0);
		} else if (componentName.equals(PremiumFeedbackWriteActivity.class.getSimpleName())) {

			Intent intent = new Intent(context, PremiumFeedbackWriteActivity.class);
			intent.putExtra("HOME_URL", url);
			intent.putExtra("OPENER", context.getClass().getName());
			((Activity) context).startActivity(intent);
			if (transitionAnimResIds != null) {
				((Activity) context).overridePendingTransition( transitionAnimResIds.first, transitionAnimResIds.second);
			}
		}
	}

	public void goNetworkError(Context context) {
		// Routes the configured error URL through go, so it follows the same table and keyword
		// rules as any other URL.
		go(Urls.getInstance().ErrorUrl, context);
	}

	public void goHomeTab(Context context) {
		// Joins the host with "/" and the Home path, so Home should not begin with a slash or the
		// URL gets a double slash.
		go(Urls.getInstance().getHostURL() + "/" + Urls.getInstance().Home,
				context);
	}

	public void goVip(Context context, String gdno){
		Urls us = Urls.getInstance();
		// Builds host/VIPUrl/gdno; with gdno "12345" the last segment is "12345", matching the
		// {gdno} placeholder of the registered VIP pattern.
		go(us.getHostURL() + "/" + us.VIPUrl +"/"+ gdno, context);
	}

	/**
	 * Null-safe because TextUtils.isEmpty treats null as empty. The match is a plain substring
	 * search, so the marker can sit anywhere in the URL.
	 */
	private boolean isSitePmUrl(String url) {
		return !TextUtils.isEmpty(url) && url.indexOf("notice.g9.co.kr/SiteCheck.htm") > -1;
	}
}
