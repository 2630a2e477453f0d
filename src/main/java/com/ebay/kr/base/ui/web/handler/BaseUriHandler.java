/*
 * Base for handlers that decide whether a web page URL should be sent to another app. Subclasses
 * implement the three-argument handle, and the two-argument form passes a null WebView.
 * startViewUriIntent fires an ACTION_VIEW intent and reports whether it started.
 * getChromeIntentScheme turns an intent: URL into a plain scheme URL plus its package name.
 */
package com.ebay.kr.base.ui.web.handler;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

public abstract class BaseUriHandler {

    public abstract boolean handle(Context context, WebView webView, String url);

    public boolean handle(Context context, String url) {
        return handle(context, null, url);
    }

    /**
     * Returns false when context is null or when starting the activity throws, for example when no
     * app handles the URI. NEW_TASK lets a non-activity context start it.
     */
    public boolean startViewUriIntent(Context context, String url) {
        if (context != null) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return true;
            } catch (Throwable throwable) {
            }
        }
        return false;
    }

	/**
	 * Returns null unless the URL starts with intent: or Intent:. Otherwise it returns {rebuilt
	 * URL, package}, where the package is an empty string if none is given.
	 */
	public static String[] getChromeIntentScheme(String str_url)  {

		String[] returns = null;
		String scheme = "";
		String packageName = "";
			
		if(str_url.startsWith("intent:") || str_url.startsWith("Intent:") )
		{
			if (str_url.indexOf("#Intent")>=0)
				str_url = str_url.replace("#Intent", "#intent");
				
			// An intent URL is expected to carry this marker; without it there are no parameters to
			// read.
			String[] intents = str_url.split("#intent");

			String intent0 = intents[0].replace("intent:","").replace("Intent:","");
			String[] intent_second_parts = intents.length > 1 ? intents[1].split(";") : new String[0];
			for(int i=0; i< intent_second_parts.length; i++)
			{
				if(!intent_second_parts[i].equals("end"))
				{
					String[] split = intent_second_parts[i].split("=");
					// Entries without exactly one '=' are skipped, so a value that itself contains
					// '=' is dropped.
					if(split.length==2)
					{
						if(split[0].equals("package"))
							packageName = split[1];
						else if(split[0].equals("scheme"))
							scheme = split[1];
					}
				}
			}

			String final_scheme = "";
			if(scheme.equals(""))
			{
				final_scheme = intent0;
			}
			else
			{
				String[] scheme_test = scheme.split(":");
				final_scheme = scheme_test[0]+":"+intent0;
			}
			returns = new String[2];
			returns[0] = final_scheme;
			returns[1] = packageName;
		}

		return returns; 
	}
}
