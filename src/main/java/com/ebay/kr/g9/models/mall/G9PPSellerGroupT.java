/*
 * Describes one PP seller group: sequence and name, class name, class value priority and sequence,
 * logo URL and brand group sequence.
 */
package com.ebay.kr.g9.models.mall;

import com.ebay.kr.base.model.ListItem;

public class G9PPSellerGroupT extends ListItem {

    public long PPSellerGroupSeq;
    public String PPSellerGroupNm;
    public String ClassName;
    public int ClassValuePriority;
    public int ClassValueSeq;
    public String LogoImageUrl;
    public long BrandGroupSeq;
}
