/*
 * An event describing a tapped sub tab by its index, type, code, depth, link URL and an extra
 * Bundle.
 */
package com.ebay.kr.g9.body.common.event;

import android.os.Bundle;

public class SubTabClickEvent {
    public int index;
    public int type;
    public String code;
    public int depth;
    public String linkUrl;
    public Bundle bundle;
}
