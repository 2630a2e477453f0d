package com.ebay.kr.g9.webservice;

/**
 * The Class ApiServiceBase.
 *
 */
public abstract class ApiServiceBase {
	   /**
	    * Get the URL with host.
	    *
	    * @param path the path
	    * @return  Full URL
	    */
	   protected abstract String getUrl(String path);

	  /**
	    * Get the SSL URL for the center host.
	    *
	    * @param url the url
	    * @return Full URL
	    */
	 protected abstract String getUrlForSsl(String url);
	

	}
