/*
 * Routes item-detail navigation into a web view layout. The constructor registers this one handler
 * for two path templates with the shared ViewController, and handleView later receives the matched
 * URL and its path parameters. On each call it first gives the header to the web view layout.
 * Then, for VIP URLs only, it loads the item named by gdno with the request headers and closes any
 * open popup layer.
 */
package com.ebay.kr.g9.handler.view.vip;

import android.content.Context;

import com.ebay.kr.g9.common.interfaces.HeaderLayout;
import com.ebay.kr.g9.display.vip.layout.VIPContentsWebViewLayout;
import com.ebay.kr.g9.popup.PopupViewContainer;
import com.ebay.kr.g9.support.G9Path;
import com.ebay.kr.g9.support.annotation.RefreshSession;
import com.ebay.kr.g9.support.inject.Inject;
import com.ebay.kr.g9.support.inject.Injector;
import com.ebay.kr.g9.support.view.ViewController;
import com.ebay.kr.g9.support.view.ViewHandlerBase;

import java.util.Map;

@RefreshSession
public class VIPViewHandler extends ViewHandlerBase {

	private VIPContentsWebViewLayout vipContentsWebViewLayout;
	private HeaderLayout headerLayout;
	private PopupViewContainer layerContainerLayout;

	@Inject
	public VIPViewHandler(ViewController viewController, Injector injector, HeaderLayout headerLayout,
			VIPContentsWebViewLayout vipContentsWebViewLayout, PopupViewContainer layerContainerLayout) {
		super(viewController, injector);

		this.headerLayout = headerLayout;
		this.vipContentsWebViewLayout = vipContentsWebViewLayout;
		this.layerContainerLayout = layerContainerLayout;
		
		// Both templates point to this instance, so a match on either path arrives in handleView,
		// and the {gdno} segment is what shows up in pathParams.
		viewController.registerHandler(G9Path.Vip, "/Display/VIP/{gdno}", this);
		viewController.registerHandler(G9Path.Basic, "/Display/ItemDetail/{gdno}", this);
	}

	@Override
	public void handleView(G9Path path, String url, String data, Map<String, String> headers, Map<String, String> pathParams, Context context) {
		// vipContentsWebViewLayout 에 headerLayout 설정
		if(headerLayout != null)
			vipContentsWebViewLayout.setHeaderLayout(headerLayout);
		
		// This is a substring match, so a URL from the ItemDetail template such as
		// "/Display/ItemDetail/123" only gets the header assignment above and loads nothing.
		if (url.contains("/Display/VIP")) {
			// gdno is null if the matched template gave no such parameter, and it is passed on
			// unchanged.
			String gdno = pathParams.get("gdno");
			vipContentsWebViewLayout.loadVIP(gdno, headers);
            
			layerContainerLayout.closeLayer();
		}
	}
}
