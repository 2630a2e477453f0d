/*
 * Base row view: a FrameLayout that wraps a content view built by the subclass's createView and
 * holds the row's data and position. It keeps only a weak reference to its adapter, so the cell
 * does not keep the adapter reachable. Click and message listeners are resolved by preferring the
 * cell's own and falling back to the adapter's. The constructor builds no content; initView has to
 * be called for createView to run and its view to be attached.
 */
package com.ebay.kr.base.ui.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;

/**
 * Adapter에서 사용되는 Cell의 Base 클래스
 * generic으로 구성된 데이터를 가지며, 몇 가지 편의 변수를 제공함.
 */
public abstract class BaseListCell<T> extends FrameLayout {

    private BaseListAdapter.ClickDelegate clickDelegate;
    private BaseListAdapter.MessageListener messageListener;
    protected WeakReference<BaseListAdapter<T>> adapter;

    public T data;
    public int position;
    private View contentView;
    /**
     * True when the last setData call passed a different object from the one held before; the
     * comparison is by reference, not equals.
     */
    private boolean dataChanged;

    public void setAdapter(BaseListAdapter<T> adapter) {
        this.adapter = new WeakReference<>(adapter);
    }

    public BaseListAdapter getAdapter() {
        // Null when setAdapter was never called or the adapter has been collected.
        if (adapter == null || adapter.get() == null) {
            return null;
        }

        return adapter.get();
    }

    public void setOnListCellClickDelegate(BaseListAdapter.ClickDelegate c) {
        this.clickDelegate = c;
    }

    public void setOnListCellMessageListener(BaseListAdapter.MessageListener c) {
        this.messageListener = c;
    }

    /**
     * The cell's own delegate wins; otherwise the adapter's is used, and null if neither is set.
     * For example, a cell with no delegate inside an adapter that has one returns the adapter's
     * delegate.
     */
    public BaseListAdapter.ClickDelegate getOnListCellClickDelegate() {
        if (clickDelegate != null) {
            return clickDelegate;
        } else if (getAdapter() != null && getAdapter().getClickDelegate() != null) {
            return getAdapter().getClickDelegate();
        }
        return null;
    }

    public BaseListAdapter.MessageListener getOnListCellMessageListener() {
        if (messageListener != null) {
            return messageListener;
        } else if (getAdapter() != null && getAdapter().getMessageListener() != null) {
            return getAdapter().getMessageListener();
        }
        return null;
    }

    /**
     * Cell 초기화 함수, createView 로 생성된 컨텐츠뷰를 등록함.
     * @param context
     */
    public void initView(Context context) {
        contentView = createView(
                context,
                LayoutInflater.from(context)
        );
        // createView may return null, in which case nothing is added and the cell stays empty.
        if (contentView != null) {
            addView(contentView);
        }
    }

    /**
     * 셀의 레이아웃을 생성하여 반환해주는 함수
     * 모든 클래스는 이 함수를 구현해주어야함
     * @param context
     * @param inflater
     */
    public abstract View createView(Context context, LayoutInflater inflater);

    public void setData(T data) {
        // Passing the same object again clears dataChanged even if that object's contents were
        // modified.
        if (data != getData()) {
            dataChanged = true;
        } else {
            dataChanged = false;
        }
        this.data = data;
    }

    public T getData() {
        return data;
    }

    public void setPosition(int pos) {
        this.position = pos;
    }

    public int getPosition() {
        return position;
    }

    protected BaseListCell(Context context) {
        super(context);
    }

}
