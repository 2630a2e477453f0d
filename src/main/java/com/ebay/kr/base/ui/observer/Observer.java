package com.ebay.kr.base.ui.observer;

/**
 * 모든 observer 들의 기본 인터페이스
 */
public interface Observer {

}
