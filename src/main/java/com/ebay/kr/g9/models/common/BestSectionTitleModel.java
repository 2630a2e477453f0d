/*
 * Empty list row type that adds no fields to ListItem.
 */
package com.ebay.kr.g9.models.common;

import com.ebay.kr.base.model.ListItem;

public class BestSectionTitleModel extends ListItem { }
