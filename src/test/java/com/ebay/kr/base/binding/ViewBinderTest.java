/*
 * Checks ViewBinder.injectViews against a FrameLayout whose children carry ids 1 to 4. Fields
 * annotated with @ViewId are matched to views by id, and a handler name is resolved to a method on
 * the holder and set as the click listener. The second test covers two handler values that cannot
 * be wired and expects IllegalArgumentException for both.
 */
package com.ebay.kr.base.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ebay.kr.base.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Every way the code writes @ViewId (bare, value=, id=, resId=) binds its view, and handler= wires
 * the named method as the click listener; a handler that can't be wired fails the binding.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ViewBinderTest {

    public static class Holder {
        @ViewId(1) TextView bare;
        @ViewId(value = 2) TextView byValue;
        @ViewId(id = 3) TextView byId;
        /**
         * Id 4 is built as a Button below, so the field's type matches and performClick can reach
         * onClickButton.
         */
        @ViewId(resId = 4, handler = "onClickButton") Button byResId;
        View clicked;

        public void onClickButton(View view) {
            clicked = view;
        }
    }

    @Test
    public void bindsEachAttributeFormAndHandler() {
        Context context = RuntimeEnvironment.getApplication();
        FrameLayout root = new FrameLayout(context);
        for (int id = 1; id <= 4; id++) {
            View child = id == 4 ? new Button(context) : new TextView(context);
            child.setId(id);
            root.addView(child);
        }

        Holder holder = new Holder();
        ViewBinder.injectViews(holder, root);

        assertSame(root.findViewById(1), holder.bare);
        assertSame(root.findViewById(2), holder.byValue);
        assertSame(root.findViewById(3), holder.byId);
        assertSame(root.findViewById(4), holder.byResId);
        // The click must call onClickButton with the button itself, which it stores in clicked.
        holder.byResId.performClick();
        assertSame(holder.byResId, holder.clicked);
    }

    public static class ThisHolder {
        /**
         * "this" names the holder itself as the listener, and ThisHolder does not implement
         * View.OnClickListener, so binding must fail with that exact message.
         */
        @ViewId(id = 1, handler = "this") Button button;
    }

    public static class MisspelledHolder {
        /**
         * The handler name differs by one letter from the method below, so no method matches and
         * binding fails.
         */
        @ViewId(id = 1, handler = "onClickButon") Button button;

        public void onClickButton(View view) {
        }
    }

    @Test
    public void handlerThatCannotBeWiredFails() {
        FrameLayout root = new FrameLayout(RuntimeEnvironment.getApplication());
        Button button = new Button(root.getContext());
        button.setId(1);
        root.addView(button);

        IllegalArgumentException notListener = assertThrows(IllegalArgumentException.class,
                () -> ViewBinder.injectViews(new ThisHolder(), root));
        assertEquals("This object must implements View.OnClickListener", notListener.getMessage());
        assertThrows(IllegalArgumentException.class, () -> ViewBinder.injectViews(new MisspelledHolder(), root));
    }
}
