/*
 * Runs a bottom bar whose order button and cart button both call showCart, which opens the
 * VIPOptionLayout given through setDependencies once that layout reports its option scroll as
 * created. Until then, showCart shows a loading message and starts one background thread. The
 * thread checks the option layout up to two times, one second apart, and posts showCart back to
 * the UI thread when it is ready. handleProcessCmd switches the second button between a cart label
 * and a gift label, and hides the whole bar while the question-writing popup is open.
 */
package com.ebay.kr.g9.display.vip.layout;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.display.vip.event.ProcessCmdHandler;
import com.ebay.kr.g9.widget.BaseLayout;

public class VIPBottomLayout extends BaseLayout  implements ProcessCmdHandler {
	private static final String LOG_TAG = "BottomLayout";
	
	@ViewId(value = R.id.vip_bottom_ll) private LinearLayout vipBottomll;
	@ViewId(value = R.id.vip_bottom_goto_order_button) private Button gotoOrderButton;
	@ViewId(value = R.id.vip_bottom_goto_cart_button) private Button gotoCartButton;
	
	private VIPOptionLayout optionLayout;
	/**
	 * Counts the polling rounds of optionWaitThread; it is reset whenever a thread starts,
	 * finishes by interrupt, or is cancelled.
	 */
	private int optionShowRetry = 0;
	private Thread optionWaitThread = null;
	
	public VIPBottomLayout(Context context) {
		this(context, null);
	}
	public  VIPBottomLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public void setDependencies(VIPOptionLayout optionLayout) {
		this.optionLayout = optionLayout;
	}
	
	private void init() {
		View view = inflate(getContext(), R.layout.vip_bottom_layout, null);
		addView(view);
		ViewBinder.bindTo(this, view);
		
		gotoOrderButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				showCart();
			}
		});
		
		gotoCartButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				showCart();
			}
		});
		
		// Setting a listener makes the bar's background clickable, so taps on it are consumed by
		// the bar.
		vipBottomll.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
			}
		});
	}
	
	private void showCart() {
		if (!optionLayout.getOptScrollCreated()) {
			// Only one waiting thread runs at a time, so repeated taps while it polls neither show
			// the message again nor restart the count.
			if (optionWaitThread == null || !optionWaitThread.isAlive()) {
				showMessage(getResources().getString(R.string.vip_option_loading), 500L);
				optionShowRetry = 0;
				optionWaitThread = new Thread() {
					@Override
					public void run() {
						try {
							while (true) {
								// The post-increment allows two rounds. Counter 0 sleeps and
								// checks, counter 1 sleeps and checks, and counter 2 breaks,
								// giving about two seconds of waiting in all.
								if (optionShowRetry++ < 2) {
									sleep(1000);	
								} else {
									break;
								}
								optionLayout.getOptScrollCreated();
								// When the layout is ready, showCart is posted to the UI thread.
								// There it takes the ready branch and interrupts this thread.
								if (optionLayout.getOptScrollCreated()) {
									((Activity)getContext()).runOnUiThread(new Runnable() {
										@Override
										public void run() {
											showCart();
										}
									});
								}
							}
						} catch (InterruptedException e) {
							// The interrupt comes from showCart's ready branch while this thread
							// is sleeping.
							optionShowRetry = 0;
						}
					}
				};
				optionWaitThread.start();
			}
		} else {
			// Opens the options and stops any waiting thread, so that it does not post showCart a
			// second time.
			optionLayout.show();
			if (optionWaitThread != null) {
				optionWaitThread.interrupt();
				optionWaitThread = null;
				optionShowRetry = 0;
			}	
		}
	}

	/**
	 * The cart and gift modes share gotoCartButton, so whichever of the two methods is called last
	 * decides its label.
	 */
	public void showCartButton(boolean flag) {
		if (flag) {
			gotoCartButton.setText(getResources().getString(R.string.vip_bottom_goto_cart_text));
			gotoCartButton.setVisibility(VISIBLE);
		} else {
			gotoCartButton.setVisibility(GONE);
		}
	}

	public void showGiftButton(boolean flag) {
		if (flag) {
			gotoCartButton.setText(getResources().getString(R.string.vip_bottom_goto_gift_text));
			gotoCartButton.setVisibility(VISIBLE);
		} else {
			gotoCartButton.setVisibility(GONE);
		}
	}
	
	@Override
	public void handleProcessCmd(String cmd, Object obj) {
		if (cmd == null) {
			return;
		}
		
		// Each button command also makes the bar visible, which undoes a hide left by
		// questionWriteVisible.
		if ("showGiftButton".equals(cmd)) {
			setVisibility(VISIBLE);
			showGiftButton(true);
		} else if ("hideGiftButton".equals(cmd)) {
			setVisibility(VISIBLE);
			showGiftButton(false);
		} else if ("showCartButton".equals(cmd)) {
			setVisibility(VISIBLE);
			showCartButton(true);
		} else if ("hideCartButton".equals(cmd)) {
			setVisibility(VISIBLE);
			showCartButton(false);
		} else if ("questionWriteVisible".equals(cmd)) {
			if ("true".equals(obj)) {
				setVisibility(GONE); // 질문등록 팝업 열렸을때
			} else if ("false".equals(obj)) {
				setVisibility(VISIBLE); // 질문등록 팝업 닫혔을때
			}
		}
	}

}
