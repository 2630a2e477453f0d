/*
 * Open ListItem subclass with a mutable itemType, which defaults to 1.
 */
package com.ebay.kr.g9.models.common

import com.ebay.kr.base.model.ListItem

open class ItemListModel constructor(var itemType: Int = 1) : ListItem()
