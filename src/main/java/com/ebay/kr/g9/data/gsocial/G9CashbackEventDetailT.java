/*
 * List item that pairs a count with a list of G9CashbackAplnInfoT entries.
 */
package com.ebay.kr.g9.data.gsocial;

import com.ebay.kr.base.model.ListItem;

import java.util.ArrayList;

public class G9CashbackEventDetailT extends ListItem {
    public int count; /* 구매개수 */
    public ArrayList<G9CashbackAplnInfoT> gdInfoList; /* 구매정보 */
}
