package com.ebay.kr.base.ui.list;

import android.arch.lifecycle.ViewModel;

/**
 * MVVM 형태의 Adapter
 * @param <T> ListCell 의 데이터
 * @param <VM> ListCell의 뷰모델 데이터
 */
public abstract class BaseMvvmListAdapter<T, VM extends ViewModel> extends BaseListAdapter<T> {

}
