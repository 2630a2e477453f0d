/*
 * Dialog that collects one line of text describing an image and hands it to a registered
 * OnDialogInputListener. The text is passed on only when the OK button is pressed. Both close
 * controls dismiss the dialog without calling the listener. Views are bound in onCreate, so
 * setImageDescription has an effect only after the dialog has been created.
 */
package com.ebay.kr.premiumfeedback.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.ebay.kr.g9.R;

public class PremiumFeedbackImageDescriptionDialog extends Dialog {
	private EditText mEditText;
	private ImageView ivClose;
	private OnDialogInputListener mListener;

	public PremiumFeedbackImageDescriptionDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	public PremiumFeedbackImageDescriptionDialog(Context context, int theme) {
		super(context, theme);
	}

	public PremiumFeedbackImageDescriptionDialog(Context context) {
		super(context);
	}

	public interface OnDialogInputListener {
		public void setDescription(String description);
	}

	public void setOnImageInfoDialogListener(OnDialogInputListener listener) {
		mListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			// Window features must be requested before content is set, otherwise Android throws,
			// which would land in the catch below.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.premium_feedback_image_description_dialog);

			WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
			lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
			lpWindow.dimAmount = 0.35f;
			lpWindow.gravity = Gravity.CENTER;
			getWindow().setAttributes(lpWindow);
			getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

			getWindow().getAttributes().width = LayoutParams.MATCH_PARENT;
			getWindow().getAttributes().height= LayoutParams.WRAP_CONTENT;

			setCancelable(true);
			// Taps outside are ignored, but the back key still cancels, which also skips the
			// listener.
			setCanceledOnTouchOutside(false);

			// Giving focus to the title keeps the EditText from taking focus and raising the
			// keyboard as soon as the dialog opens.
			findViewById(R.id.dialog_title).setFocusable(true);
			findViewById(R.id.dialog_title).setFocusableInTouchMode(true);
			findViewById(R.id.dialog_title).requestFocus();

			mEditText = (EditText)findViewById(R.id.premium_feedback_image_info_et);
			ivClose = (ImageView)findViewById(R.id.iv_close);

			findViewById(R.id.dialog_close).setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (isShowing()) { dismiss(); }
				}
			});
			// The text is read as is, so an empty field passes an empty string to the listener.
			// Nothing happens unless the dialog is showing.
			findViewById(R.id.dialog_ok).setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (isShowing()) {
						if (mListener != null) {
							mListener.setDescription(mEditText.getText().toString());
						}
						dismiss();
					}
				}
			});
			ivClose.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (isShowing()) { dismiss(); }
				}
			});
		} catch (Exception e) {
			dismiss();
		}
	}

	/**
	 * 이미지에 대한 설명 설정함.
	 * @param desc 이미지 설명 글자
	 */
	public void setImageDescription(String desc) {
		// A null or empty description, or a call made before onCreate, leaves the field's current
		// text unchanged.
		if (mEditText != null && !TextUtils.isEmpty(desc)) {
			mEditText.setText(desc);
		}
	}
}
