/*
 * Data holder with one public Context reference and no behavior.
 */
package com.ebay.kr.g9.event;

import android.content.Context;

public class VIPTabInvisibleEvent {

    public Context context;
}
