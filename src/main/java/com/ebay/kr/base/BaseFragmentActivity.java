/*
 * Base activity that forwards lifecycle callbacks by name to an ObserverList, saves annotated
 * fields through StateHelper, offers an optional press-back-twice-to-exit mode, and pairs opening
 * and closing animations. The push and pop start methods put an animation type on the outgoing
 * intent; the started activity reads that extra in onCreate, keeps it across recreation as a state
 * field, and uses it in finish to pick the matching closing animation.
 */
package com.ebay.kr.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.ebay.kr.base.binding.StateField;
import com.ebay.kr.base.binding.StateHelper;
import com.ebay.kr.base.ui.observer.ObserverList;
import com.ebay.kr.g9.R;

public class BaseFragmentActivity extends FragmentActivity {
    public final static String EXTRA_ANIM_TYPE = "BaseFragmentActivity.ANIM_TYPE";
    public final static String ANIM_TYPE_PUSH = "ANIM_TYPE_PUSH";
    public final static String ANIM_TYPE_POP  = "ANIM_TYPE_POP";

    // for two-back-key action..
    private Handler mFinishTwiceBaccKeyClearHandler;
    private boolean mBackKeyPressed; // back key 를 클릭하고 3 초 내 인지 여부...
    private boolean mUseFinishTwiceBackKey; // back key 를 3초 내로 2번 누르면 종료되는 기능을 사용할 것인지 여부.


    // activity lifecycle 을 기반으로 한 observer pattern..
    private ObserverList        mLifeCycleManager = null;

    /**
     * Saved under the key animationType, so finish still picks the right closing animation after
     * the activity is recreated; it stays null when the intent carried no type, and finish then
     * applies no override.
     */
    @StateField( key="animationType" )
    public String mAnimType;

    protected boolean isUseAutoRestoreSavedInstance() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On a fresh start the type comes from the intent; on recreation the saved bundle is the
        // source, because StateHelper restores this field.
        if ( savedInstanceState == null  ) {
            mAnimType = getIntent().getStringExtra( EXTRA_ANIM_TYPE );
        }
        else if ( isUseAutoRestoreSavedInstance() ) {
            StateHelper.restoreState(this, savedInstanceState);
        }

        mLifeCycleManager = new ObserverList();
    }

    @Override
    protected void onStart() {
        super.onStart();

        mLifeCycleManager.invokeMethodOnAll("onStart");
    }

    @Override
    protected void onResume() {
        super.onResume();

        mLifeCycleManager.invokeMethodOnAll( "onResume" );
    }

    /**
     * Call this before the back key can be pressed; the handler is bound to the calling thread's
     * looper, and its only work is to clear the pressed flag when the delayed message arrives.
     */
    protected void setUseFinishTwiceBackKey() {
        mUseFinishTwiceBackKey = true;

        mFinishTwiceBaccKeyClearHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                mBackKeyPressed = false;
            }
        };
    }

    protected String getFinishBackConfirmString() {
        return "한번더 뒤로가기를 누르면 종료됩니다.";
    }

    @Override
    public void onBackPressed() {
        // Example: a first press at 0 s shows the toast and schedules the reset for 3 s; a second
        // press at 2 s finds the flag set and goes back normally, while a press at 4 s starts the
        // cycle again.
        if ( mUseFinishTwiceBackKey == false || mBackKeyPressed == true ) {
            super.onBackPressed();
        }
        else {
            mFinishTwiceBaccKeyClearHandler.sendEmptyMessageDelayed(0, 3000);
            mBackKeyPressed = true;

            Toast.makeText(this, getFinishBackConfirmString(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        mLifeCycleManager.invokeMethodOnAll("onPause");
    }

    @Override
    protected void onStop() {
        super.onStop();

        mLifeCycleManager.invokeMethodOnAll( "onStop" );
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if ( isUseAutoRestoreSavedInstance() ) {
            StateHelper.saveState(this, outState);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so the override applies to the closing transition; equals is
        // called on the constants, so a null type matches neither branch.
        if(ANIM_TYPE_PUSH.equals(mAnimType)) {
            overridePendingTransition(R.anim.activity_close_in, R.anim.activity_close_out);
        }
        else if(ANIM_TYPE_POP.equals(mAnimType)) {
            overridePendingTransition(R.anim.activity_close_in, R.anim.activity_pop_out);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Removes any pending reset message so none is delivered after the activity is destroyed.
        if (mUseFinishTwiceBackKey && mFinishTwiceBaccKeyClearHandler != null) {
            mFinishTwiceBaccKeyClearHandler.removeMessages(0);
        }

        mLifeCycleManager.invokeMethodOnAll("onDestroy");
        mLifeCycleManager.clearObservers();
    }

    public ObserverList getLifeCycleManager() {
        return mLifeCycleManager;
    }

    public void pushStartActivity(final Intent intent) {
        intent.putExtra(EXTRA_ANIM_TYPE, ANIM_TYPE_PUSH);
        this.startActivity(intent);
        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }

    public void pushStartActivityForResult(final Intent intent, final int requestCode) {
        intent.putExtra(EXTRA_ANIM_TYPE, ANIM_TYPE_PUSH);
        this.startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }

    public void popStartActivity(final Intent intent) {
        intent.putExtra(EXTRA_ANIM_TYPE, ANIM_TYPE_POP);
        this.startActivity(intent);
        overridePendingTransition(R.anim.activity_pop_in, R.anim.activity_out);
    }

    public void popStartActivityForResult(final Intent intent, final int requestCode) {
        intent.putExtra(EXTRA_ANIM_TYPE, ANIM_TYPE_POP);
        this.startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.activity_pop_in, R.anim.activity_out);
    }

    



}
