package com.ebay.kr.g9.display.common.event;

import com.ebay.kr.g9.models.lifestyle.Navigation;

/**
 * Posted when a lifestyle GNB menu is tapped: the tapped navigation and the depth of its group.
 */
public class LifeStyleGnbNavigationMenuClickEvent {

	private Navigation navigation;
	private int depth;

	public LifeStyleGnbNavigationMenuClickEvent(Navigation navigation, int depth) {
		this.navigation = navigation;
		this.depth = depth;
	}

	public Navigation getNavigation() {
		return navigation;
	}

	public int getDepth() {
		return depth;
	}
}
