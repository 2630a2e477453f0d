package com.ebay.kr.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * {@link FragmentLoopStatePagerAdapter} 내부데이터와 외부데이터와 맵핑시키는 Wrapper ViewPager
 *
 */
public class FragmentLoopStateViewPager extends ViewPager {
    /**
     * Kept as the concrete type because position mapping needs getLoopingItemCount.
     */
    private FragmentLoopStatePagerAdapter mAdapter;
    private OnPageChangeListener mOnPageChangeListener;

    public FragmentLoopStateViewPager(Context context) {
        super(context);
        init();
    }

    public FragmentLoopStateViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mOnPageChangeListener = new OnPageChangeListener();
        this.addOnPageChangeListener(mOnPageChangeListener);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mOnPageChangeListener != null) {
            this.removeOnPageChangeListener(mOnPageChangeListener);
            this.addOnPageChangeListener(mOnPageChangeListener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mOnPageChangeListener != null) {
            // The listener is registered in init and on attach, and removed here when the view
            // leaves the window.
            this.removeOnPageChangeListener(mOnPageChangeListener);
        }
    }

    /**
     * 어댑터 지정
     *
     * @param adapter
     */
    @Override
    public void setAdapter(android.support.v4.view.PagerAdapter adapter) {
        // Any adapter that is not a FragmentLoopStatePagerAdapter is rejected before it is set.
        if (!(adapter instanceof FragmentLoopStatePagerAdapter)) {
            throw new IllegalStateException("Adapter type is FragmentLoopStatePagerAdapter Only");
        }
        super.setAdapter(adapter);
        mAdapter = (FragmentLoopStatePagerAdapter) adapter;
        // This goes through the overridden setCurrentItem, so item 0 maps into the middle of the
        // adapter range.
        setCurrentItem(0);
    }

    /**
     * 어댑터 얻기
     *
     * @return
     */
    @Override
    public PagerAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * 현재 선택된 아이템 위치 얻기 (곡선상의 위치에서 외부에서 지정한 위치로 환산)
     *
     * @return
     */
    @Override
    public int getCurrentItem() {
        // Real positions repeat every looping-count pages. For example, with 5 items, real
        // position 503 reports item 3.
        return mAdapter != null ? super.getCurrentItem() % mAdapter.getLoopingItemCount() : 0;
    }

    /**
     * 아이템 위치 지정
     *
     * @param item
     */
    @Override
    public void setCurrentItem(int item) {
        int fixedItemPosition = getFixedRealPosition(item);
        if (super.getCurrentItem() != fixedItemPosition) {
            this.setCurrentItem(fixedItemPosition, true);
        }
    }

    /**
     * 외부에서 지정한 위치로부터 곡선상의 위치 얻기
     *
     * @param position
     * @return
     */
    public int getVisiblePosition(int position) {
        return mAdapter != null ? position % mAdapter.getLoopingItemCount() : 0;
    }

    /**
     * 외부에서 지정한 위치로부터 곡선상의 위치얻기 (Forward)
     *
     * @param position
     * @return
     */
    public int getRealPosition(int position) {
        // Starts from the middle of the adapter range so there is room in both directions. For
        // example, count 1000 with 5 items maps position 7 to 500 + 2 = 502.
        return mAdapter != null ? (mAdapter.getCount() / 2) + (position % mAdapter.getLoopingItemCount()) : 0;
    }

    /**
     * 외부에서 지정한 위치로부터 곡선상의 위치얻기 (Backward)
     *
     * @param position
     * @return
     */
    public int getFixedRealPosition(int position) {
        //이동 거리가 부드럽게 보이기 위해서, 현재 위치~지정한 위치로부터 적당한 이동거리를 가지게 된다.
        //따라서, 이동거리의 +,-에 따라서 증가하거나 감소한다.
        int fixedRealPosition;
        // Requires an adapter. Below one loop from the start, this jumps to the middle copy
        // instead of moving relative to the current page.
        if (super.getCurrentItem() < mAdapter.getLoopingItemCount()) { //최소한 하나 이상은 Forward이 가능해야 한다.
            fixedRealPosition = getRealPosition(position);
        } else {
            // For example, with 5 items at real 502 (item 2), target 4 gives a gap of 2, so the
            // result is 504.
            int distanceGap = position - getCurrentItem(); //이동거리
            int distanceMax = mAdapter.getLoopingItemCount() - 1; //최대 이동거리
            // A full-loop-minus-one gap becomes one step the other way. For example, from real 500
            // (item 0) to item 4, the result is 499, which is also item 4.
            if (distanceGap == distanceMax) { //최대이동거리가 발생한 경우, 1스탭 밀려나간다. -1 감소
                fixedRealPosition = super.getCurrentItem() - 1;
            } else if (distanceGap == -distanceMax) {  //최대이동거리가 발생한 경우, 1스탭 밀려나간다. +1 증가
                fixedRealPosition = super.getCurrentItem() + 1;
            } else {
                fixedRealPosition = super.getCurrentItem() + distanceGap;
            }
        }

        return fixedRealPosition;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            // Exceptions from the base pager during interception are swallowed, and the touch is
            // then not intercepted.
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalStateException ex) {

        } catch (IllegalArgumentException ex) {

        }
        return false;
    }

    class OnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            if (mAdapter != null) {
                // The adapter gets the raw real position, not the value reduced by the looping
                // count.
                mAdapter.setCurrentPrimaryItemIndex(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
}
