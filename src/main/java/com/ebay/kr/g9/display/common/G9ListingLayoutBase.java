/*
 * Abstract RelativeLayout base for listing screens. Each constructor calls initialize, which first
 * has the subclass build its views through createView. It then wires the top, share and back
 * buttons, where present, to onMoveTop, onShare and onBack. Subclasses also supply the event bus,
 * the current URL and page title setup. The base holds share fields and the swipe-refresh and
 * loading layouts for them to fill.
 */
package com.ebay.kr.g9.display.common;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import de.greenrobot.event.EventBus;

import com.ebay.kr.g9.common.Helper.SharePageHelper;
import com.ebay.kr.g9.layout.LoadingLayout;

public abstract class G9ListingLayoutBase extends RelativeLayout {

    /**
     * Share info starts null and the share strings start empty until a subclass fills them.
     */
    protected SharePageHelper.SharePageInfo pageShareInfo = null;

    protected String shareTitle = "";
    protected String shareShortUrl = "";
    protected String shareWebUrl = "";

    protected SwipeRefreshLayout swipeRefreshLayout;
    protected LoadingLayout loadingLayout;

    public G9ListingLayoutBase(Context context)
    {
        super(context);

        // initialize runs inside the superclass constructor, before subclass field initializers
        // and constructor bodies. createView and the button getters therefore cannot rely on
        // subclass fields assigned there.
        initialize();
    }

    public G9ListingLayoutBase(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        initialize();
    }

    public G9ListingLayoutBase(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        initialize();
    }

    public G9ListingLayoutBase(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);

        initialize();
    }

    private void initialize()
    {
        this.createView();

        // The buttons are fetched after createView so they can be views it just built. A null
        // return leaves that button without a listener.
        View topButton = getTopButton();
        View shareButton = getShareButton();
        View backButton = getBackButton();

        if(topButton != null) {
            topButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onMoveTop();
                }
            });
        }

        if(shareButton != null) {
            shareButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onShare();
                }
            });
        }

        if(backButton != null) {
            backButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBack();
                }
            });
        }
    }

    protected abstract void createView();

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * Returns 0 unless a subclass overrides it with its scrollable content height.
     */
    protected int getScrollableHeight() {
        return 0;
    }

    protected abstract void initBasicPageTitle();

    public abstract EventBus getDefaultEventBus();

    public abstract String getCurrentUrl();

    public abstract View getTopButton();

    public abstract View getShareButton();

    public abstract View getBackButton();

    public abstract void onMoveTop();

    public abstract void onShare();

    public abstract void onBack();
}
