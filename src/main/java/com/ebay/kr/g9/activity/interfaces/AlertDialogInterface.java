package com.ebay.kr.g9.activity.interfaces;

/**
 * @description 얼럿 다이얼로그 공통 처리 인터페이스
 */
public interface AlertDialogInterface {
    /**
     * @description 얼럿의 확인 버튼 클릭 처리 메서드
     * @param data
     *            전달 데이터.
     */
    void alertDialogOKClicked(Object data);
}
