package com.ebay.kr.candidate.mvvm.recycler

import android.arch.lifecycle.ViewModel
import android.view.ViewGroup
import kotlin.reflect.KClass
import kotlin.reflect.full.primaryConstructor

/**
 * 뷰홀더를 생성하기 위한 팩토리입니다.
 * 구체적인 내용은 ViewHolderManager를 통해 확인해주세요.
 */
class ViewHolderFactory<Item : ListItem<*>, VM : ViewModel>
(
    private val viewHolderClass: KClass<out BaseViewHolder<out Item, out VM>>,
    /**
     * 아이템이 이 팩토리의 뷰타입에 해당하는지 판단하는 함수입니다.
     */
    private val viewTypeChecker : (Item?) -> Boolean
) {
    /**
     * 아이템이 이 팩토리의 뷰타입에 해당하는지 확인합니다.
     */
    fun isForViewType(item: Item?) = viewTypeChecker(item)

    /**
     * 이 팩토리의 생성자 형태에 따라서 viewHolder를 생성합니다.
     * 반드시 ViewGroup 하나를 받는 주 생성자를 가진 BaseViewHolder만 이 팩토리를 사용할 수 있습니다.
     */
    @Suppress("UNCHECKED_CAST")
    fun createViewHolder(parent: ViewGroup) = viewHolderClass.primaryConstructor?.call(parent) as BaseViewHolder<Item, VM>
}
