/*
 * loadingFailure detects this type and calls the three-argument onError; the two-argument form is
 * final and empty.
 */
package com.ebay.kr.base.api;

/**
 * 에러처리시 객체 정보를 포함시키기 위함.
 */
public abstract class OnResultListenerIncludingError<T> extends OnResultListener<T> {

    @Override
    public final void onError(int errorCode, String message) {

    }

    public abstract void onError(int errorCode, String message, T object);
}
