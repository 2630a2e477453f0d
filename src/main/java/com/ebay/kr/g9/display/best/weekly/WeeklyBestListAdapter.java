package com.ebay.kr.g9.display.best.weekly;

import android.content.Context;

import com.ebay.kr.g9.display.best.common.BaseBestListingAdapter;

/**
 * 제일 샵 위클리 베스트 Adapter
 */
public class WeeklyBestListAdapter extends BaseBestListingAdapter {

    /**
     * Adapter 생성자
     *
     * @param ctx {@link Context}
     */
    public WeeklyBestListAdapter(Context ctx) {
        // Uses the base class mapping unchanged: one-column item cards and the no-result cell.
        super(ctx);
    }
}
