/*
 * Builds a grid of sub-tab cells from a list of SubTabItemModel and tracks which item is selected.
 * setData makes a private adapter whose registered view types pick a cell class for each item
 * type, adds one cell per item in list order, and registers this view on an EventBus. Cells post a
 * SubTabClickEvent on that bus when tapped; onEvent moves the selected flag, and
 * notifyDataSetChanged pushes every model back into the cell at the same grid position. A shared
 * bus must be passed to setEventBus before setData, because setData hands the current bus to the
 * adapter and registers on it.
 */
package com.ebay.kr.g9.body.common.tabs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridLayout;
import android.widget.RelativeLayout;

import de.greenrobot.event.EventBus;

import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.body.G9BaseListAdapter;
import com.ebay.kr.g9.body.common.event.SubTabClickEvent;
import com.ebay.kr.g9.models.common.SubTabItemModel;

import java.util.ArrayList;

public class SubTabCategoryGrid extends RelativeLayout {

    /**
     * Position of the last tapped item; only onEvent writes it.
     */
    private int selectedIndex = 0;
    /**
     * The same list object given to setData. Cell i in the grid shows itemList.get(i), and onEvent
     * changes its selected flags in place.
     */
    private ArrayList<SubTabItemModel> itemList;

    @ViewId(value = R.id.category_listing_layout)
    private GridLayout categoryGridLayout;

    private EventBus eventBus;
    private CategoryListAdapter listAdapter;


    /**
     * Every constructor inflates the layout, so categoryGridLayout is bound.
     */
    public SubTabCategoryGrid(Context context) {
        super(context);
        onCreateView(context);
    }

    public SubTabCategoryGrid(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SubTabCategoryGrid(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        onCreateView(context);
    }

    private void onCreateView(Context context) {
        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View root = layoutInflater.inflate(R.layout.sub_tab_large_category_list, null);
        ViewBinder.bindTo(this, root);
        addView(root);
    }

    /**
     * Removes every existing cell, so a second call rebuilds the grid from the new list. The list
     * needs at least one item, because the first item is read for the default selection.
     */
    public void setData(ArrayList<SubTabItemModel> list) {
        listAdapter = new CategoryListAdapter(getContext());
        listAdapter.setEventBus(getEventBus());
        listAdapter.setDataList(list);
        itemList = list;

        categoryGridLayout.removeAllViews();
        boolean hasSelectedItem = false;
        int position = 0;
        for (SubTabItemModel item : list) {
            View itemCell = listAdapter.getView(position, null, this);
            categoryGridLayout.addView(itemCell);
            if(item.selected)
                hasSelectedItem = true;
            position++;
        }
        // When nothing arrives selected and the first item has depth 0, that item becomes the
        // default. For example, three unselected items with depth 0 at index 0 leave item 0
        // highlighted after the refresh below.
        if(list.get(0).depth == 0 && !hasSelectedItem)
            list.get(0).selected = true;

        // The guard stops repeated setData calls from registering this view twice on the same bus.
        if(!getEventBus().isRegistered(this)){
            getEventBus().register(this);
        }
        // Re-applies each model to its cell, so the default selection made after the cells were
        // created shows up.
        notifyDataSetChanged();
    }


    /**
     * Creates a bus private to this grid when none was set. A later setEventBus call does not move
     * the registration or the adapter that was already built.
     */
    public EventBus getEventBus() {
        if (eventBus == null){
            eventBus = new EventBus();
        }
        return eventBus;

    }

    public void setEventBus(EventBus eventBus) {
        this.eventBus = eventBus;
    }

    private class CategoryListAdapter extends G9BaseListAdapter{

        public CategoryListAdapter(Context context) {
            super(context);
        }

        @Override
        protected void initItemViewTypes() {
            addItemViewType(SubTabItemModel.Type.CATEGORY, SubTabCategoryItemCell.class);
            addItemViewType(SubTabItemModel.Type.ADMIN_CATEGORY, SubTabAdminItemCell.class);
            addItemViewType(SubTabItemModel.Type.ADMIN_EXHIBIT, SubTabAdminItemCell.class);
            addItemViewType(SubTabItemModel.Type.ADMIN_LINK, SubTabAdminItemCell.class);

        }

        @Override
        public int getItemViewType(int position) {
            Object item = getItem(position);
            if (item instanceof SubTabItemModel){
                return (Integer) mItemTypeMap.get(((SubTabItemModel) item).type);
            }else{
                return super.getItemViewType(position);
            }
        }
    }

    /**
     * EventBus calls this for each SubTabClickEvent posted on the bus this grid registered on.
     * event.index is used as a position in itemList, so each model's index must match its place in
     * the list.
     */
    public void onEvent(SubTabClickEvent event){
        for (SubTabItemModel item : itemList) {
            item.selected = false;
        }

        SubTabItemModel subTabItemModel = itemList.get(event.index);
        subTabItemModel.selected = true;

        selectedIndex = event.index;
        notifyDataSetChanged();
    }

    private void notifyDataSetChanged(){
        // Relies on the grid children being in the same order as itemList, which is how setData
        // added them; children of any other type are skipped.
        for (int i=0; i < categoryGridLayout.getChildCount(); i++){
            View child = categoryGridLayout.getChildAt(i);
            if(child instanceof SubTabAdminItemCell){
                ((SubTabAdminItemCell)child).setData(itemList.get(i));
            }else if(child instanceof SubTabCategoryItemCell){
                ((SubTabCategoryItemCell)child).setData(itemList.get(i));
            }

        }
    }
}
