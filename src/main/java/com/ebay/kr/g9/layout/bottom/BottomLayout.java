/*
 * A bottom tab bar inflated from XML with five touch areas: back, refresh, logo, share and top.
 * Back, refresh, share and top cast the stored context to BaseActivity and call its onBackPressed,
 * onReload, onShare and onMoveTop. The logo navigates to the home URL through Navigator. All four
 * touch areas except the logo get one width computed from the screen width. enableShare and
 * disableShare swap the share listener and its on/off icon.
 */
package com.ebay.kr.g9.layout.bottom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ebay.kr.base.annotation.DeclareView;
import com.ebay.kr.base.annotation.DeclareViewMapper;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.activity.BaseActivity;
import com.ebay.kr.g9.common.Navigator;
import com.ebay.kr.g9.common.ScreenUtils;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.layout.interfaces.BottomMenuLayout;
import com.ebay.kr.g9.widget.TouchWrapperLayout;

public class BottomLayout extends RelativeLayout implements BottomMenuLayout {
	/**
	 * These menu-order constants are the values getDefaultMenuDrawable maps to icons;
	 * MENU_TOT_COUNT counts them.
	 */
	public static final int BACK = 0;
	public static final int REFRESH = 1;
	public static final int LOGO = 2;
	public static final int SHARE = 3;
	public static final int TOP = 4;
	
	private static final int MENU_TOT_COUNT = 5;
	
	/**
	 * The click handlers cast this context to BaseActivity when a click happens, so hosting this
	 * view in any other context fails with a ClassCastException on the first click.
	 */
	private Context context;
	
	@DeclareView(id = R.id.iv_bottom_back)
	private ImageView ivBack;

	@DeclareView(id = R.id.iv_bottom_refresh)
	private ImageView ivRefresh;

	@DeclareView(id = R.id.iv_bottom_logo)
	private ImageView ivLogo;
	
	@DeclareView(id = R.id.iv_bottom_share)
	private ImageView ivShare;

	@DeclareView(id = R.id.iv_bottom_top)
	private ImageView ivTop;

	@DeclareView(id = R.id.tw_back)
	private TouchWrapperLayout twBack;

	@DeclareView(id = R.id.tw_refresh)
	private TouchWrapperLayout twRefresh;

	@DeclareView(id = R.id.tw_logo)
	private TouchWrapperLayout twLogo;
	
	@DeclareView(id = R.id.tw_share)
	private TouchWrapperLayout twShare;

	@DeclareView(id = R.id.tw_top)
	private TouchWrapperLayout twTop;

	public BottomLayout(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public BottomLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	public BottomLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init();
	}

	private void init() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.bottom_menu_layout, this);

		// The touch-wrapper fields are read on the next lines, so mapping must happen immediately
		// after inflation.
		DeclareViewMapper.map(this, this);

		int iDisplayWidth = ScreenUtils.getDisplayWidth(context);
		// Each of the four resizable areas gets a quarter of the width left after reserving 60 dp.
		// On a 1080 px screen at density 3, 60 dp is 180 px, giving (1080 - 180) / 4 = 225 px
		// each. Integer division drops any remainder.
		int touchWidth = (iDisplayWidth-ScreenUtils.getDP2PXValue(context, 60.0F)) / 4;

		// 백,리프레시,공유하기,top
		ViewGroup.LayoutParams backParams = twBack.getLayoutParams();
		backParams.width = touchWidth;
		// The params object is changed in place, and setLayoutParams then requests a new layout
		// with the new width.
		twBack.setLayoutParams(backParams);

		ViewGroup.LayoutParams refreshParams = twRefresh.getLayoutParams();
		refreshParams.width = touchWidth;
		twRefresh.setLayoutParams(refreshParams);

		ViewGroup.LayoutParams shareParams = twShare.getLayoutParams();
		shareParams.width = touchWidth;
		twShare.setLayoutParams(shareParams);

		ViewGroup.LayoutParams topParams = twTop.getLayoutParams();
		topParams.width = touchWidth;
		twTop.setLayoutParams(topParams);

		twBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				BaseActivity baseActivity = (BaseActivity) context;
				baseActivity.onBackPressed();
			}
		});

		twRefresh.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				BaseActivity baseActivity = (BaseActivity) context;
				baseActivity.onReload();
			}
		});

		twLogo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The home URL is the host URL, a slash, then HomeMainUrl.
				String requestUrl = Urls.getInstance().getHostURL() + "/" + Urls.getInstance().HomeMainUrl;
				Navigator.getInstance().go(requestUrl, context);
			}
		});
		
		// Share starts enabled, which attaches its listener and the "on" icon.
		enableShare();
		
		twTop.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				BaseActivity baseActivity = (BaseActivity) context;
				baseActivity.onMoveTop();
			}
		});
	}

	@Override
	public void disableShare() {
		// Clearing the listener makes taps do nothing; the "off" icon shows the disabled state.
		twShare.setOnClickListener(null);
		ivShare.setImageResource(R.drawable.hf_tabbar_share_off);
	}
	
	@Override
	public void enableShare() {
		twShare.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				BaseActivity baseActivity = (BaseActivity) context;
				baseActivity.onShare();
			}
		});
		
		// getDefaultMenuDrawable(SHARE) returns the share "on" icon, the counterpart of the "off"
		// icon set in disableShare.
		ivShare.setImageResource(getDefaultMenuDrawable(SHARE));
	}
	
	@Override
	public int getMenuCount() {
		// Always 5, whether or not share is disabled.
		return MENU_TOT_COUNT;
	}

	@Override
	public void show() {
		setVisibility(View.VISIBLE);
	}

	@Override
	public void hide() {
		setVisibility(View.GONE);
	}

	@Override
	public void setSelectMenu(int menuOrder) {
	}

	@Override
	public void clearMenu() {
	}
	
	/**
	 * The menu-order constant is mapped to its default icon by comparing it against each constant
	 * in turn. Any value that matches none of the five constants falls through to return 0.
	 */
	private int getDefaultMenuDrawable(int menuOrder) {
		// menu 범위에 없을때
		if (menuOrder < 0 && menuOrder >= MENU_TOT_COUNT) {
			return -1;
		}

		if (menuOrder == BACK) {
			return R.drawable.hf_tabbar_back_on;
		} else if (menuOrder == REFRESH) {
			return R.drawable.hf_tabbar_refresh;
		} else if (menuOrder == LOGO) {
			return R.drawable.hf_tabbar_g9;
		} else if (menuOrder == SHARE) {
			return R.drawable.hf_tabbar_share_on;
		} else if (menuOrder == TOP) {
			return R.drawable.hf_tabbar_top;			
		}

		return 0;
	}
}
