/*
 * Shows the mall brand directory: a BrandListView listing brands by English or Korean name or by a
 * search keyword, with an optional hot-brand menu header and a footer. init builds the hot-brand
 * header, wires the list's listener, loads the English list and adds the footer. Each load runs
 * its own ServiceTaskRunner and fills the view from the single result in its completion callback.
 * Tapping a hot or listed brand opens that brand's URL. Touches can optionally feed a
 * GestureDetector that slides registered views up or back as the user scrolls.
 */
package com.ebay.kr.g9.display.mall.brand.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import de.greenrobot.event.EventBus;

import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.model.ListItem;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.common.Navigator;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.display.common.FooterLayout;
import com.ebay.kr.g9.display.common.G9ListingLayoutBase;
import com.ebay.kr.g9.display.common.entity.BrandList;
import com.ebay.kr.g9.display.common.widget.BrandListView;
import com.ebay.kr.g9.display.data.BrandInfo;
import com.ebay.kr.g9.display.data.HotBrandInfo;
import com.ebay.kr.g9.display.mall.cell.HotBrandMenuCell;
import com.ebay.kr.g9.display.mall.entity.HotBrandList;
import com.ebay.kr.g9.display.mall.module.GetHotBrandListTask;
import com.ebay.kr.g9.display.mall.module.GetMallBrandListTask;
import com.ebay.kr.g9.support.list.OnAllServiceTasksCompletedListener;
import com.ebay.kr.g9.support.list.ServiceTaskRunner;

import java.util.ArrayList;
import java.util.HashMap;

public class MallBrandLayout extends G9ListingLayoutBase implements GestureDetector.OnGestureListener {

    /**
     * 스크롤 처리를 위한 gesture detector
     */
    private final GestureDetector gestureDetector = new GestureDetector(this);

    /**
     * top 버튼
     */
    @ViewId(id = R.id.listing_top)
    private ImageButton ivbtnTop;

    @ViewId(id = R.id.brand_list_view)
    private BrandListView brandListView;

    /**
     * Created only when the hot-brand request returns a non-empty brand list; it stays null
     * otherwise.
     */
    private HotBrandMenuCell hotBrand;

    public MallBrandLayout(Context context) {
        this(context, null);
    }

    public MallBrandLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so init and the two requests it starts run once per instance,
     * right after the base constructor.
     */
    public MallBrandLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @Override
    protected void createView() {
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.mall_brand_layout, this, false);
        ViewBinder.injectViews(this, view);
        addView(view);
    }

    @Override
    protected void initBasicPageTitle() {
    }

    /**
     * No top, back or share button and no event bus is provided here, and the matching navigation
     * callbacks below are left empty.
     */
    @Override
    public View getTopButton() {
        return null;
    }

    @Override
    public View getBackButton() {
        return null;
    }

    @Override
    public EventBus getDefaultEventBus() {
        return null;
    }

    @Override
    public String getCurrentUrl() {
        Urls urls = Urls.getInstance();
        return urls.getHostURL() + "/" + urls.MallBrandUrl;
    }

    @Override
    public View getShareButton() {
        return null;
    }

    @Override
    public void onMoveTop() {
    }

    @Override
    public void onBack() {
    }

    @Override
    public void onShare() {
    }

    /**
     * The hot-brand request and the English list request start one after the other without
     * waiting. The header is added whenever the hot-brand response arrives, while the footer is
     * added at once.
     */
    protected void init() {
        buildHotBrand();
        buildList();
        buildListFooter();
    }

    protected void buildHotBrand() {
        final ServiceTaskRunner taskRunner = new ServiceTaskRunner();
        taskRunner.addTask(new GetHotBrandListTask(getContext(), "d", 0));
        taskRunner.setOnAllServiceTasksCompletedListener(new OnAllServiceTasksCompletedListener() {
            @Override
            public void allCompleted(ArrayList<ListItem> result,
                    HashMap<String, Object> param) {
                // Only a result of exactly one entry is used, and the header is added only if that
                // entry holds at least one brand. Otherwise the list has no hot-brand header.
                if (result != null && result.size() == 1) {
                    HotBrandList hotBrandList = (HotBrandList) result.get(0);
                    if (hotBrandList != null
                        && hotBrandList.BrandList != null
                        && hotBrandList.BrandList.size() > 0) {
                        // Each tap on a hot brand opens that brand's page through
                        // naviagteToBrandList with its BrandSeq.
                        hotBrand = new HotBrandMenuCell(getContext());
                        hotBrand.setClickEventListener(new HotBrandMenuCell.ClickEventListener() {
                            @Override
                            public void onSelectBrand(HotBrandInfo brandInfo) {
                                naviagteToBrandList(brandInfo.BrandSeq);
                            }
                        });
                        brandListView.addHeaderView(hotBrand);
                        hotBrand.setData(hotBrandList);
                    }
                }
            }
        });
        taskRunner.runTask();
    }

    protected void setBrandList(final String keyword, final boolean isKorean) {
        final ServiceTaskRunner taskRunner = new ServiceTaskRunner();
        taskRunner.addTask(new GetMallBrandListTask(getContext(), keyword, isKorean, true));

        taskRunner.setOnAllServiceTasksCompletedListener(new OnAllServiceTasksCompletedListener() {
            @Override
            public void allCompleted(ArrayList<ListItem> result,
                    HashMap<String, Object> param) {
                // An empty keyword loads the full list for the chosen language, so
                // setBrandList("", true) fills the Korean list. A non-empty keyword shows search
                // results, and in that case isKorean only goes into the request.
                if (result != null && result.size() == 1) {
                    BrandList brandList = (BrandList) result.get(0);
                    if (org.apache.commons.lang3.StringUtils.isEmpty(keyword)) {
                        if (isKorean) {
                            brandListView.setKoreanBrandList(brandList);
                        } else {
                            brandListView.setEnglishBrandList(brandList);
                        }
                    } else {
                        brandListView.setBrandListBySearchKeyword(keyword, brandList);
                    }
                }
            }
        });

        taskRunner.runTask();
    }

    /**
     * Appends the sequence to the base brand URL, so sequence 123 gives host + "/" + MallBrandUrl
     * + "/123". The URL is then handed to Navigator with this layout's context.
     */
    protected void naviagteToBrandList(final int brandSeq) {
        Urls urls = Urls.getInstance();
        String url = urls.getHostURL() + "/" + urls.MallBrandUrl + "/" + brandSeq;
        Navigator.getInstance().go(url, getContext());
    }

    public void buildList() {
        // Both callbacks map Lang.KOR to isKorean true and any other Lang to false. A language
        // switch reloads the full list with an empty keyword, while a name search passes the typed
        // keyword.
        brandListView.setClickEventListener(new BrandListView.ClickEventListener() {
            @Override
            public void onLanguageChange(BrandListView view, BrandListView.Lang lang) {
                setBrandList("", lang == BrandListView.Lang.KOR);
            }

            @Override
            public void onBrandSearchByName(BrandListView view, BrandListView.Lang lang, String keyword) {
                setBrandList(keyword, lang == BrandListView.Lang.KOR);
            }

            @Override
            public void onBrandClick(BrandInfo brandInfo) {
                naviagteToBrandList(brandInfo.brandSeq);
            }
        });

        // 영문 브랜드 정보 로딩
        setBrandList("", false);
    }

    protected void buildListFooter() {
        brandListView.addFooterView(new FooterLayout(getContext()));
    }

    /**
     * list를 스크롤 시킬때에 gesture detector를 사용하거나 하지 않기 위한 변수
     */
    private boolean useGesture = false;

    /**
     * 스크롤을 위로 올릴때 보여지는 view를 여기에 담습니다. Gesture를 이용해 스크롤을 처리합니다.
     */
    private final ArrayList<View> viewMoveUpWhenScrollUp = new ArrayList<>();

    /**
     * Gesture handling is off by default. Until this is called with true, dispatchTouchEvent never
     * feeds the detector and registered views never move.
     */
    public void useGestureDetector(final boolean useGesture) {
        this.useGesture = useGesture;
    }

    /**
     * Registered views move as one stack. A view added twice is counted twice in the total height
     * onScroll uses.
     */
    public void addViewMoveUpWhenScrollUp(final View view) {
        viewMoveUpWhenScrollUp.add(view);
    }

    protected GestureDetector getDefaultGestureDetector() {
        return gestureDetector;
    }

    @Override
    public boolean dispatchTouchEvent(final MotionEvent ev) {
        // The detector only observes the event and its result is ignored. The event always
        // continues to super, so child views such as the list still get every touch.
        if (useGesture) {
            getDefaultGestureDetector().onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onDown(final MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(final MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(final MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(final MotionEvent e1, final MotionEvent e2, final float distanceX,
            final float distanceY) {
        // GestureDetector reports distanceY as the previous Y minus the current Y, so a positive
        // value means the finger moved up. Only moves above 50 pixels in one callback count.
        // Moving up slides every registered view up by the sum of all their heights over 100 ms;
        // for example, views 40 and 60 pixels tall both move to -100, hiding the stack. Moving
        // down returns each view to translation 0.
        if (distanceY > 0 && Math.abs(distanceY) > 50) {
            int totalHeight = 0;
            for (final View v : viewMoveUpWhenScrollUp) {
                totalHeight += v.getHeight();
            }
            for (final View v : viewMoveUpWhenScrollUp) {
                v.animate().setDuration(100).translationY(-totalHeight);
            }
        } else if (distanceY < 0 && Math.abs(distanceY) > 50) {
            for (final View v : viewMoveUpWhenScrollUp) {
                v.animate().setDuration(100).translationY(0);
            }
        }
        return false;
    }

    @Override
    public void onLongPress(final MotionEvent e) {
    }

    @Override
    public boolean onFling(final MotionEvent e1, final MotionEvent e2, final float velocityX,
            final float velocityY) {
        return false;
    }
}
