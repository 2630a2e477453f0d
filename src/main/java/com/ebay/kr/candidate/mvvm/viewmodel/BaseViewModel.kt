/*
 * Base ViewModel that builds one Listing from getListing and exposes its data, network state and
 * paging state as LiveData. Each stream is a switchMap over repoResult, so it follows whichever
 * Listing repoResult currently holds. Subclasses supply getListing and toItems, and items turns
 * each data update into a list.
 */
package com.ebay.kr.candidate.mvvm.viewmodel

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.Transformations
import android.arch.lifecycle.ViewModel
import com.ebay.kr.candidate.mvvm.model.Listing

abstract class BaseViewModel<Entity : Any, Item : Any> : ViewModel() {
    abstract fun getListing(): LiveData<Listing<Entity>>
    abstract fun toItems(data: Entity): List<Item>

    /**
     * Lazy, so getListing runs on first access of a derived stream rather than in this
     * constructor, before the subclass has set its own fields.
     */
    protected val repoResult: LiveData<Listing<Entity>> by lazy {
        getListing()
    }

    val data: LiveData<Entity> by lazy {
        // A Listing whose data is null leaves switchMap with no source, so data emits nothing for
        // it.
        Transformations.switchMap(repoResult) {
            it.data
        }
    }


    // Maps from the current value of data rather than the emitted one
    val items: LiveData<List<Item>> by lazy {
        Transformations.map(data) {
            toItems(data.value as Entity)
        }
    }


    val networkState: LiveData<Any> by lazy {
        Transformations.switchMap(repoResult) {
            it.networkState
        }
    }

    val pagingState: LiveData<Any> by lazy {
        Transformations.switchMap(repoResult) {
            it.pagingState
        }
    }

}
