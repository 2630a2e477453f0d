package com.ebay.kr.g9.display.common.entity;

import com.ebay.kr.base.model.ListItem;

import java.util.ArrayList;

/**
 * Model for the app intro screen; IntroImageList starts null until assigned.
 */
public class AppIntroModel extends ListItem {

	public long AppIntroSeq; // 노출순서
    public String IntroImageType; // 이미지 형식
    public boolean IsSuccess; // 성공/실패 여부
    public String FailReason; // 실패이유
    public ArrayList<IntroImage> IntroImageList; // 이미지 목록
}
