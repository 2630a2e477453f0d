/*
 * Fixed paging states, one per Status value, published through a data source's optional
 * pagingState.
 */
package com.ebay.kr.candidate.mvvm.data

/**
 * The private constructor limits instances to these five constants.
 */
data class PagingState private constructor(val status: Status) {
	companion object {
		val SUCCESS = PagingState(Status.SUCCESS)
		val LOADING = PagingState(Status.RUNNING)
		val FAILED = PagingState(Status.FAILED)
		val ALL_LOADED = PagingState(Status.ALL_LOADED)
		val RESET = PagingState(Status.RESET)
	}
}
