/*
 * A notice popup that shows a banner image. Its setters return this so calls can be chained.
 * Tapping the banner opens the notice URL through Navigator, sends a click tracking log carrying
 * the title, and closes the popup. The close button only closes it. When the container reports the
 * close, the notice's seq is saved in preferences under lastAppNoticeSeq.
 */
package com.ebay.kr.g9.popup.appnotice;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.ebay.kr.PdsTrackerWrapper;
import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.common.EbayImageLoader;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.activity.BaseActivity;
import com.ebay.kr.g9.common.Helper.SharedPreferenceHelper;
import com.ebay.kr.g9.common.Navigator;
import com.ebay.kr.g9.popup.PopupView;

import org.json.JSONException;
import org.json.JSONObject;

public class AppNoticePopupView extends PopupView implements PopupView.OnPopupViewStateChangedListener {
	private static final String LOG_TAG = AppNoticePopupView.class.getSimpleName();
	
	private Context context;
	
	@ViewId(resId= R.id.iv_close)
	private ImageView ivClose;
	
	@ViewId(resId= R.id.iv_banner)
	private ImageView ivBanner;
	private String title;
	private int seq;
	
	public AppNoticePopupView(final Context c) {
		super(c);
		
		context = c;
		
		// ivClose is used right below, so the layout is inflated and the fields bound first.
		setContentView(R.layout.popup_app_notice);
		ViewBinder.bind(this);
		
		ivClose.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AppNoticePopupView.this.close();
			}

		});
	}
	
	public AppNoticePopupView setNoticeTitle(String title) {
		this.title = title;
		return this;
	}
	
	/**
	 * Each call replaces the banner's click listener. The title is read when the click happens, so
	 * setNoticeTitle may be called before or after this.
	 */
	public AppNoticePopupView setNoticeURL(final String noticeURL) {
		ivBanner.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Navigator.getInstance().go(noticeURL, context);
				
				JSONObject obj = new JSONObject();
		        try {
		            obj.put("servicename", title);
		        } catch (JSONException e) {
		            e.printStackTrace();
		        }
				PdsTrackerWrapper.sendPdsTrackerLog(
						"/ad_info_notify_layer_bottom_background/ad",
						"click", "300000101",
						"link", obj);
				
				AppNoticePopupView.this.close();
			}
		});
		return this;
	}
	
	public AppNoticePopupView setNoticeContent(String noticeContnetURL) {
		// This loads into the same ivBanner that setNoticeURL makes clickable.
		EbayImageLoader.getInstance().displayImage(context, noticeContnetURL, ivBanner);
		return this;
	}
	
	public AppNoticePopupView setNoticeSeq(int noticeSeq) {
		this.seq = noticeSeq;
		return this;
	}

	@Override
	protected void close() {
		super.close();
	}

	@Override
	public void onAfterShowed() {
		
	}

	@Override
	public void onAfterClosed() {
		// 닫기 이벤트에서 마지막 본 이벤트번호에 대한 저장 처리를 한다
		SharedPreferenceHelper preference = ((BaseActivity)context).getInjector().getInstance(SharedPreferenceHelper.class);
		// If setNoticeSeq was never called, 0 is saved. The cast above fails unless the popup was
		// built with a BaseActivity context.
		preference.setMataInfoInt("lastAppNoticeSeq", seq);
	}
	
	

}
