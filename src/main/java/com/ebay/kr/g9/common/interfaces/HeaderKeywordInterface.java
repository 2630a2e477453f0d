/*
 * Contract for a component that takes a header type, a search redirection result, and a search
 * keyword with its page and swippingCount.
 */
package com.ebay.kr.g9.common.interfaces;

import com.ebay.kr.g9.display.common.entity.GetSearchRedirectionResultModel;

public interface HeaderKeywordInterface {

    public void setHeaderType(HeaderLayout.HeaderType type);

    public void setSearchRedirection(GetSearchRedirectionResultModel model);

    public void setSearchKeyword(String keyword, int page, int swippingCount);
}
