/*
 * Declares a class with no fields or methods.
 */
package com.ebay.kr.common;

public class EbaySet {
}
