/*
 * A list cell that shows page buttons when the data has more than one page, and otherwise hides
 * them and shows a spacer margin instead. onCreateView inflates the row and binds the annotated
 * view fields, so it must run before setData uses them. A tap on a page button becomes a
 * PageChangedEvent carrying that page, posted on the cell's event bus.
 */
package com.ebay.kr.g9.display.ecoupon.common.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import de.greenrobot.event.EventBus;

import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.body.G9BaseListCell;
import com.ebay.kr.g9.display.common.entity.PagingInfo;
import com.ebay.kr.g9.display.ecoupon.common.event.PageChangedEvent;
import com.ebay.kr.g9.layout.pagebuttons.PageButtonsLayout;
import com.ebay.kr.g9.layout.pagebuttons.PageChangedListener;

public class ECouponPagingCell extends G9BaseListCell<PagingInfo> {
    @ViewId(id = R.id.listing_paging_buttons)
    private PageButtonsLayout pageBtnsLayout;

    @ViewId(id = R.id.paging_margin)
    private View margin;

    private PageChangedListener onPageChangedCallback;

    public ECouponPagingCell(Context context) {
        super(context);
    }

    public ECouponPagingCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View onCreateView(Context context, LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.listing_paging_row, null);
        ViewBinder.bindTo(this, view);
        return view;
    }

    @Override
    public void setData(final PagingInfo data) {
        // The bus is captured as final so the anonymous listener below can post to it when a
        // button is tapped later.
        final EventBus eventBus = getEventBus();
        // With a totalPage of 0 or 1 the buttons are hidden. With 5, for example, they are shown.
        if (data.totalPage > 1) {
            pageBtnsLayout.setVisibility(View.VISIBLE);
            margin.setVisibility(View.GONE);

            pageBtnsLayout.setTotalPage(data.totalPage);
            pageBtnsLayout.setMaxShownPageButtons(data.maxShownPageButtons);
            // A new listener is set on every setData call, so a reused cell posts through the bus
            // current at that bind.
            pageBtnsLayout.setOnPageChangedCallback(new PageChangedListener() {
                @Override
                public void onChanged(int page) {
                    PageChangedEvent event = new PageChangedEvent();
                    event.page = page;
                    eventBus.post(event);
                }
            });
            
            pageBtnsLayout.updateCurrentPage(data.page);
            pageBtnsLayout.selectPage(data.page, false);
        } else {
            pageBtnsLayout.setVisibility(View.GONE);
            margin.setVisibility(View.VISIBLE);
        }
        
        // Runs in both branches, after the view state for this data is applied.
        super.setData(data);
    }
}
