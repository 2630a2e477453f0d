package com.ebay.kr.g9.common;

import com.ebay.kr.g9.model.lifecycle.RelatedGoodsItemEvent;
import com.ebay.kr.g9.model.lifecycle.RelatedGoodsListEvent;

/**
 * Related Goods event 리스너 인터페이스
 */
public interface RelatedGoodsEventReceiver {

    /**
     * 연관 상품 List의 Event를 처리하기 위해 구현해야 하는 메소드
     */
    public void onEvent(RelatedGoodsListEvent event);

    /**
     * 연관 상품 Item의 Event를 처리하기 위해 구현해야 하는 메소드
     */
    public void onEvent(RelatedGoodsItemEvent event);
}
