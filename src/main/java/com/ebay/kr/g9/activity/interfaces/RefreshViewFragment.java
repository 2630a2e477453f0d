package com.ebay.kr.g9.activity.interfaces;

import android.os.Bundle;

/**
 * @description 뷰를 리프레시 해야할 때
 */
public interface RefreshViewFragment {
    /**
     * @description 뷰 리프레시 처리 메서드
     * @param data
     *            리프레시에 사용할 데이터.
     */
    void refreshView(Bundle data);
}
