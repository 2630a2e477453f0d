package com.ebay.kr.candidate.mvvm.recycler

import android.arch.lifecycle.ViewModel
import android.support.annotation.LayoutRes
import android.util.Log
import android.view.ViewGroup
import com.ebay.kr.g9.R
import kotlin.reflect.KClass

/**
 * 이 클래스는 RecyclerView.Adapter의 뷰홀더 생성, 바인딩, 뷰타입 결정을 담당합니다.
 * 뷰타입의 다형성이 있는 리스트를 조금 더 편하게 관리하기 위해 사용합니다.
 * 사용하려면 ViewHolderFactory를 addViewHolderFactory를 통해 추가해야 합니다.
 * 생성자에는 loadMore에 사용할 LayoutId를 인자로 넣습니다.
 * 등록되지 않은 아이템과 loadMore 아이템은 별도의 뷰타입으로 처리합니다.
 */
class ViewHolderManager<Item : ListItem<*>, VM : ViewModel>
(
        @LayoutRes private val loadMoreLayout : Int?
)
{
    companion object {
        /**
         * 해당 아이템에 대한 뷰타입이 존재하지 않을때 빈 뷰를 출력하기 위한 의사 뷰타입값
         */
        private const val INVALID_VIEW_TYPE = -1
        /**
         * loadMore를 일반 다른 뷰타입과 구분하기 위한 뷰타입
         */
        private const val LOAD_MORE_VIEW_TYPE = -2

        private const val LOG_TAG = "ViewHolderManager"
    }
    /**
     * 이 클래스가 담당할 ViewHolder 생성자들입니다.
     */
    private val viewHolderFactories = arrayListOf<ViewHolderFactory<Item, VM>>()

    /**
     * 뷰홀더의 factory를 추가합니다. 뷰홀더는 ViewGroup 하나를 받는 주 생성자를 가져야 합니다.
     */
    fun addViewHolderFactory(
            viewHolderClass: KClass<BaseViewHolder<Item, VM>>,
            /**
             * 리사이클러뷰 아이템이 자신의 viewType을 나타내는 조건을 담고있습니다. 이 값이 true인 경우에만 해당 뷰홀더를 사용합니다.
             */
            viewTypeChecker : (Item?) -> Boolean
    ) : ViewHolderManager<Item, VM> {
        // Returns this so that calls can be chained. The factory's list index becomes its view
        // type, so registration order fixes the view types.
        viewHolderFactories.add(ViewHolderFactory(viewHolderClass, viewTypeChecker))
        return this
    }
    /**
     * 여러 factory를 한 번에 뷰홀더매니저에 추가하고 싶은 경우 호출하세요.
     */
    fun addViewHolderFactoryList(viewHolderFactoriesToAdd : List<ViewHolderFactory<Item, VM>>) {
        // Appending keeps the indexes of existing factories, and with them the view types already
        // handed out.
        viewHolderFactories.addAll(viewHolderFactoriesToAdd)
    }

    /**
     * RecyclerView의 Adapter 전용 함수입니다.
     * RecyclerView의 Adapter의 동명의 메서드에서 이 인자값을 그대로 받아 위임하도록 합니다.
     */
    fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<Item, VM> {
        return when{
            // -1 equals what indexOfFirst returns when no factory matches, so unmatched items also
            // end up here as an empty cell.
            viewType == INVALID_VIEW_TYPE -> LayoutOnlyViewHolder(parent, R.layout.cell_empty)              // 등록된 뷰타입이 없는 경우 빈 셀의 뷰홀더를 반환합니다.
            // With no loadMore layout, LoadMore rows inflate the empty cell.
            viewType == LOAD_MORE_VIEW_TYPE -> LayoutOnlyViewHolder(parent, loadMoreLayout ?: R.layout.cell_empty)        // load more view type입니다. 별도의 LayoutOnlyViewHolder를 처리합니다.
            else -> viewHolderFactories[viewType].createViewHolder(parent)
        }
    }

    /**
     * RecyclerView의 Adapter 전용 함수입니다.
     * RecyclerView의 Adapter의 동명의 메서드에서 이 인자값을 그대로 받아 위임하도록 합니다.
     */
    fun onBindViewHolder(holder: BaseViewHolder<Item, VM>, item: Item?, viewModel: VM) {
        holder.bindItemNullable(item, viewModel)
    }

    /**
     * RecyclerView의 Adapter 전용 함수입니다.
     * RecyclerView의 Adapter의 동명의 메서드에서 이 인자값을 그대로 받아 위임하도록 합니다.
     */
    fun getItemViewType(item: Any?): Int {
        return when (item) {
            // 이 아이템이 LoadMore인 경우에는 별도의 LoadMore 뷰타입을 출력합니다.
            is LoadMore -> LOAD_MORE_VIEW_TYPE
            // 어댑터 아이템이 등록된 factory에 해당하는 경우 해당 factory의 인덱스를 viewType으로 반환해 줍니다. 아니면 빈 셀을 위해 -1 반환
            is ListItem<*> -> {
                @Suppress("UNCHECKED_CAST")
                val result = viewHolderFactories.indexOfFirst {
                    it.isForViewType(item as Item)
                }

                // 해당 아이템에 대한 ViewHolderFactory가 없음을 알립니다.
                if(result == -1) {
                    val errorMessage = "ViewHolderFactory for [javaClass] is not registered."
                    Log.w(LOG_TAG, errorMessage)
                }
                // The factory index is used directly as the view type, and onCreateViewHolder
                // looks it up by the same index.
                return result
            }
            // 아이템이 null이거나 ListItem을 상속하지 않은 경우에는 empty view를 출력합니다.
            else -> INVALID_VIEW_TYPE
        }
    }

    /**
     * 레이아웃만으로 구성된 뷰가 리사이클러뷰에 나와야 하는 경우 사용하는 ViewHolder입니다.
     * 바인딩할 내용이 없으므로 bind시에는 아무것도 하지 않습니다.
     */
    private inner class LayoutOnlyViewHolder(
        parent: ViewGroup,
        @LayoutRes private val loadMoreLayout: Int
    ) : BaseViewHolder<Item, VM>(parent, loadMoreLayout) {
        /**
         * Nothing is bound. bindItemNullable still hides the row when the item is null.
         */
        override fun bindItem(item: Item, viewModel: VM){}
    }
}
