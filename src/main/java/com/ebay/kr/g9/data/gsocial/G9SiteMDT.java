package com.ebay.kr.g9.data.gsocial;

import com.ebay.kr.base.model.ListItem;

/**
 * Display dates carry a +09:00 offset; parse them before comparing with device time.
 */
public class G9SiteMDT extends ListItem {
    public long Seq; // 사이트 MD일련번호
    public String BannerAlterText; // 배너대체 문자열 (배너이미지 오류 시 표시)
    public String BannerBgColor; //배너배경색
    public String BannerImageURL; //배너이미지URL
    public String CategoryDispType; //카테고리 노출 형태 (S:Standard , B:BigSale순)
    public String DisplayEndDate; //전시종료일시(YYYY-MM-DDT00:00:00+09:00)
    public String DisplayStartDate; //  전시시작일시(YYYY-MM-DDT00:00:00+09:00)
    public String HomeDiplayYN; //  홈노출여부 (Y:홈노출, N:대체노출 )
    public String HomeTopBannerURL; //  홈상단노출배너 URL
    public String MDMobileTopHtml; // MD Mobile전용 상단Html
    public String MDTitle; // 전시명
    public String MDTopHtml;// MD 상단Html
    public String MobileGoodsListType; // 모바일상품목록구분(C:카테고리형,M: MD추천형)
    public String MobileMDImageUrl; // Mobile 전용 MD 이미지
    public String PcMDTitle; // PC 전시명
    public int Priority;// 우선순위
    /**
     * The sense is inverted against the other YN flags here: "Y" means the tab is hidden.
     */
    public String TabDispType; //탭노출형태 (Y:미노출, N:노출)
    public String UseSortYN; // 정렬 사용여부 (Y:사용 , N:미사용)
    public String TitleSubCopy; // Title 서브카피
    public String MobileTabNm; // 모바일 탭 명(MY 전용)
}
