/*
 * List item holding a search redirection's text, landing URL, management sequence and
 * mobile-landing flag.
 */
package com.ebay.kr.g9.models.srp;

import com.ebay.kr.base.model.ListItem;

public class SearchRedirectionLandingURLInfo extends ListItem {
	public String searchRedirectionText;
	public String searchRedirectionLandingURL;
	public long manageSeq;
	public String mobileLandingUrlYN;
}
