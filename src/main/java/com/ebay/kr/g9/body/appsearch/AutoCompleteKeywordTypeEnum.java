/*
 * String constants for the match direction passed in GridService autocomplete requests.
 */
package com.ebay.kr.g9.body.appsearch;

public class AutoCompleteKeywordTypeEnum {


    public static final String START = "start";

    public static final String END = "end";

    public static final String ALL = "all";

}
