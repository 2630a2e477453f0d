package com.ebay.kr.g9.common;

/**
 * Shared request codes, result codes, preference keys and fixed values. The derived values are:
 * login success 1000*2 = 2000, image upload 1000*3+2 = 3002, and the theme sort interval
 * 3*60*60*1000 = 10,800,000 ms.
 */
public class Constants {


        //일반
        public static final int REQUEST_CODE_COMMON = 1000;

        //로그인 화면의 결과
        public static final int RESULT_CODE_LOGIN_SUCCESS = REQUEST_CODE_COMMON*2;

        //웹뷰화면화면의 결과
        public static final int RESULT_CODE_UPLOAD_IMAGE = REQUEST_CODE_COMMON*3+2;



        //HUSK 관련, 3 hours
        public static final long THEME_DEFAULT_SORT_INTERVAL_MILLIS = 3 * 60 * 60 * 1000;


        // IconOverlay
        public static final int BADGE_TYPE_TEXT = 0;
        /**
         * The badge type picks the badge content's source: 0 is text, 1 is a URL, 2 is local.
         */
        public static final int BADGE_TYPE_URL = 1;
        public static final int BADGE_TYPE_LOCAL = 2;



        //Tutorial
        public static final String CHECK_NATIVE_TUTORIAL_SHOWN_YN = "chkNativeTutorialShownYN";

        //tuning
        public static final String SAVED_RAW_USER_AGENT_KEY = "SAVED_RAW_USER_AGENT";



        // 최초로그인(== 앱 신규설치 시점일때) 기본 조회쿠폰 카테고리 코드
        public static final String TRAVEL_CATEL_CODE = "400000081";


        // 로컬 Notification Message
        public static final int NOTIFICATION_MESSAGE_BASE = 1000;

        // 플래쉬 분양
        public static final String HATSYA_CHANNEL_TYPE = "android";


        // 원격 최신 App 버전정보를 가져오기 위한 REQUEST & RESULT CODE
        public static final int REQUEST_CODE_GET_LATEST_APP_VERSION = 4009;

        // 최신 App Notice 정보를 가져오기 위한 REQUEST & RESULT CODE
        public static final int REQUEST_CODE_GET_CURRENT_MOBILE_APP_NOTICE = 4010;

        // 결과를 받기 위한 REQUEST & RESULT CODE
        public static final int REQUEST_CODE_GET_REFRESH_SESSION = 4011;

        // 결과 : 현재 웹뷰에서 홈버튼을 누른경우
        public static final int RESULT_CODE_GO_HOME = 4012;

        public static final int REQUEST_CODE_FROM_APP_NOTICE = 4013;

        /**
         * Codes from 4000 to 4004 pair login-info requests with notification register and
         * unregister. The plain requests use 4000 and 4001, the login-first variants 4002 to 4004.
         */
        public static final int REQUEST_CODE_GET_GMKT_LOGIN_INFO = 4002;

        // Native 버전으로 로그인 이후 앱 기기등록을 한 후 Certi 키값을 받아오기 위한 Request & Result Code
        public static final int REQUEST_CODE_GET_GMKT_LOGIN_INFO_AND_REGISTER_NOTIFICATION =4003;

        // 알림서비스 활성화 요청을 위한 Request & Result Code
        public static final int REQUEST_CODE_REGISTER_NOTIFICATION = 4000;

        public static final int REQUEST_CODE_SEND_ECOUPON_SENDGIFT_KAKAO = 4013;

        public static final int REQUEST_CODE_SEND_ECOUPON_SENDGIFT_MMS = 4014;

        public static final int REQUEST_CODE_GET_GMKT_LOGIN_INFO_AND_UNREGISTER_NOTIFICATION =4004;

        public static final int REQUEST_CODE_UNREGISTER_NOTIFICATION = 4001;

        public static final int REQUEST_CODE_ON_MESSAGE_REFRESH_SESSION_EX = 4005;


        // 앱내 검색을 통해 검색결과를 가져오기위한 REQUEST & RESULT CODE
        public static final int REQUEST_CODE_APP_SEARCH = 4015;

        /**
         * Result code that answers REQUEST_CODE_APP_SEARCH (4015).
         */
        public static final int RESULT_CODE_APP_SEARCH = 4016;

        public static final int REQUEST_CODE_INPUT_FILE_REQUEST_CODE = 4020;

        /**
         * Activity results in the 5000 range, apart from the 4000-range request codes.
         */
        public static final int ACTIVITY_RESULT_WEB_REDIRECT = 5012;
        public static final int ACTIVITY_RESULT_SHOW_HOME = 5002;

        // 메인 URL 수정을 위한 REQUEST & RESULT CODE
        public static final int RESULT_MAIN_REQUIRE_CHANGE_URL = 6000;

        public static final int RESULT_NEW_SUBWEBVIEW = 6001;

        /**
         * Fixed key whose value is used verbatim; keep it exactly as written.
         */
        public static final String PREMIUM_REVIEW_IMAGE_UPLOAD_KEY = "20111215164826577672";




        // 메인 배너정보를 가지고오기 위한 정수값들 ( app_banner_type을 기준으로 설정하였음 )
        // G9: 오늘, 기획전, 카테고리, 플래쉬딜
        public static final int BANNER_G9TODAY = 6001;
        /**
         * The values 6001 to 6004 follow the banner order: today, exhibition, category, flash
         * deal.
         */
        public static final int BANNER_EXHIBITION = 6002;
        public static final int BANNER_CATEGORY = 6003;
        public static final int BANNER_FLASH_DEAL = 6004;

}
