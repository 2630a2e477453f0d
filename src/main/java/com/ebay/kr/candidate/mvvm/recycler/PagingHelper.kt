package com.ebay.kr.candidate.mvvm.recycler

import android.arch.lifecycle.Observer
import android.support.annotation.LayoutRes
import com.ebay.kr.candidate.mvvm.data.PagingState
import com.ebay.kr.candidate.mvvm.viewmodel.BaseViewModel

/**
 * 이 클래스는 Paging 기능을 지원하기 위해 사용됩니다.
 * @param loadBeforeItem 리스트 끝에서 몇 개 이내의 아이템이 보여지면 다음 목록을 가져올 것인지 기준을 위해 사용됩니다.
 * @param loadNextPageFunc 다음 페이지를 요청하기 위해 수행되는 람다함수입니다.
 * 이 람다에서는 수행하고 싶은 API 등을 호출하면 됩니다.
 * @param viewModel 페이징 현재 상태를 담고 있는 pagingState LiveData를 옵저빙하기 위해 사용됩니다.
 * @param loadMoreLayout loadMore 레이아웃값입니다. null이면 loadMore 아이템을 표시하지 않습니다.
 */
class PagingHelper(
        private val loadBeforeItem : Int,
        private val loadNextPageFunc : (page : Int) -> Any,
        private val viewModel: BaseViewModel<*, *>,
        @LayoutRes val loadMoreLayout : Int? = null
)
{
    /**
     * LiveData의 pagingState 값이 방출하는 상태에 따라 load more를 처리하기 위해 반환된 마지막 상태값입니다.
     */
    private var latestState : PagingState? = null

    /**
     * 이 페이지가 최대 어떤 페이지까지 호출되었는지를 저장하는 값입니다.
     * loadNextPageFunc으로 다음 페이지를 로드 할 때는 이 값에 1을 더한 값으로 제공합니다.
     * 리스트를 처음으로 로드할 때는 0 page부터 요청하기 때문에 초기값은 -1입니다. (0 - 1 = -1)
     * 이전 페이지 로드가 수행되고 (상태가 SUCCESS) 그 다음 페이지를 로드하고 싶은 경우 +1만큼 페이지를 로드하게 됩니다.
     * ALL_LOADED가 된다면, 더 이상 로드할것이 없으니 요청이 발생하지 않습니다.
     */
    private var currentPage : Int = -1

    /**
     * 이 클래스가 attach된 어댑터입니다. detach되면 null입니다.
     */
    private var adapter : BaseAdapter<*, *>? = null

    /**
     * PagingState에 따라 현재 페이지와 Load More 표시 여부를 갱신합니다.
     */
    private val pagingObserver = object : Observer<PagingState> {
        override fun onChanged(state: PagingState?) {
            // Stored before the when so notAbleToLoad sees it. RESET then overrides it with null.
            latestState = state

            when(state) {
                /**
                 * SUCCESS 인 경우에는 Load More 아이템을 사라지게 하고, 현재 페이지 값을 증가시킵니다.
                 */
                PagingState.SUCCESS -> {
                    // The page only advances on SUCCESS. A failed load asks for the same page
                    // again. The first SUCCESS moves -1 to 0.
                    ++currentPage
                    hideLoadMore()
                }
                /**
                 * RESET은 리스트를 처음 로드했던 상태로 되돌리는 경우입니다.
                 * 이 경우 현재페이지는 reset이되야 하고 latest state또한 null이 되어야 LOADING으로 인지하지 않습니다.
                 * Load more 또한 사라져야 합니다.
                 */
                PagingState.RESET -> {
                    currentPage = -1
                    hideLoadMore()
                    // Set after hideLoadMore so the next onItemDisplayed is not blocked and can
                    // request page 0 again.
                    latestState = null
                }
                /**
                 * ALL_LOADED 인 경우는 더 가져올 아이템이 없으므로 Load More Item을 사라지게 만듭니다.
                 */
                PagingState.ALL_LOADED -> hideLoadMore()
                /**
                 * LOADING 상태값은 새 페이지의 아이템을 불러오는 중이라는 의미입니다.
                 */
                PagingState.LOADING -> showLoadMore()
                else -> hideLoadMore()
            }
        }
    }

    /**
     * Blocks a second request while one is in flight, and any request once everything is loaded. A
     * null state allows loading.
     */
    private fun notAbleToLoad()
            = latestState == PagingState.ALL_LOADED
                || latestState == PagingState.LOADING

    /**
     * For example, with itemCount 20 and loadBeforeItem 5, positions 15 to 19 trigger loading.
     */
    private fun isNearEnd(itemPosition: Int, itemCount : Int)
            = itemPosition >= (itemCount - loadBeforeItem)

    private fun showLoadMore() {
        /**
         * loadMoreLayout이 없는 경우에는 Load More를 추가하거나 지우지 않습니다.
         */
        if (loadMoreLayout != null) {
            adapter?.addLoadMore()
        }
    }

    private fun hideLoadMore() {
        if (loadMoreLayout != null) {
            adapter?.removeLoadMore()
        }
    }

    /**
     * 아이템이 화면에 표시되었을 때 호출되며, 표시된 아이템이 리스트 끝에 가까우면 다음 페이지를 로드합니다.
     */
    internal fun onItemDisplayed(itemPosition: Int, itemCount : Int) {
        // An empty list never triggers loading here. The first page has to be requested elsewhere.
        if (itemCount > 0                                    // 보여줄 아이템이 최소 1개는 있어야 한다.
                && !notAbleToLoad()                     // 더 이상 자료 로드가 가능해야 한다.
                && isNearEnd(itemPosition, itemCount))       // ItemDisplayed 되었을 때 해당 아이템이 현재 로드된 리스트의 끝에 가까우면 로드한다.
            tryLoadNext()
    }

    private fun tryLoadNext() {
        /**
         * 주의:
         * 1. 요청하는 페이지는 현재 페이지 값 + 1 페이지입니다.
         * 2. 현재페이지값 증가는 여기서 수행하지 않고 SUCCESS 상태를 받았을 때 수행합니다.
         */
        loadNextPageFunc(currentPage + 1)
    }

    internal fun onAttached(adapter: BaseAdapter<*, *>) {
        // 어댑터를 설정하고 viewModel의 페이징 상태를 관찰합니다.
        this.adapter = adapter
        // observeForever is not tied to a lifecycle, so onDetached must remove the observer. A
        // null pagingState means no paging updates arrive.
        viewModel.pagingState?.observeForever(pagingObserver)
    }
    internal fun onDetached() {
        // 어댑터를 해제하고 페이징 상태 관찰을 중단합니다.
        adapter = null
        // The adapter is cleared first, so a late state change cannot add or remove LoadMore on a
        // detached adapter.
        viewModel.pagingState?.removeObserver(pagingObserver)
    }
}
