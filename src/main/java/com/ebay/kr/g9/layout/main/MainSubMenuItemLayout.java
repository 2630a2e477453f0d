/*
 * One tab of the sub menu. It inflates a text label into itself and shows selection by text
 * colour. The listener given to setOnMenuClickListener is both installed on the view and kept, so
 * setSelectMenu(true) can run the same action without a tap.
 */
package com.ebay.kr.g9.layout.main;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.layout.container.SelectableMenuLayout;

public class MainSubMenuItemLayout extends SelectableMenuLayout {

    @ViewId(value = R.id.tv_main_sub_menu_item_text)
    private TextView textView;

    private OnClickListener menuClickListener = null;

    @SuppressWarnings("unused")
    private Context context;

    public MainSubMenuItemLayout(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        // Passing this as the parent with attachToRoot false applies the XML layout parameters
        // without attaching the view. The addView call below attaches it.
        View rootView = ((LayoutInflater) getContext()
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE)
        ).inflate(R.layout.main_sub_menu_item_layout, this, false);
        addView(rootView);
        ViewBinder.bindTo(this, rootView);
    }

    public void setMenuText(String text) {
        if (textView != null) {
            textView.setText(text);
        }
    }

    /**
     * The listener is kept so it can be run programmatically as well as by a tap.
     */
    public void setOnMenuClickListener(OnClickListener clickListener) {
        this.setOnClickListener(clickListener);
        menuClickListener = clickListener;
    }

    /**
     * Returns zero until the view has been measured.
     */
    public int getMenuWidth() {
        return getMeasuredWidth();
    }

    @Override
    public void setSelectMenu(boolean startLink) {
        // Selection recolours the text. It runs the stored listener only when startLink is true
        // and a listener was set. textView is not null-checked here, unlike in setMenuText.
        textView.setTextColor(Color.parseColor("#6695ff"));
        if (startLink && menuClickListener != null) menuClickListener.onClick(this);
    }

    @Override
    public void reset() {
        // Restores the unselected text colour. The selection listener is not called.
        textView.setTextColor(Color.parseColor("#646464"));
    }
}
