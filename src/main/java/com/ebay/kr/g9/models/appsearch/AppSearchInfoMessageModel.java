/*
 * List item that carries one informational message string, set in the constructor.
 */
package com.ebay.kr.g9.models.appsearch;

import com.ebay.kr.base.model.ListItem;

public class AppSearchInfoMessageModel extends ListItem {

    public String infoMessage;

    public AppSearchInfoMessageModel(String infoMessage) {
        super();

        this.infoMessage = infoMessage;
    }
}
