package com.ebay.kr.g9.body;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;

/**
 * 리스트셀의 기본 클래스로, 위젯의 셀 값 또한 G9BaseListAdapter로 부터 받을 수 있도록 한다.
 * 
 * @param <T>
 */
public abstract class G9BaseListCell<T> extends FrameLayout {
	public T data;
	public int position;
	protected EventBus eventBus;
	

	protected View mRootView;
	/**
	 * These are weak references, so a cell does not keep its adapter alive.
	 */
	protected WeakReference<G9BaseListAdapter<T>> parentListAdapter;
	protected WeakReference<G9BaseRecyclerViewAdapter<T>> parentRecyclerViewAdapter;
	protected String refererUrl = "";
	
	public String getRefererUrl() {
		return refererUrl;
	}

	public void setRefererUrl(String refererUrl) {
		this.refererUrl = refererUrl;
	}

	public void setAdapter(G9BaseListAdapter<T> adapter) {
		this.parentListAdapter = new WeakReference<G9BaseListAdapter<T>>(adapter);
	}

	/**
	 * Returns null when no adapter was set or the adapter has been collected.
	 */
	public G9BaseListAdapter getAdapter() {
		if (parentListAdapter != null && parentListAdapter.get() != null) {
			return parentListAdapter.get();
		}

		return null;
	}

	public void setEventBus(EventBus eventBus) {
		this.eventBus = eventBus;
	}
	
	public EventBus getEventBus(){
		return this.eventBus;
	}

	public G9BaseListCell(Context context) {
		super(context);
	}
	
	public G9BaseListCell(Context context, AttributeSet attrs){
		super(context, attrs);
	}

	/**
	 * onCreateView로 만든 뷰를 셀에 붙인다.
	 * 
	 * @param context
	 */
	public void initializeView(Context context) {
		View cellView = onCreateView(context, LayoutInflater.from(context));
		if (cellView != null) {
			// Existing children are removed so that calling this again replaces the view rather
			// than stacking it.
			if (getChildCount() > 0) {
				removeAllViews();
			}
			addView(cellView);
		}
	}

	public View createView(Context context, T data) {
		// The view must be inflated before setData() so that subclasses can bind into it.
		initializeView(context);
		setData(data);
		return this;
	}

	/**
	 * 자식 클래스가 override 하여 onCreateView에서 rootview를 만들고, 해당 view를 만들어서 return 하여야 한다.
	 * inflate가 완료된 view를 setRootView 해야 한다.
	 * 
	 * @param context
	 * @param inflater
	 * @return
	 */
	public abstract View onCreateView(Context context, LayoutInflater inflater);

	/**
	 * 데이터를 텍스트뷰 등 화면에 보여줘야 할 객체에 바인딩 한다.
	 * 
	 * @param data
	 * @param pos
	 */
	public void setData(T data, int pos) {
		// The position is set first so that a subclass's setData() can read getPosition().
		setPosition(pos);
		setData(data);
	}

	public void setData(T data) {
		this.data = data;
	}

	public void setRootView(View rootView) {
		this.mRootView = rootView;
	}

	public T getData() {
		return this.data;
	}

	/**
	 * 부모 어댑터에서 set해준다
	 * 
	 * @param position
	 */
	public void setPosition(int position) {
		this.position = position;
	}

	/**
	 * 셀은 자신이 속하는 어댑터와 리스트 위치를 알 수 있어야 한다.
	 * 
	 * @return
	 */
	public int getPosition() {
		return position;
	}
	
	/**
	 * 각 셀이 view holder를 생성한다.
	 * @return
	 */
	public RecyclerView.ViewHolder makeViewHolder(){
		// The holder's itemView is this cell itself, which lets getCellView() cast it back.
		return new BaseRecyclerHolder(this);
	}
	
	public static class BaseRecyclerHolder extends RecyclerView.ViewHolder {

		public BaseRecyclerHolder(View itemView) {
			super(itemView);
		}
		
		public G9BaseListCell getCellView(){
			return (G9BaseListCell)itemView;
		}
	}

}
