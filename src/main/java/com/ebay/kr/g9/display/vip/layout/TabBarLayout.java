/*
 * Shows a tab bar of three text buttons for reviews, inquiries and seller info, and forwards each
 * click to the VIPContentsWebViewLayout given through setDependencies, which must be called before
 * any button can be pressed. The review and inquiry counts are only stored by their setters and
 * reach the labels when update runs, either directly or through the commands handled in
 * handleProcessCmd. handleProcessCmd also hides the bar on init and shows or hides it on
 * showVipTab.
 */
package com.ebay.kr.g9.display.vip.layout;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.activity.BaseActivity;
import com.ebay.kr.g9.common.interfaces.HeaderLayout;
import com.ebay.kr.g9.display.vip.event.ProcessCmdHandler;
import com.ebay.kr.g9.widget.BaseLayout;

public class TabBarLayout extends BaseLayout implements ProcessCmdHandler {
	private static final String LOG_TAG = "TabBarLayout";
	
	
	/**
	 * These fields are filled by ViewBinder.bindTo in init from the inflated layout and are null
	 * before that.
	 */
	@ViewId(value = R.id.vip_tabbar_review_button) private TextView reviewButton;
	@ViewId(value = R.id.vip_tabbar_inquire_button) private TextView inquireButton;
	@ViewId(value = R.id.vip_tabbar_info_button) private TextView infoButton;
	
	private VIPContentsWebViewLayout vipContentsWebViewLayout; 
	
	/**
	 * Both counts start at zero, so update shows plain titles until a positive count arrives.
	 */
	private int reviewCount = 0;
	private int inquireCount = 0;
	
	private String reviewButtonTitle;
	private String inquireButtonTitle;
	/**
	 * Inserted unquoted as the color attribute of the font tag that update builds.
	 */
	private String hexCountColor;
	
	
	public TabBarLayout(Context context) {
		this(context, null);
	}
	public  TabBarLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public void setDependencies(VIPContentsWebViewLayout vipContentsWebViewLayout) {
		this.vipContentsWebViewLayout = vipContentsWebViewLayout;
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	/**
	 * The layout must be inflated, added and bound before the listeners are set, because the
	 * button fields are null until bindTo runs.
	 */
	private void init() {
		View view = inflate(getContext(), R.layout.vip_tabbar_layout, null);
		addView(view);
		ViewBinder.bindTo(this, view);

		HeaderLayout headerLayout = ((BaseActivity) getContext()).getInjector().getInstance(HeaderLayout.class);

		reviewButtonTitle = getResourceString(R.string.vip_navbar_review_text);
		inquireButtonTitle = getResourceString(R.string.vip_navbar_jnquire_text);
		hexCountColor = getResourceHexColor(R.color.Basic_b2);
		
		reviewButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				vipContentsWebViewLayout.onReview();
			}
		});
		
		inquireButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				vipContentsWebViewLayout.onInquire();
			}
		});
		
		infoButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				vipContentsWebViewLayout.onSellerInfo();
			}
		});
	}
	
	public void setReviewCount(int count) {
		reviewCount = count;
	}
	
	public void setInquireCount(int count) {
		inquireCount = count;
	}
	
	/**
	 * For a positive count the label is HTML: the title, a small space, then the count in the
	 * count color. For example, reviewCount 12 shows the review title followed by a colored 12. A
	 * zero or negative count shows the title alone.
	 */
	public void update() {
		if (reviewCount > 0) {
			reviewButton.setText(Html.fromHtml(
					reviewButtonTitle + "<small> </small><font color=" + hexCountColor + ">" + reviewCount + "</font>"));
		} else {
			reviewButton.setText(reviewButtonTitle);
		}
		
		if (inquireCount > 0) {
			inquireButton.setText(Html.fromHtml(
					inquireButtonTitle + "<small> </small><font color=" + hexCountColor + ">" + inquireCount + "</font>"));
		} else {
			inquireButton.setText(inquireButtonTitle);
		}
	}
	
	@Override
	public void handleProcessCmd(String cmd, Object obj) {
		if (cmd == null) {
			return;
		}
		// Hides the bar and refreshes both labels with whatever counts are currently stored.
		if ("init".equals(cmd)) {
			setVisibility(View.GONE);
			update();
		} else if ("onReviewTab".equals(cmd)
				|| "onQuestionTab".equals(cmd)
				|| "onSellerTab".equals(cmd)) {
			// tab commands need no handling here
		} else if ("setReviewCount".equals(cmd)) {
			// obj must be a String holding a decimal integer; anything else throws before the
			// stored count changes.
			setReviewCount(Integer.parseInt((String)obj));
			update();
		} else if ("setInquireCount".equals(cmd)) {
			setInquireCount(Integer.parseInt((String)obj));
			update();
		} else if ("showVipTab".equals(cmd)) {
			// Any obj other than "show" or "hide" leaves the visibility as it is.
			if ("show".equals(obj)) {
				setVisibility(View.VISIBLE);
			} else if ("hide".equals(obj)) {
				setVisibility(View.GONE);
			} 
		}
	}
}
