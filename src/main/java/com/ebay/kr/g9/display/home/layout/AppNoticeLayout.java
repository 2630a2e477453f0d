/*
 * Popup that shows a notice image over a dimmed layer. The caller sets the sequence, content and
 * link through the setters and then calls setNoticeImageView, which loads the content string as an
 * image URI. Closing from the close button or from the image saves the sequence under
 * "lastAppNoticeSeq" in shared preferences before the popup closes. Tapping the image also
 * navigates to the link when one is set.
 */
package com.ebay.kr.g9.display.home.layout;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.common.EbayImageLoader;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.activity.BaseActivity;
import com.ebay.kr.g9.common.Helper.SharedPreferenceHelper;
import com.ebay.kr.g9.common.Navigator;
import com.ebay.kr.g9.popup.PopupView;

/**
 * 앱 내 공지사항에서 사용되는 레이아웃 정의
 *
 */
@Deprecated
public class AppNoticeLayout extends PopupView {

    private static final String LOG_TAG = "AppNoticeLayout";

    @ViewId(R.id.rl_dimmed_app_notice_layer)
    private RelativeLayout rlDimmedLayer;

    @ViewId(R.id.close_button_layout)
    private RelativeLayout closeButton;

    @ViewId(R.id.notice_image)
    private ImageView noticeImageView;

    private String opener;
    private int appNoticeSeq;
    private String noticeURL;
    private String noticeContent;
    private final Context context;


    public AppNoticeLayout(Context context) {
        super(context);
        this.context = context;
        init();
    }

    /**
     * Inflates without attaching, adds the view itself, then binds the annotated fields. The
     * listeners below use those fields, so binding must come first.
     */
    private void init() {

        LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.app_notice_layout, this, false);
        this.addView(view);

        ViewBinder.bindTo(this, view);

        closeButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Passing null skips navigation, but the sequence is still saved.
                closeNotice(null);
            }
        });

        // 딤 영역 클릭은 아무 동작 없이 소비
        rlDimmedLayer.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });

    }

    /**
     * 앱 공지사항 팝업 닫기
     */
    private void closeNotice(String url) {
        // Navigation happens before the sequence is saved and the popup closes; an empty or null
        // URL only closes. The context must be a BaseActivity, because its injector supplies the
        // preference helper.
        if (!TextUtils.isEmpty(url)) {
            Navigator.getInstance().go(url, context);
        }

        ((BaseActivity) this.getContext()).getInjector().getInstance(SharedPreferenceHelper.class).setMataInfoInt("lastAppNoticeSeq", this.getAppNoticeSeq());
        this.close();

    }

    /**
     * 오프너
     */
    public void setOpener(String opener) {
        this.opener = opener;
    }

    public void setAppNoticeSeq(int appNoticeSeq) {
        this.appNoticeSeq = appNoticeSeq;
    }

    public void setNoticeURL(String noticeURL) {
        this.noticeURL = noticeURL;
    }

    public void setNoticeContent(String noticeContent) {
        this.noticeContent = noticeContent;
    }

    /**
     * 공지사항 이미지 셋
     */
    public void setNoticeImageView() {
        // noticeContent must be set before this call. The click listener reads noticeURL only when
        // the image is tapped, so the link may be set before or after.
        if (!TextUtils.isEmpty(noticeContent)) {
            EbayImageLoader.getInstance().displayImage(getContext(), noticeContent, noticeImageView);
        }

        noticeImageView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                closeNotice(noticeURL);
            }
        });

    }


    public int getAppNoticeSeq() {
        return appNoticeSeq;
    }
}
