package com.ebay.kr.candidate.mvvm.data

/**
 * Status of a resource that is provided to the UI.
 */
enum class Status {
	/**
	 * Shared by NetworkState and PagingState; only PagingState uses ALL_LOADED and RESET.
	 */
	RUNNING,
	SUCCESS,
	FAILED,
	ALL_LOADED,
	RESET
}
