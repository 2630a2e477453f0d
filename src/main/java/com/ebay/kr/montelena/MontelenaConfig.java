package com.ebay.kr.montelena;

public class MontelenaConfig {
    /**
     * Mutable global settings. MontelenaUriHandler reads scheme and host on each call.
     */
    public static volatile String scheme = "montelena";
    public static volatile String host = "commit";
    public static volatile String extraData = "";
    /**
     * enableFrameLayout and enableLifecycle are read only in init, so later changes do not
     * register or attach.
     */
    public static boolean enableFrameLayout = true;
    public static int maxQueueSize = 100;
    public static boolean enableLifecycle = true;
    /**
     * Off until the app turns it on; MontelenaManager drops tracking data while it is off.
     */
    public static boolean enableTracking = false;

    public enum ExposureTimeMode {
        /**
         * 노출 시간 기준
         */
        VISIBLE_TIME,
        /**
         * 미노출 시간 기준
         */
        INVISIBLE_TIME
    }

    public static ExposureTimeMode exposureTimeMode = ExposureTimeMode.VISIBLE_TIME;
    public static int visibleDurationMs = 500;
    public static double visibleRatio = 0.8;
    public static int maxCount = 100;
    public static boolean debugEnabled = false;
}
