package com.ebay.kr.g9.common.Helper;

import android.content.Context;
import android.content.Intent;

/**
 * Shares a page as plain text through the system share sheet.
 */
public class ShareHelper {

    private Context mContext;

    public ShareHelper(Context context) {
        this.mContext = context;
    }

    /**
     * The text usually holds the page title and its short URL on the next line.
     */
    public void showShareDialog(String subject, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        mContext.startActivity(Intent.createChooser(intent, "공유하기"));
    }
}
