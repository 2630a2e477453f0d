package com.ebay.kr.g9.webservice;

/**
 * Error codes of the GM API.
 *
 */
public class GmApiErrorCode {
	/**
	 * Zero means success, and failure codes are negative.
	 */
	public static final int NO_ERROR = 0;
	public static final int UNKNOWN_ERROR = -1;
	public static final int NETWORK_ERROR = -2;
}
