/*
 * List row carrying a best-list type and a flag for animation.
 */
package com.ebay.kr.g9.models.best;

import com.ebay.kr.base.model.ListItem;
import com.ebay.kr.g9.models.enums.BestType;

public class BestTypeModel extends ListItem {
    public boolean isAnimate;
    public BestType type;
}
