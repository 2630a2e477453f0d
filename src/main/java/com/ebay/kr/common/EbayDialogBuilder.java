/*
 * Builds AlertDialogs that, on Honeycomb and later, put title, message and icon into an inflated
 * custom layout instead of the platform's own slots. On older versions the overridden setters pass
 * straight to the parent builder. The layout is inflated once by both constructors. Its header
 * panel and icon start hidden, and the title and icon setters reveal them. Each setter returns the
 * builder so calls can be chained.
 */
package com.ebay.kr.common;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ebay.kr.g9.R;

public class EbayDialogBuilder extends AlertDialog.Builder {
	
	/**
	 * Inflated layout passed to setView. The other view fields are looked up inside it. initView
	 * assigns all of them only on Honeycomb and later; below that they stay null.
	 */
	private View mDialogView;
	private View mTopPandel;
	private TextView mTitle;
	private TextView mMessage;
	private ImageView mIcon;
	private View mDivider;

	public EbayDialogBuilder(Context context) {
		super(context);
		initView(context);
	}

	public EbayDialogBuilder(Context context, int theme) {
		super(context, theme);
		initView(context);		
	}
	
	/**
	 * Runs right after super in both constructors, so the custom view is installed before any
	 * setter writes into it. Hiding topPanel and the icon up front means a dialog with no title or
	 * icon shows no empty header.
	 */
	private void initView(Context ctx) {
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			mDialogView =  View.inflate(ctx, R.layout.common_custom_alert_dialog, null);
			
			setView(mDialogView);

			mTopPandel = mDialogView.findViewById(R.id.topPanel);
			mTopPandel.setVisibility(View.GONE);
			mTitle = (TextView)mDialogView.findViewById(R.id.alertTitle);
			mMessage = (TextView)mDialogView.findViewById(R.id.message);
			mIcon = (ImageView)mDialogView.findViewById(R.id.icon);
			mIcon.setVisibility(View.GONE);
			mDivider = mDialogView.findViewById(R.id.titleDivider);
		}		
	}
	
	/**
	 * Color.parseColor takes strings such as "#RRGGBB" or "#AARRGGBB" and throws
	 * IllegalArgumentException on text it cannot parse.
	 */
	public EbayDialogBuilder setDividerColor(String colorString) {
		mDivider.setBackgroundColor(Color.parseColor(colorString));
		return this;
	}

	@Override
	public EbayDialogBuilder setTitle(int titleId) {
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			super.setTitle(titleId);
		}
		else {
			mTitle.setText(titleId);
			// Shows the header panel that initView hid, so the title becomes visible.
			mTopPandel.setVisibility(View.VISIBLE);
		}
		return this;
	}

	@Override
	public EbayDialogBuilder setTitle(CharSequence title) {
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			super.setTitle(title);
		}
		else {
			mTitle.setText(title);
			// Same as the resource version: setting any title reveals the hidden header.
			mTopPandel.setVisibility(View.VISIBLE);
		}
		return this;
	}

	public EbayDialogBuilder setTitleColor(String colorString) {
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// Has no effect below Honeycomb, where the platform's own title view is used.
			mTitle.setTextColor(Color.parseColor(colorString));
		}
		return this;
	}

	@Override
	public EbayDialogBuilder setMessage(int messageId) {
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			super.setMessage(messageId);
		}
		else {
			mMessage.setText(messageId);
		}
		return this;
	}

	@Override
	public EbayDialogBuilder setMessage(CharSequence message) {
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			super.setMessage(message);
		}
		else {
			mMessage.setText(message);
		}
		return this;
	}

	/**
	 * Takes android.view.Gravity flags, for example Gravity.CENTER to centre the message text.
	 */
	public EbayDialogBuilder setMessageViewGravity(int gravity) {
		mMessage.setGravity(gravity);
		return this;
	}

	@Override
	public EbayDialogBuilder setIcon(int iconId) {
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			super.setIcon(iconId);
		}
		else {
			mIcon.setImageResource(iconId);
			// Shows the icon that initView hid.
			mIcon.setVisibility(View.VISIBLE);
		}
		return this;
	}

	@Override
	public EbayDialogBuilder setIcon(Drawable icon) {
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			super.setIcon(icon);
		}
		else {
			mIcon.setImageDrawable(icon);
			
			// A null drawable hides the icon again. A non-null one shows it.
			if(icon == null) {
				mIcon.setVisibility(View.GONE);
			} else {
				mIcon.setVisibility(View.VISIBLE);
			}
		}
		return this;
	}

	/**
	 * Inflates the resource and appends it to the layout's customPanel. Each call adds one more
	 * child, so two calls stack two views.
	 */
	public EbayDialogBuilder setCustomView(int resourceId, Context ctx) {
		View view =  View.inflate(ctx, resourceId, null);
		FrameLayout customPanel = (FrameLayout)mDialogView.findViewById(R.id.customPanel);
		customPanel.addView(view);
		return this;
	}

	@Override
	public AlertDialog show() {
		return super.show();
	}
}
