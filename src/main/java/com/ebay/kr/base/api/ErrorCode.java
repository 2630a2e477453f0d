/*
 * Integer codes for onError; BaseApiClient reports every Volley failure as NETWORK_ERROR.
 */
package com.ebay.kr.base.api;

public class ErrorCode {

    public static final int NO_ERROR = 0;
    public static final int UNKNOWN_ERROR = -1;
    public static final int NETWORK_ERROR = -2;

}
