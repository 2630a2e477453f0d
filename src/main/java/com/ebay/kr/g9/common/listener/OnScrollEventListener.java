/*
 * Relays scroll-up, scroll-down, on-top and out-of-top events first to registered objects and then
 * to the host activity's current fragment. Objects go into one of two untyped lists, one for
 * scroll events and one for top events. At dispatch, each object is called only if it implements
 * the matching interface, and the rest are skipped. The context must be a BaseActivity, because
 * every dispatch casts it to get the current fragment.
 */
package com.ebay.kr.g9.common.listener;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.ebay.kr.g9.activity.BaseActivity;
import com.ebay.kr.g9.common.interfaces.OnListTopListener;
import com.ebay.kr.g9.common.interfaces.OnScrollEvent;

import java.util.ArrayList;

public class OnScrollEventListener implements OnListTopListener, OnScrollEvent {
    private final String LOG_TAG = OnScrollEventListener.class.getSimpleName();

    private Context context;

    /**
     * Held as Object lists so any view can register; the type is checked for each event.
     */
    private ArrayList<Object> scrollListenList = null;
    private ArrayList<Object> listTopListenList = null;

    public OnScrollEventListener(Context context) {
        this.context = context;

        this.scrollListenList = new ArrayList<>();
        this.listTopListenList = new ArrayList<>();
    }

    /**
     * Duplicates are kept, so an object added twice is notified twice per event.
     */
    public void addViewForScroll(Object viewForScroll) {
        this.scrollListenList.add(viewForScroll);
    }

    public void addViewForOnTop(Object viewForOnTop) {
        this.listTopListenList.add(viewForOnTop);
    }

    /**
     * Null is ignored; ArrayList.remove drops only the first equal entry, so an object added twice
     * stays registered once.
     */
    public void removeView(Object targetView) {
        if(targetView != null) {
            if(this.scrollListenList != null && this.scrollListenList.size() > 0) {
                this.scrollListenList.remove(targetView);
            }
            if(this.listTopListenList != null && this.listTopListenList.size() > 0) {
                this.listTopListenList.remove(targetView);
            }
        }
    }

    /**
     * Clears only the scroll list; objects added with addViewForOnTop stay registered.
     */
    public void removeAllView() {
        this.scrollListenList.clear();
    }

    /**
     * Stores the given list itself, not a copy, so later changes by the caller show up here.
     */
    public void setScrollListenList(ArrayList list) {
        this.scrollListenList = list;
    }

    public ArrayList<Object> getScrollListenList() {
        if(this.scrollListenList == null) {
            this.scrollListenList = new ArrayList<Object>();
        }

        return this.scrollListenList;
    }

    @Override
    public void onScrollUp(int height) {
        // A callback that adds or removes entries in this list during the loop makes the for-each
        // throw ConcurrentModificationException.
        for(Object obj : this.scrollListenList) {
            if(obj instanceof OnScrollEvent) {
                ((OnScrollEvent) obj).onScrollUp(height);
            }
        }

        // Runs after the registered objects; a null fragment fails instanceof and is skipped, and
        // a fragment that is also in the list is notified twice.
        Fragment fragment = ((BaseActivity)this.context).getCurrentFragment();
        if(fragment instanceof OnScrollEvent) {
            ((OnScrollEvent)fragment).onScrollUp(height);
        }
    }

    @Override
    public void onScrollDown(int height) {
        for(Object obj : this.scrollListenList) {
            if(obj instanceof OnScrollEvent) {
                ((OnScrollEvent) obj).onScrollDown(height);
            }
        }

        Fragment fragment = ((BaseActivity)this.context).getCurrentFragment();
        if(fragment instanceof OnScrollEvent) {
            ((OnScrollEvent)fragment).onScrollDown(height);
        }
    }

    @Override
    public void onTop() {
        for(Object obj : this.listTopListenList) {
            if(obj instanceof OnListTopListener) {
                ((OnListTopListener) obj).onTop();
            }
        }

        Fragment fragment = ((BaseActivity)this.context).getCurrentFragment();
        if(fragment instanceof OnListTopListener) {
            ((OnListTopListener)fragment).onTop();
        }
    }

    @Override
    public void outTop() {
        for(Object obj : this.listTopListenList) {
            if(obj instanceof OnListTopListener) {
                ((OnListTopListener) obj).outTop();
            }
        }

        Fragment fragment = ((BaseActivity)this.context).getCurrentFragment();
        if(fragment instanceof OnListTopListener) {
            ((OnListTopListener)fragment).outTop();
        }
    }
}
