/*
 * Attaches listeners to ViewPager and DrawerLayout instances found in a view tree, so that page
 * swipes and drawer open or close ask the ViewChangeHandler to recalculate exposure. hook walks
 * the tree recursively while the exposure switch is on and offers each view to every registered
 * hook whose isValid accepts it. A Boolean view tag marks a view as already hooked, so repeated
 * hook calls on the same tree add each listener once.
 */
package com.ebay.kr.montelena.internal;

import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;

import com.ebay.kr.montelena.MontelenaManager;
import com.ebay.kr.montelena.MontelenaConfigurations;
import com.ebay.kr.montelena.MontelenaException;
import com.ebay.kr.montelena.util.MontelenaLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 페이지 진입, 퇴장을 위한 이벤트 hook을 관리하는 클래스입니다.
 */
class LayoutHooker {
    /**
     * isValid tests the view type and hookView installs the listener; checkHookLayout calls
     * hookView only after isValid accepts the view.
     */
    private interface ViewHookListener {
        void hookView(View view);
        boolean isValid(View view);
    }

    private class ViewPagerOnPageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * Last scroll state seen, starting idle, used to tell a page chosen while settling from
         * one chosen outside a swipe.
         */
        private int state = ViewPager.SCROLL_STATE_IDLE;
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // While settling, recalculation is deferred to the SETTLING to IDLE transition handled
            // below, so the calculation runs after the pager stops moving. Selections made outside
            // settling recalculate immediately.
            if(state != ViewPager.SCROLL_STATE_SETTLING){
                mViewChangeHandler.triggerViewCalculate();
            }
        }

        @Override
        public void onPageScrollStateChanged(int newState) {
            // Recalculates once the settle comes to rest, then records the new state so the next
            // transition compares against it.
            if(state == ViewPager.SCROLL_STATE_SETTLING && newState == ViewPager.SCROLL_STATE_IDLE){
                mViewChangeHandler.triggerViewCalculate();
            }
            state = newState;
        }
    }

    private class DrawerLayoutListener implements  DrawerLayout.DrawerListener{

        /**
         * Only the fully opened and fully closed callbacks trigger a recalculation; sliding and
         * state changes are ignored.
         */
        @Override
        public void onDrawerSlide(View drawerView, float slideOffset) {

        }

        @Override
        public void onDrawerOpened(View drawerView) {
            mViewChangeHandler.triggerViewCalculate();
        }

        @Override
        public void onDrawerClosed(View drawerView) {
            mViewChangeHandler.triggerViewCalculate();
        }

        @Override
        public void onDrawerStateChanged(int newState) {

        }
    }

    private class ViewPagerHook implements ViewHookListener{
        @Override
        public boolean isValid(View view) {
            return view instanceof ViewPager;
        }

        @Override
        public void hookView(View view) {
            ViewPager viewPager = (ViewPager) view;
            // The tag counts only when it is null or a Boolean; any other object stored under this
            // key leaves the pager unhooked, and TRUE means a listener was already added.
            Object obj = viewPager.getTag(HOOK_VIEW_TAG);
            if(obj == null || obj instanceof Boolean){
                Boolean hasMark = (Boolean) obj;
                if(hasMark == null || !hasMark){
                    viewPager.addOnPageChangeListener(new ViewPagerOnPageChangeListener());
                    viewPager.setTag(HOOK_VIEW_TAG, Boolean.TRUE);
                    MontelenaLog.i("ViewPager addOnPageChangeListener.");
                }
            }
        }
    }

    private class DrawerLayoutHook implements ViewHookListener{
        @Override
        public boolean isValid(View view) {
            return view instanceof DrawerLayout;
        }

        @Override
        public void hookView(View view) {
            DrawerLayout drawerLayout = (DrawerLayout) view;
            // Same marker check as for ViewPager, keeping one DrawerListener per drawer across
            // repeated hook calls.
            Object obj = drawerLayout.getTag(HOOK_VIEW_TAG);
            if(obj == null || obj instanceof Boolean){
                Boolean hasMark = (Boolean) obj;
                if(hasMark == null || !hasMark){
                    drawerLayout.addDrawerListener(new DrawerLayoutListener());
                    drawerLayout.setTag(HOOK_VIEW_TAG, Boolean.TRUE);
                    MontelenaLog.i("DrawerLayout addDrawerListener.");
                }
            }
        }
    }

    /**
     * Key for setTag and getTag that holds the already-hooked marker on both pagers and drawers.
     */
    private static final int HOOK_VIEW_TAG = -9100;

    @NonNull
    private ViewChangeHandler mViewChangeHandler;
    @NonNull
    private List<ViewHookListener> mList = new ArrayList<ViewHookListener>();

    LayoutHooker(@NonNull ViewChangeHandler viewChangeHandler){
        this.mViewChangeHandler = viewChangeHandler;
        // checkHookLayout tries the hooks in this order, and each hook whose isValid accepts a
        // view gets to hook it.
        mList.add(new ViewPagerHook());
        mList.add(new DrawerLayoutHook());
    }


    /**
     * 해당 레이아웃을 후킹합니다.
     * @param view 레이아웃
     *
     */
    void hook(@NonNull final View view){
        // The switch is checked again at every level of recursion. An exception in one child's
        // subtree is caught by that child's call and reported, and the parent's loop goes on to
        // the next sibling.
        try {
            if (MontelenaConfigurations.exposureSwitch){
                checkHookLayout(view);
                if (view instanceof ViewGroup) {
                    ViewGroup viewGroup = (ViewGroup) view;
                    int count = viewGroup.getChildCount();
                    for (int i = 0; i < count; i++) {
                        View childView = viewGroup.getChildAt(i);
                        hook(childView);
                    }
                }
            }
        }catch (Exception e){
            MontelenaManager.getInstance().notifyError(new MontelenaException("LayoutHooker.hook()",e));
        }
    }

    /**
     * 지정한 레이아웃이 특수레이아웃이면 후킹해야할 뷰로 리스너를 등록합니다.<br>
     * 1. ViewPager<br>
     * 2. DrawerLayout<br>
     * @param view 대상 루트 뷰
     */
    private void checkHookLayout(@NonNull final View view){
        for(ViewHookListener viewHookListener : mList){
            if(viewHookListener != null && viewHookListener.isValid(view)){
                viewHookListener.hookView(view);
            }
        }
    }
}
