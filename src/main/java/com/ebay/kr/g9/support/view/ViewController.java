/*
 * Dispatches a path and sub-path to a ViewHandler stored in a per-path PathTrie, which also fills
 * in path parameters on lookup. If no handler matches, an otherwise handler is used.
 * executeHandler merges the base URL's query parameters into the same map, then calls preprocess,
 * handleView and postprocess on one handler, in that order.
 */
package com.ebay.kr.g9.support.view;

import android.content.Context;

import com.ebay.kr.g9.support.G9Path;
import com.ebay.kr.g9.support.PathTrie;
import com.ebay.kr.g9.util.UrlUtil;

import java.util.HashMap;
import java.util.Map;

public class ViewController {
	private HashMap<G9Path, PathTrie> handlersMap;
	private ViewHandler otherwiseHandler;
	
	public ViewController(){
		otherwiseHandler = null;
		this.handlersMap = new HashMap<G9Path, PathTrie>();
	}
	
	public synchronized void registerHandler(G9Path path, String subPath, ViewHandler handler)
	{
		PathTrie subMap = handlersMap.get(path);
		
		if(subMap != null)
		{
			subMap.insert(subPath, handler);
		}
		else
		{
			// The trie for each new path is created with PathTrie.UTF8_DECODER, and later handlers
			// for the same path join that trie.
			subMap = new PathTrie(PathTrie.UTF8_DECODER);
			subMap.insert(subPath, handler);
			
			handlersMap.put(path, subMap);
		}
	}

	public void otherwise(ViewHandler handler) {
		otherwiseHandler = handler;
	}
	
	private ViewHandler getHandler(G9Path path, String subPath, Map<String, String> pathParams) {
		PathTrie subMap = handlersMap.get(path);
		ViewHandler result = null;
		
		if(subMap != null)
		{
			result = (ViewHandler)subMap.retrieve(subPath, pathParams);
		}
		
		return result;
	}
	
	public void executeHandler(G9Path path, String subPath, String baseUrl, Map<String, String> cookies, Map<String, String> pathParams, Context context)
	{
		ViewHandler handler = getHandler(path, subPath, pathParams);
		UrlUtil u = new UrlUtil(baseUrl);
		
		// pathParams must be mutable; a query parameter whose name matches a trie-filled path
		// parameter overwrites it.
		pathParams.putAll(u.getParams());
		
		// With no match and no otherwise handler, no handler step runs and the call returns
		// quietly.
		if(handler == null && otherwiseHandler != null) handler = otherwiseHandler;
		if(handler != null)
		{
			handler.preprocess(baseUrl);
			handler.handleView(path, subPath, baseUrl, cookies, pathParams, context);
			handler.postprocess(baseUrl);
		}
	}
}
