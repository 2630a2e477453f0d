/*
 * LinearLayout wrapping a single button inflated from cpp_listing_mcategory_menu_layout. The
 * button field is filled by ViewBinder through its @ViewId annotation. The setters forward
 * background, text, text color and click listener to that button. onClick(View, String) lets a
 * caller pass the clicked view to each of several such layouts. The one whose button matches shows
 * the pressed color with white text, and the rest return to the item color with gray text.
 */
package com.ebay.kr.g9.display.common;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.common.AndroidCompat;

public class CppMCategoryMenuLayout extends LinearLayout {

    private static final String LOG_TAG = "CppMCategoryMenuLayout";

    /**
     * Null until ViewBinder.bindTo runs in init. The null checks in most setters cover the case
     * where binding found no matching view.
     */
    @ViewId(value = R.id.btn_category_menu) private Button button;

    public CppMCategoryMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public CppMCategoryMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CppMCategoryMenuLayout(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context)
    {
        LayoutInflater inflater = ( LayoutInflater ) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with attachToRoot false returns the layout's own root, which is then added
        // explicitly. Binding afterwards can then search that root for the button.
        View view = inflater.inflate(R.layout.cpp_listing_mcategory_menu_layout, this, false);
        addView(view);

        ViewBinder.bindTo(this, view);
    }

    public void setButtonBackground( Drawable background)
    {
        if( button != null)
        {
            button.setBackground(background);
        }
    }

    public void setButtonBackgroundResource( int backgroundId )
    {
        if( button != null)
        {
            button.setBackgroundResource(backgroundId);
        }
    }

    public void setButtonText(String text )
    {
        if( button != null )
        {
            button.setText(text);
        }
    }

    /**
     * Despite its name, this sets the button's text color and expects a color int, not a resource
     * id.
     */
    public void setButtonTextBackground( int textBackground )
    {
        if( button != null)
        {
            button.setTextColor(textBackground);
        }
    }

    public void setButtonOnClickListener( OnClickListener OnClickListener)
    {
        button.setOnClickListener(OnClickListener);
    }

    public void onClick(View v, String uuid) {
        // The choice rests only on reference equality between v and this layout's button, so a
        // click on any other view resets this one to the normal look.
        if( v == button ) {
            // The pressed look passes a color resource id as a background resource.
            this.setButtonBackgroundResource( R.color.cpp_mcategory_press);
            this.setButtonTextBackground(Color.parseColor("#FFFFFF"));
        } else {
            // The normal look loads its color resource as a Drawable through
            // AndroidCompat.getDrawable before setting it.
            this.setButtonBackground(AndroidCompat.getDrawable(getContext(), R.color.cpp_listing_mcategory_menu_item));
            this.setButtonTextBackground(Color.parseColor("#646464"));
        }
    }
}
