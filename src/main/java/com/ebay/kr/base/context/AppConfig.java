/*
 * Declares an empty configuration type with no fields or methods.
 */
package com.ebay.kr.base.context;

public class AppConfig {
}
