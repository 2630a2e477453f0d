/*
 * Public-field holder for one FAQ entry with its Priority and UseYn flag.
 */
package com.ebay.kr.g9.data.gsocial;

import com.ebay.kr.base.model.ListItem;

public class G9BenefitFAQT extends ListItem {
    public String Answer;
    public int Priority;
    public String Question;
    public int Seq;
    public String UseYn;
}
