/*
 * Push template fields, all strings: template sequence, service type, basic message, title, image
 * path and landing URL.
 */
package com.ebay.kr.g9.models.push;

import com.ebay.kr.base.model.ListItem;

public class PushSeviceTemplateModel extends ListItem {

    public String TemplateSeq;
    public String ServiceType;
    public String BasicMessage;
    public String Title;
    public String ImagePath;
    public String LandingUrl;

}
