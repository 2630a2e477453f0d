package com.ebay.kr.g9.web;

import android.content.Context;

/**
 * Transaction task의 post 작업을 수행하기 위한 콜백 인터페이스
 */
public interface TransactionTaskInterface {
	/**
	 * server와의 통신이 끝난 뒤 마무리 작업에 대한 콜백(callback)
	 * @param requestCode RequestCode
	 * @param result 결과값
	 */
	void doPostTransaction(int requestCode, Object result);
	/**
	 * 콘텍스트 반환
	 * @return Context
	 */
	Context getContext();
}
