package com.ebay.kr.base.ui.lifecycle;

/**
 * LifeCycleManager 에 등록되어 Activity/Fragment 의 생명주기 콜백을 전달받는 리스너
 */
public interface LifeCycleListener {
	void onStart();

	void onResume();

	void onPause();

	void onStop();

	void onDestroy();
}
