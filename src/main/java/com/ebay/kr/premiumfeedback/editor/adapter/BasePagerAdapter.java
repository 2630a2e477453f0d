/*
 * A generic ViewPager adapter that builds each page by reflection from a registry mapping data
 * classes to view classes. Subclasses fill the registry in initItemViewTypes. For each position,
 * instantiateItem finds the view type of the item's class, constructs that view class with a
 * Context, then creates its root view, binds the data and the shared EventBus, and adds the view
 * to the container. The returned View is also the page key, which isViewFromObject compares by
 * identity and destroyItem removes.
 */
package com.ebay.kr.premiumfeedback.editor.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.greenrobot.event.EventBus;

import com.ebay.kr.g9.body.G9BaseListCell;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class BasePagerAdapter<T> extends PagerAdapter{

	Context mContext;
	List<T> mDataList = null;
	/**
	 * An index in this list is the view type for that data class. mItemViewMap maps a view type to
	 * the class that builds the page.
	 */
	ArrayList<Class> mItemObjectList = null;
	HashMap<Integer, Class> mItemViewMap = null;
	private EventBus mEventBus;

	
	public BasePagerAdapter(Context context){
		this.mContext = context;
		this.mItemObjectList =  new ArrayList<Class>(); 
		this.mItemViewMap = new HashMap<Integer, Class>();
		// Runs inside the super constructor after both registries exist, so a subclass's own field
		// initializers have not run yet when it registers types.
		initItemViewTypes();
	}
	
	/**
	 * Called from the constructor to register
	 * the data class types and their view class types
	 */
	protected abstract void initItemViewTypes(); 
	
	public void addItemViewType(Class itemClass, Class viewClass) {
		if (itemClass == null || viewClass == null) {
			throw new NullPointerException("ItemClass and ViewClass must not be null");
		}
		
		mItemObjectList.add(itemClass);
		// The n-th registered item class gets view type n, its index in mItemObjectList.
		mItemViewMap.put(mItemObjectList.size() - 1, viewClass);
	}
	
	/**
	 * Writes the map directly and can overwrite a type assigned by the class overload, such as
	 * type 0. Because no data class is added, a type registered only here is never returned by
	 * getItemViewType.
	 */
	public void addItemViewType(int viewType, Class viewClass) {
		if (viewClass == null) {
			throw new NullPointerException("ViewClass must not be");
		}
		mItemViewMap.put(viewType, viewClass);
	}
	
	/**
	 * Keeps the caller's list by reference. The pager sees changes only after
	 * notifyDataSetChanged.
	 */
	public void setDataList(List<T> list) {
		this.mDataList = list;
	}
	
	public List<T> getDataList() {
		return this.mDataList;
	}
	
	public T getItem(int position) {
		return (mDataList == null) ? null : mDataList.get(position);
	}
	
	/**
	 * @param position
	 * @return view type index of the item's class, or -1 if none matches
	 */
	public int getItemViewType(int position) {
		if (mItemObjectList != null && mItemObjectList.size() > 0) {
			for (int i = 0; i < mItemObjectList.size(); i++) {
				// Uses exact class identity, so an instance of a subclass of a registered class
				// gets -1. If a class is registered twice, the first index wins.
				if (mItemObjectList.get(i) == getItem(position).getClass()) {
					return i;
				}
			}
		}
		return -1;
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		G9BaseListCell baseView = null;
		View v = null;
		T data = getItem(position);
		
		int viewType = getItemViewType(position);
		if (viewType != -1) {
			try {
				// The view class needs a constructor taking a single Context. Any reflection
				// failure is caught, so that page gets no view.
				baseView = (G9BaseListCell) mItemViewMap.get(viewType).getDeclaredConstructor(Context.class).newInstance(container.getContext());
			} catch (Exception e) {
				e.printStackTrace();
				baseView = null;
			}
			
			if (baseView != null) {
				v = baseView.onCreateView(mContext, LayoutInflater.from(mContext));
				baseView.setRootView(v);
				baseView.setData(data, position);
				// Passes the bus held at this moment, possibly null; pages created earlier keep
				// whatever bus they were given.
				baseView.setEventBus(this.mEventBus);
				container.addView(v);
			}
		}
		return v;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
	
	@Override
	public boolean isViewFromObject(View v, Object object) {
 		return v == object;
	}
	
	@Override
	public int getCount() {
		return (mDataList == null) ? 0 : mDataList.size();
	}
	
    @Override
    public int getItemPosition(Object object) {
        // The default returns POSITION_UNCHANGED, so notifyDataSetChanged does not rebuild pages
        // that already exist.
        return super.getItemPosition(object);
    }
    
    public void setEventBus(EventBus eventBus) {
    	this.mEventBus = eventBus;
    }
    
    public EventBus getEventBus() {
    	return this.mEventBus;
    }
}
