/*
 * Carries the tapped group's position in bannerGroupList, not its tab position.
 */
package com.ebay.kr.g9.body.benefit.event;

public class BenefitGroupClickEvent {
    public int groupIndex;
}
