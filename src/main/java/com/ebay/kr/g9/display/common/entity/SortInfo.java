/*
 * Describes a sort selector: the spinner id, its choices given as an array id or as strings, and
 * the selected index.
 */
package com.ebay.kr.g9.display.common.entity;

import com.ebay.kr.base.model.ListItem;

import java.util.List;

public class SortInfo extends ListItem {

	public int spinnerId;
	public int arrayId;
	public String[] arrayStrings;

	public int selectedSortIndex;

	public SortInfo() {
	}

	public SortInfo(int spinnerId, int arrayId, int selectedSortIndex) {
		this.spinnerId = spinnerId;
		this.arrayId = arrayId;
		this.selectedSortIndex = selectedSortIndex;
	}

	public SortInfo(int spinnerId, List<String> arrayStrings, int selectedSortIndex) {
		this.spinnerId = spinnerId;
		// Copies the list into a new array; arrayId stays 0 in this form.
		this.arrayStrings = arrayStrings.toArray(new String[arrayStrings.size()]);
		this.selectedSortIndex = selectedSortIndex;
	}
}
