/*
 * A recently viewed item whose id and image path are filled by Gson.
 */
package com.ebay.kr.g9.models.common;

import com.ebay.kr.base.model.ListItem;
import com.ebay.kr.g9.common.Urls;
import com.google.gson.annotations.SerializedName;

public class RecentlyViewedItemModel extends ListItem {
    @SerializedName("gdno")
    public String gdno;
    @SerializedName("mweb_image_path")
    public String imgSrc;

    /**
     * Joins host URL, VIPUrl and gdno with slashes, so gdno 123 gives host + "/" + VIPUrl +
     * "/123".
     */
    public String getVIPUrl() {
        Urls urls = Urls.getInstance();
        return urls.getHostURL() + "/" + urls.VIPUrl + "/" + gdno;
    }
}
