/*
 * Declares a single operation, letting a sub header handle a back press.
 */
package com.ebay.kr.g9.layout.interfaces;

public interface SubHeaderLayout {
    void pressBack();
}
