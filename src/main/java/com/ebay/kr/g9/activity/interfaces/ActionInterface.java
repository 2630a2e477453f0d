package com.ebay.kr.g9.activity.interfaces;

/**
 * @description 공유 버튼, Top 버튼에 대한 인터페이스
 */
public interface ActionInterface {
    /**
     * Called by the share button's click listener in the LP activities.
     */
    void onShare();

    void onMoveTop();
}
