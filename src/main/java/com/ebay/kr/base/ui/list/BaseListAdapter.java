/*
 * Base RecyclerView adapter that also acts as an Observer and lifecycle listener, with lifecycle
 * callbacks that do nothing until a subclass overrides them. It holds the click delegate and
 * message listener that cells fall back to when they have none of their own. It refers to a cell
 * only weakly, so holding that reference does not keep the view reachable.
 */
package com.ebay.kr.base.ui.list;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ebay.kr.base.ui.lifecycle.LifeCycleListener;
import com.ebay.kr.base.ui.observer.Observer;

import java.lang.ref.WeakReference;

/**
 * 리스트뷰를 위한 adapter의 기본 클래스.
 * RecyclerView.Adapter 를 상속함.
 * @param <T> 리스트의 각 아이템 타입
 */
public abstract class BaseListAdapter<T> extends RecyclerView.Adapter implements Observer, LifeCycleListener {

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    /**
     * ListCell 에서 던져주는 이벤트를 받기 위한 Listener
     */
    public interface ClickDelegate {
        /**
         * Receives the clicked view together with the cell it belongs to, so one delegate can
         * serve many rows.
         */
        void onClick(View view, BaseMvvmListCell cell);
    }

    public interface MessageListener {
    }

    private WeakReference<BaseMvvmListCell> cell;
    private Class itemClass;

    private ClickDelegate clickDelegate;
    private MessageListener messageListener;

    public ClickDelegate getClickDelegate() {
        return this.clickDelegate;
    }

    public MessageListener getMessageListener() {return this.messageListener; }

    public boolean hasItemClass() {
        return this.itemClass != null;
    }

    public BaseMvvmListCell getCell() {
        // Returns null both when no cell is referenced and when the weakly held cell has already
        // been garbage-collected.
        return cell != null ? cell.get() : null;
    }
}
