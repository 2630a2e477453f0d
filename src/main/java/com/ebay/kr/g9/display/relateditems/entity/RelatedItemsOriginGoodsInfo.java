/*
 * Origin goods data typed as an ItemInfo with no added fields.
 */
package com.ebay.kr.g9.display.relateditems.entity;

import com.ebay.kr.g9.display.data.ItemInfo;

@Deprecated
public class RelatedItemsOriginGoodsInfo extends ItemInfo {
}
