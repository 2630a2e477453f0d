/*
 * Lays parent cells out in rows of parentColumnCount columns, with each row followed by one shared
 * child panel, and routes cell clicks to a listener. Each addParentView call either starts a new
 * row or reuses the current one. A new row gets blank placeholder views in every column and a
 * fresh panel from createChildView. The call then swaps the next placeholder for the cell.
 * parentCount drives the choice of slot and row, and prevSelected carries the last clicked index
 * between clicks. removeAllViews resets both, along with the tracking lists.
 */
package com.ebay.kr.g9.layout.expandable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class ExpandableGridLayout extends LinearLayout{
    private final Context context;
    /**
     * The row being filled and its panel; both are replaced only when a new row starts.
     */
    private LinearLayout currParents;
    private AbsExpandableGridChildLayout currChild;
    /**
     * Every cell and every panel added so far, walked on each click to hide all panels and pass
     * the selection to every cell.
     */
    private ArrayList<View> parentRowViews = new ArrayList<View>();
    private ArrayList<ViewGroup> childViews = new ArrayList<ViewGroup>();
    private int parentColumnCount = 1;

    private int parentCount = 0;
    /**
     * Stays -1 until the first click that has a listener, and is passed to the listener as the
     * previous selection.
     */
    private int prevSelected = -1;

	public ExpandableGridLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
        setOrientation(LinearLayout.VERTICAL);
	}	
	
	public ExpandableGridLayout(Context context) {
		this(context, null);
	}
	
	public ExpandableGridLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}  
	
	public ExpandableGridLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        setOrientation(LinearLayout.VERTICAL);
	}

    /**
     * Read on every add, so set it before adding cells; rows already built keep their placeholder
     * count. A value of 0 makes the modulo in addParentView throw ArithmeticException.
     */
    public void setParentColumnCount(int columnCount) {
        this.parentColumnCount = columnCount;
    }

    public void addParentView(AbsExpandableGridParentLayout v, final OnParentClickListener l) {
        this.addParentView(v, l, true);
    }
	
	public void addParentView(AbsExpandableGridParentLayout v, final OnParentClickListener l, boolean haveChild) {
        final AbsExpandableGridChildLayout child;
        final AbsExpandableGridParentLayout parent = (AbsExpandableGridParentLayout) v;
        final int c;

        // start a new row of placeholders plus its child container
        if (this.parentColumnCount == 1 || parentCount % parentColumnCount == 0) {
            currParents = new LinearLayout(context);
            currParents.setOrientation(HORIZONTAL);
            currParents.setWeightSum(1.0f);
            addView(currParents);
            // Placeholders weighted 1/n each keep a partly filled row split into equal columns;
            // for example, two cells in a 3-column row still take a third of the width each.
            for (int i = 0; i < parentColumnCount; i++) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
                params.weight = 1.0f / (float) parentColumnCount;
                currParents.addView(new View(getContext()), params);
            }
            currChild = createChildView();
            // Only fails when an overriding createChildView returns null, since instanceof is
            // false for null.
            if (!(currChild instanceof AbsExpandableGridChildLayout)) {
                throw new UnsupportedOperationException("currChild view should be instance of AbsExpandableGridChildLayout");
            }
            addView(currChild);
            childViews.add(currChild);
        }

        // Replacing rather than appending keeps each row at exactly parentColumnCount children, so
        // the slot index stays valid.
        currParents.removeViewAt(parentCount % parentColumnCount);
        currParents.addView(parent, parentCount % parentColumnCount);
        parentRowViews.add(parent);

        // Without a child the cell holds no panel, but its listener still receives this row's
        // panel.
        if (haveChild) {
            parent.setChildLayout(currChild);
        }

        if (parent instanceof AbsExpandableGridParentLayout) {
            parent.setIndex(parentCount);
        }

        // addView has already given the cell LinearLayout params, so the cast holds; width 0 with
        // the placeholders' weight makes it fill exactly one column.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) parent.getLayoutParams();
        params.width = 0;
        params.weight = 1.0f / parentColumnCount;
        parent.setLayoutParams(params);

        // Captured per cell so the listener gets this cell's own panel and index, not whatever the
        // fields hold at click time.
        child = currChild;
        c = parentCount;

        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener the click does nothing: panels keep their visibility and
                // prevSelected is not updated.
                if (l != null) {
                    // All panels are hidden first, so any panel that is visible after the click
                    // was shown by the listener.
                    for (ViewGroup g : childViews) {
                        g.setVisibility(View.GONE);
                    }

                    for (View p : parentRowViews) {
                        ((AbsExpandableGridParentLayout) p).setSelectedIndex(c);
                    }

                    // prevSelected is read before it is overwritten, so a second click on the same
                    // cell passes equal position and selectedPosition.
                    l.onClick(view, child, c, prevSelected);
                    prevSelected = c;
                }
            }
        });

        parentCount++;
	}

    @Override
    public void removeAllViews() {
        // Clearing the counters too means the next add sees parentCount 0 and starts a fresh row
        // at index 0.
        super.removeAllViews();
        parentCount = 0;
        prevSelected = -1;
        parentRowViews.clear();
        childViews.clear();
    }

    /**
     * Hook for subclasses to supply their own panel type; it is called once per new row.
     */
    public AbsExpandableGridChildLayout createChildView() {
        return new ExpandableGridChildLayout(getContext());
    }

    public class ExpandableGridChildLayout extends AbsExpandableGridChildLayout {

        public ExpandableGridChildLayout(Context context) {
            super(context);
        }

        public ExpandableGridChildLayout(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public ExpandableGridChildLayout(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        public ExpandableGridChildLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
        }
    }
	
	/**
	 * position is the clicked cell's index, and selectedPosition is the index of the previous
	 * click, or -1 if there was none.
	 */
	public interface OnParentClickListener {
        public abstract void onClick(View v, AbsExpandableGridChildLayout child, int position, int selectedPosition);
	}	
}
