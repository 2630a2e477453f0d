/*
 * Builds a full-screen deal popup for one item. On first attach it inflates its layout, binds the
 * annotated views and places a new item cell inside the holder. The dimmed backdrop swallows
 * touches, and the close button calls close(). setItem must run before the view is first attached,
 * because the item reaches the cell only during that one-time setup.
 */
package com.ebay.kr.g9.display.home.layout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.display.data.ItemInfo;

/**
 * 딜팝업 레이아웃
 */
@Deprecated
public class FlashDealSingleLayout extends FlashDealLayoutBase {

    private static final String LOG_TAG = "FlashDealLayout";

    /**
     * Read only during init, so calling setItem after the first attach does not change the cell on
     * screen.
     */
    private ItemInfo item;
    @ViewId(value = R.id.flash_deal_item_holder)
    private RelativeLayout dealItemHolder;
    @ViewId(value = R.id.flash_deal_dimmed)
    private RelativeLayout dimmedLayout;

    public FlashDealSingleLayout(Context context) {
        super(context);
    }

    public void setItem(ItemInfo item) {
        this.item = item;
    }

    @Override
    protected void onAttachedToWindow() {
        // ViewBinder fills dimmedLayout inside init, so it is null only until the first attach;
        // attaching the same view again skips a second inflation.
        if (dimmedLayout == null) {
            init();
        }
        super.onAttachedToWindow();
    }

    private void init(){

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with attachToRoot false and then added explicitly, so the returned view is the
        // layout's own root, which ViewBinder then scans for the @ViewId fields.
        View parent = inflater.inflate(R.layout.flash_deal_single_layout, this, false);
        this.addView(parent);
        ViewBinder.bindTo(this, parent);

        //딤 영역의 터치가 아래로 전달되지 않도록 소비
        dimmedLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        remainHourMinute = (TextView) parent.findViewById(R.id.flash_deal_remain_hour_minute);
        remainSecond = (TextView) parent.findViewById(R.id.flash_deal_remain_second);

        dealClose = (Button) parent.findViewById(R.id.flash_deal_close);
        dealClose.setOnClickListener(new OnClickListener() { //닫기 클릭시 이벤트
            @Override
            public void onClick(View v) {
                close();
            }
        });

        dealItemHolder.removeAllViews();

        FlashDealItemLayout itemLayout = new FlashDealItemLayout(this.getContext());
        View resultItemCell = itemLayout.onCreateView(getContext(), LayoutInflater.from(getContext()));

        itemLayout.setData(item);
        dealItemHolder.addView(resultItemCell);

        itemLayout.getDealContentWrapper().setOnClickListener(new OnClickListener() { //이미지 클릭시 동작
            @Override
            public void onClick(View v) {
            }
        });
    }
}
