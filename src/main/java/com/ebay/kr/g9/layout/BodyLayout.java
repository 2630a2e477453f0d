/*
 * Hosts one page fragment at a time: loadFragment creates the given Fragment class by reflection,
 * gives it the bundle, records the bundle's home URL and swaps it into this view through the host
 * activity's support FragmentManager, and getCurrentUrl reports that URL.
 */
package com.ebay.kr.g9.layout;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.activity.interfaces.WebFragmentBase;
import com.ebay.kr.g9.layout.container.FragmentContainer;

import java.lang.reflect.InvocationTargetException;

public class BodyLayout extends FrameLayout implements FragmentContainer {
    private String currentUrl = null;

    public BodyLayout(Context context) {
        super(context);
    }

    public BodyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BodyLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setBodyLayout(View bodyLayout) {
    }

    @Override
    public void loadFragment(Class fragmentClass, Bundle bundle) {
        // Existing child views are dropped first, even if instantiation below fails and nothing
        // replaces them.
        this.removeAllViews();
        try {
            // Needs a public no-argument constructor; otherwise the exception is only logged and
            // currentUrl keeps its previous value.
            Fragment fragment = (Fragment) fragmentClass.getConstructor().newInstance();

            if (fragment != null) {
                fragment.setArguments(bundle);
                // A bundle without the home URL key sets the URL to an empty string rather than
                // keeping the previous page's value.
                if (bundle.get(WebFragmentBase.HOME_URL) != null) {
                    this.currentUrl = (String) bundle.get(WebFragmentBase.HOME_URL);
                } else {
                    this.currentUrl = "";
                }

                // Casts the context, so this layout must be created with a FragmentActivity
                // context.
                FragmentManager fragmentManager = ((FragmentActivity) this.getContext()).getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                // Animations only apply to operations added after they are set
                fragmentTransaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_right);
                // Uses this view's own id as the container id, so the layout needs an id and must
                // sit in that activity's view hierarchy.
                fragmentTransaction.replace(this.getId(), fragment);
                fragmentTransaction.commit();
            }
        } catch (InstantiationException e) {
            EbayLog.e("BodyLayout", e.getMessage());
        } catch (IllegalAccessException e) {
            EbayLog.e("BodyLayout", e.getMessage());
        } catch (InvocationTargetException e) {
            EbayLog.e("BodyLayout", e.getMessage());
        } catch (NoSuchMethodException e) {
            EbayLog.e("BodyLayout", e.getMessage());
        }
    }

    @Override
    public String getCurrentUrl() {
        return currentUrl;
    }
}
