/*
 * Fetches the theme banner model through ServiceApi when the module runs, stores its banner list
 * in the shared ThemeBannerHelper, and signals notifyRunCompleted. Both the error path and the
 * success path signal completion, so a failed request still finishes the run. On error the helper
 * keeps whatever list it held before.
 */
package com.ebay.kr.g9.module.app.intro;

import android.content.Context;

import com.ebay.kr.base.callback.ResultCallback;
import com.ebay.kr.g9.api.ServiceApi;
import com.ebay.kr.g9.common.Helper.ThemeBannerHelper;
import com.ebay.kr.g9.display.home.entity.ThemeBannerModel;
import com.ebay.kr.g9.module.AbstractModule;
import com.ebay.kr.g9.module.SynchronizedModuleBase;
import com.ebay.kr.g9.support.inject.Inject;

/**
 * 테마배너 초기화를 위한 모듈
 */
public class InitThemeBannerModule extends SynchronizedModuleBase implements AbstractModule {

	/**
	 * Singleton helper; the list stored here is read through the same shared instance.
	 */
	private ThemeBannerHelper mThemeBannerHelper = ThemeBannerHelper.getInstance();
	private ServiceApi mNewApiService;
	
	@Inject
	public InitThemeBannerModule(Context w){
		super(w);
		mNewApiService = new ServiceApi(w);
	}
	
	@Override
	public void configure()
	{
	}
	
	@Override
	public void run()
	{
		this.getThemeBannerModule();
	}
	
	public void getThemeBannerModule()
	{
		mNewApiService.getThemeBanner(ThemeBannerModel.class, new ResultCallback<ThemeBannerModel>() {
			
			@Override
			public void onError(int statusCode, String errorMessage) {
				notifyRunCompleted();
			}
			
			@Override
			public void onComplete(ThemeBannerModel result) {
				// The list is stored before completion is signalled, so anything waiting on the
				// run sees the new banners.
				mThemeBannerHelper.setThemeBannerList(result.ThemeBannerList);
				notifyRunCompleted();
			}
		});
	}
	
}
