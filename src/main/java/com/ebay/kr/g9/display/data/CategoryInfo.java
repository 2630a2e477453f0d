/*
 * A plain holder for one category's id, level, name and two code strings.
 */
package com.ebay.kr.g9.display.data;

public class CategoryInfo {
	public String categoryID;
	public String categoryLevel;
	public String categoryName;
	public String lcode;
	public String mcode;
}
