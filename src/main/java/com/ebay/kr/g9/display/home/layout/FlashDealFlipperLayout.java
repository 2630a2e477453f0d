/*
 * Flash deal popup that pages through up to three deal items in a swipeable flipper, with a
 * matching row of dot indicators and the countdown inherited from FlashDealLayoutBase. Views are
 * built on the first attach, and every attach rebuilds the pages from itemList, so setItemList and
 * setFlashDeal must be called before the layout is attached. Swiping or tapping the previous and
 * next arrows moves the highlighted dot. The close button stops the countdown through the base
 * close().
 */
package com.ebay.kr.g9.display.home.layout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.display.data.ItemInfo;
import com.ebay.kr.g9.widget.ChangeListener;
import com.ebay.kr.g9.widget.ClickListener;
import com.ebay.kr.g9.widget.SwipeViewFlipper;

import java.util.ArrayList;
import java.util.List;

/**
 * 플래시 딜 레이어 레이아웃 정의
 *
 */
@Deprecated
public class FlashDealFlipperLayout extends FlashDealLayoutBase {
    private static final String LOG_TAG = "FlashDealFlipperLayout";

    private final Context context;

    @ViewId(R.id.flash_deal_dimmed)
    private RelativeLayout dimmedLayout;

    @ViewId(R.id.flash_deal_flipper)
    private SwipeViewFlipper flipper;

    @ViewId(R.id.flash_deal_prev)
    private ImageView movePrev;

    @ViewId(R.id.flash_deal_next)
    private ImageView moveNext;

    private List<ItemInfo> itemList;

    private ArrayList<ImageView> dotImageList = new ArrayList<ImageView>();

    private View[] views;

    private float initialX;

    /**
     * Read on every attach. It must be non-null and hold at most three entries, one per dot view.
     */
    public void setItemList(List<ItemInfo> itemList) {
        this.itemList = itemList;
    }

    public FlashDealFlipperLayout(Context context) {
        super(context);
        this.context = context;
    }

    private void init() {
        LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.flash_deal_flipper_layout, this, false);

        this.addView(view);

        ViewBinder.bindTo(this, view);

        /** dimmedLayout에서 클릭하였을 때 이벤트 버블링을 막기 위한 핸들러 */
        dimmedLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        /** 타이머가 실행 될 textView 가져오기*/
        remainHourMinute = (TextView) view.findViewById(R.id.flash_deal_remain_hour_minute);
        // The base class countdown writes into these two fields, so they must be set before its
        // timer first fires.
        remainSecond = (TextView) view.findViewById(R.id.flash_deal_remain_second);

        flipper.setOnItemClickedListener(new ClickListener() {

            @Override
            public void onClick(int index) {
                ViewGroup motionView = (ViewGroup) flipper.getCurrentView();

                ItemInfo itemInfo = itemList.get(index);
            }
        });

        flipper.setOnItemChangedListener(new ChangeListener() {

            @Override
            public void onChanged(int index) {
                // Keeps the dots in step with swipes made directly on the flipper.
                setDot(index);
            }
        });

        movePrev.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                flipper.swipeRight();
                // The dot position is read back from the flipper after the swipe rather than
                // tracked separately, so it matches whatever page the flipper settled on.
                setDot(flipper.getDisplayedChild());
            }
        });


        moveNext.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                flipper.swipeLeft();
                setDot(flipper.getDisplayedChild());
            }
        });

        dealClose = (Button) view.findViewById(R.id.flash_deal_close);
        dealClose.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                close();
            }
        });

        // All three dots start hidden, and updateView reveals one dot per item.
        ImageView item = (ImageView) view.findViewById(R.id.flash_deal_dot_1);
        item.setVisibility(View.GONE);
        dotImageList.add(item);
        item = (ImageView) view.findViewById(R.id.flash_deal_dot_2);
        item.setVisibility(View.GONE);
        dotImageList.add(item);
        item = (ImageView) view.findViewById(R.id.flash_deal_dot_3);
        item.setVisibility(View.GONE);
        dotImageList.add(item);
    }

    @Override
    protected void onAttachedToWindow() {
        // An empty dot list means init has not run yet, so views are built once per instance even
        // across repeated attaches. init and updateView must run before super, whose countdown
        // writes to the text views that init finds.
        if (dotImageList.isEmpty()) {
            init();
        }

        updateView();

        super.onAttachedToWindow();
    }

    private void updateView() {
        // Clears the old pages so a reattach does not duplicate them.
        flipper.removeAllViews();
        for (int i = 0; i < itemList.size(); i++) {
            FlashDealItemLayout layout = new FlashDealItemLayout(context);
            View view = layout.onCreateView(context, LayoutInflater.from(context));
            layout.setData(itemList.get(i));
            flipper.addView(view);
            // Dot i is shown for page i. A list of more than three items would run past the three
            // dots and throw.
            dotImageList.get(i).setVisibility(View.VISIBLE);
        }
        // For example, with two items dots one and two become visible, dot three stays hidden, and
        // dot one is highlighted.
        setDot(0);
    }

    private void setDot(int position) {
        // Only the dot at position is turned on and every other dot is turned off, hidden ones
        // included. A position outside zero to two leaves all dots off.
        for (int i = 0; i < dotImageList.size(); i++) {
            if (position == i) {
                dotImageList.get(i).setImageResource(R.drawable.bg_flash_dot_on);
            } else {
                dotImageList.get(i).setImageResource(R.drawable.bg_flash_dot_off);
            }
        }
    }
}
