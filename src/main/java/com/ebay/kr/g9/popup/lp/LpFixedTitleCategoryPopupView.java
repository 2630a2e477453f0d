/*
 * Shows a category popup with a tappable title bar above the list. With only a large code, it
 * lists all large categories and marks the selected one. With a middle code, it lists the children
 * of the selected large category, marks the selected middle one and shows the parent's name as the
 * title. When both codes are empty, it logs an error and closes without building anything. Rows
 * report taps over a private EventBus registered while the popup is shown, and every tap ends by
 * closing the popup.
 */
package com.ebay.kr.g9.popup.lp;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import de.greenrobot.event.EventBus;

import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.base.ui.list.BaseListCell;
import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.common.Helper.CategoryHelper;
import com.ebay.kr.g9.common.Navigator;
import com.ebay.kr.g9.common.ScreenUtils;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.common.interpolator.CubicBezierInterpolator;
import com.ebay.kr.g9.display.common.entity.ListingCategoryItemInfo;
import com.ebay.kr.g9.popup.PopupView;
import com.ebay.kr.g9.popup.lp.entity.CategoryInfoModel;
import com.ebay.kr.g9.popup.lp.event.LpCategoryClickEvent;
import org.apache.commons.lang3.exception.ExceptionUtils;
import com.ebay.kr.g9.widget.G9TextView;

import java.util.ArrayList;
import java.util.List;

public class LpFixedTitleCategoryPopupView extends PopupView implements PopupView.OnPopupViewStateChangedListener {

    private static final String LOG_TAG = "LpFixedTitleCategoryPopupView";
    @ViewId(value = R.id.ll_scroll_view_inner)
    private LinearLayout llScrollInner;

    @ViewId(value = R.id.ll_title_wrapper)
    private LinearLayout llTitleWrapper;

    @ViewId(value = R.id.iv_close)
    private ImageView ivClose;

    private EventBus eventBus;

    /**
     * Both are set together by setSelectedCode before showing. Whether the middle code is empty
     * decides which list is built and which title is shown.
     */
    private String selectedLCode, selectedMCode;

    private static final CubicBezierInterpolator DEFAULT_MENU_TRANSLATE_INTERPOLATOR = new CubicBezierInterpolator(0.71, 0.24,
            0.05, 0.98);

    private static final CubicBezierInterpolator DEFAULT_MENU_ALPHA_INTERPOLATOR = new CubicBezierInterpolator();

    public LpFixedTitleCategoryPopupView(Context context) {
        super(context);
        setContentView(R.layout.popup_lp_title_category);
        ViewBinder.bind(this);

        ivClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                close();
            }
        });

        eventBus = new EventBus();
    }

    public void setSelectedCode(String lcode, String mcode) {
        selectedLCode = lcode;
        selectedMCode = mcode;
    }

    @Override
    public void onAfterShowed() {
        // TextUtils.isEmpty treats null and "" alike, so unset codes also land here. On this path
        // no animation runs, no rows are built and the bus is not registered.
        if (TextUtils.isEmpty(selectedLCode) && TextUtils.isEmpty(selectedMCode)) {
            EbayLog.e(LOG_TAG, ExceptionUtils.getStackTrace(new IllegalArgumentException("both LCode, MCode cannot be null")));
            close();
        } else {
            AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
            alphaAnimation.setInterpolator(DEFAULT_MENU_ALPHA_INTERPOLATOR);
            alphaAnimation.setDuration(300);
            startAnimation(alphaAnimation);

            ArrayList<Object> dataList = new ArrayList<>();

            Urls urls = Urls.getInstance();
            CategoryHelper categoryHelper = CategoryHelper.getInstance();
            List<String> titleList = new ArrayList<>();

            // The title defaults to the category root, host/G9CategoryUrl. With a middle code it
            // becomes host/G9CategoryUrl/lcode.
            String titleUrl = urls.getHostURL() + "/" + urls.G9CategoryUrl;

            if (!TextUtils.isEmpty(selectedMCode)) {
                titleUrl = titleUrl + "/" + selectedLCode;
                // The parent name is looked up by the middle code alone. With only a large code
                // the title list stays empty, and the wrapper shows no text but still navigates on
                // tap.
                titleList.add(categoryHelper.getMiddleCategory(selectedMCode).parent.Name);
            }

            llTitleWrapper.removeAllViews();
            final String finalTitleUrl = titleUrl;
            // Closes before navigating. The URL is copied into a final local because the anonymous
            // listener must capture it.
            llTitleWrapper.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    LpFixedTitleCategoryPopupView.this.close();
                    Navigator.getInstance().go(finalTitleUrl, getContext());
                }
            });

            // An arrow goes between titles but never after the last one; with the single title
            // added above, no arrow appears.
            for (int i = 0; i < titleList.size(); i++) {
                String title = titleList.get(i);
                G9TextView tvTextView = new G9TextView(getContext());
                tvTextView.setTextColor(getContext().getResources().getColor(R.color.Basic_80));
                tvTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tvTextView.setText(title);
                tvTextView.setPadding(ScreenUtils.getDP2PXValue(getContext(), 8), ScreenUtils.getDP2PXValue(getContext(), 4),
                        ScreenUtils.getDP2PXValue(getContext(), 8), ScreenUtils.getDP2PXValue(getContext(), 4));
                llTitleWrapper.addView(tvTextView);
                if (i < titleList.size() - 1) {
                    ImageView ivArrow = new ImageView(getContext());
                    ivArrow.setImageResource(R.drawable.ico_black_bg_popup_arrow_right);
                    llTitleWrapper.addView(ivArrow);
                }
            }

            // Only the middle-code branch reads this, and there selectedLCode must name an
            // existing large category whose childrenList can be iterated.
            ListingCategoryItemInfo largeCategory = categoryHelper.getLargeCategory(selectedLCode);

            if (TextUtils.isEmpty(selectedMCode)) {
                for (ListingCategoryItemInfo itemInfo : categoryHelper.getLargeCategoryList().values()) {
                    dataList.add(new CategoryInfoModel(itemInfo.Name, itemInfo.Code, "", itemInfo.Code.equals(selectedLCode)));
                }
            } else {
                // Each entry carries the parent's large code plus the child's own code, so a tap
                // produces a two-part listing URL. The selected middle code is matched against the
                // child codes.
                for (ListingCategoryItemInfo itemInfo : largeCategory.childrenList) {
                    dataList.add(new CategoryInfoModel(itemInfo.Name, largeCategory.Code, itemInfo.Code, itemInfo.Code.equals(selectedMCode)));
                }
            }

            // No BlankInfo spacer is appended to this list.
            LpCategoryPopupListAdapter menuAdapter = new LpCategoryPopupListAdapter(getContext());
            menuAdapter.setEventBus(eventBus);
            menuAdapter.setDataList(dataList);

            llScrollInner.removeAllViews();
            for (int i = 0; i < menuAdapter.getCount(); i++) {
                View view = menuAdapter.getView(i, null, llScrollInner);
                if (view instanceof BaseListCell) {
                    ((BaseListCell) view).initView(getContext());
                }
                llScrollInner.addView(view);

                // Same staggered slide-in: row i starts screenHeight - 100 + 80*i px below its
                // place and arrives in 500ms.
                TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, 0.0f,
                        ScreenUtils.getDisplayHeight(getContext()) - 100 + i * 80, 0);
                translateAnimation.setInterpolator(DEFAULT_MENU_TRANSLATE_INTERPOLATOR);
                translateAnimation.setDuration(500);
                view.startAnimation(translateAnimation);
            }

            // Registered only on the building path, matched by unregister in onAfterClosed.
            eventBus.register(this);
        }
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
        // The global page opens only when the tapped entry's large code equals Urls' global code
        // and there is no middle code. A middle category under that large code still goes to
        // /LP/Category/lcode/mcode.
        if (!TextUtils.isEmpty(event.model.lcode) && event.model.lcode.equals(Urls.getInstance().getGlobalLCode())
                && TextUtils.isEmpty(event.model.mcode)) {
            Navigator.getInstance().go(Urls.getInstance().getHostURL() + "/" + Urls.getInstance().Global, getContext());
        } else {
            Navigator.getInstance()
                    .go(Urls.getInstance().getHostURL() + "/LP/Category/" + event.model.lcode + (TextUtils.isEmpty(event.model.mcode) ? "" : "/" + event.model.mcode),
                            getContext());
        }
        // Closes on both branches after navigation has started.
        close();
    }
}
