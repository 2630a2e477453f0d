/*
 * Shows the large-category menu as a popup. Once shown, it fades in and builds one entry per large
 * category from CategoryHelper, marking the one that matches the selected code. It then appends a
 * bottom spacer and inflates every row straight into a scroll container, each row sliding up from
 * below the screen. Rows report taps through a private EventBus that the popup subscribes to
 * between showing and closing. A tap opens that category's listing page and closes the popup.
 */
package com.ebay.kr.g9.popup.lp;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import de.greenrobot.event.EventBus;

import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.base.ui.list.BaseListCell;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.common.Helper.CategoryHelper;
import com.ebay.kr.g9.common.Navigator;
import com.ebay.kr.g9.common.ScreenUtils;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.common.interpolator.CubicBezierInterpolator;
import com.ebay.kr.g9.display.common.entity.BlankInfo;
import com.ebay.kr.g9.display.common.entity.ListingCategoryItemInfo;
import com.ebay.kr.g9.popup.PopupView;
import com.ebay.kr.g9.popup.lp.entity.CategoryInfoModel;
import com.ebay.kr.g9.popup.lp.event.LpCategoryClickEvent;

import java.util.ArrayList;

public class LpCategoryPopupView extends PopupView implements PopupView.OnPopupViewStateChangedListener {

    @ViewId(value = R.id.ll_scroll_view_inner)
    private LinearLayout llScrollInner;

    @ViewId(value = R.id.iv_close)
    private ImageView ivClose;

    /**
     * A bus of its own, handed to the adapter, so only taps from this popup's rows reach onEvent.
     */
    private EventBus eventBus;

    private String selectedLCode;

    /**
     * Control points of the cubic Bezier easing for the row slide-in.
     */
    private static final CubicBezierInterpolator DEFAULT_MENU_TRANSLATE_INTERPOLATOR = new CubicBezierInterpolator(0.71, 0.24,
            0.05, 0.98);

    private static final CubicBezierInterpolator DEFAULT_MENU_ALPHA_INTERPOLATOR = new CubicBezierInterpolator();

    public LpCategoryPopupView(Context context) {
        super(context);
        setContentView(R.layout.popup_lp_category);
        ViewBinder.bind(this);

        ivClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                close();
            }
        });

        eventBus = new EventBus();
    }

    public void setSelectedCode(String lcode) {
        selectedLCode = lcode;
    }

    @Override
    public void onAfterShowed() {
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setInterpolator(DEFAULT_MENU_ALPHA_INTERPOLATOR);
        alphaAnimation.setDuration(300);
        startAnimation(alphaAnimation);

        ArrayList<Object> dataList = new ArrayList<>();

        Urls urls = Urls.getInstance();
        CategoryHelper categoryHelper = CategoryHelper.getInstance();

        for (ListingCategoryItemInfo itemInfo : categoryHelper.getLargeCategoryList().values()) {
            // The middle code is empty because only large categories are listed. A null
            // selectedLCode marks no entry, since equals is called on the item code.
            dataList.add(new CategoryInfoModel(itemInfo.Name, itemInfo.Code, "", itemInfo.Code.equals(selectedLCode)));
        }

        // 하단 여백을 위한 BlankInfo
        dataList.add(new BlankInfo(74));

        LpCategoryPopupListAdapter menuAdapter = new LpCategoryPopupListAdapter(getContext());
        menuAdapter.setEventBus(eventBus);
        menuAdapter.setDataList(dataList);

        llScrollInner.removeAllViews();
        // Rows go into a LinearLayout, not a list view, so all rows are built at once with no
        // reuse; null is passed as the view to reuse.
        for (int i = 0; i < menuAdapter.getCount(); i++) {
            View view = menuAdapter.getView(i, null, llScrollInner);
            if (view instanceof BaseListCell) {
                ((BaseListCell) view).initView(getContext());
            }
            llScrollInner.addView(view);

            // Each row starts 80px lower than the one before. On a 1920px display, rows 0, 1 and 2
            // start 1820, 1900 and 1980px below their place and all arrive in 500ms, so lower rows
            // move faster.
            TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, 0.0f,
                    ScreenUtils.getDisplayHeight(getContext()) - 100 + i * 80, 0);
            translateAnimation.setInterpolator(DEFAULT_MENU_TRANSLATE_INTERPOLATOR);
            translateAnimation.setDuration(500);
            view.startAnimation(translateAnimation);
        }

        // Pairs with unregister in onAfterClosed, so row taps are handled only while the popup is
        // shown.
        eventBus.register(this);
    }

    @Override
    public void onAfterClosed() {
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setInterpolator(new CubicBezierInterpolator());
        alphaAnimation.setDuration(300);
        startAnimation(alphaAnimation);

        eventBus.unregister(this);
    }

    public void onEvent(LpCategoryClickEvent event) {
        // Builds host/LP/Category/lcode, adding /mcode only when the middle code is not empty. For
        // example, lcode 100 with no mcode gives host/LP/Category/100.
        Navigator.getInstance()
                .go(Urls.getInstance().getHostURL() + "/LP/Category/" + event.model.lcode + (TextUtils.isEmpty(event.model.mcode) ? "" : "/" + event.model.mcode),
                        getContext());
        // The popup closes after navigation has started.
        close();
    }
}
