/*
 * A popup menu that slides a list up over a dimmed layer and tracks which entry is selected. The
 * constructor inflates the layout, binds the views and connects the shared item list to the
 * adapter. setData clears the items, resets the selection to index 0 and makes a tap on the dimmed
 * layer close the popup. Clicks arrive as BottomUpMenuClickEvent on the bus given to setEventBus.
 * The handler moves the selected flag, refreshes the adapter and closes the popup, and the bus
 * registration is removed after closing.
 */
package com.ebay.kr.g9.body.common.views;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ListView;

import de.greenrobot.event.EventBus;

import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.base.model.ListItem;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.body.common.adapter.BottomUpMenuItemAdapter;
import com.ebay.kr.g9.body.common.event.BottomUpMenuClickEvent;
import com.ebay.kr.g9.common.animation.SlideAnimation;
import com.ebay.kr.g9.common.interpolator.CubicBezierInterpolator;
import com.ebay.kr.g9.models.common.BottomUpListItemModel;
import com.ebay.kr.g9.popup.PopupView;
import com.ebay.kr.g9.widget.G9ListView;

import java.util.ArrayList;

public abstract class BottomUpListMenu<T> extends PopupView implements PopupView.OnPopupViewStateChangedListener
{

    @ViewId(value = R.id.item_listview)
    protected G9ListView listView;

    @ViewId(value = R.id.dimmed_layer)
    private View dimmedLayer;

    protected ArrayList<ListItem> itemList;
    protected BottomUpMenuItemAdapter listAdapter;
    private EventBus eventBus;
    /**
     * Index of the entry last marked selected; onEvent clears this entry's flag before it flags
     * the new one.
     */
    private int selectedItemIndex;

    public BottomUpListMenu(Context context) {
        super(context);
        onCreateView();
    }

    public void onCreateView()
    {
        setContentView(R.layout.bottom_up_list_menu);

        ViewBinder.bind(this);
        // Both getters create their object on first use and are protected so they can be
        // overridden; the adapter has to exist before it is set on the list view.
        itemList = getItemList();
        listAdapter = getListAdapter();

        listView.setAdapter(listAdapter);
    }

    public void setData(ArrayList<T> dataList)
    {
        itemList.clear();
        selectedItemIndex = 0;

        dimmedLayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
    }

    public void setEventBus(EventBus eventBus)
    {
        // Registers this view on the given bus so onEvent receives menu clicks; onAfterClosed
        // unregisters it.
        eventBus.register(this);
        this.eventBus = eventBus;
    }

    public ListView getListView()
    {
        return listView;
    }

    protected BottomUpMenuItemAdapter getListAdapter()
    {
        if( listAdapter == null )
        {
            listAdapter = new BottomUpMenuItemAdapter(getContext());
        }
        return listAdapter;
    }

    protected ArrayList<ListItem> getItemList()
    {
        if( itemList == null )
            itemList = new ArrayList<>();
        return itemList;
    }

    protected EventBus getEventBus()
    {
        // When no bus has been set, this returns a new bus that this view is not registered on.
        if( eventBus == null )
            eventBus = new EventBus();
        return eventBus;
    }

    public void selectItem(int index)
    {
        // Throws IndexOutOfBoundsException when the index is outside the item list, and the cast
        // requires the entry to be a BottomUpListItemModel.
        BottomUpListItemModel model = (BottomUpListItemModel) itemList.get(index);
        model.isSelected = true;
    }


    @Override
    public void onAfterClosed()
    {
        if (eventBus != null && eventBus.isRegistered(this))
            eventBus.unregister(this);
    }

    @Override
    public void onAfterShowed()
    {
        // listView를 서서히 올리는 에니메이션 시작
        AlphaAnimation fadeIn = new AlphaAnimation(0f, 0.6f);
        // The dimmed layer fades in to 0.6 alpha over 300 ms while the list view gets the slide-up
        // animation.
        fadeIn.setDuration(300);
        fadeIn.setInterpolator(new CubicBezierInterpolator());
        dimmedLayer.setAnimation(fadeIn);

        SlideAnimation slideUpAnimation = new SlideAnimation(Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0f);
        listView.setAnimation(slideUpAnimation);

        dimmedLayer.animate();
        listView.animate();
    }

    public void onEvent(BottomUpMenuClickEvent e)
    {
        ((BottomUpListItemModel) itemList.get(selectedItemIndex)).isSelected = false;
        selectItem(e.index);
        selectedItemIndex = e.index;
        if (listAdapter != null)
            listAdapter.notifyDataSetChanged();

        close();
    }
}
