package com.ebay.kr.candidate.ext

import android.arch.lifecycle.MutableLiveData
import android.os.Looper

/**
 * Can be used on a [MutableLiveData] object to set a value.
 * It will work with a background thread as well as a main thread.
 */
private fun <T> MutableLiveData<T>.changeValue(newValue: T) {
	// Setting value directly needs the main thread; other threads post it for later delivery.
	if (Looper.getMainLooper()?.thread == Thread.currentThread()) {
		value = newValue
	} else {
		postValue(newValue)
	}
}
