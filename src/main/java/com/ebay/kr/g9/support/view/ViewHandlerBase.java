/*
 * Base for view handlers whose class-level annotations pick side effects around each view.
 * preprocess scans the concrete class's annotations and may refresh the session, record browsing
 * history, or fetch favorites, promotion tags and cashback tags. postprocess scans them again and
 * runs search redirection. The injector supplies the authentication, search-redirection and
 * history objects, and the three tag modules are built from the injected Context.
 */
package com.ebay.kr.g9.support.view;

import android.content.Context;
import android.os.Bundle;

import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.common.Helper.HistoryHelper;
import com.ebay.kr.g9.module.app.GetSearchRedirectionModule;
import com.ebay.kr.g9.module.app.home.CashbackTagModule;
import com.ebay.kr.g9.module.app.home.GetMyFavoriteModule;
import com.ebay.kr.g9.module.app.home.PromotionTagModule;
import com.ebay.kr.g9.module.member.authentication.AuthenticationModule;
import com.ebay.kr.g9.support.annotation.GetCashbackTag;
import com.ebay.kr.g9.support.annotation.GetMyFavorite;
import com.ebay.kr.g9.support.annotation.GetPromotionTag;
import com.ebay.kr.g9.support.annotation.GetSearchRedirection;
import com.ebay.kr.g9.support.annotation.HistoryTracking;
import com.ebay.kr.g9.support.annotation.RefreshSession;
import com.ebay.kr.g9.support.annotation.TrackingType;
import com.ebay.kr.g9.support.inject.Injector;

import java.io.Serializable;
import java.lang.annotation.Annotation;
import java.util.Map;

public abstract class ViewHandlerBase implements ViewHandler {
	private static final String LOG_TAG = "ViewHandlerBase";
	
	protected Context context;
	public Injector injector;
	
	/** AuthenticationModule */
	protected AuthenticationModule authenticationModule;
	
	/** GetSearchRedirectionModule */
	protected GetSearchRedirectionModule getSearchRedirectionModule;

	/** GetMyFavoriteModule */
	protected GetMyFavoriteModule getMyFavoriteModule;
	
	/** CashbackTagModule */
	protected CashbackTagModule cashbackTagModule;

	/** PromotionTagModule */
	protected PromotionTagModule promotionTagModule;
	
	/** HistoryTracking */
	protected HistoryHelper historyHelper;

	/**
	 * The Context goes into a local variable only and is used to build the three tag modules
	 * directly, while the other collaborators come from the injector.
	 */
	public ViewHandlerBase(ViewController controller, Injector injector) {
		this.injector = injector;
		Context context = injector.getInstance(Context.class);

		authenticationModule = injector.getInstance(AuthenticationModule.class);
		getSearchRedirectionModule = injector.getInstance(GetSearchRedirectionModule.class);
		historyHelper = injector.getInstance(HistoryHelper.class);
		getMyFavoriteModule = new GetMyFavoriteModule(context);
		promotionTagModule = new PromotionTagModule(context);
		cashbackTagModule = new CashbackTagModule(context);
	}

	@Override
	public void preprocess(String baseUrl) {
		// The annotations are read from the runtime subclass, so each handler opts in by
		// annotating its own class, and each matching annotation fires once per call.
		Annotation[] annotations = this.getClass().getAnnotations();
		// URLs containing "/Benefit" or "/Exhibition" (case-sensitive) give false, which
		// suppresses only the three tag fetches below. For example, ".../Exhibition/12" still gets
		// session refresh and history tracking.
		boolean processTags = this.processUrl(baseUrl);
		
		for (Annotation annotation : annotations) {
			if(annotation instanceof RefreshSession) {
				
				if (authenticationModule != null) {
					authenticationModule.refreshSession();
				}
				else {
					EbayLog.e(LOG_TAG, "instance of AuthenticationModule is null");
				}
			}
			else if(annotation instanceof HistoryTracking) {

				// History is written only for URLs the helper reports as saved-history URLs.
				// BUFFERING buffers, ADD adds, and any other type does nothing.
				if (historyHelper != null && historyHelper.isSavedHistoryUrl(baseUrl)) {

					TrackingType type = ((HistoryTracking) annotation).type();

					if (type == TrackingType.BUFFERING) {
						historyHelper.buffering(baseUrl);
					}
					else if (type == TrackingType.ADD) {
						historyHelper.add(baseUrl);
					}
				}
			}
			else if(annotation instanceof GetMyFavorite && processTags) {

				if (getMyFavoriteModule != null) {
					getMyFavoriteModule.getMyFavorite();
				}
				else {
					EbayLog.e(LOG_TAG, "instance of GetMyFavorite is null");
				}
			}
			else if(annotation instanceof GetPromotionTag && processTags) {

				if (promotionTagModule != null) {
					promotionTagModule.run();
				}
				else {
					EbayLog.e(LOG_TAG, "instance of PromotionTagModule is null");
				}
			}
			else if(annotation instanceof GetCashbackTag && processTags) {

				if (cashbackTagModule != null) {
					cashbackTagModule.run();
				}
				else {
					EbayLog.e(LOG_TAG, "instance of CashbackTagModule is null");
				}
			}
		}
	}

	@Override
	public void postprocess(String baseUrl) {
		// Only GetSearchRedirection matters here, and it runs after handleView has finished.
		Annotation[] annotations = this.getClass().getAnnotations();
		
		for (Annotation annotation : annotations) {
			if(annotation instanceof GetSearchRedirection) {
				if (getSearchRedirectionModule != null) {
					getSearchRedirectionModule.GetSearchRedirection();
				}
				else {
					EbayLog.e(LOG_TAG, "instance of GetSearchRedirectionModule is null");
				}
			}
		}
	}

	/**
	 * Substring match on the whole URL, query string included. A null url throws
	 * NullPointerException.
	 */
	private boolean processUrl(String url) {
		return !(url.contains("/Benefit") || url.contains("/Exhibition"));
	}

	public Bundle getUrlBundle(String baseUrl, Map<String, String> cookies){
		Bundle b = new Bundle();
		b.putString("HOME_URL", baseUrl);
		// The cookie map is cast to Serializable, so callers must pass a Serializable map such as
		// HashMap, or a ClassCastException results.
		b.putSerializable("PARAMS", (Serializable)cookies);

		return b;
	}
}
