package com.ebay.kr.montelena.annotation;

/**
 * Whether a page is tracked. NEVER keeps its exposure from being sent.
 */
public enum TrackingPolicy {
    TRACKING,
    NEVER
}
