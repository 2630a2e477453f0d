/*
 * Holds a raw URL together with its shortened form.
 */
package com.ebay.kr.g9.data.gsocial;

public class GetShortUrlResultModel {
	public String RawUrl;
	public String ShortUrl;
}
