package com.ebay.kr.candidate.mvvm.data

import android.arch.lifecycle.MutableLiveData
import java.util.Calendar

abstract class BaseDataSource<Entity> {

	protected var retry: (() -> Any)? = null

	fun retryAllFailed() {
		val prevRetry = retry
		// Cleared before invoking, so a retry that fails again can store a new one.
		retry = null
		prevRetry?.invoke()
	}

	/** in milli-seconds */
	protected open val refreshInterval: Int = 1 * 60 * 60 * 1000

	protected var lastSuccessTime: Long = 0

	/**
	 * Main UI data set.
	 */
	val mainData = MutableLiveData<Entity>()

	/**
	 * Network state showing indicator.
	 */
	val networkState = MutableLiveData<NetworkState>()

	/**
	 * Paging state showing indicator. this parameter must be part of child class.
	 */
	open val pagingState: MutableLiveData<PagingState>? = null

	/**
	 * to refresh data. also want to retry.
	 */
	fun refresh(force: Boolean) {
		if (!force) {
			// A zero lastSuccessTime lets the first non-forced refresh load; later ones within the
			// interval return early.
			if (Calendar.getInstance().timeInMillis - lastSuccessTime < refreshInterval)
				return
		}
		internalRefresh()
	}

	protected abstract fun internalRefresh()
}
