package com.ebay.kr.base.callback;

/**
 * ApiRequest calls onErrorWithData on this subclass instead of onError.
 */
public abstract class DetailedResultCallback<T> extends ResultCallback<T> {

    /**
     * 오류 발생 시 처리
     *
     * @param code     오류코드
     * @param message  오류메시지
     * @param response 상세 데이터
     */
    public abstract void onErrorWithData(int code, String message, T response);
}
