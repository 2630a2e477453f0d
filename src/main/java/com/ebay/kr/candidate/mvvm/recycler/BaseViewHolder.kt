package com.ebay.kr.candidate.mvvm.recycler

import android.app.Activity
import android.arch.lifecycle.ViewModel
import android.content.Context
import android.content.ContextWrapper
import android.support.annotation.LayoutRes
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.ebay.kr.common.EbayImageLoader

/**
 * 특정 아이템을 나타내는 뷰를 바인딩 할 뷰홀더입니다.
 * 구체적인 내용은 ListItem을 참조하세요.
 */
abstract class BaseViewHolder<Item : ListItem<*>, VM : ViewModel>
(
        parent: ViewGroup, @LayoutRes layout: Int
)
:
        RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false))
{
    /**
     * 바인딩된 아이템입니다.
     */
    protected lateinit var item : Item
    /**
     * 이 뷰홀더를 소유하고 있는 어댑터에 대한 ViewModel을 지정합니다.
     * 보통 어댑터가 가지고 있고 뷰홀더에서는 바인딩시에 전달받는 걸 추천드립니다.
     */
    protected lateinit var viewModel : VM

    /**
     * 패럴랙스 효과를 적용할 뷰입니다. 기본값은 null입니다.
     */
    open val parallaxView: View?
        get() = null

    /**
     * 아이템을 null이 허용된 형태로 바인딩합니다.
     */
    open fun bindItemNullable(item: Item?, viewModel: VM) {
        // Hide the cell when there is no item and show it again otherwise, because a recycled
        // holder may still be GONE from an earlier null bind.
        itemView.visibility = if (item == null) View.GONE else View.VISIBLE

        // item and viewModel are lateinit and are only set here, so a holder that has only been
        // bound with null throws if a subclass reads them.
        if (item != null) {
            this.item = item
            this.viewModel = viewModel

            bindItem(item, viewModel)
        }
    }


    /**
     * 이 레이아웃 구성에 따른 아이템을 바인딩수행합니다.
     */
    abstract fun bindItem(item: Item, viewModel: VM)

    open fun onAttachedToWindow(){}

    open fun onDetachedFromWindow(){}

    open fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {}

    open fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {}

    open fun onRecycled() {}

    /**
     * 자식 클래스에서 이미지뷰에 이미지를 바인딩하는 경우 해당메서드를 통해 수행해야 합니다.
     * 먼저 drawable을 지운 뒤, 이미지 url이 blank가 아닌 경우에만 이미지를 바인딩합니다.
     * @receiver 이미지를 나타낼 대상
     * @param imageUrl 이미지의 주소
     * @param options 이미지 옵션. 기본으로 지정된 옵션을 쓰려면 null로 지정합니다.
     */
    protected fun ImageView.displayImage(imageUrl: String?, options: EbayImageLoader.EbayImageOptions? = null) {
        // Clearing first stops a recycled ImageView from showing the previous row's image while
        // loading or when the url is blank.
        setImageDrawable(null)

        if(!imageUrl.isNullOrBlank()) {
            EbayImageLoader.getInstance().displayImage(this.context, imageUrl, this, options ?: EbayImageLoader.EbayImageOptions())
        }
    }

    protected val context: Context
        get() = itemView.context
    /**
     * Only one ContextWrapper level is unwrapped. A deeper wrap, or any other context, gives null.
     */
    protected val activity
        get() = when(context) {
            is Activity -> context as Activity
            is ContextWrapper -> (context as ContextWrapper).baseContext as? Activity
            else -> null
        }

}
