/*
 * Shows up to three category menu buttons of equal width in a row, and posts a category-click
 * event to the cell's event bus when one is tapped. onCreateView sizes the three layouts once from
 * the screen width. setData fills each slot from parallel arrays of category entries and selection
 * flags, giving the selected one the press style. invokeOnECouponCppMCategoryClickedListener
 * passes a reported click on to all three layouts.
 */
package com.ebay.kr.g9.body.ecoupon.cell;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.greenrobot.event.EventBus;

import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.body.G9BaseListCell;
import com.ebay.kr.g9.common.ScreenUtils;
import com.ebay.kr.g9.display.common.CppMCategoryMenuLayout;
import com.ebay.kr.g9.display.common.entity.CppMCategoryMenuInfo;
import com.ebay.kr.g9.display.ecoupon.cpp.event.ECouponCppMCategoryClickedEvent;

/**
 * 쿠폰 리스팅 g9 카테고리 메뉴
 */
public class ECouponCppCategoryMenuCell extends G9BaseListCell<CppMCategoryMenuInfo>
{
    private static final String LOG_TAG = "ECouponCppCategoryMenuCell";
    @ViewId(R.id.mcategory_menu_layout_1)
    private CppMCategoryMenuLayout menuLayout1;
    @ViewId(R.id.mcategory_menu_layout_2)
    private CppMCategoryMenuLayout menuLayout2;
    @ViewId(R.id.mcategory_menu_layout_3)
    private CppMCategoryMenuLayout menuLayout3;

    /**
     * The constructor context, used in setData to load the unselected button background.
     */
    private Context context;

    public ECouponCppCategoryMenuCell(Context context)
    {
        super(context);
        this.context = context;
    }

    public ECouponCppCategoryMenuCell(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
    }

    @Override
    public View onCreateView(Context context, LayoutInflater layoutInflater)
    {
        View view = layoutInflater.inflate(R.layout.ecoupon_cpp_category_menu_cell, null);
        ViewBinder.bindTo(this, view);

        int screenWidth = ScreenUtils.getDisplayWidth(context);
        // Each button gets a third of the screen width after a 28dp allowance, in pixels, is
        // subtracted. For example, a 1080 px screen where 28dp is 84 px gives (1080 - 84) / 3 =
        // 332 px, truncated by integer division.
        int targetWidth = (screenWidth - ScreenUtils.getDP2PXValue(context, 28)) / 3;
        // Height does not depend on the screen; it comes from a fixed dimension for all three
        // buttons.
        int targetHeight = context.getResources().getDimensionPixelSize(R.dimen.cpp_category_menu_height);

        EbayLog.d(LOG_TAG, "screenWidth => " + screenWidth + ", targetHeight => " + targetHeight);

        ViewGroup.LayoutParams layoutParams = menuLayout1.getLayoutParams();
        layoutParams.width = targetWidth;
        layoutParams.height = targetHeight;
        menuLayout1.setLayoutParams(layoutParams);

        layoutParams = menuLayout2.getLayoutParams();
        layoutParams.width = targetWidth;
        layoutParams.height = targetHeight;
        menuLayout2.setLayoutParams(layoutParams);

        layoutParams = menuLayout3.getLayoutParams();
        layoutParams.width = targetWidth;
        layoutParams.height = targetHeight;
        menuLayout3.setLayoutParams(layoutParams);

        return view;
    }

    @Override
    public void setData(final CppMCategoryMenuInfo data)
    {
        // The bus is fetched once per bind and captured by all three click listeners.
        final EventBus eventBus = getEventBus();

        // categoryInfos and isSelected are read in parallel at indexes 0 to 2, so both need at
        // least three entries. A null entry marks an empty slot.
        if (data.categoryInfos[0] != null)
        {
            menuLayout1.setVisibility(View.VISIBLE);

            menuLayout1.setButtonText(data.categoryInfos[0].Name);
            // A selected slot gets the press colors; any other slot gets the plain menu item color
            // as its background.
            if (data.isSelected[0])
            {
                setButtonPress(menuLayout1);
            }
            else
            {
                menuLayout1.setButtonBackground(context.getResources().getDrawable(R.color.cpp_listing_mcategory_menu_item));
            }

            menuLayout1.setButtonOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // For the first slot only, the Code field decides what is posted. A non-empty
                    // Code posts the entry's MCode, while a null or empty Code posts an empty
                    // string.
                    if(data.categoryInfos[0].Code != null && !data.categoryInfos[0].Code.isEmpty())
                    {
                        ECouponCppMCategoryClickedEvent event = new ECouponCppMCategoryClickedEvent(view, data.categoryInfos[0].MCode);

                        eventBus.post(event);
                    }
                    else
                    {
                        ECouponCppMCategoryClickedEvent event = new ECouponCppMCategoryClickedEvent(view, "");

                        eventBus.post(event);
                    }
                }
            });
        }

        if (data.categoryInfos[1] != null)
        {
            menuLayout2.setVisibility(View.VISIBLE);

            menuLayout2.setButtonText(data.categoryInfos[1].Name);
            if (data.isSelected[1])
            {
                setButtonPress(menuLayout2);
            }
            else
            {
                menuLayout2.setButtonBackground(context.getResources().getDrawable(R.color.cpp_listing_mcategory_menu_item));
            }

            menuLayout2.setButtonOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // The entry is read from the data captured at bind time when the tap happens,
                    // not when the listener is set.
                    ECouponCppMCategoryClickedEvent event = new ECouponCppMCategoryClickedEvent(view, data.categoryInfos[1].MCode);

                    eventBus.post(event);
                }
            });
        }
        else
        {
            // An empty second or third slot is INVISIBLE rather than GONE, so it keeps its width
            // and the other buttons stay in place.
            menuLayout2.setVisibility(View.INVISIBLE);
        }

        if (data.categoryInfos[2] != null)
        {
            menuLayout3.setVisibility(View.VISIBLE);

            menuLayout3.setButtonText(data.categoryInfos[2].Name);
            if (data.isSelected[2])
            {
                setButtonPress(menuLayout3);
            }
            else
            {
                menuLayout3.setButtonBackground(context.getResources().getDrawable(R.color.cpp_listing_mcategory_menu_item));
            }

            menuLayout3.setButtonOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    ECouponCppMCategoryClickedEvent event = new ECouponCppMCategoryClickedEvent(view, data.categoryInfos[2].MCode);

                    eventBus.post(event);
                }
            });
        }
        else
        {
            menuLayout3.setVisibility(View.INVISIBLE);
        }
    }

    // 클릭된 카테고리를 각 메뉴 레이아웃에 전달한다
    public void invokeOnECouponCppMCategoryClickedListener(View view, String mcode)
    {
        // Forwards the same view and mcode to all three layouts in order, so each one is told of
        // the click reported through this cell.
        menuLayout1.onClick(view, mcode);
        menuLayout2.onClick(view, mcode);
        menuLayout3.onClick(view, mcode);
    }

    private void setButtonPress(CppMCategoryMenuLayout menuLayout)
    {
        // Pressed style: the press color as the button background, and opaque white parsed from
        // #FFFFFF passed to setButtonTextBackground.
        menuLayout.setButtonBackgroundResource(R.color.cpp_mcategory_press);
        menuLayout.setButtonTextBackground(Color.parseColor("#FFFFFF"));
    }
}
