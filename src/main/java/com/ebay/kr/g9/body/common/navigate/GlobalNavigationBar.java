/*
 * Draws the bottom global navigation bar and sends its buttons to app screens through Navigator,
 * logging each logo, search, my-page, cart and menu tap with a link id. Scroll callbacks slide the
 * bar out or back in. The isAppeared flag flips when each animation starts, and the bar is set
 * GONE when a slide-out ends. Touch dispatch watches for an upward swipe and opens the activity's
 * SlidingUpPanelLayout, while setCartCount drives the cart badge. The hosting context must be a
 * BaseActivity for touch handling and, outside DefaultActivity, for logging.
 */
package com.ebay.kr.g9.body.common.navigate;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ebay.kr.PdsTrackerWrapper;
import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.common.EbayImageLoader;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.activity.BaseActivity;
import com.ebay.kr.g9.activity.defaults.DefaultActivity;
import com.ebay.kr.g9.activity.interfaces.ViewPagerFragment;
import com.ebay.kr.g9.body.common.layout.SlidingUpPanelLayout;
import com.ebay.kr.g9.common.Helper.SharedPreferenceHelper;
import com.ebay.kr.g9.common.Navigator;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.common.animation.SlideAnimation;
import com.ebay.kr.g9.common.interfaces.OnListTopListener;
import com.ebay.kr.g9.common.interfaces.OnScrollEvent;
import com.ebay.kr.g9.display.common.entity.GetSearchRedirectionResultModel;

import org.json.JSONObject;

public class GlobalNavigationBar extends RelativeLayout implements OnListTopListener, OnScrollEvent {
	private final String LOG_TAG = "GnbLayout";
	/**
	 * Whether the bar is logically shown for scroll animations; changed only in onAnimationStart,
	 * not by show or hide.
	 */
	private boolean isAppeared = true;
	private int cartCount = 0;
	/**
	 * Cleared by hide and set by show; while false, scroll callbacks start no animation.
	 */
	private boolean useScrollEvent = true;

	private float mInitialMotionY;
	/**
	 * True between an ACTION_DOWN and the next up or cancel, so a release only counts as a swipe
	 * when its down was seen.
	 */
	private boolean mStartTouchY;
	private GetSearchRedirectionResultModel searchRedirectionResultModel;
	private SharedPreferenceHelper mSharedPreferenceHelper;
	private SlidingUpPanelLayout slidingUpPanelLayout;

	@ViewId(R.id.gnb_layout) ViewGroup gnbLayout;
	@ViewId(R.id.g9_logo) ImageView logo;
	@ViewId(R.id.coupon_btn) ImageView couponBtn;
	@ViewId(R.id.search_btn) ImageView searchBtn;
	@ViewId(R.id.mypage_btn) ImageView mypageBtn;
	@ViewId(R.id.cart_btn) RelativeLayout cartBtn;
	@ViewId(R.id.cart_count) TextView tvCartCount;
	@ViewId(R.id.cart_count_layout) ViewGroup cartCountLayout;
	@ViewId(R.id.menu_btn) ImageView menuBtn;
	
	public GlobalNavigationBar(Context context){
		super(context);
		init();
	}
	
	public GlobalNavigationBar(Context context, AttributeSet attrs){
		super(context, attrs);
		init();
	}
	
	public GlobalNavigationBar(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
		init();
	}
	
	private void init(){
		View view = LayoutInflater.from(getContext()).inflate(R.layout.gnb_bottom_layout, this);
		ViewBinder.bindTo(this, view);
		mSharedPreferenceHelper = new SharedPreferenceHelper(getContext());

		setData();
	}


	private void setData() {

		// Setting a listener makes the bar background clickable, so taps on its empty areas are
		// consumed here rather than reaching views behind it.
		gnbLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		EbayImageLoader.getInstance().displayImage(getContext(),
				"http://image.shop.example/i/2019/06/24/f6c598e1bc8d4606.png", logo);

		couponBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Navigator.getInstance().go("http://promo.shop.example/coupon", getContext());
			}
		});

		logo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				goHome();
				pdsTrackerLogging("300000103");
			}
		});

		searchBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				goSearch(null, 0, 0);
				pdsTrackerLogging("300000104");
			}
		});

		mypageBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				goMypage();
				pdsTrackerLogging("300000105");
			}
		});

		cartBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				goCartPage();
				pdsTrackerLogging("300000106");
			}
		});
		menuBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				openDownUpMenu();
				pdsTrackerLogging("300000107");
			}
		});
	}

	private void goHome() {
		Navigator.getInstance().goHomeTab(getContext());
	}

	// 검색 화면으로 이동
	private void goSearch(final String keyword, final int sourcePage, final int sourceIndex) {
		String url;
		// Picks the target in this order: an encoded non-empty keyword with its source page and
		// index, then the redirection model's manage sequence, then the plain search path. The
		// search button passes null, so it never takes the first branch.
		if (!TextUtils.isEmpty(keyword)) {
			url = Urls.getInstance().getSearchUrl(Urls.encode(keyword), sourcePage, sourceIndex);
		}else if(this.searchRedirectionResultModel != null){
			url = Urls.getInstance().getSearchUrl(this.searchRedirectionResultModel.manageSeq);
		}else{
			url = Urls.getInstance().getHostURL() + "/" + Urls.getInstance().SearchUrl;
		}

		Navigator.getInstance().go(url, getContext(),
				new Pair<Integer, Integer>(R.anim.slide_in_right, R.anim.slide_out_right),
				new Pair<Integer, Integer>(R.anim.slide_in_left, R.anim.slide_out_left));
	}

	private void goMypage(){
		String url = Urls.getInstance().getHostURL() + "/" + Urls.getInstance().MyPageUrl;
		Navigator.getInstance().go(url, getContext());
	}

	private void goCartPage(){
		String url = Urls.getInstance().getNovaCartUrl();
		Navigator.getInstance().go(url, getContext());
	}

	private void openDownUpMenu() {
		String url = Urls.getInstance().getHostURL() + "/" + Urls.getInstance().CategoryAllUrl;
		Navigator.getInstance().go(url, getContext());
	}
	
	public void show(boolean anim) {
		setVisibility(View.VISIBLE);
		this.useScrollEvent = true;
	}

	public void hide(boolean anim) {
		setVisibility(View.GONE);
		this.useScrollEvent = false;
	}

	@Override
	public void onScrollUp(int y) {
		if (!isAppeared && this.useScrollEvent) {
			// Slides in from one full height below to its resting place; it only starts while the
			// bar is hidden, so repeated scroll-ups start nothing new.
			startAnimation(new SlideAnimation(Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0));
		}
	}

	@Override
	public void onScrollDown(int y) {
		if (isAppeared && this.useScrollEvent) {
			startAnimation(new SlideAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1));
		}
	}

	@Override
	public void onTop() {
		// Reaching the top of a list brings the bar back, under the same guards as a scroll-up.
		onScrollUp(0);
	}

	@Override
	public void outTop() {
	}

	@Override
	public void onAnimationStart() {
		super.onAnimationStart();
		// Each animation is only started from the opposite state, so flipping here keeps
		// isAppeared in step. A slide-out turns it false; a slide-in turns it true and makes the
		// bar visible before it moves.
		if(isAppeared){
			isAppeared = false;
		}else{
			isAppeared = true;
			setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onAnimationEnd() {
		super.onAnimationEnd();
		if(!isAppeared) setVisibility(View.GONE);
	}

	public void setCartCount(int cartCount){
		// The stored count keeps even zero or negative values; only the badge differs. For example
		// 3 shows "3", while 0 or -1 hides the badge.
		if(cartCount > 0){
			this.cartCount = cartCount;
			tvCartCount.setText(String.format("%d", this.cartCount));
			setCartCountVisibility(View.VISIBLE);
		} else {
			this.cartCount = cartCount;
			// 0 이하 일경우에는 없는것으로 판단하여 GONE 처리한다.
			setCartCountVisibility(View.GONE);
		}
	}

	public void setCartCountVisibility(int visibility) {
		cartCountLayout.setVisibility(visibility);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		final int action = MotionEventCompat.getActionMasked(ev);

		// Looked up lazily on the first touch; the cast fails unless the context is a
		// BaseActivity.
		if (slidingUpPanelLayout == null) {
			slidingUpPanelLayout = (SlidingUpPanelLayout) ((BaseActivity) getContext()).getInstance(SlidingUpPanelLayout.class);
		}

		switch (action) {
			case MotionEvent.ACTION_DOWN:
				mInitialMotionY = ev.getY();
				mStartTouchY = true;
				break;

			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				final float y = ev.getY();

				// TouchUp 이벤트일때 drag가 true가 아니면 동작하지 않는다.
				if(mStartTouchY){
					final float slidingDistance = 100;
					// The release must be more than 100px above the down point. Down at 300 and up
					// at 180 opens the panel (300 > 280), while up at 220 does not.
					if(mInitialMotionY > y + slidingDistance){
						// 100px이상 밀었을시 메뉴를 올린다.
						slidingUpPanelLayout.openPanel();
					}
				}
				mStartTouchY = false;
				break;
		}
		// Children still receive every event, but returning true tells the parent the event was
		// consumed whatever they did.
		super.dispatchTouchEvent(ev);
		return true;
	}

	private void pdsTrackerLogging(String linkId) {
		String currentHomeUrl = "HOME_URL";

		//PdsTracker Current HomeUrl
		if(getContext() instanceof DefaultActivity){
			final ViewPagerFragment fragment = (ViewPagerFragment) ((DefaultActivity) getContext()).getCurrentFragment();
		} else {
			currentHomeUrl = ((BaseActivity) getContext()).getCurrentHomeUrl();
		}
		PdsTrackerWrapper.sendPdsTrackerLog(
				currentHomeUrl
				, "click"
				, linkId
				, "link"
				, (JSONObject) null);
	}


}
