/*
 * Maps an in-app page URL to the title, mobile URL, web URL and short URL used to share that page,
 * and yields null for pages it does not recognize. getShareInfo resolves the URL through
 * getShareInfoInternal and hands the result to a listener. Resolution tries three rules in order:
 * a "#/" bookmark parsed by getBookmark and getBookmarkInfo, then a URL under the Saiph host
 * parsed by getSaiphUrlInfo, then a URL containing the Hanbando URL. Recognized pages get a web
 * URL built by getWebUrl on the GSocial base. The constructor's shareTitle and webUrl are read
 * only for brand-shop and LifeStyle pages.
 */
package com.ebay.kr.g9.common.Helper;

import android.content.Context;
import android.text.TextUtils;

import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.common.Urls;

public class SharePageHelper {

    public static final String EMPTY = "";
    private static final String LOG_TAG = "SharePageHelper";

    private static final String TITLE_POSTFIX = " - G9모바일";

    private Context mContext;
    /**
     * Passed through unchanged as the web URL of LifeStyle pages; it stays null when either of the
     * first two constructors is used.
     */
    private String webUrl;
    /**
     * Inserted into brand-shop titles and used alone as the LifeStyle title; it stays null with
     * the single-argument constructor.
     */
    private String shareTitle;
    private String shortUrl;


    /**
     * Leaves shareTitle, webUrl and shortUrl null, so brand-shop and LifeStyle pages built from
     * this helper carry null values.
     */
    public SharePageHelper(Context context) {
        this.mContext = context;
    }

    public SharePageHelper(Context context, String title, String shortURL) {
        this.mContext = context;

        this.shareTitle = title;

        // A null or empty short URL is stored as EMPTY, while the title is stored without any
        // check.
        if (TextUtils.isEmpty(shortURL))
            this.shortUrl = EMPTY;
        else this.shortUrl = shortURL;
    }

    public SharePageHelper(Context context, String title, String shortUrl, String webUrl) {
        this.mContext = context;

        this.shareTitle = title;

        if (TextUtils.isEmpty(shortUrl))
            this.shortUrl = EMPTY;
        else
            this.shortUrl = shortUrl;
        // webUrl follows the same null-or-empty to EMPTY rule as shortUrl.
        if (TextUtils.isEmpty(webUrl))
            this.webUrl = EMPTY;
        else
            this.webUrl = webUrl;

    }

    /**
     * Runs synchronously and calls the listener once, on the calling thread. It passes null when
     * the URL matches no known page, so the listener must handle null.
     */
    public void getShareInfo(String url, OnSharePageListener onSharePageListener) {
        SharePageInfo shareInfo = getShareInfoInternal(url);

        if (shareInfo != null)
            EbayLog.d(LOG_TAG, shareInfo.toString());
        else
            EbayLog.d(LOG_TAG, "shareInfo is null");

        onSharePageListener.after(shareInfo);
    }


    /**
     * 공유페이지정보 생성
     */
    private SharePageInfo getShareInfoInternal(String url) {

        Urls urls = Urls.getInstance();

        String hostURL = urls.getSaiphHostURL();

        // -1: 알 수 없는 action
        int index = -1;
        // Stays null unless one of the branches below recognizes the page, and it is returned as
        // is.
        SharePageInfo mSharePageInfo = null;
        String couponURL = urls.getHanbandoUrl();

        // The bookmark rule wins: any URL containing "#/" takes this branch and never reaches the
        // host or coupon checks. This holds even when the bookmark has fewer than two segments;
        // then the info fields stay null, no controller matches, and the result is null.
        BookmarkInfo mBookmarkInfo = getBookmarkInfo(getBookmark(url));

        if (mBookmarkInfo != null) {
            if ("Display".equals(mBookmarkInfo.controller)) {
                // Lookup in two steps, action name to index and then index to page. An unlisted
                // action leaves index at -1, which matches no case below, so the result stays
                // null.
                switch (mBookmarkInfo.action) {
                    case "CPP":
                        index = 0;
                        break;
                    case "ECouponLP":
                        index = 1;
                        break;
                    case "DealHistory":
                        index = 2;
                        break;
                    case "NearDeal":
                        index = 3;
                        break;
                    case "TodayOpen":
                        index = 4;
                        break;
                    case "VIP":
                        index = 5;
                        break;
                    case "BrandShop":
                        index = 6;
                        break;
                }
                switch (index){
                    case 0:
                        // Only category 3 is shared; any other CPP extra leaves the result null.
                        if ("3".equals(mBookmarkInfo.extra))
                            mSharePageInfo = new SharePageInfo("여행" + TITLE_POSTFIX, url, getWebUrl("/Display/Category/CPP/3"), "http://short.example/i96B");
                        break;
                    case 1:
                        // With no third bookmark segment, extra is EMPTY and the path ends in
                        // "/ECouponLP/".
                        mSharePageInfo = new SharePageInfo(" e쿠폰" + TITLE_POSTFIX, url, getWebUrl("/Display/ECouponLP/" + mBookmarkInfo.extra), "");
                        break;
                    case 2:
                        mSharePageInfo = new SharePageInfo("주간핫딜" + TITLE_POSTFIX, url, getWebUrl("/Display/DealHistory"), "http://short.example/i96F");
                        break;
                    case 3:
                        mSharePageInfo = new SharePageInfo("오픈예정" + TITLE_POSTFIX, url, getWebUrl("/Display/NearDeal"), "http://short.example/i96G");
                        break;
                    case 4:
                        mSharePageInfo = new SharePageInfo("실시간오픈" + TITLE_POSTFIX, url, getWebUrl("/Display/TodayOpen"), "http://short.example/i96L");
                        break;
                    case 5:
                        // The title here is the postfix alone, with no page name in front.
                        mSharePageInfo = new SharePageInfo(TITLE_POSTFIX, url, getWebUrl("/Display/VIP/Index/" + mBookmarkInfo.extra), "");
                        break;
                    case 6:
                        // Example: "#/Display/BrandShop/Search/A/B" gives path
                        // "/Display/BrandShop/Search/A/B", and "#/Display/BrandShop/X" gives
                        // "/Display/BrandShop/X". An empty extra leaves the result null.
                        if (!mBookmarkInfo.extra.isEmpty()) {
                            if ("Search".equals(mBookmarkInfo.extra)) {
                                mSharePageInfo = new SharePageInfo("G9 " + shareTitle + " 브랜드샵", url, getWebUrl("/Display/BrandShop/Search/" + mBookmarkInfo.code + "/" + mBookmarkInfo.code2), "");
                            } else {
                                mSharePageInfo = new SharePageInfo("G9 " + shareTitle + " 브랜드샵", url, getWebUrl("/Display/BrandShop/" + mBookmarkInfo.extra), "");
                            }
                        }
                        break;
                }
            } else if ("Promotion".equals(mBookmarkInfo.controller)) {
                switch (mBookmarkInfo.action) {
                    case "DailyAttendNew":
                        index = 0;
                        break;
                }
                // The default branch also catches index -1, so every Promotion bookmark yields a
                // result, with the raw action placed in the path.
                switch (index) {
                    case 0:
                        mSharePageInfo = new SharePageInfo("출석체크" + TITLE_POSTFIX, url, getWebUrl("/Promotion/Event/DailyAttendNew"), "http://short.example/ku8C");
                        break;
                    default:
                        mSharePageInfo = new SharePageInfo("프로모션" + TITLE_POSTFIX, url, getWebUrl("/Promotion/Event/" + mBookmarkInfo.action), "");
                }
            }
        }

        else if (url != null && url.startsWith(hostURL)) {

            // Reached only when the URL has no "#/" and starts with the host URL, which is the
            // precondition getSaiphUrlInfo needs to strip that prefix.
            SaiphUrlInfo mSaiphUrlInfo = getSaiphUrlInfo(url);


            // These index numbers are independent of the ones used in the bookmark branch; the
            // same number maps to different pages here.
            if ("Default".equals(mSaiphUrlInfo.apps)) {
                switch (mSaiphUrlInfo.action) {
                    case "Best":
                        index = 2;
                        break;
                    case "BenefitEvent":
                        index = 7;
                        break;
                    case "BenefitFirst":
                        index = 8;
                        break;
                    case "ECoupon":
                        index = 5;
                        break;
                    case "Global":
                        index = 3;
                        break;
                    case "Home":
                        index = 0;
                        break;
                    case "HotDeal":
                        index = 1;
                        break;
                    case "LifeStyle":
                        index = 9;
                        break;
                    case "Mall":
                        index = 4;
                        break;
                    case "Benefit":
                        index = 6;
                        break;
                }
                switch (index) {
                    case 0:
                        // An empty path makes the web URL the bare GSocial base.
                        mSharePageInfo = new SharePageInfo("G9모바일 홈", url, getWebUrl(""), "http://short.example/vIF");
                        break;
                    case 1:
                        mSharePageInfo = new SharePageInfo("투데이 핫딜" + TITLE_POSTFIX, url, getWebUrl("/Display/HotDeal"), "");
                        break;
                    case 2:
                        // "RealTime" in the third segment selects the real-time page; any other
                        // value, including EMPTY, selects the hot-deal best page.
                        if ("RealTime".equals(mSaiphUrlInfo.extra)) {
                            mSharePageInfo = new SharePageInfo("실시간베스트" + TITLE_POSTFIX, url, getWebUrl("/Display/TodaysDeal/Realtime"), "http://short.example/i9ip");
                        } else {
                            mSharePageInfo = new SharePageInfo("핫딜베스트" + TITLE_POSTFIX, url, getWebUrl("/Display/TodaysDeal/TodaysDeal"), "http://short.example/i9io");
                        }
                        break;
                    case 3:
                        mSharePageInfo = new SharePageInfo("해외직구" + TITLE_POSTFIX, url, getWebUrl("/Display/Global"), "http://short.example/i9ir");
                        break;
                    case 4:
                        mSharePageInfo = new SharePageInfo("백화점/몰" + TITLE_POSTFIX, url, getWebUrl("/Display/Mall"), "http://short.example/i9iV");
                        break;
                    case 5:
                        mSharePageInfo = new SharePageInfo("e쿠폰" + TITLE_POSTFIX, url, getWebUrl("/Display/Category/CPP/2"), "http://short.example/i96A");
                        break;
                    case 6:
                        mSharePageInfo = new SharePageInfo("캐시백 혜택" + TITLE_POSTFIX, url, getWebUrl("/Promotion/Benefit/Benefit"), "http://short.example/i96O");

                        break;
                    case 7:
                        mSharePageInfo = new SharePageInfo("이벤트 혜택" + TITLE_POSTFIX, url, getWebUrl("/Promotion/Benefit/BenefitEvent"), "http://short.example/i97f");

                        break;
                    case 8:
                        mSharePageInfo = new SharePageInfo("첫구매딜 혜택" + TITLE_POSTFIX, url, getWebUrl("/Promotion/Benefit/BenefitFirst/" + mSaiphUrlInfo.extra), "");

                        break;
                    case 9:
                        // LifeStyle pages take the constructor's title and web URL verbatim, with
                        // no postfix and an empty short URL.
                        mSharePageInfo = new SharePageInfo(shareTitle, url, webUrl, "");
                        break;
                }

            } else if ("LP".equals(mSaiphUrlInfo.apps)) {
                switch (mSaiphUrlInfo.action) {
                    case "Category":
                        index = 0;
                        break;
                    case "GlobalShopLP":
                        index = 1;
                        break;
                    case "MallLP":
                        index = 2;
                        break;
                    case "LifeStyle":
                        index = 3;
                        break;
                }
                switch (index) {
                    case 0:
                        // Example: host + "/LP/Category/10/20" gives path
                        // "/Display/Category?lCode=10&mCode=20".
                        mSharePageInfo = new SharePageInfo(TITLE_POSTFIX, url, getWebUrl("/Display/Category?lCode=" + mSaiphUrlInfo.extra + "&mCode=" + mSaiphUrlInfo.code), "");
                        break;
                    case 1:
                        // Example: host + "/LP/GlobalShopLP/A/B" gives
                        // "/Display/GlobalShop/A?mCode=B", and adding a fifth segment C appends
                        // "&sCode=C".
                        if (TextUtils.isEmpty(mSaiphUrlInfo.code)) {
                            mSharePageInfo = new SharePageInfo("해외직구" + TITLE_POSTFIX, url, getWebUrl("/Display/GlobalShop/" + mSaiphUrlInfo.extra), "");
                        } else {
                            if (TextUtils.isEmpty(mSaiphUrlInfo.code2)) {
                                mSharePageInfo = new SharePageInfo("해외직구" + TITLE_POSTFIX, url, getWebUrl("/Display/GlobalShop/" + mSaiphUrlInfo.extra + "?mCode=" + mSaiphUrlInfo.code), "");

                            } else {
                                mSharePageInfo = new SharePageInfo("해외직구" + TITLE_POSTFIX, url, getWebUrl("/Display/GlobalShop/" + mSaiphUrlInfo.extra + "?mCode=" + mSaiphUrlInfo.code + "&sCode=" + mSaiphUrlInfo.code2), "");

                            }
                        }
                        break;
                    case 2:
                        mSharePageInfo = new SharePageInfo("백화점/몰" + TITLE_POSTFIX, url, getWebUrl("/Display/Mall/G9Category/" + mSaiphUrlInfo.code), "");
                        break;
                    case 3:
                        mSharePageInfo = new SharePageInfo(shareTitle, url, webUrl, "");
                        break;

                }
            } else if ("SRP".equals(mSaiphUrlInfo.apps)) {
                // The third segment is inserted verbatim as the keyword; no URL encoding happens
                // here.
                mSharePageInfo = new SharePageInfo("검색결과" + TITLE_POSTFIX, url, getWebUrl("/Display/Search?keyword=" + mSaiphUrlInfo.extra), "");
            } else if ("Simple".equals(mSaiphUrlInfo.apps)) {
                switch (mSaiphUrlInfo.action) {
                    case "Benefit":
                        index = 1;
                        break;
                    case "Exhibition":
                        index = 0;
                        break;
                }
                switch (index) {
                    case 0:
                        // An Exhibition URL without a third segment leaves the result null.
                        if (!TextUtils.isEmpty(mSaiphUrlInfo.extra)) {
                            mSharePageInfo = new SharePageInfo(" 기획전" + TITLE_POSTFIX, url, getWebUrl("/Display/Exhibition/" + mSaiphUrlInfo.extra), "");
                        }
                        break;
                    case 1:
                        mSharePageInfo = new SharePageInfo("혜택" + TITLE_POSTFIX, url, getWebUrl("/Promotion/Benefit/Benefit"), "http://short.example/i960");
                        break;
                }
            }

        } else if (url != null && url.contains(couponURL)) {
                // Last rule: it uses contains rather than startsWith, and the web URL is the
                // mobile URL itself.
                mSharePageInfo = new SharePageInfo("G9 - 쇼핑에 상식을 채우다", url, url, "");

        }

        return mSharePageInfo;
    }



    /**
     * 입력받은 Url 내의 Bookmark("#/" 이후)만을 추출하여 반환한다.
     * @param url 북마크를 추출할 문자열
     * @return 추출해낸 북마크
     */
    public String getBookmark(String url) {
        String result;
        if (url == null) {
            result = EMPTY;
        }
        else {
            // Example: "...m#/Display/VIP/123" gives "#/Display/VIP/123", and a URL without "#/"
            // gives EMPTY.
            int index = url.indexOf("#/");
            if (index >= 0) {
                // The result keeps the leading "#/", which getBookmarkInfo depends on when it
                // skips the first two characters.
                result = url.substring(index);
            }
            else {
                result = EMPTY;
            }
        }
        return result;
    }
    
    /**
     * 추출한 Bookmark 를 파싱한다.
     * @param bookmark Url 내의 Bookmark
     * @return 파싱된 Bookmark 정보
     */
    public BookmarkInfo getBookmarkInfo(String bookmark) {
        BookmarkInfo mInfo = null;
        if (!TextUtils.isEmpty(bookmark)) {
            mInfo = new BookmarkInfo();
            // Example: "#/Display/VIP/123" splits into Display, VIP and 123. Trailing empty
            // segments are dropped by String.split, so "#/Display/VIP/" leaves extra as EMPTY.
            final String [] paramArr = bookmark.substring(2).split("/");

            // With fewer than two segments the method still returns a non-null info, but all of
            // its fields stay null.
            if (paramArr != null && paramArr.length >= 2) {
                mInfo.controller = paramArr[0];
                mInfo.action = paramArr[1];
                mInfo.extra = paramArr.length >= 3 ? paramArr[2] : EMPTY;
                mInfo.code = paramArr.length >= 4 ? paramArr[3] : EMPTY;
                mInfo.code2 = paramArr.length >= 5 ? paramArr[4] : EMPTY;
            }
        }

        return mInfo;
    }

    /**
     * Saiph 호스트 Url 이후의 경로를 파싱한다.
     * @param url 파싱할 Url 문자열
     * @return 파싱된 Url 정보
     */
    public SaiphUrlInfo getSaiphUrlInfo(String url) {
        SaiphUrlInfo mInfo = null;
        if (url != null && !TextUtils.isEmpty(url)) {
            // Assumes the URL begins with the host URL, as the only caller checks, so cutting by
            // the host length leaves just the path.
            final String saiphSchemes = Urls.getInstance().getSaiphHostURL();
            url = url.substring(saiphSchemes.length());

            mInfo = new SaiphUrlInfo();
            // substring(1) drops the separator right after the host. An empty remainder gives a
            // zero-length array, and the info fields then stay null.
            final String [] paramArr = url.isEmpty() ? new String[0] : url.substring(1).split("/");

            if (paramArr != null && paramArr.length >= 2) {
                mInfo.apps = paramArr[0];
                mInfo.action = paramArr[1];
                mInfo.extra = paramArr.length >= 3 ? paramArr[2] : EMPTY;
                mInfo.code = paramArr.length >= 4 ? paramArr[3] : EMPTY;
                mInfo.code2 = paramArr.length >= 5 ? paramArr[4] : EMPTY;
            }
        }
        return mInfo;
    }

    /**
     * Filled positionally from the path segments. Segments three to five default to EMPTY when
     * absent, while apps and action need at least two segments.
     */
    public class SaiphUrlInfo {
        public String apps;
        public String action;
        public String extra;
        public String code;
        public String code2;
    }

    public class BookmarkInfo {
        public String controller;
        public String action;
        public String extra;
        public String code;
        public String code2;
    }

    /**
     * Plain concatenation: paths either begin with "/" or are empty for the home page.
     */
    private String getWebUrl(String path) {
        return Urls.getInstance().getGSocialURL() + path;
    }


    public class SharePageInfo {

        public String baseTitle;
        public String mobileUrl;
        public String webUrl;
        /**
         * Set to "" for pages that have no fixed short URL.
         */
        public String shortUrl;

        public SharePageInfo(String baseTitle, String mobileUrl, String webUrl, String shortUrl) {
            this.baseTitle = baseTitle;
            this.mobileUrl = mobileUrl;
            this.webUrl = webUrl;
            this.shortUrl = shortUrl;
        }

        @Override
        public String toString() {
            return "baseTitle => " + baseTitle + ", mobileUrl => " + mobileUrl + ", webUrl => " + webUrl + ", shortUrl => " + shortUrl;
        }
    }

    /**
     * The class is an inner, non-static class, so an instance needs an enclosing helper, created
     * as helper.new OnSharePageListener() { ... }.
     */
    public abstract class OnSharePageListener {
        public abstract void after(SharePageInfo shareInfo);
    }

}
