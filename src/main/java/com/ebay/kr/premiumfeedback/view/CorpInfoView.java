/*
 * Thin FooterLayout subclass that exposes its code and XML inflation constructors and adds no
 * behavior of its own.
 */
package com.ebay.kr.premiumfeedback.view;

import android.content.Context;
import android.util.AttributeSet;

import com.ebay.kr.g9.display.common.FooterLayout;

public class CorpInfoView extends FooterLayout {
    public CorpInfoView(Context context) {
        super(context);
    }
    public CorpInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
