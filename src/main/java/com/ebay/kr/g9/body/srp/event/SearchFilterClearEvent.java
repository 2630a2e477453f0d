/*
 * An event with no fields: the type of the posted object alone is the signal.
 */
package com.ebay.kr.g9.body.srp.event;

public class SearchFilterClearEvent {
}
