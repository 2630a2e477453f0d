package com.ebay.kr.g9.layout.container;

/**
 * A menu entry that can be marked selected and cleared again.
 */
public interface SelectableMenuItem {

    /*
    아이템 선택시 호출되는 메서드.
    */
    public void setSelectMenu(boolean isSelected);

    /*
    아이템 선택에 대한 초기화 메서드.
    */
    public void reset();
}
