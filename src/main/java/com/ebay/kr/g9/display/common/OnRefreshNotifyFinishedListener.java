/*
 * Abstract single-hook callback, implemented by subclassing, that signals a refresh has finished.
 */
package com.ebay.kr.g9.display.common;

public abstract class OnRefreshNotifyFinishedListener
{
    public abstract void onFinished();
}
