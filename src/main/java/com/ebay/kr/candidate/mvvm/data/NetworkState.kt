package com.ebay.kr.candidate.mvvm.data

/**
 * State for initial load and refresh HTTP transactions.
 * @param message Only required if the [NetworkState] is tagged as [Status.FAILED].
 */
data class NetworkState private constructor(val status: Status, val message: String? = null) {
    /**
     * The constructor is private, so only LOADED, LOADING and error() exist, and only failures
     * carry a message.
     */
    companion object {
		val LOADED = NetworkState(Status.SUCCESS)
		val LOADING = NetworkState(Status.RUNNING)
		fun error(message: String?) = NetworkState(Status.FAILED, message)
	}
}
