/*
 * Simple page header that shows a title and, depending on its type, a search button, and sends
 * click logs before delegating search and back to BaseHeader. Callers either set a title directly
 * or derive one from a page path. setHeaderType decides whether the search button appears and
 * which tracking code back() reports.
 */
package com.ebay.kr.g9.body.common.headers;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ebay.kr.PdsTrackerWrapper;
import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.g9.AppSession;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.activity.BaseActivity;

import org.json.JSONObject;

public class TitleHeader extends BaseHeader {

    public TitleHeader(Context context) {
        super(context);
    }

    public TitleHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TitleHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @ViewId(value = R.id.header_title)
    TextView tvTitle;

    public enum SimpleHeaderType {
        SIMPLE,
        SIMPLE_SEARCH
    }

    /**
     * Null until setHeaderType is called; back() then reports an empty tracking code.
     */
    private SimpleHeaderType type;

    @Override
    protected void init() {
        final LayoutInflater inflater = LayoutInflater.from(this.getContext());
        final View containerView = inflater.inflate(R.layout.title_header_layout, this);
        ViewBinder.bindTo(this, containerView);
        setData();
    }

    public void setHeaderTitle(String title) {
        // Only fills an empty title, so the first non-empty title set through this method stays,
        // whereas setHeaderTitleFromPath overwrites it unconditionally.
        if (TextUtils.isEmpty(tvTitle.getText())) {
            tvTitle.setText(title);
        }
    }

    /**
     * 링크 주소만 보고 타이틀을 결정한다.
     */
    public void setHeaderTitleFromPath(String path) {
        // A path that matches none of the checks ends with an empty title.
        String title = "";
        // 나의 쇼핑 정보
        if(TextUtils.indexOf(path, "/MyPage/MyInfo") > -1) {
            title = "내 캐시/포인트";
        }
        else if(TextUtils.indexOf(path, "/Display/FavoriteList") > -1) {
            title = "찜";
        }
        else if(TextUtils.indexOf(path, "/MyPage/PurchaseInfo") > -1) {
            // Without a logged-in user, the purchase page gets an empty title rather than a name.
            if (AppSession.loggedIn && AppSession.currentUser != null) {
                title = AppSession.currentUser.getName() + "님의 마이페이지";
            }
        }
        else if(TextUtils.indexOf(path, "/MyPage/MyECoupon") > -1) {
            title = "내 e쿠폰함";
        }
        else if (TextUtils.indexOf(path, "/MyPage/PurchaseDetail") > -1) {
            title = "구매상세정보";
        }
        else if(TextUtils.indexOf(path, "/MyPage/NGCash") > -1) {
            title = "G9캐시";
        }
        else if(TextUtils.indexOf(path, "/MyPage/G9DiscountCoupon") > -1) {
            title = "G9쿠폰함";
        }
        else if (TextUtils.indexOf(path, "/MyPage/QuestionList") > -1) {
            title = "문의내역";
        }
        else if(TextUtils.indexOf(path, "/Member/Login") > -1) {
            title = "로그인";
        }
        // 출석체크
        else if(TextUtils.indexOf(path, "/Promotion/DailyAttendNew") > -1) {
            title = "출석체크";
        }
        else if(TextUtils.indexOf(path, "/Benefit") > -1) {
            title = "혜택";
        }
        // 약관
        else if(TextUtils.indexOf(path, "/Notice/Contract") > -1) {
            title = "G9 서비스 이용약관";
        }
        // 이벤트
        else if(TextUtils.indexOf(path, "/Promotion") > -1) {
            title = "";
            // Event and notice-board pages also hide the search button; other matches leave the
            // header type as it was.
            setHeaderType(SimpleHeaderType.SIMPLE);
        }
        // 공지
        else if(TextUtils.indexOf(path, "/Notice/Board") > -1) {
            title = "공지사항";
            setHeaderType(SimpleHeaderType.SIMPLE);
        }

        tvTitle.setText(title);
    }

    public void setHeaderType(SimpleHeaderType t) {
        this.type = t;
        // A null type leaves the search button unchanged.
        if (type == SimpleHeaderType.SIMPLE)
            hideSearchBtn();
        else if (type == SimpleHeaderType.SIMPLE_SEARCH)
            showSearchBtn();
    }

    @Override
    public void goSearch() {
        String url = ((BaseActivity) this.getContext()).getCurrentHomeUrl();

        // The search click is logged before the base class handles the search.
        PdsTrackerWrapper.sendPdsTrackerLog(url, "click", "300000114", "link", (JSONObject) null);
        super.goSearch();
    }

    @Override
    public void back() {
        String url = ((BaseActivity) this.getContext()).getCurrentHomeUrl();
        // The back click code depends on the type; with no type set, an empty code is sent.
        String code = "";
        if (type == SimpleHeaderType.SIMPLE)
            code = "300000112";
        else if (type == SimpleHeaderType.SIMPLE_SEARCH)
            code = "300000113";

        PdsTrackerWrapper.sendPdsTrackerLog(url, "click", code, "link", (JSONObject) null);
        super.back();
    }
}
