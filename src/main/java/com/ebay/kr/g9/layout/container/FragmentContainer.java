package com.ebay.kr.g9.layout.container;

import android.os.Bundle;

/*페이지 단위 Fragment 로딩이 일어나는 화면에 대한 인터페이스 : 어떤 컨테이너든 프래그먼트 컨테인러가 되려면 두가지 함수를 구현을 요구함
 */
public interface FragmentContainer {
    public void loadFragment(Class fragmentClass, Bundle bundle);

    /**
     * Returns the URL tied to the most recently loaded page fragment.
     */
    public String getCurrentUrl();
}
