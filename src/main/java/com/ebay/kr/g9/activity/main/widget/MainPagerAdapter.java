/*
 * Backs a looping pager. A list of PagerItem entries is reported as a count a thousand times
 * larger, and each virtual position is reduced modulo the item count to a real index. mFragments
 * and mSavedState are both indexed by that real index, so all virtual positions for one item share
 * a single fragment instance. instantiateItem and destroyItem queue adds and removes on one
 * pending transaction that finishUpdate commits. saveState and restoreState carry both lists
 * across recreation.
 */
package com.ebay.kr.g9.activity.main.widget;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * {@link PagerAdapter} that shows each page as a {@link Fragment} and loops
 * through the page items by repeating them {@code FAKE_LOOP_VOLUME} times.
 * The current page and its neighbours are kept; other pages are removed and
 * their state is saved.
 */
public class MainPagerAdapter extends PagerAdapter {
    /**
     * Multiplier used by getCount. With 3 items the pager reports 3000 positions, and position
     * 3004 maps to real index 3004 % 3 = 1.
     */
    private static final int FAKE_LOOP_VOLUME = 1000;
    private static final String TAG = "MainPagerAdapter";
    private static final boolean DEBUG = false;

    private final FragmentManager mFragmentManager;
    /**
     * Held weakly so the adapter does not keep the context alive. getItem passes whatever get()
     * returns to Fragment.instantiate.
     */
    private WeakReference<Context> mContextWrap;
    /**
     * The pending transaction is shared by instantiateItem and destroyItem. It is created on first
     * need, then committed and cleared in finishUpdate.
     */
    private FragmentTransaction mCurTransaction = null;
    private Fragment mCurrentPrimaryItem = null;
    private ArrayList<PagerItem> mPagerItemList = null;
    /**
     * Both lists are indexed by real position and padded with nulls as needed. A null slot in
     * mFragments means that page is not currently instantiated.
     */
    private ArrayList<Fragment.SavedState> mSavedState = new ArrayList<Fragment.SavedState>();
    private ArrayList<Fragment> mFragments = new ArrayList<Fragment>();
    /**
     * One-shot arguments: first is a real index, and second is the bundle that getItem applies to
     * the next fragment built for that index.
     */
    private Pair<Integer, Bundle> temporaryArgument = null;

    /**
     * Real index of the selected page, already reduced by setCurrentPrimaryItemIndex. destroyItem
     * protects it and its wrapped neighbours.
     */
    private int mCurrentPrimaryItemIndex = 0;


    public MainPagerAdapter(Context context, FragmentManager fm) {
        mFragmentManager = fm;
        mPagerItemList = new ArrayList<PagerItem>();
        mContextWrap = new WeakReference<>(context);
        setPagerItemList(mPagerItemList);

        // At construction the item list is still empty, so this removes nothing from the manager
        // and only empties mFragments.
        clearCachedFragments();
    }

    public void setPagerItemList(ArrayList<PagerItem> items) {
        mPagerItemList = items;
    }

    /**
     * Removes from the fragment manager every fragment whose class name matches some pager item,
     * each in its own committed transaction. Any exception during the scan is ignored, and the
     * cache is still cleared afterwards.
     */
    public void clearCachedFragments() {
        if (mFragmentManager != null && mPagerItemList != null) {
            try {
                List<Fragment> list = mFragmentManager.getFragments();
                if (list == null || list.isEmpty()) {
                    return;
                }
                for (Fragment fragment : list) {
                    for (PagerItem item : mPagerItemList) {
                        if (fragment.getClass().getName().equals(item.fragmentClassName)) {
                            mFragmentManager.beginTransaction().remove(fragment).commit();
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
        if (mFragments != null) {
            mFragments.clear();
        }
    }

    public ArrayList<PagerItem> getPagerItemList() {
        return mPagerItemList;
    }

    /**
     * Return the Fragment associated with a specified position.
     */
    public Fragment getItem(int position) {
        // instantiateItem calls this with a real index, so temporaryArgument must be keyed by real
        // index, not by virtual position. Its Integer is unboxed and compared by value.
        PagerItem item = (PagerItem) mPagerItemList.get(position);
        Fragment fragment = Fragment.instantiate(mContextWrap.get(), item.fragmentClassName);

        if (temporaryArgument != null && temporaryArgument.first == position) {
            fragment.setArguments(temporaryArgument.second);

            // 한 번만 적용되도록 초기화.
            temporaryArgument = null;
        } else {
            // bundle이 설정되지 않는 것을 방지하기 위해 empty bundle로 설정.
            fragment.setArguments(item.extras == null ? new Bundle() : item.extras);
        }
        return mPagerItemList == null ? null : fragment;
    }

    /**
     * Returns the cached fragment for a real index. It returns null when the index lies past the
     * list or the slot is empty, and it never creates a fragment.
     */
    public Fragment getCurrentItem(int position) {
        if (mFragments.size() > position) {
            Fragment f = mFragments.get(position);
            if (f != null) {
                return f;
            }
        }

        return null;
    }

    public PagerItem getPagerItem(int position) {
        return mPagerItemList == null ? null : (PagerItem) mPagerItemList.get(position);
    }

    /**
     * Returns zero when the item list is empty or null, so the pager then requests no pages.
     */
    @Override
    public int getCount() {
        return getLoopingItemCount() * FAKE_LOOP_VOLUME;
    }

    /**
     * 실제 슬라이딩 해야하는 page item 수를 반환
     */
    public int getLoopingItemCount() {
        return mPagerItemList == null ? 0 : mPagerItemList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int realPosition = position;
        int loopingItemCount = getLoopingItemCount();

        realPosition = position % loopingItemCount;
        // If we already have this item instantiated, there is nothing
        // to do.  This can happen when we are restoring the entire pager
        // from its saved state, where the fragment manager has already
        // taken care of restoring the fragments we previously had instantiated.
        if (mFragments.size() > realPosition) {
            Fragment f = mFragments.get(realPosition);
            if (f != null) {
                return f;
            }
        }

        // Nothing queued here is committed until finishUpdate runs.
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }

        Fragment fragment = getItem(realPosition);
        // State saved by an earlier destroyItem for this index goes to the new fragment, so the
        // page comes back as it was left.
        if (mSavedState.size() > realPosition) {
            Fragment.SavedState fss = mSavedState.get(realPosition);
            if (fss != null) {
                fragment.setInitialSavedState(fss);
            }
        }
        // Pads with nulls so set() can address realPosition. For example, a first request for
        // index 2 on an empty list adds three slots.
        while (mFragments.size() <= realPosition) {
            mFragments.add(null);
        }
        // New pages start with menu and user-visible hint off; setPrimaryItem turns both on for
        // the selected page.
        fragment.setMenuVisibility(false);
        fragment.setUserVisibleHint(false);
        mFragments.set(realPosition, fragment);
        mCurTransaction.add(container.getId(), fragment);

        return fragment;
    }

    /**
     * 현재 선택된 페이지의 위치를 설정 (연속성을 위한 좌우 페이지를 체크할때 사용)
     *
     * @param postion
     */
    public void setCurrentPrimaryItemIndex(int postion) {
        // Stores a real index: with 5 items, position 5002 gives 2.
        mCurrentPrimaryItemIndex = postion % getLoopingItemCount();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        int loopingItemCount = getLoopingItemCount();
        int realPosition = position;
        realPosition = realPosition % loopingItemCount;
        // Neighbours wrap around the ends. With 5 items and current index 0, previous is 4 and
        // next is 1, so only indices 2 and 3 can be removed.
        int previousIndex = mCurrentPrimaryItemIndex - 1 >= 0 ? mCurrentPrimaryItemIndex - 1 : loopingItemCount - 1;
        int nextIndex = mCurrentPrimaryItemIndex + 1 < loopingItemCount ? mCurrentPrimaryItemIndex + 1 : 0;

        Fragment fragment = (Fragment) object;

        // 현재 로딩중인 페이지, 이전 페이지, 다음 페이지는 삭제하지 않는다.
        if (mCurrentPrimaryItem == fragment || mCurrentPrimaryItemIndex == realPosition || (previousIndex == realPosition) || (nextIndex == realPosition)) {
            // A spared fragment stays attached and cached, so a later instantiateItem for the same
            // index returns it unchanged.
            return;
        }

        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }
        while (mSavedState.size() <= realPosition) {
            mSavedState.add(null);
        }
        // State is saved only while the fragment is still added. Otherwise the slot is set to
        // null, so instantiateItem will not reapply an older state.
        mSavedState.set(realPosition, fragment.isAdded()
                ? mFragmentManager.saveFragmentInstanceState((Fragment) object) : null);
        // Emptying the cache slot makes the next instantiateItem for this index build a fresh
        // fragment.
        mFragments.set(realPosition, null);

        mCurTransaction.remove((Fragment) object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        // Acts only when the fragment changes: the old primary loses menu visibility and the
        // user-visible hint, and the new one gains them.
        if (fragment != mCurrentPrimaryItem) {
            if (mCurrentPrimaryItem != null) {
                mCurrentPrimaryItem.setMenuVisibility(false);
                mCurrentPrimaryItem.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            mCurrentPrimaryItem = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (mCurTransaction != null) {
            try {
                // commitAllowingStateLoss lets the commit proceed even after the host has saved
                // its state, at the risk of those changes being lost on restore. Any failure is
                // swallowed, and the pending transaction is dropped either way.
                mCurTransaction.commitAllowingStateLoss();
            } catch (Exception e) {
                // commit 실패는 무시
            }
            mCurTransaction = null;
            // Runs the committed adds and removes at once, so the fragment changes take effect
            // before this call returns.
            mFragmentManager.executePendingTransactions();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A page view belongs to a fragment only when it is that fragment's root view.
        return ((Fragment) object).getView() == view;
    }

    /**
     * Returns null when there are no saved states and no added fragments. Saved states go under
     * "states", and each added cached fragment is stored under "f" plus its real index, such as
     * "f2".
     */
    @Override
    public Parcelable saveState() {
        Bundle state = null;
        if (mSavedState.size() > 0) {
            state = new Bundle();
            Fragment.SavedState[] fss = new Fragment.SavedState[mSavedState.size()];
            mSavedState.toArray(fss);
            state.putParcelableArray("states", fss);
        }
        for (int i = 0; i < mFragments.size(); i++) {
            Fragment f = (Fragment) mFragments.get(i);
            if (f != null && f.isAdded()) {
                if (state == null) {
                    state = new Bundle();
                }
                String key = "f" + i;
                mFragmentManager.putFragment(state, key, f);
            }
        }
        return state;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        if (state != null) {
            Bundle bundle = (Bundle) state;
            bundle.setClassLoader(loader);

            // Both lists are rebuilt from scratch. The saved states keep their array order, which
            // is the real-index order they were saved in.
            Parcelable[] fss = bundle.getParcelableArray("states");
            mSavedState.clear();
            mFragments.clear();
            if (fss != null) {
                for (int i = 0; i < fss.length; i++) {
                    mSavedState.add((Fragment.SavedState) fss[i]);
                }
            }

            Iterable<String> keys = bundle.keySet();
            for (String key : keys) {
                if (key.startsWith("f")) {
                    int index = Integer.parseInt(key.substring(1));
                    try {
                        // A fragment the manager cannot return is logged and skipped, so no
                        // fragment is cached at that index.
                        Fragment f = mFragmentManager.getFragment(bundle, key);
                        if (f != null) {
                            while (mFragments.size() <= index) {
                                mFragments.add(null);
                            }
                            // Restored fragments start with menus hidden until setPrimaryItem
                            // selects one.
                            f.setMenuVisibility(false);
                            mFragments.set(index, f);
                        } else {
                            Log.w(TAG, "Bad fragment at key " + key);
                        }
                    } catch (IllegalStateException e) {
                        Log.w(TAG, "Bad fragment at key " + key);
                    }
                }
            }
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Here position indexes the item list directly, not a looping position.
        return ((PagerItem) mPagerItemList.get(position)).name;
    }

    /**
     * Changes the list that getCount and the modulo mapping rely on. Cached fragments and saved
     * states stay at their old indices.
     */
    protected void addPagerItems(PagerItem pagerInfo) {
        mPagerItemList.add(pagerInfo);
    }

    protected void removePagerItem(PagerItem pagerInfo) {
        mPagerItemList.remove(pagerInfo);
    }

    public Fragment getFragment(int index) {
        // Unlike getCurrentItem, this does no bounds check, so an index past the cache makes
        // ArrayList throw IndexOutOfBoundsException.
        return mFragments.get(index);
    }

    public void setTemporaryArgument(int index, Bundle bundle) {
        // Replaces any pending one-shot argument. Only the next getItem for this index consumes
        // it.
        temporaryArgument = new Pair<Integer, Bundle>(index, bundle);
    }
}
