package com.ebay.kr.g9.body;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * ListView 를 위한 adapter의 기본 클래스. (RecyclerView 는 G9BaseRecyclerViewAdapter)
 * Item view types are numbered 0, 1, 2… in registration order, and a row's type comes from the
 * class of its item.
 */
public abstract class G9BaseListAdapter<T> extends BaseAdapter {

    protected ArrayList<T> mDataList = new ArrayList<T>();

    protected HashMap<Integer, Class> mItemObjectMap = null;
    protected HashMap<Integer, Integer> mItemTypeMap = null;
    protected HashMap<Integer, Class> mItemViewMap = null;
    private Context mContext = null;

    private EventBus eventBus;

    public G9BaseListAdapter(Context context) {
        mContext = context;
        mItemObjectMap = new HashMap<Integer, Class>();
        mItemViewMap = new HashMap<Integer, Class>();
        mItemTypeMap = new HashMap<Integer, Integer>();
        initItemViewTypes();
    }

    public void setEventBus(EventBus eventBus) {
        this.eventBus = eventBus;
    }

    public EventBus getEventBus() {
        return eventBus;
    }

    /**
     * 서브 클래스에서 itemType과 이에 상응하는 Item Class와 View Class를 등록해줄수 있다.
     * itemType은 리스트 인덱스에 의해서 자동적으로 결정된다.
     * @param itemClass
     * @param viewClass
     */
    public void addItemViewType(Class itemClass, Class viewClass) {
        if (itemClass == null || viewClass == null) throw new NullPointerException("ItemClass and ViewClass must be not null.");
        mItemObjectMap.put(mItemViewMap.size(), itemClass);
        mItemViewMap.put(mItemViewMap.size(), viewClass);
    }

    /**
     * 서브 클래스에서 itemType과 이에 상응하는 View Class를 등록해줄수 있다.
     * @param itemType
     * @param viewClass
     */
    public void addItemViewType(int itemType, Class viewClass) {
        if (viewClass == null) throw new NullPointerException("ViewClass must be not null.");
        mItemTypeMap.put(itemType, mItemViewMap.size());
        mItemViewMap.put(mItemViewMap.size(), viewClass);
    }

    protected abstract void initItemViewTypes();

    /**
     * The list is kept by reference and the attached list is refreshed.
     */
    public void setDataList(ArrayList<T> aDataList) {
        this.mDataList = aDataList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDataList != null ? mDataList.size() : 0;
    }

    @Override
    public T getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return mItemViewMap.size();
    }

    /**
     * position의 아이템 클래스와 등록된 Item Class를 매칭해서 ViewType을 정한다.
     * No match gives -1 (ITEM_VIEW_TYPE_IGNORE), which has no view class and gets a G9EmptyListCell.
     */
    @Override
    public int getItemViewType(int position) {
        for (int i = 0; i < mItemViewMap.size(); i++) {
            if (mItemObjectMap.get(i) == getItem(position).getClass()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * A cell is made once per view type from its registered class (a constructor that takes a single
     * Context), then reused for rows of the same type.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        G9BaseListCell cellView = null;
        if (convertView instanceof G9BaseListCell) {
            cellView = (G9BaseListCell) convertView;
        } else {
            try {
                Class viewClass = mItemViewMap.get(getItemViewType(position));
                if (viewClass != null) {
                    cellView = (G9BaseListCell) viewClass.getDeclaredConstructor(Context.class).newInstance(mContext);
                } else {
                    cellView = new G9EmptyListCell(mContext);
                }
                // The adapter and the bus are set before the view is inflated, so onCreateView can
                // read them.
                cellView.setAdapter(this);
                cellView.setEventBus(eventBus);
                cellView.initializeView(mContext);
            } catch (Exception e) {
                Log.e("TAG", "getView Exception : " + Log.getStackTraceString(e));
                e.printStackTrace();
                throw new RuntimeException("Failed to create list cell view", e);
            }
        }

        cellView.setEventBus(eventBus);
        cellView.setData(getItem(position), position);
        return cellView;
    }
}
