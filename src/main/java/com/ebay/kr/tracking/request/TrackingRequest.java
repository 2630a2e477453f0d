/*
 * A tracking request that can be sorted by priority, run as a task, and dispatched through send.
 */
package com.ebay.kr.tracking.request;

public interface TrackingRequest extends Comparable<TrackingRequest>, Runnable {
    Integer getPriority();
    void send();
}
