/*
 * Section title row with layout options: margins, padding, visibility, an arrow flag and a link
 * URL.
 */
package com.ebay.kr.g9.models.common;

import com.ebay.kr.g9.display.data.ListingEntity;
import com.ebay.kr.g9.display.data.ListingEntityType;

public class SectionTitleModel extends ListingEntity {
	private static final long serialVersionUID = 3638665977428970081L;

	public String title;
	public int addedPaddingBottom = 0;
	public int titleTextMarginTop = 0;
    public int topMargin = -1; /*구분자 상단 여백(px)*/
    public int bottomMargin = -1; /*구분자 하단 여백(px)*/
	public boolean visible = true;
	public boolean showArrow = false;
	public String linkUrl = null;

    public SectionTitleModel() {
		super();
		rowType = ListingEntityType.SECTION_TITLE;
    }

	/**
	 * Unlike the no-argument constructor, this one leaves rowType as ListingEntity sets it rather
	 * than setting SECTION_TITLE.
	 */
	public SectionTitleModel(String title) {
		super();
		this.title = title;
	}

	/**
	 * Lets a caller use this model under any row type it passes in.
	 */
	public SectionTitleModel(int rowType) {
		super();
		this.rowType = rowType;
	}
}
