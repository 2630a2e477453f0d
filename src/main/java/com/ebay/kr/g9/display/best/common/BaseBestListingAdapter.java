package com.ebay.kr.g9.display.best.common;

import android.content.Context;

import com.ebay.kr.g9.body.common.cell.NoResultCell;
import com.ebay.kr.g9.body.common.itemcard.OneColumnItemCard;
import com.ebay.kr.g9.display.common.G9MoreListingAdapter;
import com.ebay.kr.g9.display.data.ItemInfo;
import com.ebay.kr.g9.models.common.NoResultMessageInfo;

/**
 * 제일 샵 위클리 베스트 공통 Adapter
 */
public class BaseBestListingAdapter extends G9MoreListingAdapter {

    /**
     * Adapter 생성자
     * @param ctx {@link Context}
     */
    public BaseBestListingAdapter(Context ctx) {
        super(ctx);
    }

    /**
     * baseAdapter super클래스에서 각각의 셀에 대해 정의되어있음
     */
    @Override
    protected void initItemViewTypes() {
        addItemViewType(ItemInfo.class, OneColumnItemCard.class);
        addItemViewType(NoResultMessageInfo.class, NoResultCell.class);
    }
}
