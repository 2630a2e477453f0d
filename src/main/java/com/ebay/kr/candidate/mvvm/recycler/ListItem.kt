package com.ebay.kr.candidate.mvvm.recycler

/**
 * 리스트에 표시되는 아이템이 구현하는 인터페이스입니다.
 * 어댑터는 이 인터페이스를 통해 구체적 아이템에 상관없이 뷰홀더를 선정하고,
 * DiffUtil을 통한 아이템 비교에 이 메서드들을 사용합니다.
 */
interface ListItem<T> {
    /**
     * 두 아이템이 같은 아이템인지 비교합니다.
     * 기본 구현은 equals 비교입니다.
     */
    fun isItemsSame(target: T) : Boolean {
        // equals is used, so data classes match by their fields and other classes match by
        // identity.
        return this == target
    }
    /**
     * 같은 아이템으로 판단된 두 아이템의 내용이 같은지 비교합니다.
     * false를 반환하면 내용이 달라졌다고 판단하여 다시 바인딩합니다.
     * 기본 구현은 항상 false를 반환합니다.
     */
    fun isContentsSame(target: T) : Boolean {
        // Always false makes DiffUtil rebind every item judged to be the same item.
        return false
    }
}
