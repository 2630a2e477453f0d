/*
 * Shows a centered, dimmed, full-width dialog with an optional title, a message and two text
 * buttons. Its own no-argument OnClickListener reports the chosen button. onCreate inflates the
 * layout and binds the views, so the setters only change text after the dialog has been created,
 * for example after show(). Called earlier, the text setters do nothing, and the button setters
 * keep the listener but drop the label.
 */
package com.ebay.kr.premiumfeedback.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ebay.kr.g9.R;

public class ConfirmDialog extends Dialog {

    private LinearLayout mTitleLayout;
    private TextView mTitleView;
    private TextView mMessageView;
    private TextView mCancelButton;
    private TextView mOkayButton;

    private OnClickListener mNegativeButtonListener;
    private OnClickListener mPositiveButtonlListener;

    public ConfirmDialog(Context context) {
        super(context);
    }

    public ConfirmDialog(Context context, int theme) {
        super(context, theme);
    }

    public ConfirmDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {            
        	// A fresh LayoutParams replaces the window's attributes outright, leaving only dimming
        	// and centering set on top of defaults.
        	WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
        	lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        	lpWindow.dimAmount =0.3f;
        	lpWindow.gravity = Gravity.CENTER;
        	getWindow().setAttributes(lpWindow);
        	
        	// Android requires window features to be requested before content is set, so this must
        	// stay ahead of setContentView.
        	requestWindowFeature(Window.FEATURE_NO_TITLE);
        	setContentView(R.layout.common_dialog_confirm);
        	// A transparent window background lets the layout's own background define the dialog's
        	// visible shape.
        	getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        
	        getWindow().getAttributes().width = LayoutParams.MATCH_PARENT;
        	    	
        	// Back press and taps outside both cancel the dialog. In that case neither button
        	// listener runs.
        	setCancelable(true);
            setCanceledOnTouchOutside(true);

            mTitleLayout = (LinearLayout)findViewById(R.id.title_layout);
            mTitleView = (TextView)findViewById(R.id.title);
            mMessageView = (TextView)findViewById(R.id.content);
            mCancelButton = (TextView)findViewById(R.id.btn_cancel);
            mOkayButton = (TextView)findViewById(R.id.btn_okay);

            mCancelButton.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Dismissing before the callback means the listener runs with this dialog
                    // already closing, so it may open another dialog safely.
                    if(isShowing()){ dismiss(); }
                    if(mNegativeButtonListener!=null) mNegativeButtonListener.onClick();
                }
            });
            mOkayButton.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(isShowing()){ dismiss(); }
                    if(mPositiveButtonlListener!=null) mPositiveButtonlListener.onClick();
                }
            });

        }catch(Exception e){
            dismiss();
        }
    }

    @Override
    public void setTitle(int resId) {
        // With no title view bound, the title row is hidden when it exists. If neither view is
        // bound, the call does nothing.
        if(mTitleLayout==null || mTitleView==null){
            if(mTitleLayout!=null) mTitleLayout.setVisibility(View.GONE);
        }else{
            mTitleView.setText(resId);
            mTitleLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        if(mTitleLayout==null || mTitleView==null){
            if(mTitleLayout!=null) mTitleLayout.setVisibility(View.GONE);
        }else{
            mTitleView.setText(title);
            mTitleLayout.setVisibility(View.VISIBLE);
        }
    }

    public void setMessage(int resId) {
        if(mMessageView!=null) mMessageView.setText(resId);
    }

    public void setMessage(CharSequence message) {
        if(mMessageView!=null) mMessageView.setText(message);
    }

    /**
     * The listener is stored even before the button exists, so it still fires once the dialog is
     * created. The label is applied only when the view is already bound.
     */
    public void setNegativeButton(int resId, OnClickListener listener){
        mNegativeButtonListener = listener;
        if(mCancelButton!=null){
            mCancelButton.setText(resId);
        }
    }

    public void setPositiveButton(int resId, OnClickListener listener){
        mPositiveButtonlListener = listener;
        if(mOkayButton!=null){
            mOkayButton.setText(resId);
        }
    }

    /**
     * A no-argument callback, separate from DialogInterface's click listener, so the caller does
     * not learn which dialog or button index fired.
     */
    public interface OnClickListener {
        public void onClick();
    }
}
