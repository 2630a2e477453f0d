package com.ebay.kr.g9.module;

/**
 * 주입 가능한 모듈의 공통 인터페이스.
 */
public interface AbstractModule {
    /**
     * The app modules in this package implement this as an empty method.
     */
    void configure();
}
