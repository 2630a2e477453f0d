/*
 * Empty class carrying no fields; only its type conveys meaning.
 */
package com.ebay.kr.g9.event;

public class SmilePayCertSmsEvent {

}
