/*
 * Plays a put-in-cart animation on an image view. On the onGoCart option command the view becomes
 * visible and zooms in. When the zoom-in ends, a zoom-out starts after 200 ms, and when the
 * zoom-out ends the session is refreshed through the AuthenticationModule, if one was set. The
 * init command hides the view again.
 */
package com.ebay.kr.g9.display.vip.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.ebay.kr.g9.R;
import com.ebay.kr.g9.display.vip.event.ProcessCmdHandler;
import com.ebay.kr.g9.display.vip.event.ProcessOptionCmdHandler;
import com.ebay.kr.g9.module.member.authentication.AuthenticationModule;

public class VIPCartImageView extends ImageView implements ProcessCmdHandler, ProcessOptionCmdHandler {
	
	/**
	 * Optional; when it is null the animation chain still runs but no session refresh happens.
	 */
	private AuthenticationModule authenticationModule;
	
	
	private Animation animVipPutCartIn;
	private Animation animVipPutCartOut;
	
	public VIPCartImageView(Context context) {
		this(context, null, 0);
	}

	public VIPCartImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public VIPCartImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	public void setDependencies(AuthenticationModule authenticationModule) {
		this.authenticationModule = authenticationModule;
	}
	
	private void init() {
		this.setImageResource(R.drawable.vip_jangba_ani);

		animVipPutCartIn = AnimationUtils.loadAnimation(this.getContext(), R.anim.vip_cart_zoom_in);
		animVipPutCartOut = AnimationUtils.loadAnimation(this.getContext(), R.anim.vip_cart_zoom_out);
		// Chains the two animations: the end of the zoom-in starts the zoom-out, and the end of
		// the zoom-out refreshes the session.
		animVipPutCartIn.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation animation) { }
			public void onAnimationRepeat(Animation animation) { }
	        public void onAnimationEnd(Animation animation) {
	        	// The offset is set again before every start, so the zoom-out always begins 200 ms
	        	// after the zoom-in ends.
	        	animVipPutCartOut.setStartOffset(200);
	        	VIPCartImageView.this.startAnimation(animVipPutCartOut);
	        }
	    });
		animVipPutCartOut.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation animation) { }
			public void onAnimationRepeat(Animation animation) { }
	        public void onAnimationEnd(Animation animation) {
	        	if (authenticationModule != null) {
	        		authenticationModule.refreshSession();
	        	}
	        }
	    });
	}
	
	@Override
	public void handleProcessOptionCmd(String cmd, Object obj) {
		if (cmd == null) {
			return;
		}
		
		if ("onGoCart".equals(cmd)) {
			this.setVisibility(View.VISIBLE);
			// Visibility is set before the animation starts, because init leaves the view GONE.
			this.startAnimation(animVipPutCartIn);
		}
	}
	
	@Override
	public void handleProcessCmd(String cmd, Object obj) {
		if (cmd == null) {
			return;
		}
		
		if ("init".equals(cmd)) {
			this.setVisibility(View.GONE);
		}
	}
}
