/*
 * List item with a code, a name and an image URL, all stored as strings.
 */
package com.ebay.kr.g9.models.global;

import com.ebay.kr.base.model.ListItem;

public class GlobalGdmcModel extends ListItem {

    public String GlobalGdmcCd;
    public String GlobalGdmcNm;
    public String GlobalGdmcImageURL;

}
