/*
 * Declares the header's operations: choosing a HeaderType mode, disabling, setting the search
 * keyword and redirection, setting the cart count and its visibility, showing each section,
 * visibility, and opening the category layer.
 */
package com.ebay.kr.g9.layout.interfaces;

import com.ebay.kr.g9.display.common.entity.GetSearchRedirectionResultModel;

public interface OldHeaderLayout {
    /**
     * The four modes accepted by setHeaderType; how each one is drawn is up to implementers.
     */
    enum HeaderType {
        NORMAL, APPSEARCH, SRP, DISABLE
    }

    void setHeaderType(HeaderType type);

    void setDisable(boolean fgDisable);

    void setSearchKeyword(String keyword, int mallId, int courId);

    void setSearchRedirection(GetSearchRedirectionResultModel redirection);

    void setCartCount(int count);

    void setCartCountVisibility(int visibility);

    void showHome();

    void showSearch();

    void showSearchRedirection();

    void showCart();

    void showMyPage();

    void hide();

    void show();

    void openCategoryLayer();
}
