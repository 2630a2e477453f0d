package com.ebay.kr.g9.activity.interfaces;

/**
 * @description Backward 할 수 있는 것을 구현
 **/
public interface Backwardable {
    /**
     * @description 백워드 할 수 있는지 여부 반환.
     */
    boolean canBack();

    /**
     * @description 백워드 처리를 한다.
     */
    void back();
}
