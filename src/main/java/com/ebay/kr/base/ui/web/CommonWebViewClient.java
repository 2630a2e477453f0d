package com.ebay.kr.base.ui.web;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ebay.kr.base.ui.web.handler.BaseUriHandler;

import java.util.ArrayList;

public class CommonWebViewClient extends WebViewClient
{
	private ArrayList<BaseUriHandler> pageStartUriHandlers = null;
	private ArrayList<BaseUriHandler> pageFinishUriHandlers = null;
	private ArrayList<BaseUriHandler> shouldOverrideUrlHandlers = null;
	
	public CommonWebViewClient()
	{
		pageStartUriHandlers = new ArrayList<BaseUriHandler>();
		pageFinishUriHandlers = new ArrayList<BaseUriHandler>();
		shouldOverrideUrlHandlers = new ArrayList<BaseUriHandler>();
	}

	public void addShouldOverrideUrlHandler(BaseUriHandler handler)
	{
		shouldOverrideUrlHandlers.add(handler);
	}
	
	/**
	 * Inserting at an index lets a handler run before ones already registered.
	 */
	public void addShouldOverrideUrlHandler(int index, BaseUriHandler handler)
	{
		shouldOverrideUrlHandlers.add(index, handler);
	}
	
	/**
	 * Stores the given list itself, so later changes to it by the caller affect dispatch.
	 */
	public void setShouldOverrideUrlHandlers(ArrayList<BaseUriHandler> handlers)
	{
		shouldOverrideUrlHandlers = handlers;
	}
	
	public int getsetShouldOverrideUrlHandlersSize()
	{
		return shouldOverrideUrlHandlers.size();
	}
	
	public void addPageStartedUriHandler(BaseUriHandler handler)
	{
		pageStartUriHandlers.add(handler);
	}
	
	public void addPageFinishedUriHandler(BaseUriHandler handler)
	{
		pageFinishUriHandlers.add(handler);
	}
	
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon)
	{
		// A handler returning true stops the remaining handlers, but the base callback still runs.
		for(BaseUriHandler handler : pageStartUriHandlers)
		{
			if(handler.handle(view.getContext(), view, url) == true)
			{
				break;
			}
		}
		
		super.onPageStarted(view, url, favicon);
	}
	
	@Override
	public void onPageFinished(WebView view, String url)
	{
		for(BaseUriHandler handler : pageFinishUriHandlers)
		{
			if(handler.handle(view.getContext(), view, url) == true)
			{
				break;
			}
		}
		
		super.onPageFinished(view, url);
	}
	
	/**
	 * Same walk as shouldOverrideUrlLoading without the fallback handling, so callers can ask
	 * whether any handler claims a URL.
	 */
	public boolean processShouldOverrideUrlHandler(WebView view, String url)
	{
		for(BaseUriHandler handler : shouldOverrideUrlHandlers)
		{
			if(handler.handle(view.getContext(), view, url) == true)
			{
				return true;
			}
		}

		return false;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url)
	{
		for(BaseUriHandler handler : shouldOverrideUrlHandlers)
		{
			if(handler.handle(view.getContext(), view, url) == true)
			{
				return true;
			}
		}

		// BaseUriHandler에서 처리 되지 않았으면 처리
		if(url.startsWith("intent:"))
		{
			String schemeUrl = null;
			String packageName = null;
			// Index 0 is taken as the scheme URL and index 1 as the package. With no result or an
			// empty scheme, the raw intent URL itself is parsed.
			String[] intentScheme = BaseUriHandler.getChromeIntentScheme(url);

			if (intentScheme != null)
			{
				schemeUrl = intentScheme[0];
				packageName = intentScheme[1];
			}

			if (TextUtils.isEmpty(schemeUrl))
			{
				schemeUrl = url;
			}

			try
			{
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(schemeUrl));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				view.getContext().startActivity(intent);
			}
			catch (ActivityNotFoundException e)
			{
				// When no activity can handle the intent, the store page for the package is
				// opened; a failure there is ignored.
				if (TextUtils.isEmpty(packageName) == false)
				{
					Intent market_intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
					market_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					try
					{
						view.getContext().startActivity(market_intent);
					}
					catch (ActivityNotFoundException ignored)
					{
					}
				}
			}
		}
		else if(url.startsWith("market://"))
		{

			Intent market_intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			market_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try
			{
				view.getContext().startActivity(market_intent);
			}
			catch (ActivityNotFoundException e)
			{
			}
		}
		else if(url.startsWith("http"))
		{
			view.loadUrl(url);
		}

		// Returns true for every URL, so the WebView never loads one on its own. Unmatched schemes
		// are simply not loaded.
		return true;
	}
}
