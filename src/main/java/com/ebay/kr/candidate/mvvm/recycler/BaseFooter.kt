package com.ebay.kr.candidate.mvvm.recycler

/**
 * 리사이클러뷰 등에 포함되는 푸터 아이템을 구성하기 위한 클래스입니다.
 * 아이템 비교는 ListItem의 기본 구현을 사용합니다.
 */
abstract class BaseFooter : ListItem<BaseFooter>
