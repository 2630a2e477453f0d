/*
 * Holds an open flag and a category text that Gson turns into JSON under the keys open_yn and
 * categorytext, with the flag stored as y or n.
 */
package com.ebay.kr;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class CategoryStatus{
	
	@SerializedName("open_yn")
	public String openYn;
	
	@SerializedName("categorytext")
	public String categoryText;
	
	public void setOpenYn(boolean isOpen){
		if ( isOpen ) this.openYn = "y";
		else this.openYn = "n";
	}
	
	public String toJsonString() {
		final Gson gson = new Gson();
		return gson.toJson(this);
	}
}
