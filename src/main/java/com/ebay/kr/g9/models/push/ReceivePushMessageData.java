/*
 * Fields of a received push message, all strings except templateInfo: identifiers, URIs and image
 * paths, title and message text with their colors, and a landing URL.
 */
package com.ebay.kr.g9.models.push;

public class ReceivePushMessageData {

    public String no;
    public String type;
    public String uri;
    public String image_path;
    public String fold_image_path;
    public String image;
    public String title;
    public String msg;
    public String title_color;
    public String msg_color;
    public String back_color;
    public String landing_url;
    public TemplateInfo templateInfo;

}
