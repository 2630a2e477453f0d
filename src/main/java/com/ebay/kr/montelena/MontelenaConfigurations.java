/*
 * Mutable static settings read across the SDK; Montelena.init checks clickSwitch and
 * exposureSwitch once to decide whether to register lifecycle tracking. The deeplink scheme, host
 * and appDomain are volatile, so a write on one thread is seen by others; the other fields are
 * plain statics with no such guarantee.
 */
package com.ebay.kr.montelena;

/**
 * 定义一堆常量，用于Montelena SDK内部的sdk配置
 */
public class MontelenaConfigurations {

    /**
     * for deeplink
     */
    public static volatile String scheme = "montelena";
    public static volatile String host = "commit";
    public static volatile String appDomain = "";

    /**
     * 点击事件采集的总开关
     */
    public static boolean clickSwitch = true;
    /**
     * 点击事件采集的采样率，0=不采集；100=全量采集
     */
    public static int clickSampling = 100;

    /**
     * 控件曝光数据采集
     */
    public static boolean exposureSwitch = true;
    /**
     * Defaults to counting visible time, following the enum's own description of the two modes.
     */
    public static ExposureUploadMode exposureUploadMode = ExposureUploadMode.VISIBLE_TIME;


    /**
     * 控件曝光数据采集，触发上传的对控件可见的连续时长，单位毫秒
     */
    public static int exposureTimeThreshold = 500;

    /**
     * 控件曝光数据采集，触发上传的对控件可见的最小比例，0.0-1.0之间
     */
    public static double exposureDimThreshold = 0.8d;

    /**
     * 控件曝光数据采集的采样率，0=不采集；100=全量采集
     */
    public static int exposureSampling = 100;
    /**
     * 全量埋点开关
     */
    public static boolean fullTrackingSwitch = false;


    /**
     * 控件曝光数据采集模式
     */
    public enum ExposureUploadMode {
        /**
         * 累计可见时间
         */
        VISIBLE_TIME,
        /**
         * 累计不可见时间
         */
        INVISIBLE_TIME,
    }
}
