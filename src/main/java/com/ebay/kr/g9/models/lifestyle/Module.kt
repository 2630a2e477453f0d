package com.ebay.kr.g9.models.lifestyle

import com.ebay.kr.base.model.ListItem
import com.google.gson.annotations.SerializedName

data class Module(
    @SerializedName("selected_type")
    var selectedType: Int,
    //메인 빅 배너
    @SerializedName("tab_main_big_banner_module")
    var tabMainBigBannerModule: TabMainBigBannerModule,
    //이벤트 라인 배너
    @SerializedName("event_line_banner_module")
    var eventLineBannerModule: EventLineBannerModule,
    //기본 밴드 배너
    @SerializedName("basic_band_banner_module")
    var basicBandBannerModule: BasicBandBannerModule,

    //브랜드 로고
    @SerializedName("brand_logo_module")
    var brandLogoModule: BrandLogoModule,
    //2단 브랜드 배너
    @SerializedName("brand_banner_two_layer_module")
    var brandBannerTwoLayerModule: BrandBannerTwoLayerModule,
    //4단 브랜드 배너
    @SerializedName("brand_banner_four_layer_module")
    var brandBannerFourLayerModule: BrandBannerFourLayerModule,
    //스토리 배너
    @SerializedName("story_banner_module")
    var storyBannerCardModule: StoryBannerCardModule,
    //알림 레이어
    @SerializedName("notification_layer_module")
    var notificationLayerModule: NotificationLayerModule,
    //쿠폰
    @SerializedName("coupon_module")
    var couponModule: CouponModule,
    //브랜드
    @SerializedName("brand_module")
    var brandModule: BrandModule,
    //포커스 가로
    @SerializedName("item_focus_horizontal_module")
    var itemFocusHorizontalModule: ItemFocusHorizontalModule,
    //키워드 타일 4
    @SerializedName("item_keyword_tile4_module")
    var itemKeywordTile4Module: ItemKeywordTile4Module,
    //타일 6
    @SerializedName("item_tile6_module")
    var itemTile6Module: ItemTile6Module,
    //포커스 세로
    @SerializedName("item_focus_vertical_module")
    var itemFocusVerticalModule: ItemFocusVerticallModule,
    //아이템 스토리 배너 모듈
    @SerializedName("item_story_banner_module")
    var itemStoryBannerModule: ItemStoryBannerModule,
    //아이템 기본 모듈
    @SerializedName("item_default_module")
    var itemDefaultModule: ItemDefaultModule,
    //스토리 타이틀
    @SerializedName("story_title_module")
    var storyTitleModule: StoryTitleModule,
    //스토리 조합
    @SerializedName("story_combination_module")
    var storyCombinationModule: StoryCombinationModule,
    //미니 스토리 카드
    @SerializedName("mini_story_card_module")
    var miniStoryCardModule: MiniStoryCardModule,
    //라이프스타일 게이트 가로
    @SerializedName("gate_horizontal_module")
    var gateHorizontalModule: GateHorizontalModule,
    //라이프스타일 게이트 세로
    @SerializedName("gate_vertical_module")
    var gateVerticalModule: GateVerticalModule,
    //스토리 카드
    @SerializedName("story_card_module")
    var storyCardModule: StoryCardModule,
) : ListItem()
