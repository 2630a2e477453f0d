/*
 * Base list-row layout that holds one ItemInfo, the visibility flags and the listeners set from
 * outside, plus helpers that decide badges for that item. IsShowTag records on the item itself
 * which tags it has shown, and caps them at two per item, so the result of a call depends on
 * earlier calls for the same item. The free-shipping and sold-out checks are pure reads of their
 * arguments.
 */
package com.ebay.kr.g9.display.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.ebay.kr.g9.G9Application;
import com.ebay.kr.g9.display.data.ItemInfo;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class ListingItemViewBase extends RelativeLayout
{

    public ListingItemViewBase(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public ListingItemViewBase(Context context)
    {
        super(context);
    }

    protected ImageLoadingListener animateFirstListener = null;

    protected OnFavoriteListener onFavoriteListener = null;
    /**
     * Only discount-rate and ranking visibility have setters here; the other flags keep these
     * defaults unless changed directly.
     */
    protected boolean todayOpenTagVisible = true;
    protected boolean discountRateVisible = false;
    protected boolean rankingVisible = false;
    protected boolean actionVisible = false;
    protected boolean emblemVisible = false;

    protected ItemInfo item;

    public void setDiscountRateVisible(boolean visible)
    {
        this.discountRateVisible = visible;
    }

    public void setRankingVisible(boolean visible)
    {
        this.rankingVisible = visible;
    }

    public void setOnFavoriteListener(OnFavoriteListener listener){
    	this.onFavoriteListener = listener;
    }

    public void setAnimateFirstListener(ImageLoadingListener listener){
    	this.animateFirstListener = listener;
    }

    public void setItem(ItemInfo itemInfo){
    	this.item = itemInfo;
    }
    public G9Application getApplication()
    {
        // The cast throws ClassCastException if the application context is not a G9Application.
        return (G9Application)getContext().getApplicationContext();
    }

    /**
     * Returns false for either listed catel code regardless of shipping; otherwise true when
     * shipping contains a "1". A null shipping becomes "null", which yields false, but a null
     * catel throws.
     */
    protected boolean IsShowFreeShippingIcon(String shipping, String catel)
    {
        if (catel.equals("400000081") || catel.equals("400000082"))
            return false;
        else
            return (("" + shipping).indexOf("1") >= 0);
    }

    /**
     * Calling again for a tag already marked on the item returns true without using a slot, so
     * redraws of the same row stay stable; an unknown tag char returns false and changes nothing.
     */
    protected boolean IsShowTag(char tag, ItemInfo itemInfo)
    {
        switch (tag)
        {
            case '2':
                if (itemInfo.tag2)
                    return true;
                break;
            case '3':
                if (itemInfo.tag3)
                    return true;
                break;
            case '4':
                if (itemInfo.tag4)
                    return true;
                break;
            case 'e':
                if (itemInfo.tage)
                    return true;
                break;
            default:
                return false;
        }
        // A new tag gets a slot only while fewer than two are taken. 'e' needs encoreYN equal to
        // "Y" (a null encoreYN throws). Any other tag needs its char in tags; a null tags becomes
        // "null", which matches none. Example: tags "243" with encoreYN "Y": '2' takes slot 1, '4'
        // takes slot 2, then '3' and 'e' both return false.
        if (itemInfo.taggedCnt < 2 && ((tag != 'e' || itemInfo.encoreYN.equals("Y")) && (tag == 'e' || ("" + itemInfo.tags).indexOf(tag) >= 0)))
        {
            ++itemInfo.taggedCnt;
            switch (tag)
            {
                case '2':
                    itemInfo.tag2 = true;
                    break;
                case '3':
                    itemInfo.tag3 = true;
                    break;
                case '4':
                    itemInfo.tag4 = true;
                    break;
                case 'e':
                    itemInfo.tage = true;
                    break;
            }
            return true;
        }
        else
            return false;
    }

    /**
     * Only items with stock above zero can be sold out. A '4' in tags forces true; otherwise the
     * sold share must exceed 90 percent. Example: stock 20 and sold 80 give 80, so false; stock 5
     * and sold 95 give 95, so true.
     */
    protected boolean isSoldOutEN(ItemInfo itemInfo)
    {
        if (itemInfo.stockqty > 0)
        {
            if (("" + itemInfo.tags).indexOf("4") >= 0)
                return true;
            else
                return ((float)itemInfo.soldqty / (itemInfo.stockqty + itemInfo.soldqty) * 100.0f) <= 90.0f ? false : true;
        }
        else
            return false;
    }
}
