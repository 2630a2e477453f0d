/*
 * Shows popular brands as a four-column grid and reports the brand the user taps to a registered
 * listener. Every constructor reaches the three-argument form, which calls init to inflate the
 * grid once. setData then rebuilds the grid's children from a HotBrandList, one
 * HotBrandMenuItemView per brand. Each child's click handler reads the brand back from the tapped
 * view and passes it to ClickEventListener.onSelectBrand. The listener is read at click time, so
 * it may be set before or after setData.
 */
package com.ebay.kr.g9.display.mall.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.ebay.kr.g9.R;
import com.ebay.kr.g9.display.common.widget.EqualWidthGridLayout;
import com.ebay.kr.g9.display.data.HotBrandInfo;
import com.ebay.kr.g9.display.mall.entity.HotBrandList;

/**
 * 인기 브랜드 Cell
 *
 * @see FrameLayout
 */
public class HotBrandMenuCell extends FrameLayout {

    /**
     * Created once in init and reused by every setData call, which only replaces its children.
     */
    private EqualWidthGridLayout gridLayout;

    public HotBrandMenuCell(Context context) {
        this(context, null);
    }

    public HotBrandMenuCell(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HotBrandMenuCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    //##################################################################
    //## -- init
    //##################################################################

    protected void init() {
        // Inflating with this cell as parent but without attaching lets the layout's own layout
        // params apply, after which addView attaches it explicitly.
        gridLayout = (EqualWidthGridLayout) LayoutInflater.from(getContext())
                .inflate(R.layout.hot_brand_list, this, false);
        gridLayout.setColumnCount(4);
        addView(gridLayout);
    }

    //##################################################################
    //## -- setData
    //##################################################################

    /**
     * 데이터 설정
     *
     * @param hotBrandList 인기 브랜드 데이터
     */
    public void setData(HotBrandList hotBrandList) {
        // A null list or an empty BrandList returns early and leaves the brands from any earlier
        // call on screen. BrandList itself must not be null when hotBrandList is not.
        if (hotBrandList == null || hotBrandList.BrandList.size() == 0) {
            return;
        }

        // Clearing first keeps repeated setData calls from appending a second copy of every brand.
        gridLayout.removeAllViews();
        for (final HotBrandInfo brandInfo : hotBrandList.BrandList) {
            HotBrandMenuItemView itemView = new HotBrandMenuItemView(getContext());
            itemView.setBrand(brandInfo);
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The brand is read back from the view that was tapped. A missing listener or
                    // a view without a brand makes the tap do nothing.
                    HotBrandMenuItemView itemView = (HotBrandMenuItemView) v;
                    HotBrandInfo info = itemView.getBrand();
                    if (clickEventListener != null && info != null) {
                        clickEventListener.onSelectBrand(info);
                    }
                }
            });
            gridLayout.addView(itemView);
        }
    }

    //##################################################################
    //## -- ClickEventListener
    //##################################################################

    /**
     * 클릭이벤트 리스너
     *
     * <pre>
     * 선택된 인기브랜드 정보 처리를 담당할 리스너
     * </pre>
     */
    public interface ClickEventListener {
        void onSelectBrand(HotBrandInfo brandInfo);
    }

    /**
     * Set through setClickEventListener; null until then, in which case taps are ignored.
     */
    private ClickEventListener clickEventListener;

    public void setClickEventListener(ClickEventListener clickEventListener) {
        this.clickEventListener = clickEventListener;
    }

}
