package com.ebay.kr.g9.web;

public interface TransactionCallback {
	/**
	 * 트랜젝션 후 작업을 위한 콜백 함수
	 * 
	 * @param requestCode
	 *            트랜젝션 요청 코드
	 */
	void doPostTransaction(int requestCode, Object result);
}
