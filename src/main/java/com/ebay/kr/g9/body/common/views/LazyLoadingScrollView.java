/*
 * A horizontal scroller that builds one cell view per data item and can add the cells gradually as
 * the user scrolls. Each cell is created by reflection from the class given to setViewClass. It
 * receives the event bus and its data item, and is added to an inner LinearLayout using the shared
 * item params. addInitialItemList adds the first initialCount items, or all of them when the count
 * is 0 or less. A scroll listener then adds one more item each time the scroll offset passes the x
 * position of a tracked child. The view class, params, data list and count must be set before any
 * item is added.
 */
package com.ebay.kr.g9.body.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import de.greenrobot.event.EventBus;

import com.ebay.kr.g9.body.G9BaseListCell;
import com.ebay.kr.g9.common.ScreenUtils;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

public abstract class LazyLoadingScrollView<T> extends HorizontalScrollView
{
    /**
     * Number of items added up front; 0 or less turns off lazy loading, because the scroll
     * listener then adds nothing.
     */
    private int initialCount = 0;
    /**
     * Index of the next data item the scroll listener will add; reset returns it to 0.
     */
    private int lastLoadedItemIndex = 0;
    private Class viewClass;
    private LinearLayout listLayout;
    private List<T> dataList = new ArrayList<>();
    private EventBus eventBus;
    private LinearLayout.LayoutParams params;

    public LazyLoadingScrollView(Context context) {
        super(context);
        init();
    }

    public LazyLoadingScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LazyLoadingScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init()
    {
        // Every cell goes into this single child, because a HorizontalScrollView holds only one
        // direct child.
        listLayout = new LinearLayout(getContext());
        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        addView(listLayout, frameParams);

        final HorizontalScrollView scrollView = this;
        getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener()
        {
            @Override
            public void onScrollChanged()
            {
                if( dataList != null )
                {
                    if( initialCount > 0 )
                    {
                        if( lastLoadedItemIndex < dataList.size() )
                        {
                            int scrollX = scrollView.getScrollX();

                            // Example: with initialCount 3 and three items loaded, child 0 is
                            // checked, so item 3 is added once scrollX passes the first cell's x.
                            // After that child 1 is checked, which keeps the trigger initialCount
                            // cells behind the last one added.
                            View latestItem = listLayout.getChildAt(lastLoadedItemIndex - initialCount);
                            if (latestItem != null && scrollX > (int) latestItem.getX()) {
                                addItem(lastLoadedItemIndex);
                            }
                        }
                    }
                }
            }
        });
    }

    /*
    ** initialCount만큼(0 이하이면 전체) 아이템을 추가한다.
     */
    public void addInitialItemList()
    {
        if(dataList != null )
        {
            int count = initialCount;
            if( initialCount <= 0 )
                count = dataList.size();

            for (int i = 0; i < count; i++) {
                addItem(i);
            }
        }
    }

    /*
    ** ViewClass를 통해 좌우 스크롤 하는 View들을 만들어낸다.
     */
    protected void addItem(int index)
    {
        LayoutInflater inflater = LayoutInflater.from(getContext());

        // Indexes past the end of the data are ignored and do not advance lastLoadedItemIndex.
        if( index < dataList.size() )
        {
            try
            {
                // viewClass must be a G9BaseListCell with a constructor taking only a Context.
                // Otherwise the exception is printed and the item is skipped, but lastLoadedItemIndex
                // still advances.
                Constructor<?> constructors = viewClass.getDeclaredConstructor(Context.class);
                G9BaseListCell cell = (G9BaseListCell) constructors.newInstance(getContext());
                cell.setEventBus(eventBus);
                View cellView = cell.onCreateView(getContext(), inflater);
                cell.setData(dataList.get(index));

                listLayout.addView(cellView, params);
                // This counts handled items, skipped ones included. It equals the next data index only when items are
                // added in order from 0.
                lastLoadedItemIndex++;
            }
            catch (Exception e)
            {
                e.printStackTrace();
                lastLoadedItemIndex++;
            }
        }
    }

    public void reset()
    {
        // Clears the same list object that was passed to setDataList, so the caller's list is
        // emptied as well.
        dataList.clear();
        lastLoadedItemIndex = 0;

        listLayout.removeAllViews();
        scrollTo(0, 0);
    }

    public void setListLayoutPadding(int left, int top, int right, int bottom)
    {
        // Only the left and right values are converted from dp; top and bottom are used as pixels.
        listLayout.setPadding(ScreenUtils.getDP2PXValue(getContext(), left), top, ScreenUtils.getDP2PXValue(getContext(), right), bottom);
    }

    public void setViewClass(Class viewClass)
    {
        this.viewClass = viewClass;
    }

    public void setDataList(List<T> dataList)
    {
        this.dataList = dataList;
    }

    public void setEventBus(EventBus eventBus){this.eventBus = eventBus;}

    public void setItemParams(LinearLayout.LayoutParams params) {
        this.params = params;
    }

    /*
    ** LazyLoading을 위한 선언
    ** 처음 몇개를 보여줄지 결정한다.
     */
    public void setInitialCount(int count)
    {
        initialCount = count;
    }


    public List<T> getDataList()
    {
        return dataList;
    }
}
