package com.ebay.kr.candidate.mvvm.data

import android.arch.lifecycle.LiveData

/**
 * Data class that is necessary for a UI to show a listing and interact w/ the rest of the system
 */
data class Listing<MainEntity>(
    // the LiveData of main data for the UI to observe
	val data: LiveData<MainEntity>,
    // represents the network request status to show to the user
	val networkState: LiveData<NetworkState>,

	/**
	 * if true: forces a refresh regardless of how old the data is
	 */
	val refresh: (Boolean) -> Unit,

	/**
	 * retries any failed requests.
	 */
	val retry: () -> Unit,

	/** Paging state showing indicator. */
	val pagingState: LiveData<PagingState>?
)
