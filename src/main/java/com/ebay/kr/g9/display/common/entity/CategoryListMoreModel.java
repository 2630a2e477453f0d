/*
 * Holds the text, link URL and arrow direction of a list row that leads to more content.
 */
package com.ebay.kr.g9.display.common.entity;

import com.ebay.kr.base.model.ListItem;

public class CategoryListMoreModel extends ListItem
{
    /**
     * ArrowType takes one of these three values; its initializer of 0 equals ARROW_TYPE_LEFT,
     * though the only constructor always overwrites it.
     */
    public static final int ARROW_TYPE_LEFT = 0;
    public static final int ARROW_TYPE_DOWN = 1;
    public static final int ARROW_TYPE_UP = 2;

	public String MoreText;
	public String LinkUrl;
	public int ArrowType = 0;


    public CategoryListMoreModel(String moreText, String linkUrl, int arrowType) {
        this.MoreText = moreText;
        this.LinkUrl = linkUrl;
        this.ArrowType = arrowType;
    }

}
