/*
 * Checks that G9BaseListAdapter turns registered model-to-cell class pairs into view types and row
 * cells. The test adapter registers two pairs in initItemViewTypes. Type numbers follow
 * registration order, so TitleModel rows get 0 and ItemModel rows get 1. Each cell builds a
 * TextView in onCreateView and fills it in setData. A ListView is measured and laid out so it
 * creates real rows, and a direct getView call with a convertView checks that a reused cell is
 * rebound.
 */
package com.ebay.kr.g9.body;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/**
 * Two model classes mapped to two cell classes give two view types, and each row gets the cell of
 * its item's class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class G9BaseListAdapterTest {

    /**
     * A plain row model. The adapter decides a row's type by the class of its item.
     */
    public static class TitleModel {
        final String title;

        TitleModel(String title) {
            this.title = title;
        }
    }

    public static class ItemModel {
        final String name;

        ItemModel(String name) {
            this.name = name;
        }
    }

    /**
     * The adapter is given only this class, so it creates the cell itself. The TextView returned
     * by onCreateView ends up as the cell's first child, which the test reads with getChildAt(0).
     */
    public static class TitleCell extends G9BaseListCell<TitleModel> {
        private TextView text;

        public TitleCell(Context context) {
            super(context);
        }

        @Override
        public View onCreateView(Context context, LayoutInflater inflater) {
            text = new TextView(context);
            return text;
        }

        @Override
        public void setData(TitleModel data) {
            // super.setData comes first so that getData returns this model, as the assertions rely
            // on.
            super.setData(data);
            text.setText(data.title);
        }
    }

    public static class ItemCell extends G9BaseListCell<ItemModel> {
        private TextView text;

        public ItemCell(Context context) {
            super(context);
        }

        @Override
        public View onCreateView(Context context, LayoutInflater inflater) {
            text = new TextView(context);
            return text;
        }

        @Override
        public void setData(ItemModel data) {
            super.setData(data);
            text.setText(data.name);
        }
    }

    static class TestListAdapter extends G9BaseListAdapter {
        TestListAdapter(Context context) {
            super(context);
        }

        @Override
        protected void initItemViewTypes() {
            // Registration order sets the type numbers: TitleModel is registered first and gets 0,
            // ItemModel gets 1.
            addItemViewType(TitleModel.class, TitleCell.class);
            addItemViewType(ItemModel.class, ItemCell.class);
        }
    }

    @Test
    public void twoModelClassesGiveTwoViewTypesAndTheirCells() {
        Context context = RuntimeEnvironment.getApplication();
        TestListAdapter adapter = new TestListAdapter(context);
        ArrayList<Object> list = new ArrayList<>();
        list.add(new TitleModel("Best"));
        list.add(new ItemModel("Shoes"));
        list.add(new ItemModel("Bag"));
        // One list mixes both model classes, so the rows need two types.
        adapter.setDataList(list);

        // Two types for three rows: both ItemModel rows share type 1.
        assertEquals(2, adapter.getViewTypeCount());
        assertEquals(3, adapter.getCount());
        assertEquals(0, adapter.getItemViewType(0));
        assertEquals(1, adapter.getItemViewType(1));
        assertEquals(1, adapter.getItemViewType(2));

        // A ListView creates children only after measure and layout. An 800-pixel height leaves
        // room for all three text rows.
        ListView listView = new ListView(context);
        listView.setAdapter(adapter);
        listView.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(800, MeasureSpec.EXACTLY));
        listView.layout(0, 0, 480, 800);

        assertEquals(3, listView.getChildCount());
        assertTrue(listView.getChildAt(0) instanceof TitleCell);
        assertTrue(listView.getChildAt(1) instanceof ItemCell);
        assertTrue(listView.getChildAt(2) instanceof ItemCell);

        ItemCell second = (ItemCell) listView.getChildAt(2);
        // The cell keeps the very model object, its row position and the adapter that bound it.
        assertSame(list.get(2), second.getData());
        assertEquals(2, second.getPosition());
        assertSame(adapter, second.getAdapter());
        assertEquals("Bag", ((TextView) second.getChildAt(0)).getText().toString());
        assertEquals("Best", ((TextView) ((TitleCell) listView.getChildAt(0)).getChildAt(0)).getText().toString());
    }

    @Test
    public void convertViewOfTheSameTypeIsReboundToTheNewRow() {
        Context context = RuntimeEnvironment.getApplication();
        TestListAdapter adapter = new TestListAdapter(context);
        ArrayList<Object> list = new ArrayList<>();
        list.add(new ItemModel("Shoes"));
        list.add(new ItemModel("Bag"));
        adapter.setDataList(list);

        ListView parent = new ListView(context);
        // Called directly on a parent that is never laid out, so only the adapter's own reuse path
        // is tested.
        View first = adapter.getView(0, null, parent);
        // Row 1 has the same type as row 0, so the adapter reuses the given view and rebinds it to
        // "Bag" instead of creating a new cell.
        View reused = adapter.getView(1, first, parent);

        assertSame(first, reused);
        assertSame(list.get(1), ((ItemCell) reused).getData());
        assertEquals("Bag", ((TextView) ((ItemCell) reused).getChildAt(0)).getText().toString());
    }
}
