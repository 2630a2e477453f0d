/*
 * Carries the best type a user tapped; BestTypeCell posts it on the event bus.
 */
package com.ebay.kr.g9.body.best.event;

import com.ebay.kr.g9.models.enums.BestType;

public class BestTypeChangeEvent {
    public BestType type;
}
