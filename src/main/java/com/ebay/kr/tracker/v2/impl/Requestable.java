/*
 * Contract for a tracking request that runs as a Runnable and is ordered by its integer priority.
 */
package com.ebay.kr.tracker.v2.impl;

import com.ebay.kr.tracker.v2.TrackerContext;

public interface Requestable extends Runnable, Comparable<Requestable> {
    Integer getPriority();
    TrackerContext getTrackerContext();
    String getTrackingUrl();
    void send();
}
