package com.ebay.kr.g9.activity.interfaces;

/**
 * @description 리로드 인터페이스
 */
public interface Reloadable {
    /**
     * Reloads the current content again; it takes no data and returns nothing.
     */
    void reload();
}
