/*
 * Contract for a header view that starts a search with the current page and swippingCount, takes a
 * redirection result, goes back, and hides or shows with or without animation; HeaderType names
 * four header modes.
 */
package com.ebay.kr.g9.common.interfaces;

import com.ebay.kr.g9.display.common.entity.GetSearchRedirectionResultModel;

public interface HeaderLayout {
    public enum HeaderType {
        NORMAL,
        APPSEARCH,
        SRP,
        DISABLE
    }

    public void goSearch(String searchTitle, int currentPage, int swippingCount);

    public void setSearchRedirection(GetSearchRedirectionResultModel model);

    public void back();

    public void hide(boolean withAni);

    public void show(boolean withAni);
}
