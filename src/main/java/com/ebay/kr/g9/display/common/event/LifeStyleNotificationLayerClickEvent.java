/*
 * Carries the clicked lifestyle notification layer to the event's handler.
 */
package com.ebay.kr.g9.display.common.event;

import com.ebay.kr.g9.models.lifestyle.NotificationLayer;

public class LifeStyleNotificationLayerClickEvent {

	public NotificationLayer notiLayer = null;
	
	public LifeStyleNotificationLayerClickEvent(NotificationLayer noti)
	{
		notiLayer = noti;
	}
}
