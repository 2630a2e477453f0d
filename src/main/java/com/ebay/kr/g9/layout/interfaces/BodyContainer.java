package com.ebay.kr.g9.layout.interfaces;

import android.os.Bundle;
import android.view.View;

/**
 * Hosts either a plain View or a Fragment class as the body, and reports the current URL.
 */
public interface BodyContainer {

    /**
     * Set a View inside the body.
     *
     * @param view a view object to show in the body
     */
    void setBodyLayout(View view);

    /**
     * Set a Fragment inside the body.
     *
     * @param fragmentClass a Fragment class object to show in the body
     */
    void setBodyFragment(Class fragmentClass, Bundle bundle);

    /**
     * return the current url string
     *
     * @return current url string
     */
    String getCurrentUrl();

    void hide();
    void show();
}
