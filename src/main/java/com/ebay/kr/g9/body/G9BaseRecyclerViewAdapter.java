/*
 * Serves as a RecyclerView adapter whose rows come from three lists, headers, data and footers,
 * joined in that order. Subclasses register view classes in initItemViewTypes, called from the
 * constructor. Each registration gets the next index as its view type. getItemViewType maps a
 * row's item class to that index. onCreateViewHolder builds the registered cell class
 * reflectively, and onBindViewHolder passes the event bus, referer URL, item and position to it. A
 * bind cutoff set through setDataChangeStartIndex lets rows above a given index skip rebinding
 * until the next posted frame.
 */
package com.ebay.kr.g9.body;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import de.greenrobot.event.EventBus;

import com.ebay.kr.base.ui.list.BaseMvvmListCell;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public abstract class G9BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter {

    /**
     * Static and shared by every adapter instance, so a URI that has faded in once is never
     * animated again anywhere; the synchronized wrapper guards concurrent image-loader callbacks.
     */
    static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());
    protected List<T> mDataList = new ArrayList<T>();
    protected ArrayList<T> mHeaderDataList = new ArrayList<T>();
    protected ArrayList<T> mFooterDataList = new ArrayList<T>();
    
    /**
     * Keyed by view-type index; only registrations made with an item class put an entry here.
     */
    protected HashMap<Integer, Class> mItemObjectMap = null; // keySet 0부터 시작으로 추정
    protected HashMap<Integer, Integer> mItemTypeMap = null;
    protected HashMap<Integer, Class> mItemViewMap = null; // keySet 0부터 시작으로 추정
    private Context mContext = null;
    private RecyclerView mParent;
    
    private OnListCellClickDelegate mOnListCellClickDelegate = null;
    private AnimateFirstDisplayListener mDisplayListener = null;

    /**
     * Set once the parent RecyclerView is seen to use a staggered grid, and never cleared.
     */
    private boolean mIsStraggeredView = false;

    /**
     * Rows whose position is below this index are not rebound; -1 means every row is bound.
     */
    private int mDataChangeStartIndex = -1;
    
    private String refererUrl = "";
    
    public void setRefererUrl(String refererUrl){
    	this.refererUrl = refererUrl;
    }
    
    public String getRefererUrl(){
    	return refererUrl;
    }

    public G9BaseRecyclerViewAdapter(Context context) {
    	mContext = context;
        mItemObjectMap = new HashMap<Integer, Class>();
        mItemViewMap = new HashMap<Integer, Class>();
        mItemTypeMap = new HashMap<Integer, Integer>();
    	mDisplayListener = new AnimateFirstDisplayListener();
    	initItemViewTypes();
    }
    
    public void setOnListCellClickDelegate(OnListCellClickDelegate delegate){
    	this.mOnListCellClickDelegate = delegate;
    }
    
    public OnListCellClickDelegate getOnListCellClickDelegate(){
    	return this.mOnListCellClickDelegate;
    }
    
    /**
     * 어댑터의 기본 인터페이스를 정의한다.
     */
	public interface OnListCellClickDelegate {
		public void onClick( View v, BaseMvvmListCell clickedCell );
	}
    
    private EventBus eventBus;
	public void setEventBus(EventBus eventBus) {
    	this.eventBus = eventBus;
    }
    
    public EventBus getEventBus() {
    	return eventBus;
    }

    /**
     * 서브 클래스에서 itemType과 이에 상응하는 Holder와 Item Class를 등록해줄수 있다.
     * itemType은 리스트 인덱스에 의해서 자동적으로 결정된다.
     * @param itemClass
     * @param viewClass
     */
    public void addItemViewType(Class itemClass, Class viewClass) {
        if (itemClass == null || viewClass == null) throw new NullPointerException("ItemClass and ViewClass must be not null.");
        // Must run before the view map grows, so both maps share the same key: the first call uses
        // 0, the second 1, and so on.
        mItemObjectMap.put(mItemViewMap.size(), itemClass);
        mItemViewMap.put(mItemViewMap.size(), viewClass);
    }

	/**
	 * 서브 클래스에서 itemType과 이에 상응하는 View Class를 등록해줄수 있다.
	 * @param itemType
	 * @param viewClass
	 */
    public void addItemViewType(int itemType, Class viewClass)
    {
        if (viewClass == null) throw new NullPointerException("ViewClass must be not null.");
        // Records which view index an external item type maps to; the view class takes the next
        // free index, shared with class-based registrations.
        mItemTypeMap.put(itemType, mItemViewMap.size());
        mItemViewMap.put(mItemViewMap.size(), viewClass);
    }
    
    @Override
    public int getItemCount() {
        return (mDataList != null ? mDataList.size() : 0) +
        (mHeaderDataList != null ? mHeaderDataList.size() : 0) +
        		(mFooterDataList != null ? mFooterDataList.size() : 0);
    }
 
    @Override
    public int getItemViewType(int position) {
        
        int viewType = -1;
        // position의 아이템 클래스와 등록된 Item Class를 매칭해서 ViewType을 정한다.
        if (mItemObjectMap == null || mItemObjectMap.size() == 0) {
        } else {
            // Matches by exact class identity, so a subclass of a registered item class does not
            // match; indices registered by item type have no class entry and are skipped. With no
            // match the result stays -1.
            for(int i = 0; i < mItemViewMap.size(); i++) {
                if (mItemObjectMap.get(i) == getItem(position).getClass()) {
                    return i;
                }
            }
        }

        
        return viewType;
    }

    protected abstract void initItemViewTypes();
    
    public void setHeaderDataList(ArrayList<T> aHeaderDataList)
    {
    	this.mHeaderDataList = aHeaderDataList;
    }
    
    public void setFooterDataList(ArrayList<T> aFooterDataList)
    {
    	this.mFooterDataList = aFooterDataList;
    }
    
    public void setDataList(List<T> aDataList)
    {
    	this.mDataList = aDataList; 	
    }
    
    public List<T> getDataList()
    {
    	return mDataList;
    }

    public RecyclerView getParent()
    {
    	return mParent;
    }

    /**
     * Example with 2 headers, 5 data items and 1 footer: position 1 is header 1, position 6 is
     * data index 4, position 7 is footer index 0, and position 8 returns null.
     */
    public T getItem(int position) {
        // 헤더, 리스트, 풋터를 순차적으로 검색해서 돌려준다.
    	if( position < mHeaderDataList.size() ){
    		return mHeaderDataList.get(position);
    	}
    	else if( position >= mHeaderDataList.size() 
    			&& position < (mHeaderDataList.size() + mDataList.size()) ){
    		return mDataList.get(position-mHeaderDataList.size()); // 0보다 큰 position인덱스내에서 ListSize만큼 범위를 정해놓고, mHeaderDataList.size()만큼 offset
    	}else if( position >= (mDataList.size() + mHeaderDataList.size())
    			&& position < (mHeaderDataList.size() + mDataList.size() + mFooterDataList.size()) ){
    		return mFooterDataList.get(position-mHeaderDataList.size()-mDataList.size()); // 두번째 offset 대응 
    	}else
    		return null;
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // 각 서브 클래스에서 레이아웃적으로 Full Width를 세팅하기 위해서 Straggered를 감지
    	if(viewGroup instanceof RecyclerView) {
    		// Remembered here because setDataChangeStartIndex needs it to post its reset; until a
    		// holder is created, that method does nothing.
    		mParent = (RecyclerView) viewGroup;
    		if(((RecyclerView)viewGroup).getLayoutManager() instanceof StaggeredGridLayoutManager) {

    			mIsStraggeredView = true;
    		}
    	}

        G9BaseListCell cellView= null;
         try{
             // An unregistered type, including -1 from getItemViewType, has no view class and gets
             // an empty cell instead; a registered class needs a public constructor that takes
             // only a Context.
             Class viewClass = mItemViewMap.get(viewType);
             if(viewClass != null) {
            	 cellView = (G9BaseListCell) viewClass.getDeclaredConstructor(Context.class).newInstance(viewGroup.getContext());
             } else {
        		 cellView = new G9EmptyListCell(viewGroup.getContext());
             }
        	 cellView.initializeView(viewGroup.getContext());
         } catch(Exception e) {
        	 Log.e("TAG", "onCreateViewHolder Exception : " + Log.getStackTraceString(e));
        	 e.printStackTrace();
        }
        return cellView.makeViewHolder();
    }


	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder aHolder, int aPosition) {

		// Default -1 binds every position; after setDataChangeStartIndex(5), positions 0 to 4 keep
		// their old content until the posted reset.
		if(mDataChangeStartIndex <= aPosition) {
			G9BaseListCell.BaseRecyclerHolder rHolder = (G9BaseListCell.BaseRecyclerHolder)aHolder;

			if(mIsStraggeredView){
				StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) rHolder.itemView.getLayoutParams();
				if(params == null)
					params = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				// Every bound cell is forced to a single span; a subclass wanting a full-width row
				// must set full span again after calling this method.
				params.setFullSpan(false);
				rHolder.itemView.setLayoutParams(params);
			}

			rHolder.getCellView().setEventBus(eventBus);

			rHolder.getCellView().setRefererUrl(getRefererUrl());
			// Passes the absolute position, including the header offset, which the cell stores as
			// its position.
			rHolder.getCellView().setData(getItem(aPosition), aPosition);
		}
	}

	public void setDataChangeStartIndex(int mDataChangeStartIndex) {

		// 다음 프레임에서 바인딩 제한을 해제한다.
		if(mParent != null) {
			// The cutoff lasts only until the posted runnable runs on the parent's message queue,
			// restoring -1 so later binds are unrestricted.
			this.mDataChangeStartIndex = mDataChangeStartIndex;
			if(mDataChangeStartIndex > -1) {
				mParent.post(new Runnable() {
					@Override
					public void run() {

						G9BaseRecyclerViewAdapter.this.mDataChangeStartIndex = -1;
					}
				});
			}
		}
	}

	private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				// Checks and then adds, so two loads of the same URI finishing together could both
				// fade in; the fade lasts 500 ms.
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}
}
