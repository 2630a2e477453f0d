/*
 * Builds and drives a slide-up menu layer. It inflates a header with user info and shortcut
 * buttons, then fills a scroll view with rows rendered by a list adapter. On attach it registers
 * with a private bus and the default event bus and builds the static benefit rows. It then runs
 * two service tasks; their results and the notice rows are appended before the scroll content is
 * rebuilt. A drag that starts near the top edge slides the panel and closes it when released far
 * enough down. The sliding panel is looked up lazily from the hosting activity and shared by the
 * open, close, touch and animation code.
 */
package com.ebay.kr.g9.display.categorylayer.layout;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MotionEventCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import com.ebay.kr.PdsTrackerWrapper;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.model.ListItem;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.activity.BaseActivity;
import com.ebay.kr.g9.activity.SettingsActivity;
import com.ebay.kr.g9.body.common.layout.SlidingUpPanelLayout;
import com.ebay.kr.g9.common.AndroidCompat;
import com.ebay.kr.g9.common.Helper.UserHelper;
import com.ebay.kr.g9.common.Navigator;
import com.ebay.kr.g9.common.ScreenUtils;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.common.interpolator.CubicBezierInterpolator;
import com.ebay.kr.g9.display.categorylayer.CategoryLayerListAdapter;
import com.ebay.kr.g9.display.categorylayer.cell.MenuListCell;
import com.ebay.kr.g9.display.categorylayer.entity.CategoryListTitleModel;
import com.ebay.kr.g9.display.categorylayer.entity.MenuListModel;
import com.ebay.kr.g9.display.categorylayer.entity.SeparatorModel;
import com.ebay.kr.g9.display.categorylayer.module.GetCategoryAllTask;
import com.ebay.kr.g9.display.categorylayer.module.GetThemeBannerTask;
import com.ebay.kr.g9.display.common.entity.BlankInfo;
import com.ebay.kr.g9.model.LoginStateEvent;
import com.ebay.kr.g9.support.list.OnAllServiceTasksCompletedListener;
import com.ebay.kr.g9.support.list.ServiceTaskRunner;
import com.ebay.kr.g9.util.Util;
import com.ebay.kr.montelena.TrackerFactory;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class CategoryLayerListingLayout extends RelativeLayout {
    public static final int CATEGORY_ALL = 1;
    public static final int CATEGORY_MALL = 2;
    public static final int CATEGORY_GLOBAL = 3;

	private int currentCategoryMode = CATEGORY_ALL;
	private String lcode, mcode;

	/**
	 * Handed to the adapter once in createView; buildList clears and refills this same instance
	 * and never gives the adapter a new list.
	 */
	private ArrayList<ListItem> itemList = new ArrayList<ListItem>();
	/**
	 * Most recent runner started by buildList; a completion from any other runner is ignored by
	 * comparing against this field.
	 */
	private ServiceTaskRunner currentRunner;
	private CategoryLayerListAdapter listAdapter;
	private MenuListCell categoryListCell = null;
	private Context context;
	/**
	 * Private bus created on each attach and given to the adapter, kept apart from the default
	 * bus.
	 */
	private EventBus eventBus ;

	public CategoryLayerListingLayout(Context context) {
		this(context, null);
	}

	public CategoryLayerListingLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Computes the 5dp drag threshold in pixels before createView, then inflates and binds the
	 * child views.
	 */
	public CategoryLayerListingLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		minDy = ScreenUtils.getDP2PXValue(context, 5.0f);
		createView();

	}


	@ViewId(value = R.id.rl_header)
    private RelativeLayout rlHeader;
	@ViewId(value = R.id.iv_close_layer)
	private ImageView ivCloseLayer;
	@ViewId(value = R.id.iv_setting)
	private ImageView ivSettingBtn;
	@ViewId(value = R.id.ll_login_user)
	private LinearLayout llLoginUser;
	@ViewId(value = R.id.ll_logout_user)
	private LinearLayout llLogoutUser;
	@ViewId(value = R.id.tv_user_name)
	private TextView tvUserName;
	@ViewId(value = R.id.ll_login)
	private LinearLayout llLoginBtn;

	@ViewId(value = R.id.rl_top_order)
	private RelativeLayout rlTopOrder;
	@ViewId(value = R.id.rl_top_coupon)
	private RelativeLayout rlTopCoupon;
	@ViewId(value = R.id.rl_top_cash)
	private RelativeLayout rlTopCash;
	@ViewId(value = R.id.rl_top_favorite)
	private RelativeLayout rlTopFavorite;

	/**
	 * Minimum vertical movement per move event, in pixels, before a top-edge drag slides the
	 * panel.
	 */
	private float minDy;
	/**
	 * Y of the previous touch event, used to compute each move's delta.
	 */
	private float mPrevY;
	/**
	 * Y at which a top-edge drag began; the release distance is measured from here.
	 */
	private float mInitialMotionY;
	/**
	 * True only while a gesture that started within the top 50dp is in progress.
	 */
	private boolean mStartTouchY;

	@ViewId(value = R.id.scroll_view)
	private ScrollView scrollView;
	@ViewId(value = R.id.rl_scroll_view_inner)
	private RelativeLayout scrollViewInner;

	private void createView() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View view = inflater.inflate(R.layout.category_layer_listing_layout, this, false);
		// Binds the @ViewId fields from the inflated tree; every listener set below dereferences
		// them, so binding must come first.
		ViewBinder.bindTo(this, view);
		addView(view);

		listAdapter = new CategoryLayerListAdapter(context);
		listAdapter.setDataList(itemList);

		ivCloseLayer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				closeCategoryLayer();
			}
		});
		
		// Sets the header for the current login state; onEvent(LoginStateEvent) calls it again
		// when that state changes.
		setUserInfo();

		// Swallows clicks on the header
		rlHeader.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});

		rlTopOrder.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each shortcut logs a click with its own code before navigating.
				PdsTrackerWrapper.sendPdsTrackerLog("/ad_info_notify_layer_bottom_background/allservice", "click", "300000115", "link", (JSONObject) null);
				goMyPage();
			}
		});
		rlTopCoupon.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				PdsTrackerWrapper.sendPdsTrackerLog("/ad_info_notify_layer_bottom_background/allservice", "click", "300000116", "link", (JSONObject) null);
				goG9Coupon();
			}
		});
		rlTopCash.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				PdsTrackerWrapper.sendPdsTrackerLog("/ad_info_notify_layer_bottom_background/allservice", "click", "300000117", "link", (JSONObject) null);
				goG9Cash();
			}
		});
		rlTopFavorite.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				PdsTrackerWrapper.sendPdsTrackerLog("/ad_info_notify_layer_bottom_background/allservice", "click", "300000118", "link", (JSONObject) null);
				goFavorite();
			}
		});
	}

	//마이페이지 이동.
	private void goMyPage() {
		// URL is the host plus "/" plus a relative path; the coupon and cash links use the SSL
		// host the same way, while favorites use the plain host.
		Navigator.getInstance().go(Urls.getInstance().getHostURLForSSL() + "/" + Urls.getInstance().MyPageUrl, getContext());
	}

	//G9쿠폰 이동.
	private void goG9Coupon() {
		Navigator.getInstance().go(Urls.getInstance().getHostURLForSSL() + "/" + Urls.getInstance().DiscountCouponUrl, getContext());
	}

	//G9캐시 이동.
	private void goG9Cash() {
		Navigator.getInstance().go(Urls.getInstance().getHostURLForSSL() + "/" + Urls.getInstance().NGCashUrl, getContext());
	}

	//찜하기 이동.
	private void goFavorite() {
		Navigator.getInstance().go(Urls.getInstance().getHostURL() + "/" + Urls.getInstance().FavoriteListUrl, getContext());
	}
	
	/**
	 * 유저 정보 가져옴.
	 */
	private void setUserInfo(){
		// Members see the user block and the settings button, guests see the login block; each
		// call replaces the click listener instead of adding another.
		if(UserHelper.isMember()){
			llLoginUser.setVisibility(View.VISIBLE);
			llLogoutUser.setVisibility(View.GONE);
			ivSettingBtn.setVisibility(View.VISIBLE);
			ivSettingBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					SettingsActivity.open(getContext());
					closeCategoryLayer();
				}
			});

		}else{
			llLoginUser.setVisibility(View.GONE);
			llLogoutUser.setVisibility(View.VISIBLE);
			ivSettingBtn.setVisibility(View.GONE);
			llLoginBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Navigator.getInstance().go(Urls.getInstance().getLoginURL(), CategoryLayerListingLayout.this.getContext());
				}
			});
		}
		String userName = "";

		if(UserHelper.getUser() != null){
			userName = UserHelper.getUser().getName();
		}
		
		// Covers both a missing user and a null or empty name, which leave an empty label.
		if(!TextUtils.isEmpty(userName)){
			tvUserName.setText(userName);
		}else{
			tvUserName.setText("");
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		// Recreated on every attach and registered along with the default bus;
		// onDetachedFromWindow unregisters from both.
		eventBus = new EventBus();
		eventBus.register(this);
		EventBus.getDefault().register(this);
		listAdapter.setEventBus(eventBus);
		
		// Runs on every attach, so each reattach resets the scroll and restarts the service tasks.
		buildList();
		// The cast requires the hosting context to be a BaseActivity.
		if(slidingUpPanelLayout == null){
			slidingUpPanelLayout = (SlidingUpPanelLayout) ((BaseActivity) context).getInstance(SlidingUpPanelLayout.class);
		}
		final CategoryLayerListingLayout view = this;
		// Installs the panel listener only if none is set, so a later attach, or a listener set
		// elsewhere, is left as it is.
		if(slidingUpPanelLayout != null && slidingUpPanelLayout.getOnChangePanelListener() == null) {
			slidingUpPanelLayout.setOnChangePanelListener(new SlidingUpPanelLayout.OnChangePanelListener() {
				@Override
				public void onPanelBeforeOpen() {
					int startDelay = 0;
					int duration = 0;
					// Staggers entrance animations by child index. Children 0-2 slide up from
					// 316px below over 500ms, and 3-5 from 408px after 100ms over 400ms. Children
					// 6-7 slide from 316px after 200ms over 300ms, and later children are not
					// animated.
					int count = scrollViewInner.getChildCount();
					for (int i = 0; i < count; i++) {
						View childView = scrollViewInner.getChildAt(i);
						TranslateAnimation animation;
						if (i < 3) {
							duration = DURATION;
							animation = new TranslateAnimation(0, 0, CATEGORY_START_Y - CATEGORY_END_Y, 0);

						} else if (i >= 3 && i < 6) {
							duration = DURATION - 100;
							animation = new TranslateAnimation(0, 0, SERVICE_START_Y - SERVICE_END_Y, 0);
							startDelay = 100;

						} else if (i >= 6 && i < 8) {
							duration = DURATION - 200;
							animation = new TranslateAnimation(0, 0, CATEGORY_START_Y - CATEGORY_END_Y, 0);
							startDelay = 200;
						} else {
							continue;
						}

						animation.setInterpolator(interpolator);

						animation.setStartOffset(startDelay);
						animation.setDuration(duration);

						childView.startAnimation(animation);
					}

					// Sets the status bar to the layer's color while it is open;
					// onPanelBeforeClosed restores the basic color.
					Util.setStatusBarColor((Activity) getContext(),
							ContextCompat.getColor(getContext(),R.color.Point_00c6ff));
				}

				@Override
				public void onPanelDragging(float slideOffset) {
				}

				@Override
				public void onPanelBeforeClosed() {
					Util.setStatusBarColor((Activity) getContext(),
							ContextCompat.getColor(getContext(), R.color.Basic_ff));
				}

				@Override
				public void onPanelAfterOpened() {
					// Tags a view event once the panel has fully opened.
					TrackerFactory.trackerForView(view, "Menu_Hamburger").tagEvent();
				}

				@Override
				public void onPanelAfterClosed() {

				}
			});

		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Undoes both registrations made in onAttachedToWindow.
		eventBus.unregister(this);
		EventBus.getDefault().unregister(this);
	}

	@Deprecated
	public void setCategoryMode(int mode, String lcode, String mcode) {
		currentCategoryMode = mode;
		this.lcode = lcode;
		this.mcode = mcode;

	}

	/**
	 * Resets the scroll and adds the benefit rows synchronously, then starts two service tasks.
	 * Nothing is rendered until allCompleted appends the task results and the notice rows and
	 * calls buildScrollViewInner.
	 */
	private void buildList(){
		scrollView.scrollTo(0,0);

		itemList.clear();
		itemList.add(new CategoryListTitleModel("BENEFIT"));

		MenuListModel menuList = new MenuListModel();
		Urls urls = Urls.getInstance();
		menuList.menuList.add(new MenuListModel.MenuModel("쿠폰·이벤트", urls.getHanbandoUrl() + "/g9coupon", "", "300000120"));
		menuList.menuList.add(new MenuListModel.MenuModel("About G9", urls.getHanbandoUrl() + "/g9benefit", "", "300001532"));
		menuList.menuList.add(new MenuListModel.MenuModel("출석체크", urls.getHostURL()+"/Promotion.htm#/Promotion/DailyAttendNew", "", "300000119"));
		// Cell count follows the entry count, 3 here, instead of the default 2.
		menuList.setCellCount(menuList.menuList.size());
		itemList.add(menuList);

		// 13dp converted to pixels for the separator's top margin.
		itemList.add(new SeparatorModel(ScreenUtils.getDP2PXValue(getContext(), 13.0f)));

		final ServiceTaskRunner runner = new ServiceTaskRunner();
		// Recorded before running, so a later buildList call supersedes this runner.
		currentRunner = runner;
		runner.addTask(new GetThemeBannerTask(getContext()));
		runner.addTask(new GetCategoryAllTask(getContext()));

		runner.setOnAllServiceTasksCompletedListener(new OnAllServiceTasksCompletedListener() {
			@Override
			public void allCompleted(ArrayList<ListItem> resultList, HashMap<String, Object> dataList) {
				// Drops results from a superseded runner; without this, a reattach during loading
				// would append a stale result set to the newly rebuilt list.
				if (runner != currentRunner) {
					return;
				}
				// Task results go between the benefit block and the notice block.
				itemList.addAll(resultList);
				itemList.add(new SeparatorModel(ScreenUtils.getDP2PXValue(getContext(), 13.0f)));

				itemList.add(new CategoryListTitleModel("NOTICE"));
				MenuListModel menuList = new MenuListModel();
				Urls urls = Urls.getInstance();
				// This menu keeps the default cell count of 2, which matches its two entries; the
				// second link is a bare path rather than a full URL.
				menuList.menuList.add(new MenuListModel.MenuModel("공지사항", urls.getNoticeBoardUrl(), "", ""));
				menuList.menuList.add(new MenuListModel.MenuModel("고객센터 1600-0000", "/PhoneCall", "", ""));
				itemList.add(menuList);

                itemList.add(new BlankInfo(30));

				buildScrollViewInner();
			}
		});
		runner.runTask();
	}

	// Stacks the adapter's views vertically, each one below the previous
	private void buildScrollViewInner(){
		// Clears earlier rows so a rebuild does not stack duplicates.
		scrollViewInner.removeAllViews();
		int count = listAdapter.getCount();
		View upperView = null;
		for(int i=0;i<count;i++){
			// Passes no convertView, so no removed row view is reused.
			View childView = listAdapter.getView(i,null,this);
			// Each row needs its own id so that the next row can be placed BELOW it.
			childView.setId(AndroidCompat.generateViewId());

			if(upperView != null){
				scrollViewInner.addView(childView,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) childView.getLayoutParams();
				// Rows after the first are anchored below the row before them, and the first stays
				// at the top of the RelativeLayout.
				params.addRule(RelativeLayout.BELOW, upperView.getId());
				childView.setLayoutParams(params);
			}else{
				scrollViewInner.addView(childView,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
			}

			upperView = childView;
		}
	}

	private SlidingUpPanelLayout slidingUpPanelLayout;

	/**
	 * 카테고리 레이어 열기.
	 */
	public void openCategoryLayer() {
		// Same lazy lookup as closeCategoryLayer; if the activity supplies no panel, nothing
		// happens.
		if(slidingUpPanelLayout == null){
			slidingUpPanelLayout = (SlidingUpPanelLayout) ((BaseActivity) context).getInstance(SlidingUpPanelLayout.class);
		}
		if(slidingUpPanelLayout != null){
			slidingUpPanelLayout.openPanel();
			// Returns the content to the top each time the layer opens.
			scrollView.scrollTo(0,0);
		}
	}

	private void closeCategoryLayer() {

		if(slidingUpPanelLayout == null){
			slidingUpPanelLayout = (SlidingUpPanelLayout) ((BaseActivity) context).getInstance(SlidingUpPanelLayout.class);
		}
		if(slidingUpPanelLayout != null){
			slidingUpPanelLayout.closePanel();
		}

	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Sees every touch before the children do. A gesture that starts within 50dp of the top
		// drags the panel by each move's delta. On release the panel closes if the finger ended
		// more than a fifth of the screen height below the start, and springs fully open
		// otherwise. The method always returns true.
		final int action = MotionEventCompat.getActionMasked(ev);
		float y = 0;

		switch(action) {
			case MotionEvent.ACTION_DOWN:
				y = ev.getY();
				mPrevY = y;
				if(isTopEdgePoint(y)) {
					mInitialMotionY = y;
					mStartTouchY = true;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				y = ev.getY();
				// Example: on a 1920px display the threshold is 384px, so a drag from y=40 closes
				// only when released below y=424. Any other release, including gestures that did
				// not start at the top, slides the panel to 1.0.
				if(mStartTouchY && (mInitialMotionY + ScreenUtils.getDisplayHeight(getContext()) / 5) < y) {
					closeCategoryLayer();
				} else {
					slidingUpPanelLayout.smoothSlideTo(1.0f);
				}
				mStartTouchY = false;
				break;
			case MotionEvent.ACTION_MOVE:
				y = ev.getY();
				int dy = (int) (y - mPrevY);
				// A move no larger than minDy is skipped, but mPrevY still updates below, so small
				// steps never add up into a slide.
				if(mStartTouchY && Math.abs(dy) > minDy) {
					slidingUpPanelLayout.slideTo(dy);
				}
				mPrevY = y;
				break;
		}

		// Children still receive every event after the panel handling.
		super.dispatchTouchEvent(ev);
		return true;
	}

	private boolean isTopEdgePoint(float y) {


		// Compares against 50dp converted to pixels, in this view's own coordinates.
		return y < ScreenUtils.getDP2PXValue(getContext(),50.0f);
	}

	//============ Listener ==================================//
	public void onEvent(LoginStateEvent event) {
		setUserInfo();
	}

	/**
	 * Offsets in pixels; a start value minus its end value gives the distance below the final
	 * position where an entrance animation begins.
	 */
	private static final int BENEFIT_START_Y = 400;
	private static final int BENEFIT_END_Y = 20;
	private static final int CATEGORY_START_Y = 700;
	private static final int CATEGORY_END_Y = BENEFIT_START_Y - 16;
	private static final int SERVICE_START_Y = 550;
	private static final int SERVICE_END_Y = CATEGORY_END_Y - 242;
	private static final int DURATION = 500;

	/**
	 * Shared easing curve for all entrance animations.
	 */
	private static final CubicBezierInterpolator interpolator = new CubicBezierInterpolator(0.71, 0.24, 0.05, 0.98);

	private float currSlideOffset;
}
