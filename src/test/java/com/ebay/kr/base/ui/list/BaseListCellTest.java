package com.ebay.kr.base.ui.list;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Cells are made with the (Context) constructor, as the adapters make cells by reflection: a list
 * cell adds the view it creates, and an MVVM cell measured with a height slides its content view
 * down by half the offset.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseListCellTest {

    public static class SlideCell extends BaseMvvmListCell<String> {
        public SlideCell(Context context) {
            super(context);
        }
    }

    public static class TitleCell extends BaseListCell<String> {
        public TitleCell(Context context) {
            super(context);
        }

        @Override
        public View createView(Context context, LayoutInflater inflater) {
            return new TextView(context);
        }
    }

    @Test
    public void cellsMadeWithContextBuildAndSlideTheirContent() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        TitleCell titleCell = TitleCell.class.getDeclaredConstructor(Context.class).newInstance(context);
        titleCell.initView(context);
        assertEquals(1, titleCell.getChildCount());

        SlideCell cell = SlideCell.class.getDeclaredConstructor(Context.class).newInstance(context);
        TextView content = new TextView(context);
        cell.addView(content);
        cell.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY));

        cell.slideContent(1f, 100f);

        assertEquals(50, ((FrameLayout.LayoutParams) content.getLayoutParams()).topMargin);
    }
}
