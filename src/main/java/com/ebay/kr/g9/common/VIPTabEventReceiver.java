/*
 * Declares callbacks for VIP tab selection and tab change events, one overload each.
 */
package com.ebay.kr.g9.common;

import com.ebay.kr.g9.model.VipTabChangedEvent;
import com.ebay.kr.g9.model.VipTabSelectedEvent;

public interface VIPTabEventReceiver {
	void onEvent( VipTabSelectedEvent event );
	void onEvent( VipTabChangedEvent event );
}
