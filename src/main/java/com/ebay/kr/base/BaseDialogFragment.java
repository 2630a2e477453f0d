/*
 * Base dialog fragment that forwards its start, resume, pause, stop and destroy callbacks by name
 * to a LifeCycleManager created in onCreate. It also saves and restores fields marked with
 * UseSavedInstanceState through SavedInstanceStateMapper, unless a subclass turns that off.
 * Integer-keyed messages are relayed to one listener that the host sets.
 */
package com.ebay.kr.base;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;

import com.ebay.kr.base.annotation.SavedInstanceStateMapper;
import com.ebay.kr.base.ui.lifecycle.LifeCycleManager;
import com.ebay.kr.common.EbayLog;

public abstract class BaseDialogFragment extends DialogFragment {
	
	private LifeCycleManager mLifeCycleManager = null;
	
	private OnFragmentMessageListener mOnFragmentMessageListener;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The manager exists only from onCreate on, and every later lifecycle forward dereferences
		// it without a null check, so none of them may run before this.
		mLifeCycleManager = new LifeCycleManager();
	}
	
	@Override
	public void onStart() {
		super.onStart();
		mLifeCycleManager.invokeMethod("onStart");
	}

	@Override
	public void onResume() {
		super.onResume();
		mLifeCycleManager.invokeMethod("onResume");
	}
	
	/**
	 * Activity UI 가 완성되었을때... savedInstance 값이 있을때 SavedinStateMapper 를 사용해서 데이터를 복원한다.
	 * @return true 일 경우 자동 복원함.
	 */
	protected boolean isUseAutoRestoreSavedInstance() {
		return true;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Restoring waits until onActivityCreated and runs only on re-creation, when the framework
		// passes a non-null bundle.
		if (savedInstanceState != null && this.isUseAutoRestoreSavedInstance()) {
			//savedInstanceState 값이 있는 경우 데이터 복원.
			SavedInstanceStateMapper.restoreSaveInstanceState(this, savedInstanceState);
		}
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Save uses the same switch as restore, so a subclass returning false neither writes nor
		// reads the mapped fields.
		if (this.isUseAutoRestoreSavedInstance()) {
			//savedInstanceState 값 저장.
			SavedInstanceStateMapper.savedInstanceState(this, outState);
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		mLifeCycleManager.invokeMethod("onPause");
	}
	
	@Override
	public void onStop() {
		super.onStop();
		mLifeCycleManager.invokeMethod("onStop");
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mLifeCycleManager.invokeMethod("onDestroy");
		// The onDestroy name is forwarded before unregisterAll is called, so that last event still
		// goes out through the manager.
		mLifeCycleManager.unregisterAll();
	}
	
	public LifeCycleManager getLifeCycleManager() {
		return mLifeCycleManager;
	}

	/**
	 * Fragment 에서 사용되는 메시지 받기 위해서는
	 * setOnFragmentMessageListener 로 리스너를 등록해야 한다.
	 */
	public static interface OnFragmentMessageListener {
		public void onMessage(int messageID,Object arg,Fragment fragment);
	}
	
	public void setOnFragmentMessageListener(OnFragmentMessageListener messageListener) {
		this.mOnFragmentMessageListener = messageListener;
	}
	
	public OnFragmentMessageListener getOnFragmentMessageListener() {
		return this.mOnFragmentMessageListener;
	}
	
	protected void sendOnFragmentMessage(int messageID,Object arg) {
		// The sender passed to the listener is always this fragment; with no listener set, the
		// message is dropped and only an error is logged.
		if (getOnFragmentMessageListener() != null)  {
			mOnFragmentMessageListener.onMessage(messageID, arg, this);
		} else {
			EbayLog.e("BaseFragment","OnFragmentMessageListener 가 설정되어 있지 않습니다.");
		}
	}
	
	/**
	 * 상속받은 클래스에서 재구현할수 있다.
	 * @param messageID
	 * @param arg
	 */
	public void postEventMessage(int messageID,Object arg) {
		
	}
	
}
