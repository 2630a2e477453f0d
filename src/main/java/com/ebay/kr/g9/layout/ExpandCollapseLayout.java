/*
 * Abstract toggle bar that shows an expand or collapse label with a down or up arrow, and tells
 * subclasses when the user flips it. init inflates the layout, binds the annotated view fields,
 * loads both arrows and draws the initial collapsed state. The container's click listener then
 * flips expanded, redraws through updateView and calls onExpanded or onCollapse.
 */
package com.ebay.kr.g9.layout;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.g9.R;

public abstract class ExpandCollapseLayout extends FrameLayout {
    /**
     * Fallback labels, used whenever the matching custom text is null or empty.
     */
    private static final String defaultCollapseText = "닫기";
    private static final String defaultExpandText = "더보기";
    private String collapseText;
    @ViewId(R.id.expand_collapse)
    private TextView expandCollapse;
    private String expandText = "";
    private boolean expanded = false;
    private Drawable downImage;
    @ViewId(R.id.more_icon)
    private ImageView moreIcon;
    @ViewId(R.id.more_container)
    View moreContainer;
    private Drawable upImage;

    public String getCollapseText() {
        return this.collapseText;
    }

    public void setCollapseText(String collapseText) {
        this.collapseText = collapseText;
    }

    /**
     * Example: collapseText is null until set, so the default collapse label is returned.
     */
    protected String getInternalCollapseText() {
        return TextUtils.isEmpty(this.collapseText) ? defaultCollapseText : this.collapseText;
    }

    public String getExpandText() {
        return this.expandText;
    }

    public void setExpandText(String expandText) {
        this.expandText = expandText;
    }

    protected String getInternalExpandText() {
        return TextUtils.isEmpty(this.expandText) ? defaultExpandText : this.expandText;
    }

    public boolean getExpanded() {
        return this.expanded;
    }

    /**
     * Only redraws; unlike a tap, it never calls onExpanded or onCollapse.
     */
    public void setExpanded(boolean value) {
        this.expanded = value;
        this.updateView();
    }

    public ExpandCollapseLayout(Context context) {
        super(context);
        this.init();
    }

    public ExpandCollapseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init();
    }

    public ExpandCollapseLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init();
    }

    protected abstract void onCollapse();

    protected abstract void onExpanded();

    /**
     * Relies on the fields bound in init, so it must not run before ViewBinder.bindTo. It first
     * runs during the superclass constructor, before any subclass fields are initialised.
     */
    protected void updateView() {
        this.expandCollapse.setText(this.expanded ? this.getInternalCollapseText() : this.getInternalExpandText());
        this.moreIcon.setImageDrawable(this.expanded ? this.upImage : this.downImage);
    }

    private void init() {
        // Inflates with this as root, so the layout's views become children here, then fills the
        // @ViewId fields from them.
        ViewBinder.bindTo(this, LayoutInflater.from(this.getContext()).inflate(R.layout.expand_collapse_layout, this));
        this.upImage = this.getContext().getResources().getDrawable(R.drawable.btn_more_up);
        this.downImage = this.getContext().getResources().getDrawable(R.drawable.btn_more_down);
        this.updateView();
        this.moreContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // State and view change before the subclass callback, so getExpanded already
                // reports the new value inside onExpanded or onCollapse.
                expanded = !expanded;
                ExpandCollapseLayout.this.updateView();
                if (expanded) {
                    ExpandCollapseLayout.this.onExpanded();
                } else {
                    ExpandCollapseLayout.this.onCollapse();
                }
            }
        });
    }
}
