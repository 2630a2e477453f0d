/*
 * Keeps a short back-navigation history of visited URLs: a single buffered entry holds the current
 * page, and a five-entry bounded stack holds the pages before it. buffering() and add() both
 * update the buffered entry, but only add() moves the previous entry onto the stack, and only when
 * the URL changes. back() pops an entry, makes it current without pushing anything, and navigates
 * to it through Navigator. removeAll() clears both the buffer and the stack.
 */
package com.ebay.kr.g9.common.Helper;

import android.content.Context;

import com.ebay.kr.g9.common.Navigator;
import com.ebay.kr.g9.support.inject.Inject;

import java.util.Iterator;
import java.util.LinkedList;

public class HistoryHelper {

    private static final String LOG_TAG = "HistoryHelper";
    private Context context;

    /**
     * Records whether buffering or add ran last; in every state both methods take the same
     * internal path.
     */
    private enum STATE {
        INIT, ADD, BUFFERING
    }
    private HistoryHelper.STATE currentState;

    /**
     * The current page; it reaches historyStack only when add is called with a different URL, and
     * back overwrites it with the popped entry.
     */
    private HistoryHelper.HistoryItem historyStackBuffer = null;

    private class HistoryItem {
        public String url;
    }

    private static final int SIZE = 5;
    /**
     * Holds at most SIZE previous pages, newest at the head.
     */
    private HistoryHelper.BoundedStack<HistoryItem> historyStack = new HistoryHelper.BoundedStack(SIZE);

    private class BoundedStack<T> implements Iterable<T> {

        private final LinkedList<T> items = new LinkedList<T>();
        private final int bound;

        public BoundedStack(int bound) {
            this.bound = bound;
        }

        /**
         * When full, the oldest entry at the tail is dropped before the new one goes on the head,
         * so with bound 5 a sixth push discards the first.
         */
        public synchronized void push(T item) {
            if (this.items.size() >= bound) {
                this.items.removeLast();
            }
            this.items.push(item);
        }

        /**
         * Throws on an empty stack instead of returning null, so callers test canBack first.
         */
        public synchronized T pop() {
            if (this.items.size() == 0) {
                throw new IndexOutOfBoundsException("BoundedStack size = 0, cannot pop");
            }
            return this.items.poll();
        }

        public synchronized T getTop() {
            return this.items.getFirst();
        }

        public synchronized void removeAll() {
            this.items.clear();
        }

        @Override
        public Iterator<T> iterator() {
            return items.iterator();
        }

        public synchronized int size() {
            return this.items.size();
        }
    }

    @Inject
    public HistoryHelper(Context context) {
        this.historyStackBuffer = null;
        this.context = context;
        this.currentState = HistoryHelper.STATE.INIT;
    }

    /**
     * url must be non-null; returns false only for URLs containing the login path.
     */
    public boolean isSavedHistoryUrl(String url) {
        return !url.contains("/Member/Login");
    }

    public void buffering(String url) {
        switch (this.currentState) {
            case INIT:
            case BUFFERING:
            case ADD:
                this.internalBuffering(url);
                break;
        }

        this.currentState = HistoryHelper.STATE.BUFFERING;
    }

    private void internalBuffering(String url) {
        // The buffer is replaced only when no entry exists or the URL differs, so repeated calls
        // for the same page keep the existing item.
        if (this.historyStackBuffer == null || this.historyStackBuffer != null && !this.historyStackBuffer.url.equals(url)) {
            HistoryHelper.HistoryItem historyItem = new HistoryItem();
            historyItem.url = url;
            this.historyStackBuffer = historyItem;
        }
    }

    public void add(String url) {
        switch (this.currentState) {
            case INIT:
            case BUFFERING:
            case ADD:
                this.internalAdd(url);
                break;
        }

        this.currentState = HistoryHelper.STATE.ADD;
    }

    private void internalAdd(String url) {
        // Example: current A, add(B) pushes A and makes B current; a second add(B) pushes nothing,
        // so reloads do not create duplicates.
        if (this.historyStackBuffer != null && !this.historyStackBuffer.url.equals(url)) {
            historyStack.push(this.historyStackBuffer);
        }

        HistoryHelper.HistoryItem historyItem = new HistoryItem();
        historyItem.url = url;
        this.historyStackBuffer = historyItem;
    }

    public boolean canBack() {
        int size = historyStack.size();
        return size > 0;
    }

    public void back() {
        if (this.canBack()) {
            HistoryItem historyItem = historyStack.pop();

            // An exhibition page is skipped by popping once more, but only when another entry
            // remains; otherwise it is still the target.
            if (historyItem.url.contains("www.g9.co.kr/Display/Exhibition") && this.canBack()) {
                historyItem = historyStack.pop();
            }

            // The popped entry becomes current directly, so going back never pushes the page being
            // left.
            this.historyStackBuffer = historyItem;

            String backURL = historyItem.url;
            Navigator.getInstance().go(backURL, context);
        }
    }

    public void removeAll() {
        this.historyStackBuffer = null;
        historyStack.removeAll();
    }

    public String getCurrentUrl() {
        if (this.historyStackBuffer != null) {
            return this.historyStackBuffer.url;
        }

        return "";
    }
}
