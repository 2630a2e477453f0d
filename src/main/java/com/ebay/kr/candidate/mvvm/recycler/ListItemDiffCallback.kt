package com.ebay.kr.candidate.mvvm.recycler

import android.support.v7.util.DiffUtil

/**
 * DiffUtil에 제공할 ListItem 비교 callback 클래스입니다.
 * 두 아이템의 타입이 같은 경우에만 ListItem의 isItemsSame, isContentsSame 결과를 사용하고,
 * 타입이 다르거나 null인 경우에는 다른 아이템으로 판단합니다.
 */
class ListItemDiffCallback : DiffUtil.ItemCallback<ListItem<*>>() {
    override fun areItemsTheSame(oldItem: ListItem<*>?, newItem: ListItem<*>?): Boolean {
        // The exact-class check runs first, so the unchecked cast passes isItemsSame an object of
        // the receiver's own class.
        return if (isTwoItemsSameType(oldItem, newItem)) {
            (oldItem as ListItem<Any>).isItemsSame(newItem as Any)
        }else false

    }

    override fun areContentsTheSame(oldItem: ListItem<*>?, newItem: ListItem<*>?): Boolean {
        return if (isTwoItemsSameType(oldItem, newItem)) {
            (oldItem as ListItem<Any>).isContentsSame(newItem as Any)
        }else false
    }

    /**
     * Classes must be equal, not just assignable, so a subclass and its parent never match.
     */
    private fun isTwoItemsSameType(oldItem: ListItem<*>?, newItem: ListItem<*>?): Boolean {
        return oldItem != null
                && newItem != null
                && oldItem::class == newItem::class
    }
}
