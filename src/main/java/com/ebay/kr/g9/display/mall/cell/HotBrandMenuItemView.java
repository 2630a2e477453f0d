/*
 * Displays one brand as a vertically stacked logo image and brand name inside a centred
 * LinearLayout. Every constructor sets vertical orientation and calls init, which inflates the
 * item layout into this view and binds the @ViewId fields through ViewBinder. setBrand stores a
 * brand and fills the views from it. getBrand returns the stored brand, so a click handler can
 * find out which brand a view shows.
 */
package com.ebay.kr.g9.display.mall.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.common.EbayImageLoader;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.display.data.HotBrandInfo;

public class HotBrandMenuItemView extends LinearLayout {

    /**
     * Filled by ViewBinder.bind in init from the ids in the inflated layout; setView checks both
     * fields for null before use.
     */
    @ViewId(id = R.id.brand_image)
    private ImageView brandImage;

    @ViewId(id = R.id.brand_name)
    private TextView brandNmae;

    /**
     * The brand last passed to setBrand, null until then; getBrand returns it as is.
     */
    private HotBrandInfo brandInfo;

    //##################################################################
    //## -- init
    //##################################################################

    public HotBrandMenuItemView(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        init();
    }

    public HotBrandMenuItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        init();
    }

    public HotBrandMenuItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(LinearLayout.VERTICAL);
        init();
    }

    //##################################################################
    //## -- setBrand
    //##################################################################

    public void setBrand(HotBrandInfo brandInfo) {
        this.brandInfo = brandInfo;
        setView();
    }

    public HotBrandInfo getBrand() {
        return brandInfo;
    }

    protected void setView() {
        // A null brand returns early, so the views keep whatever they showed before.
        if (brandInfo == null) {
            return;
        }

        if (brandImage != null) {
            // The logo is loaded from the brand's LogoImagePath through the shared EbayImageLoader
            // instance.
            EbayImageLoader.getInstance().displayImage(getContext(), brandInfo.LogoImagePath, brandImage);
        }

        if (brandNmae != null) {
            brandNmae.setText(brandInfo.BrandNm);
        }
    }

    protected void init() {
        setGravity(Gravity.CENTER);

        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Attaching to this view places the layout's children directly inside it, and they exist
        // only after this call, so binding follows the inflation.
        inflater.inflate(R.layout.hot_brand_menu_item, this, true);
        ViewBinder.bind(this);
    }

}
