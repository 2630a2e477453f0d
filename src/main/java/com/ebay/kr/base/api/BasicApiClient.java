/*
 * Concrete BaseApiClient that sends no authentication headers and passes each raw response string
 * to the listener unchanged.
 */
package com.ebay.kr.base.api;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * 문자열을 리턴하는 경우에만 사용하는 클라스
 */
public class BasicApiClient extends BaseApiClient {

    public static final String EMPTY_RESULT = "";

    public BasicApiClient(Context context) {
        super(context);
    }

    @Override
    protected Map<String, String> setAuthenticationHeader() {
        return new HashMap<String, String>();
    }

    @Override
    protected Object parseResult(String resonseString) {
        // Returning the string as is means loadComplete drops only a null response, while an empty
        // body still reaches onComplete.
        return resonseString;
    }

}
