/*
 * Hosts a layered screen made of a header, a navigation bar, a fragment body, a sliding-up panel
 * and a category listing. onCreate binds the annotated view fields, registers them with the
 * injector by type and binds two view handlers. processIntent reads HOME_URL, OPENER and the
 * finishing animation ids from the extras, and it enters the URL when one is present. The
 * animation ids are applied when Back is pressed or the activity finishes. A global layout
 * listener, added in onCreate and removed in onDestroy, compares the root and content heights to
 * tell whether the soft keyboard is open.
 */
package com.ebay.kr.g9.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.body.common.layout.SlidingUpPanelLayout;
import com.ebay.kr.g9.body.common.navigate.GlobalNavigationBar;
import com.ebay.kr.g9.common.interfaces.HeaderLayout;
import com.ebay.kr.g9.display.categorylayer.layout.CategoryLayerListingLayout;
import com.ebay.kr.g9.handler.view.CategoryAllViewHandler;
import com.ebay.kr.g9.handler.view.layer.DefaultLayerViewHandler;
import com.ebay.kr.g9.layout.container.FragmentContainer;
import com.ebay.kr.g9.popup.PopupViewContainer;

import java.util.Map;

public class LayerActivity extends BaseActivity {
    private static final String LOG_TAG = "LayerActivity";

    /**
     * These fields are filled by ViewBinder.bind in onCreate and are null until then.
     */
    @ViewId(value = R.id.rl_content)
    private RelativeLayout rlContent;
    @ViewId(value = R.id.gnb_layout)
    private GlobalNavigationBar gnbLayout;
    @ViewId(value = R.id.header_layout)
    private HeaderLayout headerLayout;
    @ViewId(value = R.id.body_container)
    private FragmentContainer bodyContainer;
    @ViewId(value = R.id.drawer_layout)
    private SlidingUpPanelLayout slidingUpPanelLayout;
    @ViewId(value = R.id.category_layer_listing_layout)
    private CategoryLayerListingLayout categoryLayerListingLayout;

    private String opener;
    /**
     * A value of 0 means no custom transition. They are read from the FINISH_ENTER_ANIM and
     * FINISH_EXIT_ANIM extras.
     */
    private int enterAnimationId = 0, exitAnimationId = 0;
    /**
     * Set once onBackPressed has applied the transition; finish checks it before applying the
     * transition itself.
     */
    private boolean expireAnimation = false;

    private void onShowKeyboard(int keyboardHeight) {
    }

    private void onHideKeyboard() {
    }

    // 키보드가 올라갔는지 확인하기 위한 뷰의 글로벌 레이아웃 리스너
    private ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // 루트 뷰 높이와 컨텐츠 뷰 높이의 차이
            int keyboardHeight = rlContent.getRootView().getHeight() - rlContent.getHeight();

            int contentTop = getWindow().findViewById(android.R.id.content).getTop();

            // A difference no larger than the content's top offset is treated as window decoration
            // only, meaning no keyboard.
            if(keyboardHeight <= contentTop) {
                // 키보드가 닫혔을 때와 동일하다
                onHideKeyboard();
            } else {
                // 키보드가 열렸을 경우
                onShowKeyboard(keyboardHeight - contentTop);
            }
        }
    };
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layer);

        // Binding must come before configure and before the listener is added, because both use
        // the bound views.
        ViewBinder.bind(this);

        configure();

        // 키보드 감지용 글로벌 레이아웃 리스너 등록
        rlContent.getViewTreeObserver().addOnGlobalLayoutListener(keyboardLayoutListener);
    }

    @Override
    public void entry(String url, Map<String, String> parameter) {
        super.entry(url, parameter);
    }

    @Override
    protected void configure() {
        // Registering views by type lets the handlers bound below look them up from the injector.
        injector.add(HeaderLayout.class, headerLayout);
        injector.add(FragmentContainer.class, bodyContainer);
        injector.add(GlobalNavigationBar.class, gnbLayout);
        injector.add(SlidingUpPanelLayout.class, slidingUpPanelLayout);
        injector.add(CategoryLayerListingLayout.class, categoryLayerListingLayout);
        injector.add(RelativeLayout.class, rlContent);

        bind(DefaultLayerViewHandler.class);
        bind(CategoryAllViewHandler.class);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        if (0 != this.enterAnimationId || 0 != this.exitAnimationId) {
            overridePendingTransition(this.enterAnimationId, this.exitAnimationId);
            this.expireAnimation = true;
        }
    }

    @Override
    protected void onLogout() {

    }

    @Override
    public PopupViewContainer getPopupViewContainer() {
        return null;
    }

    @Override
    protected void processIntent(final Intent intent) {
        Bundle extra = intent.getExtras();
        String url = null;

        // When the intent has no extras, the URL and opener stay null and both animation ids are
        // 0; Bundle.getInt also returns 0 for a missing key.
        if (extra != null) {
            url = extra.getString("HOME_URL");
        }

        this.opener = extra != null ? extra.getString("OPENER") : null;
        this.enterAnimationId = extra != null ? extra.getInt("FINISH_ENTER_ANIM") : 0;
        this.exitAnimationId = extra != null ? extra.getInt("FINISH_EXIT_ANIM") : 0;

        if (!TextUtils.isEmpty(url)) {
            // These extras are removed so a later pass over the same intent finds no HOME_URL and
            // does not enter again; the opener already read into the field is kept.
            intent.removeExtra("OPENER");
            intent.removeExtra("HOME_URL");
            this.entry(url, null);
        }
    }

    public String getOpener() {
        return this.opener;
    }

    @Override
    public void finish() {
        super.finish();

        // overridePendingTransition is called just after super.finish so the closing animation
        // uses these ids.
        if (this.expireAnimation == false && (0 != this.enterAnimationId || 0 != this.exitAnimationId)) {
            overridePendingTransition(this.enterAnimationId, this.exitAnimationId);
        }
    }

    @Override
    protected void onDestroy() {
        // 글로벌 레이아웃 리스너 해제하기
        rlContent.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardLayoutListener);

        super.onDestroy();
    }
}
