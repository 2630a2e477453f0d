/*
 * Product-page header with home and cart shortcuts, a cart count badge and a bottom divider.
 * setData wires the two buttons to Navigator URLs, and setCartCount drives the badge. The onTop
 * and outTop overrides toggle the divider after running the base behavior.
 */
package com.ebay.kr.g9.body.common.headers;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.common.Navigator;
import com.ebay.kr.g9.common.Urls;

public class VipHeader extends BaseHeader {

    @ViewId(value = R.id.cart_count)
    private TextView cartCount;
    @ViewId(value = R.id.cart_count_layout)
    private ViewGroup cartCountLayout;
    @ViewId(value = R.id.top_cart_touch_area)
    private ViewGroup cartBtn;
    @ViewId(value = R.id.top_home_touch_area)
    private ViewGroup homeBtn;
    @ViewId(value = R.id.bottom_line)
    private View bottomLine;

    public VipHeader(Context context) {
        super(context);
    }

    public VipHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VipHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        LayoutInflater inflater = LayoutInflater.from(this.getContext());
        View containerView = inflater.inflate(R.layout.vip_header_layout, this);
        // Binding comes before setData, which attaches listeners to the bound home and cart
        // buttons.
        ViewBinder.bindTo(this, containerView);
        setData();
    }

    @Override
    protected void setData() {
        super.setData();
        homeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goHome();
            }
        });
        cartBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goCartPage();
            }
        });
    }

    public void setCartCount(int count) {
        // Zero or negative counts hide the whole badge; e.g. 3 shows "3", while 0 hides it without
        // changing its text.
        if(count > 0) {
            cartCountLayout.setVisibility(View.VISIBLE);
            cartCount.setText(String.valueOf(count));
        } else {
            cartCountLayout.setVisibility(View.GONE);
        }
    }

    private void goHome() {
        // The home URL is the host URL, a slash and HomeMainUrl joined.
        Navigator.getInstance().go(Urls.getInstance().getHostURL() +"/" +Urls.getInstance().HomeMainUrl, getContext());
    }

    private void goCartPage() {
        Navigator.getInstance().go(Urls.getInstance().getNovaCartUrl(), getContext());
    }

    @Override
    public void onTop() {
        super.onTop();
        // The divider stays hidden after onTop until outTop shows it again.
        bottomLine.setVisibility(GONE);
    }

    @Override
    public void outTop() {
        super.outTop();
        bottomLine.setVisibility(VISIBLE);
    }
}
