/*
 * Base fragment that forwards its lifecycle callbacks by method name to observers registered on an
 * ObserverList, saves and restores annotated state through StateHelper, and relays messages to a
 * listener set by the host. The observer list is created in onCreate, so observers can be
 * registered only from then on, and onDestroy sends the last callback before removing every
 * observer.
 */
package com.ebay.kr.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.ebay.kr.base.binding.StateHelper;
import com.ebay.kr.base.ui.observer.ObserverList;
import com.ebay.kr.common.EbayLog;

public abstract class BaseFragment extends Fragment {
    
    public interface OnFragmentMessageListener {
        public void onFragmentMessage( int message, Object data, Fragment fragment );
    }

    private OnFragmentMessageListener mOnFragmentMessageListener;
    private ObserverList mLifeCycleManager = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mLifeCycleManager   = new ObserverList();
    }

    @Override
    public void onStart() {
        super.onStart();

        mLifeCycleManager.invokeMethodOnAll("onStart" );
    }

    @Override
    public void onResume() {
        super.onResume();

        mLifeCycleManager.invokeMethodOnAll("onResume");
    }

    /**
     * Subclasses return false to turn off both the automatic saving and the automatic restoring
     * done through StateHelper.
     */
    protected boolean isUseAutoRestoreSavedInstance() {
        return true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A null bundle means a fresh start, so restoring happens only when the fragment is being
        // recreated with saved state.
        if ( savedInstanceState != null && isUseAutoRestoreSavedInstance() ) {
            StateHelper.restoreState( this, savedInstanceState);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if ( isUseAutoRestoreSavedInstance() ) {
            StateHelper.saveState( this, outState );
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        mLifeCycleManager.invokeMethodOnAll( "onPause" );
    }

    @Override
    public void onStop() {
        super.onStop();

        mLifeCycleManager.invokeMethodOnAll( "onStop" );
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Observers receive onDestroy before the list is emptied; clearing first would drop that
        // final callback.
        mLifeCycleManager.invokeMethodOnAll("onDestroy");
        mLifeCycleManager.clearObservers();
    }


    public ObserverList getLifeCycleManager() {
        return mLifeCycleManager;
    }

    public void setOnFragmentMessageListener(OnFragmentMessageListener l) {
        mOnFragmentMessageListener = l;
    }

    public OnFragmentMessageListener getOnFragmentMessageListener() {
        return mOnFragmentMessageListener;
    }

    /**
     * Passes this fragment as the sender so one listener can tell fragments apart; with no
     * listener set, the message is dropped and an error is logged.
     */
    protected void sendOnFragmentMessage(int message, Object data) {
        if (getOnFragmentMessageListener() != null) {
            mOnFragmentMessageListener.onFragmentMessage( message, data, this );
        }
        else {
            EbayLog.e( "BaseFragment","OnFragmentMessageListener 가 설정되어 있지 않습니다.");
        }
    }

    public void postEventMessage(int event, Object data ) {

    }


}
