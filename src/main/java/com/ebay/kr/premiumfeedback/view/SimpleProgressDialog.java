package com.ebay.kr.premiumfeedback.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * 제목과 버튼 없이 돌아가는 ProgressBar 만 보여주는 다이얼로그. 작업이 끝나면 호출한 쪽에서 dismiss 한다.
 */
public class SimpleProgressDialog extends Dialog {

    public SimpleProgressDialog(Context context) {
        super(context);
    }

    public SimpleProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ProgressBar(getContext()));
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // A touch outside does not close it; the back key still does.
        setCanceledOnTouchOutside(false);
    }
}
