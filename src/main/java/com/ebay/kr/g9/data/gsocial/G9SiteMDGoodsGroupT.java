/*
 * List item for a goods group, holding its name, its own sequence, MDSeq and Priority.
 */
package com.ebay.kr.g9.data.gsocial;

import com.ebay.kr.base.model.ListItem;

public class G9SiteMDGoodsGroupT extends ListItem
{
        public String MDGoodsGroupName;
        public long MDGoodsGroupSeq;
        public long MDSeq;
        public int Priority;
}
