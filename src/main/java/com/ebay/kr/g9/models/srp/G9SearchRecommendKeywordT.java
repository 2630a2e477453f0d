/*
 * Recommended keyword for a base keyword, with a UseYN string and a landing URL.
 */
package com.ebay.kr.g9.models.srp;

import com.ebay.kr.g9.display.data.ListingEntity;

public class G9SearchRecommendKeywordT extends ListingEntity {

    public String BasisKeyword;
    public String RcmdKeyword;
    public String UseYN;
    public String LandingUrl;
}
