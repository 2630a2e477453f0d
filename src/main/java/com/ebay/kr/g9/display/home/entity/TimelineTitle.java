package com.ebay.kr.g9.display.home.entity;

import com.ebay.kr.g9.models.common.SectionTitleModel;

/**
 * 타임라인 섹션 타이틀 정보
 *
 */
public class TimelineTitle extends SectionTitleModel {
}
