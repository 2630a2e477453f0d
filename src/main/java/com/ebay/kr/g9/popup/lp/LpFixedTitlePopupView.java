/*
 * Shows a popup for a category layer: a row of title segments and a list of menu cells, both read
 * from the LpCateLayerModel handed in before showing. A caller must call setMallSelectedCode or
 * setGlobalSelectedCode first, because that call stores the model and sets lpType, which later
 * selects the class Gson decodes the menu JSON into. onAfterShowed fades the popup in, builds the
 * cells through an adapter that holds the popup's own EventBus, and registers for events. When a
 * LpFixedCategoryClickEvent arrives, onEvent opens the link of the clicked menu model and closes.
 * onAfterClosed fades out and unregisters.
 */
package com.ebay.kr.g9.popup.lp;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import de.greenrobot.event.EventBus;

import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.base.model.ListItem;
import com.ebay.kr.base.ui.list.BaseListCell;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.common.Navigator;
import com.ebay.kr.g9.common.ScreenUtils;
import com.ebay.kr.g9.common.interpolator.CubicBezierInterpolator;
import com.ebay.kr.g9.models.common.LpCateLayerModel;
import com.ebay.kr.g9.models.global.GlobalShopLpCateMenuModel;
import com.ebay.kr.g9.models.mall.MallCateMenuModel;
import com.ebay.kr.g9.popup.PopupView;
import com.ebay.kr.g9.popup.lp.event.LpFixedCategoryClickEvent;
import com.ebay.kr.g9.widget.G9TextView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class LpFixedTitlePopupView extends PopupView implements PopupView.OnPopupViewStateChangedListener {
    private static final String LOG_TAG = "LpFixedTitleGlobalShopPopupView";
    /**
     * lpType values; 0 means neither setter was called, and both switches then fall to their
     * default branch.
     */
    private static final int MALL_TYPE = 1;
    private static final int GLOBAL_TYPE = 2;
    /**
     * Control points of the cubic Bézier easing used to slide each menu row into place.
     */
    private static final CubicBezierInterpolator DEFAULT_MENU_TRANSLATE_INTERPOLATOR = new CubicBezierInterpolator(0.71, 0.24, 0.05, 0.98);
    private static final CubicBezierInterpolator DEFAULT_MENU_ALPHA_INTERPOLATOR = new CubicBezierInterpolator();

    @ViewId(id = R.id.ll_title_wrapper)
    private LinearLayout llTitleWrapper;
    @ViewId(id = R.id.ll_scroll_view_inner)
    private LinearLayout llScrollInner;
    @ViewId(id = R.id.iv_close)
    private ImageView ivClose;

    private String globalCountryCode;
    private LpCateLayerModel selectedCateLayerModel;

    private int lpType = 0;
    /**
     * Created per popup instance in the constructor, so only events posted on this bus by this
     * popup's cells reach onEvent.
     */
    private EventBus eventBus;

    public LpFixedTitlePopupView(Context context) {
        super(context);
        setContentView(R.layout.popup_lp_title_category);
        ViewBinder.bind(this);
        ivClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        eventBus = new EventBus();
    }

    /**
     * Must run before the popup is shown: onAfterShowed reads selectedCateLayerModel without a
     * null check.
     */
    public void setMallSelectedCode(LpCateLayerModel selectedCateLayerModel) {
        this.selectedCateLayerModel = selectedCateLayerModel;
        lpType = MALL_TYPE;
    }

    public void setGlobalSelectedCode(String globCountryCode, LpCateLayerModel selectedCateLayerModel) {
        this.globalCountryCode = globCountryCode;
        this.selectedCateLayerModel = selectedCateLayerModel;
        lpType = GLOBAL_TYPE;
    }

    @Override
    public void onAfterShowed() {
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setInterpolator(DEFAULT_MENU_ALPHA_INTERPOLATOR);
        alphaAnimation.setDuration(300);
        startAnimation(alphaAnimation);

        // The adapter is built fresh on every show, so menu data set by an earlier show is not
        // reused.
        LpCategoryPopupListAdapter lpCategoryPopupListAdapter = new LpCategoryPopupListAdapter(getContext());
        ArrayList<ListItem> menuList = new ArrayList<ListItem>();
        switch (lpType) {
        case MALL_TYPE:
            // Gson decodes the JSON menu list into MallCateMenuModel objects; these concrete
            // classes are what LpFixedCategoryCell tells apart with instanceof.
            Type mallType = new TypeToken<ArrayList<MallCateMenuModel>>() {}.getType();
            menuList = new Gson().fromJson(selectedCateLayerModel.cateLayerMenuList, mallType);
            break;

            case GLOBAL_TYPE:
                Type globType = new TypeToken<ArrayList<GlobalShopLpCateMenuModel>>() {}.getType();
                menuList = new Gson().fromJson(selectedCateLayerModel.cateLayerMenuList, globType);
                break;
            // With lpType 0, menuList stays the empty list made above, so no menu rows are added.
            default:
                break;
        }

        // The bus must be set before setCategoryList creates the cells, so each cell can post
        // clicks to it.
        lpCategoryPopupListAdapter.setEventBus(eventBus);
        lpCategoryPopupListAdapter.setDataList(menuList);

        ArrayList<String> tmpTitleList = selectedCateLayerModel.titleList;
        final String tmpUrl = selectedCateLayerModel.titleLinkUrl;
        setCategoryList(lpCategoryPopupListAdapter);
        setTitle(tmpTitleList, tmpUrl);

        // Registration comes after the views are built and is undone in onAfterClosed.
        eventBus.register(this);
    }

    /**
     * Clears earlier titles, then makes the whole row one click target that closes the popup and
     * opens url. Titles ["A","B","C"] give five children: A, arrow, B, arrow, C. An empty list
     * adds no children, but the listener is still set.
     */
    public void setTitle(ArrayList<String> titleList, final String url) {
        llTitleWrapper.removeAllViews();
        llTitleWrapper.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
                Navigator.getInstance().go(url, getContext());
            }
        });
        for(int i = 0; i < titleList.size(); i++) {
            String title = titleList.get(i);
            G9TextView textView = new G9TextView(getContext());
            textView.setTextColor(getContext().getResources().getColor(R.color.Basic_80));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.setText(title);
            // 8dp horizontal and 4dp vertical padding, converted to pixels for the current screen.
            textView.setPadding(ScreenUtils.getDP2PXValue(getContext(), 8), ScreenUtils.getDP2PXValue(getContext(), 4), ScreenUtils.getDP2PXValue(getContext(), 8), ScreenUtils.getDP2PXValue(getContext(), 4));
            llTitleWrapper.addView(textView);
            // An arrow follows every title except the last one.
            if(i < titleList.size() - 1) {
                ImageView ivDepArrow = new ImageView(getContext());
                ivDepArrow.setImageResource(R.drawable.ico_black_bg_popup_arrow_right);
                llTitleWrapper.addView(ivDepArrow);
            }
        }
    }

    /**
     * Inflates every adapter row at once into the scroll container, passing a null convertView so
     * each row is a new view.
     */
    public void setCategoryList(LpCategoryPopupListAdapter lpCategoryPopupListAdapter) {
        llScrollInner.removeAllViews();
        for (int i=0; i<lpCategoryPopupListAdapter.getCount(); i++) {
            View v = lpCategoryPopupListAdapter.getView(i, null, llScrollInner);

            // Cells from the adapter get initView with the popup's context before they are added.
            if(v instanceof BaseListCell<?>) {
                ((BaseListCell<?>) v).initView(getContext());
            }

            llScrollInner.addView(v);
            // Each row starts below its place, offset by displayHeight - 100 + i*80 px. On a 1920
            // px display row 0 starts 1820 px down and row 2 starts 1980 px down. All rows share
            // the same 500 ms duration, so lower rows move faster and the list appears to unfold.
            TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, ScreenUtils.getDisplayHeight(getContext())-100+i*80, 0);
            translateAnimation.setInterpolator(DEFAULT_MENU_TRANSLATE_INTERPOLATOR);
            translateAnimation.setDuration(500);
            v.startAnimation(translateAnimation);
        }
    }

    @Override
    public void onAfterClosed() {
        // A 300 ms fade out matches the fade in of onAfterShowed.
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setInterpolator(new CubicBezierInterpolator());
        alphaAnimation.setDuration(300);
        startAnimation(alphaAnimation);
        // After this, clicks posted on the bus no longer reach onEvent.
        eventBus.unregister(this);
    }

    /**
     * greenrobot EventBus calls methods named onEvent by reflection, so nothing in the code calls
     * this directly. The model field read depends on lpType, because the cell fills only the field
     * matching its model's class.
     */
    @SuppressWarnings("unused")
    public void onEvent(LpFixedCategoryClickEvent event) {
        String url = "";
        switch (lpType) {
        case MALL_TYPE:
            url = event.mallModel.linkUrl;
            break;

        case GLOBAL_TYPE:
            url = event.globalModel.linkUrl;
            break;

        default:
            break;
        }
        // Navigation starts before close(), which runs the close path and, with it, onAfterClosed.
        Navigator.getInstance().go(url, getContext());
        close();
    }

}
