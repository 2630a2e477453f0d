package com.ebay.kr.base.ui.list;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ebay.kr.base.model.BaseModel;
import com.ebay.kr.base.ui.lifecycle.LifeCycleListener;
import com.ebay.kr.base.ui.lifecycle.LifeCycleManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Maps each item to a registered view class and creates cells by reflection through a constructor
 * taking only a Context. At most one view class is marked as the parallax cell.
 */
public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter implements LifeCycleListener {
	private ArrayList<T> mDataList = null;
	private ArrayList<Class> mItemObjectList = null;
	private HashMap<Integer, Class> mItemViewMap = null;
	private RecyclerView mParent;
	
	private boolean mParallaxCellUseFadeAlpha, mParallaxCellWorkOnVisiblePosition;
	private Class mParallaxCellClass;
	private WeakReference<BaseRecyclerViewCell> mParallaxCell;
	
	private OnListCellClickDelegate mOnListCellClickDelegate = null;
    private OnListCellMessageListener mOnListCellMessageListener = null;
    private boolean mUseFadeImageAnimation = true;
	private LifeCycleManager mLifeCycleManger;
	
	public BaseRecyclerViewAdapter(Context context) {
		init(context);
	}
	
	private void init(Context context) {
		mItemObjectList = new ArrayList<Class>();
		mItemViewMap = new HashMap<Integer, Class>();
		// This is called from the constructor, before any subclass field initializers run.
		initItemViewTypes();
	}
	
	protected abstract void initItemViewTypes();
	
	public void setOnListCellClickDelegate(OnListCellClickDelegate onClickDelegate) {
		mOnListCellClickDelegate = onClickDelegate;
	}
	
	public OnListCellClickDelegate getOnListCellClickDelegate() {
		return mOnListCellClickDelegate;
	}

	public void setOnListCellMessageListener(OnListCellMessageListener onListCellMessageListener) {
		mOnListCellMessageListener = onListCellMessageListener;
	}

	public OnListCellMessageListener getOnListCellMessageListener() {
		return mOnListCellMessageListener;
	}

	public void setLifeCycleManager(LifeCycleManager manager) {
		mLifeCycleManger = manager;
	}
	
	public LifeCycleManager getLifeCycleManager() {
		return mLifeCycleManger;
	}
	
	public void registerLifeCycleManager(LifeCycleListener listener) {
		if (mLifeCycleManger == null) {
			// setLifeCycleManager must come first here. Unregistering without a manager does
			// nothing instead of throwing.
			throw new NullPointerException("setLifeCycleManger() must set.");
		} else {
			mLifeCycleManger.register(listener);
		}
	}
	
	public void unRegisterLifeCycleManager(LifeCycleListener listener) {
		if (mLifeCycleManger != null) {
			mLifeCycleManger.unregister(listener);
		}
	}
	
	/**
	 * parallax cell 설정한다.
	 * @param parallaxCellClass class type
	 * @param useFadeAlpha fade alpha effect
	 */
	public void setParallaxCell(Class parallaxCellClass, boolean useFadeAlpha) {
		setParallaxCell(parallaxCellClass, useFadeAlpha, false);
	}
	
	/**
	 * parallax cell 설정한다.
	 * @param parallaxCellClass class type
	 * @param useFadeAlpha fade alpha effect
	 * @param isWorkOnVisiblePosition visible position working, entire item not working
	 */
	public void setParallaxCell(Class parallaxCellClass, boolean useFadeAlpha, boolean isWorkOnVisiblePosition) {
		// Only one parallax class is kept. A later call, including one made through
		// addItemViewType with isParallaxCell, replaces the earlier settings.
		mParallaxCellClass = parallaxCellClass;
		mParallaxCellUseFadeAlpha = useFadeAlpha;
		mParallaxCellWorkOnVisiblePosition = isWorkOnVisiblePosition;
	}
	
	public boolean isParallaxCell() {
		return mParallaxCellClass != null;
	}
	
	public BaseRecyclerViewCell getParallaxCell() {
		return mParallaxCell != null ? mParallaxCell.get() : null;
	}
	
	/**
	 * viewtype 을 추가한다. class가 동일
	 * @param itemClass model class type
	 * @param viewClass 화면 표시할 view
	 */
	public void addItemViewType(Class itemClass, Class viewClass) {
		addItemViewType(itemClass, viewClass, false, false);
	}

	/**
	 * parallax cell 설정된 itemview type 을 추가한다.
	 * @param itemClass model class type
	 * @param viewClass 화면 표시할 view
	 * @param isParallaxCell parallax cell
	 * @param parallaxCellUseFadeAlpha parallax cell fade alpha effect
	 */
	public void addItemViewType(Class itemClass, Class viewClass, boolean isParallaxCell, boolean parallaxCellUseFadeAlpha) {
		addItemViewType(itemClass, viewClass, isParallaxCell, parallaxCellUseFadeAlpha, false);
	}

	/**
	 * parallax cell, boolean isWorkOnVisiblePosition 설정된 itemview type 을 추가한다.
	 * @param itemClass model class type
	 * @param viewClass 화면 표시할 view
	 * @param isParallaxCell parallax cell
	 * @param parallaxCellUseFadeAlpha parallax cell fade alpha effect
	 * @param parallaxCellWorkOnVisiblePosition visible position working, entire item not working
	 */
	public void addItemViewType(Class itemClass, Class viewClass, boolean isParallaxCell, boolean parallaxCellUseFadeAlpha, boolean parallaxCellWorkOnVisiblePosition) {
		if (itemClass == null || viewClass == null) {
			throw new NullPointerException("ItemClass and ViewClass must be not null.");
		}
		mItemObjectList.add(itemClass);
		// The class overload uses the registration index as the type id, so the loop index in
		// getItemViewType maps straight to this key. The int overload writes into the same map,
		// and an equal key replaces the earlier view class.
		mItemViewMap.put(mItemObjectList.size() - 1, viewClass);
		if (isParallaxCell) {
			setParallaxCell(viewClass, parallaxCellUseFadeAlpha, parallaxCellWorkOnVisiblePosition);
		}
	}
	
	/**
	 * viewtype 을 추가한다. 설정된 type이 동일
	 * @param type view type
	 * @param viewClass 화면 표시할 view
	 */
	public void addItemViewType(int type, Class viewClass) {
		addItemViewType(type, viewClass, false, false);
	}
	
	/**
	 * parallax cell 설정된 itemview type 을 추가한다.
	 * @param type view type
	 * @param viewClass 화면 표시할 view
	 * @param isParallaxCell parallax cell
	 * @param parallaxCellUseFadeAlpha parallax cell fade alpha effect
	 */
	public void addItemViewType(int type, Class viewClass, boolean isParallaxCell, boolean parallaxCellUseFadeAlpha) {
		addItemViewType(type, viewClass, isParallaxCell, parallaxCellUseFadeAlpha, false);
	}

	/**
	 * parallax cell, boolean isWorkOnVisiblePosition 설정된 itemview type 을 추가한다.
	 * @param type view type
	 * @param viewClass 화면 표시할 view
	 * @param isParallaxCell parallax cell
	 * @param parallaxCellUseFadeAlpha parallax cell fade alpha effect
	 * @param parallaxCellWorkOnVisiblePosition visible position working, entire item not working
	 */
	public void addItemViewType(int type, Class viewClass, boolean isParallaxCell, boolean parallaxCellUseFadeAlpha, boolean parallaxCellWorkOnVisiblePosition) {
		if (viewClass == null) {
			throw new NullPointerException("ViewClass must be not null.");
		}
		mItemViewMap.put(type, viewClass);
		if (isParallaxCell) {
			setParallaxCell(viewClass, parallaxCellUseFadeAlpha, parallaxCellWorkOnVisiblePosition);
		}
	}

	@Override
	public int getItemCount() {
		return mDataList != null ? mDataList.size() : 0;
	}

	@Override
	public int getItemViewType(int position) {
		int viewTypeId = -1;
		// A missing list or a position past the end yields -1.
		if (mDataList == null || position >= mDataList.size()) {
			return viewTypeId;
		}
		if (mDataList.get(position) instanceof BaseModel) {
			BaseModel item = (BaseModel) mDataList.get(position);
			// A BaseModel's own viewTypeId wins over the class lookup here, with no flag to turn
			// that off.
			if (item.getViewTypeId() != -1) {
				viewTypeId = item.getViewTypeId();
				return viewTypeId;
			}
		}
		if (mItemObjectList != null && mItemObjectList.size() != 0) {
			for (int i = 0; i < mItemObjectList.size(); i++) {
				Class<T> clazz = mItemObjectList.get(i);
				T item = mDataList.get(position);
				// This matches the exact class only. Subclasses of a registered class fall through
				// to -1.
				if (clazz == item.getClass()) {
					viewTypeId = i;
					break;
				}
			}
		}
		return viewTypeId;
	}

	public void setDataList(ArrayList<T> dataList) {
		// This does not notify the adapter. Callers must notify the RecyclerView after replacing
		// the list.
		mDataList = dataList;
	}

	public ArrayList<T> getDataList() {
		return mDataList;
	}
	

	public RecyclerView getParent() {
		return mParent;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
		BaseRecyclerViewCell<T> cellView = null;
		if (group instanceof RecyclerView) {
			// Remembers the RecyclerView that last asked for a holder; getParent returns it.
			mParent = (RecyclerView) group;
		}
		try {
			// An unregistered type gives a null class. The failure is caught, cellView stays null,
			// and the NullPointerException surfaces at makeViewHolder.
			Class<?> viewClazz = mItemViewMap.get(viewType);
			cellView = (BaseRecyclerViewCell<T>) viewClazz.getDeclaredConstructor(Context.class).newInstance(group.getContext());
			// The adapter is attached before initializeView runs, so the cell already has it
			// during initialization.
			cellView.setAdapter(this);
			cellView.initializeView(group.getContext());
			if (viewClazz == mParallaxCellClass) {
				cellView.setParallaxCell(true, mParallaxCellUseFadeAlpha, mParallaxCellWorkOnVisiblePosition);
				// Only the most recently created parallax cell is tracked, and only weakly. Once
				// it is collected, getParallaxCell returns null.
				mParallaxCell = new WeakReference<BaseRecyclerViewCell>(cellView);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return cellView.makeViewHolder(group);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		BaseRecyclerViewCell.BaseRecyclerHolder viewHolder = (BaseRecyclerViewCell.BaseRecyclerHolder)holder;
		// Holders are reused across positions, so setData must fully rebind the cell for the given
		// position.
		viewHolder.getCellView().setData(mDataList.get(position), position);
	}
	
    public void setUseFadeImageAnimation(boolean useFadeImageAnimation){
        mUseFadeImageAnimation = useFadeImageAnimation;
    }

    public boolean isUseFadeImageAnimation(){
        return mUseFadeImageAnimation;
    }

	public void onStart() {
	}
	
	public void onResume() {
	}

	public void onPause() {
	}

	public void onStop() {
	}

	public void onDestroy() {
	}

	public interface OnListCellClickDelegate {
		public void onClick(View v, BaseRecyclerViewCell cellView);
	}
	
	public interface OnListCellMessageListener {
		public void onMessage(int arg1, Object arg2, BaseRecyclerViewCell cellView);
	}

}
