/*
 * Shows the currently selected search filters as a row of tappable labels, each with a clear icon
 * on its right. When the observed SearchFilterSet changes, all children are discarded, one item
 * view is created per filter in iteration order, and adjustChildViews places them by left margin,
 * starting from the last child. Tapping an item posts a RemoveSearchFilterEvent for its filter on
 * the EventBus given through setEventBus.
 */
package com.ebay.kr.g9.display.searchDetailLayer.layout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ebay.kr.g9.R;
import com.ebay.kr.g9.common.AndroidCompat;
import com.ebay.kr.g9.common.ScreenUtils;
import com.ebay.kr.g9.display.searchDetailLayer.event.RemoveSearchFilterEvent;
import com.ebay.kr.g9.models.srp.SearchFilterSet;
import com.ebay.kr.g9.widget.G9TextView;

import de.greenrobot.event.EventBus;

/**
 * 필터 (선택속성) 리스트를 표시하기 위한 레이아웃뷰
 * Overflow행위는 없으며, 아이템뷰들의 위치를 역순으로 재조정함.
 */
public class SelectedPropertyLayout extends RelativeLayout implements SearchFilterSet.SearchFilterChangedListener {

    /**
     * Stays null until setEventBus is called, and item clicks before then post nothing.
     */
    private EventBus eventBus = null;

    public SelectedPropertyLayout(Context context) {
        this(context, null);
    }

    public SelectedPropertyLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectedPropertyLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        // Builds a grey 12sp label text view, measures its text bounds, and prepares a divider-bar
        // image with a 10dp left margin in LinearLayout params.
        super(context, attrs, defStyleAttr);

        // 선택속성 라벨 TextView 생성
        G9TextView productNameTv = new G9TextView(context);
        String selectedPropertyString = "선택속성";
        productNameTv.setText(selectedPropertyString);
        productNameTv.setTextColor(Color.parseColor("#969696"));
        productNameTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

        Rect bounds = new Rect();
        Paint textPaint = productNameTv.getPaint();
        textPaint.getTextBounds(selectedPropertyString, 0, selectedPropertyString.length(), bounds);

        // 선택속성 TextView 와 선택속성 항목들 간의 분리를 위한 세로막대 ImageView 생성
        ImageView splitImageView = new ImageView(context);
        splitImageView.setImageResource(R.drawable.layer_bar);

        LinearLayout.LayoutParams imageLParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        imageLParam.leftMargin   = ScreenUtils.getDP2PXValue(context, 10);
    }

    public void setEventBus(EventBus eventBus)
    {
        this.eventBus = eventBus;
    }

    /**
     * 오른쪽에 삭제 아이콘이 붙는 필터 (선택속성) 아이템뷰
     */
    public class SelectedPropertyItemView extends G9TextView {

        public SelectedPropertyItemView(Context context) {
            this(context, null);
        }

        public SelectedPropertyItemView(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }

        /**
         * The clear icon sits to the right of the text at its intrinsic size, 5dp from it, with
         * dark 12sp text.
         */
        public SelectedPropertyItemView(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);

            Drawable drawable = AndroidCompat.getDrawable(context, R.drawable.layer_clear_btn);

            // 이미지를 자신의 오른쪽에 배치한다.
            this.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            this.setCompoundDrawablePadding(ScreenUtils.getDP2PXValue(context, 5));
            this.setTextColor(Color.parseColor("#282828"));
            this.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        }

        /**
         * 여백을 포함한 텍스트뷰의 width
         */
        public int[] getTextViewWidthHeight()
        {
            // Width is the text's pixel bounds plus 14dp for the icon and 15dp of padding; height
            // is the text bounds alone. For example, at 2x density, 100px of text gives 100+28+30
            // = 158px.
            int retWidth = 0;
            int retHeight = 0;

            String title = this.getText().toString();

            if(title != null)
            {
                Rect bounds = new Rect();
                Paint textPaint = this.getPaint();
                textPaint.getTextBounds(title, 0, title.length(), bounds);

                retWidth = bounds.width();
                retHeight = bounds.height();
            }

            retWidth += ScreenUtils.getDP2PXValue(this.getContext(), 14); // 아이콘 삽입으로 인한 영역 추가
            retWidth += ScreenUtils.getDP2PXValue(this.getContext(), 15); // 좌우 여백 (전체 30 dip)

            return new int[]{retWidth, retHeight};
        }
    }

    /**
     * 필터 (선택속성) 아이템뷰 생성
     *
     */
    private void createAndAddItemView(final SearchFilterSet.SearchFilterBase filter)
    {
        // Each call adds a new view, so callers clear the layout first, as filterSetChanged does.
        final SelectedPropertyItemView itemView = new SelectedPropertyItemView(this.getContext());

        // A null filter still adds an item view, but with no text and no click listener.
        if(filter != null)
        {
            String selectedString = null;

            selectedString = filter.getFilterText();
            itemView.setText(selectedString);

            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    RemoveSearchFilterEvent event = new RemoveSearchFilterEvent(filter);
                    if(eventBus != null)
                    {
                        eventBus.post(event);
                    }
                }
            });
        }

         this.addView(itemView);
    }

    /**
     * 필터 (속성) 아이템뷰들의 위치를 역순으로 재조정
     *
     */
    public void adjustChildViews()
    {
        int leftMargin = 0; // 왼쪽 배치 마진
        int rightMargin = 0; // 오른쪽 배치 마진

        final int totalMaxWidth = ScreenUtils.getDP2PXValue(getContext(), 320) - ScreenUtils.getDP2PXValue(getContext(), 10)*2; // 상세검색 우측패널 너비 고려

        rightMargin = ScreenUtils.getDP2PXValue(getContext(), 15); // 아이템뷰 좌우간 간격 (전체 30 dip)

        int[] textWidthHeight = new int[]{0,0};

        // Walks the children from last to first. Each one gets the running leftMargin, a 15dp
        // right margin and vertical centring, and then the running margin grows by that child's
        // measured width. With widths 158, 120 and 140 for children 0, 1 and 2, they land at 260,
        // 140 and 0, so the first-added filter ends up rightmost.
        for(int i = this.getChildCount()-1 ; i >= 0 ; i--)
        {
            View child = this.getChildAt(i);

            LayoutParams lParam = (LayoutParams)child.getLayoutParams();
            lParam.leftMargin = leftMargin;
            lParam.rightMargin = rightMargin;
            lParam.addRule( RelativeLayout.CENTER_VERTICAL);
            child.setLayoutParams(lParam);

            if(i > 0)
            {
                View preChild = this.getChildAt(i-1);
                // The margin is advanced only when the preceding child is an item view. The
                // current child is cast too, so both are expected to be item views, and child 0
                // never advances it.
                if(preChild instanceof SelectedPropertyItemView)
                {
                    SelectedPropertyItemView pre = (SelectedPropertyItemView)preChild;
                    textWidthHeight = pre.getTextViewWidthHeight();

                    SelectedPropertyItemView cur = (SelectedPropertyItemView)child;
                    int[] weightHeight = cur.getTextViewWidthHeight();

                    leftMargin += weightHeight[0];
                }
            }
        }
    }

    // SearchFilterSetChangedListener 인터페이스
    @Override
    public void filterSetChanged(SearchFilterSet filterSet) {
        // Clearing first keeps views of filters no longer in the set from lingering.
        // adjustChildViews runs last so that it sees the full new child list.
        this.removeAllViews();

        for(SearchFilterSet.SearchFilterBase searchFilter : filterSet)
        {
            createAndAddItemView(searchFilter);
        }

        this.adjustChildViews();
    }
}
