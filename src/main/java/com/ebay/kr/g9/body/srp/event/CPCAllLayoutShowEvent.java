/*
 * An event with no fields: the type of the posted object is the whole message.
 */
package com.ebay.kr.g9.body.srp.event;

public class CPCAllLayoutShowEvent {
}
