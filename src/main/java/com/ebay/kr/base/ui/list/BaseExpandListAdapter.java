/*
 * Drives an expandable list from a list of group items, building each row's view by reflection
 * from view classes registered against either an item class or an explicit view-type id. A row's
 * type is its BaseModel view-type id when model ids are enabled and set; otherwise it is the index
 * of its exact class in registration order. That type picks the view class, which is built through
 * its Context constructor, initialized once and given the data on every bind. Children come only
 * from BaseModel groups through getChildren. Subclasses register types in initItemViewTypes, which
 * the constructor calls once the maps exist.
 */
package com.ebay.kr.base.ui.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;

import com.ebay.kr.base.model.BaseModel;
import com.ebay.kr.base.ui.lifecycle.LifeCycleListener;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class BaseExpandListAdapter<T> extends BaseExpandableListAdapter implements LifeCycleListener {
	/**
	 * Group items; until setDataList is called this is null, and the group count is zero.
	 */
	private ArrayList<T> mDataList = null;
	private ArrayList<Class> mGroupObjectList = null;
	/**
	 * Keyed by the index in mGroupObjectList for class registrations, or by the caller's id for
	 * int registrations; both forms share this one map.
	 */
	private HashMap<Integer, Class> mGroupViewMap = null;
	private ArrayList<Class> mItemObjectList = null;
	private HashMap<Integer, Class> mItemViewMap = null;
	
	private Context mContext = null;
	private OnListCellClickDelegate mOnListCellClickDelegate = null;
	private int mLastShowPosition = -1;
	private boolean mIsUseBaseModel = true;
	
	
	/**
	 * @param context
	 * @param isUseBaseModel when set, a BaseModel's viewTypeId (if not -1) takes precedence
	 *                       over the class-based view type lookup
	 */
	public BaseExpandListAdapter(Context context, boolean isUseBaseModel) {
		mContext = context;
		mGroupObjectList = new ArrayList<Class>();
		mGroupViewMap = new HashMap<Integer, Class>();
		mItemObjectList = new ArrayList<Class>();
		mItemViewMap = new HashMap<Integer, Class>();
		mLastShowPosition = -1;
		setUseBaseModel(isUseBaseModel);
		// Called last so subclass registrations find the lists and maps already built; fields
		// declared in the subclass are not yet initialized at this point.
		initItemViewTypes();
	}
	
	public BaseExpandListAdapter(Context context) {
		this(context, false);
	}
	
	public void setUseBaseModel(boolean isUseBaseModel) {
		mIsUseBaseModel = isUseBaseModel;
	}
	
	protected abstract void initItemViewTypes();
	
	public void setOnListCellClickDelegate(OnListCellClickDelegate onClickDelegate) {
		mOnListCellClickDelegate = onClickDelegate;
	}
	
	public OnListCellClickDelegate getOnListCellClickDelegate() {
		return mOnListCellClickDelegate;
	}
	
	public void setDataList(ArrayList<T> dataList) {
		mDataList = dataList;
		notifyDataSetChanged();
	}
	
	public void addGroupViewType(Class itemClass, Class viewClass) {
		if (itemClass == null || viewClass == null) {
			throw new NullPointerException("ItemClass and ViewClass must be not null.");
		}
		mGroupObjectList.add(itemClass);
		// A class's view type is its zero-based registration index: the first call maps type 0,
		// the second type 1.
		mGroupViewMap.put(mGroupObjectList.size() - 1, viewClass);
	}
	
	public void addGroupViewType(int type, Class viewClass) {
		if (viewClass == null) {
			throw new NullPointerException("ViewClass must be not null.");
		}
		// An id equal to an index already taken by a class registration replaces that view class.
		mGroupViewMap.put(type, viewClass);
	}
	
	public void addItemViewType(Class itemClass, Class viewClass) {
		if (itemClass == null || viewClass == null) {
			throw new NullPointerException("ItemClass and ViewClass must be not null.");
		}
		mItemObjectList.add(itemClass);
		mItemViewMap.put(mItemObjectList.size() - 1, viewClass);
	}
	
	public void addItemViewType(int type, Class viewClass) {
		if (viewClass == null) {
			throw new NullPointerException("ViewClass must be not null.");
		}
		mItemViewMap.put(type, viewClass);
	}
	

	public T getGroup(int groupPosition) {
		return mDataList == null ? null : mDataList.get(groupPosition);
	}

	
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	public int getGroupCount() {
		return mDataList == null ? 0 : mDataList.size();
	}

	public long getGroupId(int groupPosition) {
		return groupPosition;
	}
	
	public int getGroupTypeCount() {
		// Counts map entries, so getGroupView only builds views for ids below the number of
		// registrations: with 2 entries, a model id of 5 yields an empty LinearLayout.
		return mGroupViewMap == null ? super.getGroupTypeCount() : mGroupViewMap.size();
	}

	
	public int getGroupType(int groupPosition) {
		T item = getGroup(groupPosition);
		int viewTypeId = -1;
		// With model ids enabled, every group must be a BaseModel, or this cast throws
		// ClassCastException.
		if (mIsUseBaseModel && ((BaseModel)item).getViewTypeId() != -1) {
			viewTypeId = ((BaseModel)item).getViewTypeId();
		} else {
			if (mGroupObjectList != null && mGroupObjectList.size() != 0) {
				Class itemClazz = item.getClass();
				for (int i = 0; i < mGroupObjectList.size(); i++) {
					Class<T> clazz = mGroupObjectList.get(i);
					// Exact class match only, so a subclass of a registered class gets -1.
					if (clazz == itemClazz) {
						viewTypeId = i;
						break;
					}
				}
			}
		}
		return viewTypeId;
	}

	
	public boolean hasStableIds() {
		return false;
	}

	
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup group) {
		BaseListCell<T> cellView = (BaseListCell<T>) convertView;
		T data = getGroup(groupPosition);
		if (cellView == null) {
			int itemType = getGroupType(groupPosition);
			// An unknown type falls back to an empty LinearLayout, which is returned before
			// setData because it is not a BaseListCell.
			if (itemType != -1 && (itemType < getGroupTypeCount())) {
				try {
					Class<?> viewClazz = mGroupViewMap.get(itemType);
					cellView = (BaseListCell<T>) viewClazz.getDeclaredConstructor(Context.class).newInstance(group.getContext());
					cellView.initializeView(group.getContext());
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			} else {
				return new LinearLayout(group.getContext());
			}
		}
		if (cellView == null) {
			// Reached when reflective construction failed and its stack trace was printed.
			throw new NullPointerException("you must add addItemViewType() or override getView()");
		}
		try {
			cellView.setData(data, groupPosition);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return cellView; 
	}

	
	public long getChildId(int groupPosition, int childPosition) {
		// Packs both positions into one id: for example, group 2 and child 5 give 2005.
		return groupPosition * 1000 + childPosition;
	}

	
	public Object getChild(int groupPosition, int childPosition) {
		// Returns null for a non-BaseModel group or one whose children list is null.
		if (mDataList.get(groupPosition) instanceof BaseModel) {
			BaseModel groupItem = (BaseModel)getGroup(groupPosition);
			if (groupItem.getChildren() != null) {
				return (BaseModel)groupItem.getChildren().get(childPosition);
			}
		}
		
		return null;
	}

	
	public int getChildType(int groupPosition, int childPosition) {
		int viewTypeId = -1;
		// The child is cast to BaseModel as well, and its id is only used when model ids are
		// enabled.
		if (mDataList.get(groupPosition) instanceof BaseModel) {
			BaseModel groupItem = (BaseModel)getGroup(groupPosition);
			BaseModel childItem = (BaseModel)groupItem.getChildren().get(childPosition);
			if (mIsUseBaseModel && childItem.getViewTypeId() != -1) {
				viewTypeId = childItem.getViewTypeId();
			} else {
				if (mItemObjectList != null && mItemObjectList.size() != 0) {
					Class itemClazz = childItem.getClass();
					for (int i = 0; i < mItemObjectList.size(); i++) {
						Class<T> clazz = mItemObjectList.get(i);
						if (clazz == itemClazz) {
							viewTypeId = i;
							break;
						}
					}
				}
			}
		} else {
			// Non-model groups get the framework's default child type, 0.
			viewTypeId = super.getChildType(groupPosition, childPosition);
		}
		return viewTypeId;
	}

	
	public int getChildTypeCount() {
		// This is the number of registered child view types, and at least the framework default
		// of 1. getChildView uses it as the upper bound.
		return mItemViewMap == null ? super.getChildTypeCount() : Math.max(super.getChildTypeCount(), mItemViewMap.size());
	}

	
	public int getChildrenCount(int groupPosition) {
		// Zero for a non-BaseModel group or one with a null children list.
		return (mDataList.get(groupPosition) instanceof BaseModel) ? 
			((BaseModel)mDataList.get(groupPosition)).getChildren() == null ? 0 : ((BaseModel)mDataList.get(groupPosition)).getChildren().size() : 0;
	}

	
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup group) {
		BaseListCell<T> cellView = (BaseListCell<T>)view;
		// For a non-BaseModel group, the passed view is returned untouched, and it can be null.
		if (mDataList.get(groupPosition) instanceof BaseModel) {
			BaseModel groupItem = (BaseModel)mDataList.get(groupPosition);
			BaseModel childItem = (BaseModel)groupItem.getChildren().get(childPosition);
			if (cellView == null) {
				int itemType = getChildType(groupPosition, childPosition);
				if (itemType != -1 && (itemType < getChildTypeCount())) {
					try {
						Class<?> viewClazz = mItemViewMap.get(itemType);
						cellView = (BaseListCell<T>) viewClazz.getDeclaredConstructor(Context.class).newInstance(group.getContext());
						cellView.initializeView(group.getContext());
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				} else {
					return new LinearLayout(group.getContext());
				}
			}
			if (cellView == null) {
				throw new NullPointerException("you must add addItemViewType() or override getView()");
			}
			try {
				// The child goes to setData as T even though it comes from the group's children
				// list.
				cellView.setData((T)childItem, childPosition);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return cellView;
	}
	
	/**
	 * Empty listener callbacks, so an adapter registered with a LifeCycleManager does nothing on
	 * lifecycle events unless they are overridden.
	 */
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
	
	
	
	/**
	 * Click callback type; this class only stores and returns it.
	 */
	public interface OnListCellClickDelegate {
		void onClick(View v, BaseListCell cellView);
	}
	
}
