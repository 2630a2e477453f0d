/*
 * Contract that ViewController drives: preprocess, then handleView, then postprocess, each given
 * the same base URL.
 */
package com.ebay.kr.g9.support.view;

import android.content.Context;

import com.ebay.kr.g9.support.G9Path;

import java.util.Map;

public interface ViewHandler {
	void handleView(G9Path path, String subPath, String baseUrl, Map<String, String> cookies, Map<String, String> pathParams, Context context);
	void preprocess(String baseUrl);
	void postprocess(String baseUrl);
}
