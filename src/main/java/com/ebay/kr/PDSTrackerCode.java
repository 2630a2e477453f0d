/*
 * Collects the string constants a tracking layer uses to label events: action verbs, area types, a
 * numeric code for each tracked screen element, and one URL path. There are no methods and no
 * mutable state; the nested classes act only as namespaces, reached by qualified names such as
 * PDSTrackerCode.AreaCode.LP.M_LP_SORT. Every field is a public static final String initialised
 * from a literal, so each is a compile-time constant that javac copies into every class
 * referencing it. Changing a value therefore takes effect only in classes recompiled afterwards,
 * not merely by rebuilding this one.
 */
package com.ebay.kr;

/**
 * The nested types are inner (non-static) classes, which before Java 16 may declare only constant
 * variables as static members. That holds here because every field is a static final String with a
 * literal value. Adding a non-constant static field or a static method to one of them fails to
 * compile on older language levels unless the class is made static.
 */
public class PDSTrackerCode {

    /**
     * Three lowercase event verbs. As compile-time constants they can also serve as case labels in
     * a switch over a String.
     */
    public class Action {
        public static final String CLICK = "click";
        public static final String VIEW = "view";
        public static final String SYSTEM = "system";
    }

    /**
     * Four lowercase area labels kept apart from AreaCode. Nothing in this class ties a given area
     * code to one of these types, so any pairing of the two is made by the code that sends them.
     */
    public class AreaType {
        public static final String LIST = "list";
        public static final String ITEM = "item";
        public static final String LINK = "link";
        public static final String UTILITY = "utility";
    }




    /**
     * Codes are nine-digit numeric strings kept as String, so they are sent exactly as written.
     * They are grouped by screen rather than by value, so the last line of a group is not
     * necessarily its largest code. For example, M_COMMON_LAYER_NOTICE "300000101" and
     * M_COMMON_LAYER_FLASH_DEAL "300000102" come after M_COMMON_APPSEARCH_SEARCH "300000125". To
     * see which values are taken, check every group, including the nested BENEFIT, LP and MAIN
     * classes.
     */
    public class AreaCode {
        public static final String M_COMMON_GNB_HOME = "300000103"; // GNB-홈탭
        public static final String M_COMMON_GNB_SEARCH = "300000104"; // GNB-검색탭
        public static final String M_COMMON_GNB_MY_PAGE = "300000105"; // GNB-MY탭
        public static final String M_COMMON_GNB_CART = "300000106"; // GNB-장바구니
        public static final String M_COMMON_GNB_MENU = "300000107"; // GNB-전체메뉴
        public static final String M_COMMON_SHARE = "300000108"; // 공유하기
        public static final String M_COMMON_TOP = "300000109"; // TOP
        public static final String M_COMMON_HEADER_SEARCH = "300000110"; // 상단 검색
        public static final String M_COMMON_MAIN_TAB = "300000111"; // 메인-탭
        public static final String M_COMMON_SIMPLE_HEADER_BACK = "300000112"; // 심플헤더-뒤로가기
        public static final String M_COMMON_SIMPLE_SEARCH_HEADER_BACK = "300000113"; // InputSearch 헤더-뒤로가기
        public static final String M_COMMON_SIMPLE_SEARCH_HEADER_SEARCH = "300000114"; // InputSearch 헤더-검색
        public static final String M_COMMON_ASIDE_MENU_ORDERDETAIL = "300000115"; // 사이드메뉴-주문
        public static final String M_COMMON_ASIDE_MENU_COUPON = "300000116"; // 사이드메뉴-쿠폰
        public static final String M_COMMON_ASIDE_MENU_CASH = "300000117"; // 사이드메뉴-스마일캐시
        public static final String M_COMMON_ASIDE_MENU_ZZIM = "300000118"; // 사이드메뉴-찜/스토어찜
        public static final String M_COMMON_ASIDE_MENU_BENEFIT_COUPON_CASHBACK = "300000119"; // 사이드메뉴-쿠폰/캐쉬백
        public static final String M_COMMON_ASIDE_MENU_BENEFIT_ATTEND = "300000120"; // 사이드메뉴-출석체크
        public static final String M_COMMON_ASIDE_MENU_SERVICE = "300000121"; // 사이드메뉴-고객센터
        public static final String M_COMMON_ASIDE_MENU_CATEGORY = "300000122"; // 사이드메뉴-카테고리
        public static final String M_COMMON_ITEM_CARD_ZZIM = "300000123"; // 아이템카드-찜하기
        public static final String M_COMMON_ITEM_CARD_STORE = "300000124"; // 아이템카드- 스토어
        public static final String M_COMMON_APPSEARCH_SEARCH = "300000125"; // 앱검색-통합검색
        public static final String M_COMMON_LAYER_NOTICE = "300000101"; // 공지 레이어
        public static final String M_COMMON_LAYER_FLASH_DEAL = "300000102"; // 플래시딜 레이어

        // 메인
        public static final String M_MAIN_HOME_MAIN_TAB = "300000005"; // 홈메인탭
        /**
         * The main tab values are not contiguous; the gaps hold the sub-tab codes below. For
         * example, 008 and 009 sit between M_MAIN_BEST_TAB 007 and M_MAIN_GLOBAL_TAB 010, and 011
         * to 014 fall between the global tab and M_MAIN_MALL_TAB 015.
         */
        public static final String M_MAIN_TODAY_TAB = "300000006"; // 투데이딜탭
        public static final String M_MAIN_GLOBAL_TAB = "300000010"; // 글로벌탭
        public static final String M_MAIN_MALL_TAB = "300000015"; // 백화점/마트탭
        public static final String M_MAIN_ECOUPON_TAB = "300000020"; // 이쿠폰탭
        public static final String M_MAIN_TRAVEL_TAB = "300000021"; // 여행/공연탭
        public static final String M_MAIN_DEALHISTORY_TAB = "300000022"; // 나의구매내역탭
        public static final String M_MAIN_BENEFIT_TAB = "300000023"; // 회원혜택탭
        public static final String M_MAIN_BEST_TAB = "300000007"; // 베스트
        public static final String M_MAIN_HOTDEAL_BANNER = "300000057"; // HOT딜 무빙배너
        public static final String M_MAIN_HOTDEAL_ITEM = "300000054"; // HOT딜 상품
        public static final String M_MAIN_HOTDEAL_TODAY_TAB = "300000046"; // HOT딜 투데이탭
        public static final String M_MAIN_HOTDEAL_CATEGORY_TAB = "300000047"; // HOT딜 카테고리탭
        public static final String M_MAIN_HOTDEAL_CATEGORY_MORE = "300000048"; // HOT딜 카테고리탭 더보기
        public static final String M_MAIN_HOTDEAL_CATEGORY_LAYER_TODAY = "300000049"; // HOT딜 카테고리탭 레이어 투데이
        public static final String M_MAIN_HOTDEAL_CATEGORY_LAYER_CATEGORY = "300000050"; // HOT딜 카테고리탭 레이어 카테고리
        public static final String M_MAIN_HOTDEAL_CATEGORY_LAYER_CLOSE = "300000051"; // HOT딜 카테고리탭 레이어 닫기
        public static final String M_MAIN_HOTDEAL_RELATED_ITEM = "300000056"; // HOT딜 관련상품

        // 서브 탭
        public static final String M_SUB_BEST_HOTDEAL_TAB = "300000008";
        /**
         * These fields have no inline description, but each prefix after M_SUB_ follows the
         * M_MAIN_ tab whose value comes just before it. BEST 008 to 009 follow 007, GLOBAL 011 to
         * 014 follow 010, MALL 016 to 019 follow 015, and BENEFIT 024 to 026 follow
         * M_MAIN_BENEFIT_TAB 023.
         */
        public static final String M_SUB_BEST_REALTIME_TAB = "300000009";
        public static final String M_SUB_GLOBAL_MAIN_TAB = "300000011";
        public static final String M_SUB_GLOBAL_SPECIAL_TAB = "300000012";
        public static final String M_SUB_GLOBAL_BRAND_TAB = "300000013";
        public static final String M_SUB_GLOBAL_SEARCH_TAB = "300000014";
        public static final String M_SUB_MALL_MAIN_TAB = "300000016";
        public static final String M_SUB_MALL_SPECIAL_TAB = "300000017";
        public static final String M_SUB_MALL_BRAND_TAB = "300000018";
        public static final String M_SUB_MALL_SEARCH_TAB = "300000019";
        public static final String M_SUB_BENEFIT_COUPON_CASH_TAB = "300000024";
        public static final String M_SUB_BENEFIT_EVENT_TAB = "300000025";
        public static final String M_SUB_BENEFIT_FIRST_TAB = "300000026";


        // 상세검색+결과
        public static final String  M_SRP_GMKT_IMPRESSION_ITEM         ="300000003"; //지마켓플러스자사가있을때
        /**
         * ITEM and MORE carry the same inline description and differ only in value, 003 against
         * 004. In source, only the field name shows which of the two was sent.
         */
        public static final String  M_SRP_GMKT_IMPRESSION_MORE         ="300000004"; //지마켓플러스자사가있을때




        // 상세검색+결과
        public static final String M_SRP_G9BEST_ITEM = "300000071"; // G9베스트
        /**
         * The search-result codes in this block run mostly downward through the listing, from 135
         * to 126, then 143 and 141 to 137. Only the G9 best item 071, the apply code 041 and the
         * CPC group at the end fall outside the 126 to 143 range.
         */
        public static final String M_SRP_DETAIL_SEARCH = "300000135"; // 상세검색
        public static final String M_SRP_ITEM = "300000136"; // 상품
        public static final String M_SRP_SORT = "300000134"; // 정렬
        public static final String M_SRP_VIEW_TYPE = "300000133"; // 보기형식
        public static final String M_SRP_BAND_BANNER = "300000132"; // 밴드배너
        public static final String M_SRP_EXHIBITON_ITEM = "300000131"; // 기획전 상품
        public static final String M_SRP_EXHIBITON_BANNER = "300000130"; // 기획전 배너
        public static final String M_SRP_BRANDSHOP_BANNER = "300000129"; // 브랜드샵 배너
        public static final String M_SRP_REALTION_SEARCH_KEYWORD = "300000128"; // 연관검색어
        public static final String M_SRP_CANCEL_SEARCH_KEYWORD = "300000127"; // 검색어 취소
        public static final String M_SRP_POPULAR_SEARCH_KEYWORD = "300000126"; // 인기 검색어
        public static final String M_SRP_DETAIL_SEARCH_INIT = "300000143"; // 상세검색 초기화
        public static final String M_SRP_DETAIL_SEARCH_LAYER_INIT = "300000141"; // 레이어-초기화
        public static final String M_SRP_DETAIL_SEARCH_LAYER_APPLY = "300000142"; // 레이어-적용하기
        public static final String M_SRP_DETAIL_SEARCH_LAYER_SELLER_MORE = "300000140"; // 레이어-판매자
        public static final String M_SRP_DETAIL_SEARCH_LAYER_BRAND_MORE = "300000139"; // 레이어-브랜드
        public static final String M_SRP_DETAIL_SEARCH_LAYER_CATEGORY_MORE = "300000138"; // 레이어-전체카테고리보기
        public static final String M_SRP_DETAIL_SEARCH_LAYER_SORT = "300000137"; // 레이어-정렬
        public static final String M_SRP_DETAIL_SEARCH_APPLY = "300000041"; // 레이어-적용하기
        /**
         * The four CPC codes 294 to 297 are consecutive and declared in ascending order. 297 is
         * the largest value anywhere in this class, above BENEFIT 291 to 293 and MAIN's top value
         * of 228.
         */
        public static final String M_SRP_CPC_ITEM = "300000294"; // cpc광고_아이템이_있을때(자사광고)
        public static final String M_SRP_CPC_SHOW_ITEM_ALL_LAYOUT = "300000295"; // cpc광고노출-아이템이있을때(모두보기레이어)
        public static final String M_SRP_CPC_AD_INFO_LAYOUT = "300000296"; // cpc광고-광고정보레이어(자사,위탁광고공통)
        public static final String M_SRP_CPC_ITEM_ALL_LAYOUT_ITEM = "300000297"; // cpc광고-모두보기레이어상품(자사,위탁광고공통)

        // LP
        public static final String M_LP_SORT = "300000042"; // LP 정렬
        /**
         * These two AreaCode-level LP fields reuse simple names found in the nested LP class, with
         * different values. M_LP_SORT is 042 here against 153 there, and M_LP_DETAIL_SEARCH is 043
         * against 154. The class you qualify with decides which value is sent.
         */
        public static final String M_LP_DETAIL_SEARCH = "300000043"; // LP 상세검색
        public static final String M_LP_DETAIL_SEARCH_APPLY = "300000044"; // LP 상세검색 적용하기

        // 홈
        public static final String M_HOME_INSERT_COUPON = "300000162"; // 회원쿠폰 끼워넣기
        /**
         * The home codes, together with M_HOME_INSERT_COUPON above, form one consecutive run from
         * 162 to 170. The run continues straight on from LP.M_LP_DETAIL_SEARCH_INIT 161 and is
         * followed by MAIN's lowest value, 171.
         */
        public static final String M_HOME_HOTDEAL = "300000163"; // HOT딜
        public static final String M_HOME_HOTDEAL_ITEM = "300000164"; // HOT딜-상품
        public static final String M_HOME_BEST = "300000165"; // 베스트
        public static final String M_HOME_BEST_ITEM = "300000166"; // 베스트-상품
        public static final String M_HOME_COMBINATION_BANNER = "300000167"; // 자유조합형 배너
        public static final String M_HOME_COMBINATION_ITEM = "300000168"; // 자유조합형 추천구성상품
        public static final String M_HOME_COMBINATION_ALL = "300000169"; // 자유조합형-모두보기
        public static final String M_HOME_MULTI_BANNERS = "300000170"; // 회전배너-모두보기 및 아이템카드

        // 브랜드샵
        public static final String M_BRANDSHOP_COMMON_ZZIM = "300000074";
        /**
         * The brand shop codes run consecutively from 074 to 087 in declaration order and, unlike
         * most groups, carry no inline descriptions. The field name is the only in-source hint to
         * what each one marks.
         */
        public static final String M_BRANDSHOP_COMMON_SHARE = "300000075";
        public static final String M_BRANDSHOP_PROMOTION_VIDEO = "300000076";
        public static final String M_BRANDSHOP_COUPON_DOWNLOAD = "300000077";
        public static final String M_BRANDSHOP_COUPON_DETAIL = "300000078";
        public static final String M_BRANDSHOP_CASHBACK_DETAIL = "300000079";
        public static final String M_BRANDSHOP_NEW_ITEM = "300000080";
        public static final String M_BRANDSHOP_CATEGORY_MENU = "300000081";
        public static final String M_BRANDSHOP_SORT = "300000082";
        public static final String M_BRANDSHOP_SELECTED_CATEGORY = "300000083";
        public static final String M_BRANDSHOP_CATEGORY_ITEM = "300000084";
        public static final String M_BRANDSHOP_SEARCH = "300000085";
        public static final String M_BRANDSHOP_SEARCH_APPLY = "300000086";
        public static final String M_BRANDSHOP_ITEM = "300000087";


        // 혜택허브
        public class BENEFIT {
            /**
             * Reached as PDSTrackerCode.AreaCode.BENEFIT.M_BENEFIT_LARGE_BANNER. The M_BENEFIT_
             * prefix repeats the class name, so a static import of these fields alone still reads
             * unambiguously.
             */
            public static final String M_BENEFIT_LARGE_BANNER = "300000291"; // 대형배너
            public static final String M_BENEFIT_CORNER_SHORTCUT = "300000292"; //코너 바로가기 배너
            public static final String M_BENEFIT_CORNER_PER_BANNER = "300000293"; //코너별 배너
        }


        public class LP{
            /**
             * Nested LP codes form the consecutive run 144 to 161 in ascending declaration order.
             * From outside AreaCode they must be written as AreaCode.LP.X. Inside LP, an
             * unqualified M_LP_SORT or M_LP_DETAIL_SEARCH resolves to LP's own field, 153 or 154,
             * which shadows the AreaCode field of the same name.
             */
            public static final String M_LP_HEADER = "300000144"; //LP 헤더
            public static final String M_LP_CATEGORY_LAYER_TOP = "300000145"; //레이어-카테고리(상단)
            public static final String M_LP_CATEGORY_LAYER_BOTTOM = "300000146"; //레이어-카테고리(하단)
            public static final String M_LP_TAB = "300000147"; //LP탭
            public static final String M_LP_TAB_MORE = "300000148"; //LP탭 더보기 버튼
            public static final String M_LP_TAB_LAYER = "300000149"; //LP탭 레이어
            public static final String M_LP_LINE_BANNER = "300000150"; //라인배너
            public static final String M_LP_RECOMMENDATION_GOODS = "300000151"; //추천 구성상품
            public static final String M_LP_VIEW_TYPE = "300000152"; //보기 타입
            public static final String M_LP_SORT = "300000153"; //정렬
            public static final String M_LP_DETAIL_SEARCH = "300000154"; //상세검색
            public static final String M_LP_GOODS = "300000155"; //상품
            public static final String M_LP_DETAIL_SEARCH_LAYER_SORT = "300000156"; //레이어-정렬
            public static final String M_LP_DETAIL_SEARCH_LAYER_BRAND_MORE= "300000157"; //레이어-브랜드
            public static final String M_LP_DETAIL_SEARCH_LAYER_SELLER_MORE= "300000158"; //레이어-판매자
            public static final String M_LP_DETAIL_SEARCH_LAYER_INIT= "300000159"; //레이어-초기화
            public static final String M_LP_DETAIL_SEARCH_LAYER_APPLY= "300000160"; //레이어-적용하기
            public static final String M_LP_DETAIL_SEARCH_INIT= "300000161"; //상세검색 초기화
        }


        //메인 탭별 LP
        public class MAIN{
            /**
             * MAIN is unrelated to the M_MAIN_ fields declared directly in AreaCode, which use
             * codes 005 to 057. These fields are listed mostly in descending value order, from 228
             * down to 171, except that 218 is declared before 219.
             */
            public static final String M_BEST_GOODS= "300000228"; //G9베스트-상품
            public static final String M_BEST_CATEGORY_MIDDLE_CATEGORY_OPEN= "300000226"; //G9베스트-중카테고리 오픈버튼
            public static final String M_BEST_WEEKLY_REALTIME= "300000225"; //G9베스트-주간/실시간 버튼
            public static final String M_BEST_CATEGORY_LAYER= "300000224"; //G9베스트-카테고리 레이어
            public static final String M_BEST_CATEGORY_MORE= "300000223"; //G9베스트-카테고리 모두보기
            public static final String M_BEST_CATEGORY= "300000222"; //G9베스트-카테고리 버튼
            public static final String M_ECOUPON_CATEGORY_TOP_FIXED_LAYER_MIDDLE_CATEGORY= "300000221"; //이쿠폰-카테고리탭-중카테고리 레이어
            public static final String M_ECOUPON_CATEGORY_TOP_FIXED_LAYER_TODAY_SHOT= "300000220"; //이쿠폰-카테고리탭-투데이샷 레이어
            public static final String M_ECOUPON_CATEGORY_TOP_FIXED_MIDDLE_CATEGORY= "300000218"; //이쿠폰-카테고리탭-중카테고리
            public static final String M_ECOUPON_CATEGORY_TOP_FIXED_MORE= "300000219"; //이쿠폰-카테고리탭-카테고리 모두보기
            public static final String M_ECOUPON_CATEGORY_TOP_FIXED_TODAY_SHOT= "300000217"; //이쿠폰-카테고리탭-투데이샷
            public static final String M_ECOUPON_GOODS_MIDDLE_CATEGORY= "300000216"; //이쿠폰-중카테고리
            public static final String M_ECOUPON_BRAND_MORE= "300000215"; //이쿠폰-브랜드모두보기
            public static final String M_ECOUPON_BRAND= "300000214"; //이쿠폰-브랜드
            public static final String M_ECOUPON_MIDDLE_CATEGORY= "300000213"; //이쿠폰-카테고리-중카테고리
            public static final String M_ECOUPON_CATEGORY_TODAY_SHOT= "300000212"; //이쿠폰-카테고리-투데이샷
            public static final String M_ECOUPON_GOODS_TODAY_SHOT= "300000211"; //이쿠폰-상품-투데이샷
            public static final String M_ECOUPON_ECOUPON_USE= "300000210"; //이쿠폰-쿠폰사용법
            public static final String M_ECOUPON_MY_ECOUPON_SHORTCUT= "300000209"; //이쿠폰-나의쿠폰쇼트컷
            public static final String M_MALL_CATEGORY_TOP_FIXED_LAYER= "300000208"; //백화점/마트-카테고리상단-레이어
            public static final String M_MALL_CATEGORY_TOP_FIXED_MORE= "300000207"; //백화점/마트-카테고리상단-더보기
            public static final String M_MALL_CATEGORY_TOP_FIXED = "300000206"; //백화점/마트-카테고리상단
            public static final String M_MALL_BEST_GOODS = "300000205"; //백화점/마트-베스트-상품
            public static final String M_MALL_BEST_WEEKLY_REALTIME_BUTTON = "300000204"; //백화점/마트-베스트-주간/실시간
            public static final String M_MALL_BEST_TITLE = "300000203"; //백화점/마트-베스트-타이틀
            public static final String M_MALL_RECOMMENDATION_GOODS= "300000202"; //백화점/마트-추천상품
            public static final String M_MALL_CATEGORY= "300000201"; //백화점/마트-카테고리탭
            public static final String M_MALL_DEPARTMENT_STORE_WHOLE= "300000200"; //백화점/마트-백화점/마트-전체보기
            public static final String M_MALL_DEPARTMENT_STORE_MORE= "300000199"; //백화점/마트-백화점/마트-더보기
            public static final String M_MALL_DEPARTMENT_STORE= "300000198"; //백화점/마트-백화점/마트
            public static final String M_MALL_LARGE_BANNER= "300000197"; //백화점/마트-대형배너

            /**
             * The global codes take the run 183 to 196, declared from high to low like the rest of
             * MAIN. The hot deal entries that follow continue downward from 182 to 171.
             */
            public static final String M_GLOBAL_CATEGORY_TOP_FIXED_LAYER= "300000196"; //글로벌-카테고리상단-레이어
            public static final String M_GLOBAL_CATEGORY_TOP_FIXED_MORE= "300000195"; //글로벌-카테고리상단-더보기
            public static final String M_GLOBAL_CATEGORY_TOP_FIXED= "300000194"; //글로벌-카테고리 상단
            public static final String M_GLOBAL_BEST_GOODS= "300000193"; //글로벌-베스트-상품
            public static final String M_GLOBAL_BEST_WEEKLY_REALTIME_BUTTON= "300000192"; //글로벌-베스트-주간/실시간
            public static final String M_GLOBAL_BEST_TITLE= "300000191"; //글로벌-베스트-타이틀
            public static final String M_GLOBAL_TODAY_HOTDEAL_GOODS= "300000190"; //글로벌-투데이딜-상품
            public static final String M_GLOBAL_TODAY_HOTDEAL_TITLE= "300000189"; //글로벌-투데이딜-타이틀
            public static final String M_GLOBAL_DIRECTLY_BUY_PROFESSIONAL_SHOP_BANNER= "300000188"; //글로벌-해외직구전문샵
            public static final String M_GLOBAL_CATEGORY= "300000187"; //글로벌-카테고리탭
            public static final String M_GLOBAL_LOCAL_SHOP_DIRECTLY_BUY_WHOLE= "300000186"; //글로벌-해외현지샵직구-전체보기
            public static final String M_GLOBAL_LOCAL_SHOP_DIRECTLY_BUY_MORE= "300000185"; //글로벌-해외현지샵직구-더보기
            public static final String M_GLOBAL_LOCAL_SHOP_DIRECTLY_BUY= "300000184"; //글로벌-해외현지샵직구
            public static final String M_GLOBAL_LARGE_BANNER= "300000183"; //글로벌-대형배너
            public static final String M_HOTDEAL_RELATION_GOODS_LAYER= "300000182"; //핫딜-상품면-관련상품레이어
            public static final String M_HOTDEAL_GOODS_RELATION_GOODS_BUTTON= "300000181"; //핫딜-상품면-관련상품버튼
            public static final String M_HOTDEAL_DEAL_BANNER= "300000180"; //핫딜-딜배너
            public static final String M_HOTDEAL_GOODS_TODAY_DEAL= "300000179"; //핫딜-상품-투데이딜
            public static final String M_HOTDEAL_GOODS_FLASH_DEAL= "300000178"; //핫딜-상품-플래쉬딜
            public static final String M_HOTDEAL_CATEGORY_MIDDLE_CATEGORY_LAYER= "300000177"; //핫딜-중카테고리-레이어
            public static final String M_HOTDEAL_CATEGORY_MIDDLE_CATEGORY_OPEN= "300000176"; //핫딜-중카테고리-오픈
            public static final String M_HOTDEAL_CATEGORY_LARGE_CATEGORY_LAYER_CATEGORY= "300000175"; //핫딜-대카테고리-레이어-카테고리
            public static final String M_HOTDEAL_CATEGORY_LARGE_CATEGORY_LAYER_TODAY= "300000174"; //핫딜-대카테고리-레이어-투데이
            public static final String M_HOTDEAL_CATEGORY_LARGE_CATEGORY_MORE= "300000173"; //핫딜-대카테고리-더보기
            public static final String M_HOTDEAL_CATEGORY_LARGE_CATEGORY= "300000172"; //핫딜-대카테고리
            public static final String M_HOTDEAL_CATEGORY_TODAY= "300000171"; //핫딜-대카테고리-투데이
        }
    }

    /**
     * Holds one path that begins with a slash and has no scheme or host. It therefore has to be
     * combined with a base URL wherever it is used to build a full address.
     */
    public class URL {
        public static final String LAYER_ALLSERVICE = "/ad_info_notify_layer_bottom_background/allservice";
    }
}
