/*
 * Event holding an ad's click URL, posted by AdListAdapter when a page is tapped.
 */
package com.ebay.kr.g9.body.common.event

data class AdClickEvent(val url: String)
