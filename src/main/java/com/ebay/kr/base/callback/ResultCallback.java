package com.ebay.kr.base.callback;

public abstract class ResultCallback<T> {

    /**
     * Hooks with empty defaults; subclasses override only the ones they need.
     */
    public void onPreExecute() {
        // nothing to do
    }

    public void onReceiveServerTime(String serverTime) {
        // nothing to do!!!
    }

    /**
     * 오류 발생 시 처리
     *
     * @param code    오류 코드
     * @param message 오류 메시지
     */
    public abstract void onError(int code, String message);

    /**
     * 성공 시 처리
     *
     * @param result 결과
     */
    public abstract void onComplete(T result);
}
