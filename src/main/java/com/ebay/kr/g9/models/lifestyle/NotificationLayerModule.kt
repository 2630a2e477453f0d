/*
 * Gson model wrapping the list of notification layers as one list item.
 */
package com.ebay.kr.g9.models.lifestyle

import com.ebay.kr.base.model.ListItem
import com.google.gson.annotations.SerializedName

data class NotificationLayerModule(

    @SerializedName("notification_layer_list")
    var notificationLayerList: List<NotificationLayer>

) : ListItem()
