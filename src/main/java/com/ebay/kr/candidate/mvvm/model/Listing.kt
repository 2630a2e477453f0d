/*
 * Groups one data set's LiveData streams (data, network and paging state) with nullable refresh
 * and retry callbacks.
 */
package com.ebay.kr.candidate.mvvm.model

import android.arch.lifecycle.LiveData

data class Listing<MainEntity>(
    val data : LiveData<MainEntity>?,
    val networkState : LiveData<Any>?,
    val refresh : ((Boolean) -> Unit)?,
    val retry : (() -> Unit)?,
    val pagingState : LiveData<Any>?
)
