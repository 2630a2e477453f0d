/*
 * ListView scroll listener with three jobs. It pauses or resumes both Universal Image Loader and
 * Glide based on scroll speed and the last scroll state. It forwards top, up and down events to an
 * OnScrollEventListener, taken from the BaseActivity injector or set later. It reports the visible
 * row range to a context that implements OnListingIndexShowListener. onScrollStateChanged stores
 * savedScrollState, and onScroll reads it, so fast movement pauses loading only while a touch or
 * fling is under way.
 */
package com.ebay.kr.g9.display.common;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.bumptech.glide.Glide;
import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.activity.BaseActivity;
import com.ebay.kr.g9.common.interfaces.OnListingIndexShowListener;
import com.ebay.kr.g9.common.listener.OnScrollEventListener;
import com.ebay.kr.g9.support.inject.Injector;
import com.nostra13.universalimageloader.core.ImageLoader;

public class OnListingScrollListener implements AbsListView.OnScrollListener
{
    private static final String LOG_TAG = "OnListingScrollListener";

    protected Context context;
    protected int mFirstVisibleItem = 0;
    protected long previousEventTime = 0;
    protected View button_main_top;
    protected View button_share;
    protected int savedScrollState;
    /**
     * Measured in rows per second, as computed in onScroll.
     */
    protected final double IMAGE_LOAD_RESUME_THRESHOLD_SPEED = 12;

    private OnScrollEventListener onScrollEventListener;

    public OnListingScrollListener(Context context, View button_main_top, View button_share)
    {
        this.context = context;
        this.button_main_top = button_main_top;
        this.button_share = button_share;
        if(context instanceof BaseActivity)
        {
        	Injector injector = ((BaseActivity)context).getInjector();
        	onScrollEventListener = injector.getInstance(OnScrollEventListener.class);
        }
    }

    /**
     * Starts at -1, so the first report at position 0 counts as a change and fires onTop.
     */
    protected int currentVisibleItem = -1;
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
    	
        // Speed is rows moved divided by milliseconds since the last row change, times 1000.
        // Example: going from row 10 to 13 in 150 ms gives 20 rows/s, which is at or above 12, so
        // loading pauses unless the saved state is idle. The first change measures from time 0, so
        // its speed is near zero and loading resumes.
        if (firstVisibleItem != mFirstVisibleItem)
        {
            long currentEventTime = System.currentTimeMillis();
            long timeToScrollOneElement = currentEventTime - previousEventTime;
            double speed = ((double)(firstVisibleItem - mFirstVisibleItem) / timeToScrollOneElement) * 1000;
            
            EbayLog.d(LOG_TAG, "speed =>" + speed);
            
            if(Math.abs(speed) < IMAGE_LOAD_RESUME_THRESHOLD_SPEED){
    			resumeImageLoader();
    		}
    		else
    		{
    			// state가 IDLE일 때를 제외하고 pause
    			if (savedScrollState == SCROLL_STATE_IDLE)
    				resumeImageLoader();
    			else{
    				pauseImageLoader();
    			}
    				
    		}
    		
        	// The baseline moves only when the first row changes, so the next speed spans whole
        	// row changes.
        	mFirstVisibleItem = firstVisibleItem;
            previousEventTime = currentEventTime;
            
            // Runs only on a row change, not on every scroll callback.
            setNotificationConfirm(view, totalItemCount);
        }

        if(onScrollEventListener != null)
        {
        	if (firstVisibleItem != currentVisibleItem)
        	{
        		// The first row 0 fires onTop instead of a direction event. outTop follows any
        		// direction event once past row 0.
        		if(firstVisibleItem == 0)
	        	{
	        		onScrollEventListener.onTop();
	        	}
		        else if (firstVisibleItem > currentVisibleItem)
		        {
		        	onScrollEventListener.onScrollDown(firstVisibleItem);
		        }
		        else if (firstVisibleItem < currentVisibleItem)
		        {
		        	onScrollEventListener.onScrollUp(firstVisibleItem);
		        }
        		
        		if(firstVisibleItem >= 1)
        		{
        			onScrollEventListener.outTop();
        		}
        		
        		currentVisibleItem = firstVisibleItem;
       		}
        }
        
        if(context instanceof OnListingIndexShowListener){
        	OnListingIndexShowListener showListener = (OnListingIndexShowListener)context;
        	// The last index is inclusive: first 5 with 4 visible reports rows 5 to 8. This is
        	// sent on every callback, even without a row change.
        	showListener.listingChanged(firstVisibleItem, firstVisibleItem + visibleItemCount - 1);
        }
        
    }
    
    private void setNotificationConfirm(AbsListView view, int totalItemCount)
    {
        // Assumes a ListView; other AbsListView types throw ClassCastException here. Only the last
        // attached child is checked for the footer.
        ListView grid = (ListView)view;
        View lastItemView = (View)grid.getChildAt(grid.getChildCount() - 1);

        if (lastItemView != null)
        {
            EbayLog.d("onscroll", lastItemView.getClass().getName());

            if (lastItemView instanceof FooterLayout)
            {
                FooterLayout footerLayout = (FooterLayout)lastItemView;
                footerLayout.updateNotificationConfirm();
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
        switch (scrollState)
        {
            case SCROLL_STATE_TOUCH_SCROLL:
                EbayLog.d(LOG_TAG, "scrollState : SCROLL_STATE_TOUCH_SCROLL");
                break;
            case SCROLL_STATE_IDLE:
                EbayLog.d(LOG_TAG, "scrollState : SCROLL_STATE_IDLE");
                // Idle always resumes loading, so a pause from a fast fling ends when scrolling
                // stops.
                resumeImageLoader();
                break;
            case SCROLL_STATE_FLING:
                EbayLog.d(LOG_TAG, "scrollState : SCROLL_STATE_FLING");
                break;
        }
        
        // Saved after the switch, so the next onScroll sees this state.
        savedScrollState = scrollState;
    }
    
	private void pauseImageLoader()
	{
		EbayLog.d(LOG_TAG, "ImageLoader pause");
		
		ImageLoader.getInstance().pause();
		// Both loaders are paused together so that neither keeps fetching during fast scroll.
		Glide.with(context).pauseRequests();
	}
	
	private void resumeImageLoader()
	{
		EbayLog.d(LOG_TAG, "ImageLoader resume");
		
		ImageLoader.getInstance().resume();
		Glide.with(context).resumeRequests();
	}
	
	/**
	 * Replaces any injected listener; null turns off the scroll events.
	 */
	public void setOnScrollEventListener(OnScrollEventListener onScrollEventListener)
	{
		this.onScrollEventListener = onScrollEventListener;
	}
}
