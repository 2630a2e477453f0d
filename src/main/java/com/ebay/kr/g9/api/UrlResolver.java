/*
 * Abstract hook for subclasses that map one URL string to another.
 */
package com.ebay.kr.g9.api;

public abstract class UrlResolver {
    protected abstract String resolveUrl(String url);
}
