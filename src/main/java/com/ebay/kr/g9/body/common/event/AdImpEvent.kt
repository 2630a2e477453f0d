/*
 * Event carrying one URL string; as a data class, two events with the same url are equal.
 */
package com.ebay.kr.g9.body.common.event

data class AdImpEvent(val url: String)
