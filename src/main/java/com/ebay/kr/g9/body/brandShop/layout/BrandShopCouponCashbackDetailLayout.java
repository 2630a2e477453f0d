/*
 * Shows the details of one coupon or cashback as an overlay. onCreateView inflates and binds the
 * views, setData fills the title, display period and guide text according to the type string, and
 * show and hide toggle visibility. Guide text is split on ";" into lines, and both dates are
 * reformatted from a "yyyy-MM-ddTHH:mm:ss" form to "yyyy.MM.dd HH시". Tapping the dimmed background
 * or the close button hides the overlay. onCreateView must be called before setData, because the
 * bound views are null until then.
 */
package com.ebay.kr.g9.body.brandShop.layout;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import de.greenrobot.event.EventBus;

import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.base.model.ListItem;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.body.brandShop.entity.BrandShopCashbackInfo;
import com.ebay.kr.g9.body.brandShop.entity.BrandShopCouponInfo;
import com.ebay.kr.g9.widget.G9TextView;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class BrandShopCouponCashbackDetailLayout extends RelativeLayout {

    @ViewId(value = R.id.dimmed_layer)
    private RelativeLayout dimmedLayout;

    @ViewId(value = R.id.detail_info_layout)
    private RelativeLayout detailLayout;

    @ViewId(value = R.id.coupon_cashback_title)
    private G9TextView title;

    @ViewId(value = R.id.coupon_cashback_display_date)
    private G9TextView date;

    @ViewId(value = R.id.coupon_cashback_detail_info)
    private G9TextView detailInfo;

    @ViewId(value = R.id.detail_info_close_btn)
    private RelativeLayout closeBtn;

    private EventBus eventBus;

    /**
     * Only passes the context on; no child views exist until onCreateView is called.
     */
    public BrandShopCouponCashbackDetailLayout(Context context)
    {
        super(context);
    }

    public void onCreateView(Context context, LayoutInflater inflater)
    {
        // Inflated, bound, then added as a child, so the bound fields point to views inside this
        // layout.
        View view = inflater.inflate(R.layout.coupon_cashback_detail_info_layout, null);
        ViewBinder.bindTo(this, view);
        addView( view );
    }

    public void setData(ListItem data, String type)
    {
        // The type must be exactly "coupon" or "cashback" and match data's runtime class, or the
        // cast throws ClassCastException. Any other type leaves the texts unchanged but still
        // wires the close listeners, and a null type throws NullPointerException.
        if(type.equals("coupon"))
        {
            BrandShopCouponInfo couponInfo = (BrandShopCouponInfo)data;
            title.setText( couponInfo.CouponTitle );
            date.setText( getDispDate(couponInfo.DispStartDate , couponInfo.DispEndDate) );
            detailInfo.setText( setNewLine( couponInfo.PopupGuideText , ";" ) );
        }
        else if(type.equals("cashback"))
        {
            BrandShopCashbackInfo cashbackInfo = (BrandShopCashbackInfo)data;
            title.setText( cashbackInfo.CashbackTitle );
            date.setText(getDispDate(cashbackInfo.DispStartDate , cashbackInfo.DispEndDate));
            detailInfo.setText( setNewLine( cashbackInfo.CashbackMatten , ";" ) );
        }

        // Lets long guide text scroll inside its own TextView.
        detailInfo.setMovementMethod(new ScrollingMovementMethod());

        // One listener serves both the dimmed background and the close button.
        OnClickListener onClickListener = new OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                hide();
            }
        };

        dimmedLayout.setOnClickListener( onClickListener );

        closeBtn.setOnClickListener( onClickListener );
    }

    private String setNewLine(String msg  , String tempTag)
    {
        // split treats tempTag as a regex and drops trailing empty parts, so "a;b;c" gives three
        // lines and "a;b;" gives two.
        String[] sArray = msg.split(tempTag);
        List< String > list = Arrays.asList(sArray);
        return TextUtils.join("\n", list);
    }

    public void setEventBus(EventBus eventBus)
    {
        this.eventBus = eventBus;
    }

    public void show()
    {
        setVisibility(View.VISIBLE);
        // Raises the overlay above its siblings in the parent.
        bringToFront();
    }

    public void hide()
    {
        setVisibility(View.GONE);
    }

    private String getDispDate( String start , String end )
    {
        // Joins both converted ends with " ~ "; if both conversions fail, the result is just " ~
        // ".
        return change( start ) + " ~ " + change( end );
    }

    /**
     * Replaces every "T" with a space, parses the result as yyyy-MM-dd HH:mm:ss, and keeps only
     * the date and hour followed by 시, dropping minutes and seconds. Any failure, including null
     * input, is printed and leaves the result empty.
     */
    private String change( String date )
    {
        String returnValue ="";
        try
        {
            String[] displayDate = date.split("T");
            String stringDate = TextUtils.join(" " , displayDate);

            SimpleDateFormat transFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date to = transFormat.parse(stringDate);

            SimpleDateFormat dest = new SimpleDateFormat("yyyy.MM.dd HH시");
            returnValue = dest.format(to);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        return returnValue;
    }

}
