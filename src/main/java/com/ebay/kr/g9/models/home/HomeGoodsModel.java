/*
 * Plain holder for one goods entry: a manage sequence, a goods number string and a priority.
 */
package com.ebay.kr.g9.models.home;

public class HomeGoodsModel {

    public long HomeMainManageSeq;
    public String GdNo;
    public int GdPriority;
}
