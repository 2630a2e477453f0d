package com.ebay.kr.candidate.mvvm.recycler

/**
 * 리스트 하단에 로드 중임을 표시하기 위한 아이템입니다.
 * 항상 다른 아이템으로 취급되도록 비교 결과는 모두 false입니다.
 */
class LoadMore : ListItem<LoadMore> {
    /**
     * False makes DiffUtil treat an old and a new LoadMore as a removal plus an insertion.
     */
    override fun isItemsSame(target: LoadMore): Boolean = false

    override fun isContentsSame(target: LoadMore): Boolean = false
}
