/*
 * Declares an empty class in the navigation package, with no members.
 */
package com.ebay.kr.g9.body.common.navigate;

public class MenuLayout {
}
