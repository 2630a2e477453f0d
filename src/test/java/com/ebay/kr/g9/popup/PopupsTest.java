package com.ebay.kr.g9.popup;

import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ebay.kr.g9.R;
import com.ebay.kr.g9.Start;
import com.ebay.kr.g9.activity.BaseActivity;
import com.ebay.kr.g9.body.TabHostActivity;
import com.ebay.kr.g9.body.global.GlobalTest;
import com.ebay.kr.g9.body.hotdeal.HotDeal;
import com.ebay.kr.g9.body.mall.Mall;
import com.ebay.kr.g9.body.mall.cell.PPSellerGroupCell;
import com.ebay.kr.g9.common.Helper.CookieHelper;
import com.ebay.kr.g9.common.Helper.UserHelper;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.display.data.ItemInfo;
import com.ebay.kr.g9.popup.favorite.FavoriteHeartPopupView;
import com.ebay.kr.g9.widget.FavoriteImageView;
import com.ebay.kr.g9.display.recentlyvieweditem.layout.RecentlyViewedItemPopupView;
import com.ebay.kr.g9.models.mall.G9PPSellerGroupListModel;
import com.ebay.kr.g9.models.mall.G9PPSellerGroupT;
import com.ebay.kr.g9.popup.mall.MallPPGroupPopupView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Popups open in the screen's popup container where the screens open them: the main screen's recently viewed
 * button, the mall tab's "more" tile of its seller groups (the layer lists each group of the row), the heart of
 * a deal that a signed-in user makes a favourite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PopupsTest {

    private static <T> T shown(PopupViewContainer popups, Class<T> type) {
        for (int i = 0; i < popups.getChildCount(); i++) {
            if (type.isInstance(popups.getChildAt(i)) && popups.getChildAt(i).isShown()) {
                return type.cast(popups.getChildAt(i));
            }
        }
        return null;
    }

    @Test
    public void recentlyViewedButtonOfTheMainScreenOpensItsLayer() throws Exception {
        String home = Urls.getInstance().getHostURL() + "/" + Urls.getInstance().Home;
        BaseActivity screen = (BaseActivity) Start.launch(Uri.parse("g9mobile://redirect?redirectUrl=" + URLEncoder.encode(home, "UTF-8")));

        screen.getRecentlyViewedButton().performClick();
        assertTrue(shown(screen.getPopupViewContainer(), RecentlyViewedItemPopupView.class) != null);
    }

    @Test
    public void mallMoreTileOpensTheSellerGroupLayer() throws Exception {
        final TabHostActivity activity = TabHostActivity.start();
        final Mall mall = activity.show(new Mall(activity));
        TabHostActivity.waitFor(() -> mall.getListItems().size() > 1);
        int row = 0;
        while (!(mall.getListItems().get(row) instanceof G9PPSellerGroupListModel)) {
            row++;
        }
        ListView list = mall.getListView();
        PPSellerGroupCell cell = GlobalTest.find(list.getAdapter().getView(row + list.getHeaderViewsCount(), null, list), PPSellerGroupCell.class);
        ViewGroup tiles = (ViewGroup) cell.findViewById(R.id.ll_scroll_view_inner);
        tiles.getChildAt(tiles.getChildCount() - 1).performClick();

        final MallPPGroupPopupView layer = shown(activity.getPopupViewContainer(), MallPPGroupPopupView.class);
        assertTrue(layer != null);
        TabHostActivity.waitFor(() -> Start.visibleTexts(layer).size() > 0);
        List<String> texts = Start.visibleTexts(layer);
        for (G9PPSellerGroupT group : ((G9PPSellerGroupListModel) mall.getListItems().get(row)).PPSellerGroupList) {
            assertTrue(texts + " " + group.PPSellerGroupNm, texts.contains(group.PPSellerGroupNm));
        }
    }

    @Test
    public void favouriteTapOfASignedInUserShowsTheHeart() throws Exception {
        new CookieHelper(RuntimeEnvironment.getApplication()).setCookie("authtoken", "heart" + System.nanoTime());
        UserHelper.setUserFromJson("{\"Name\":\"테스터\",\"IsMember\":true}");
        TabHostActivity host = TabHostActivity.start();
        final HotDeal hotDeal = host.show(new HotDeal(host));
        TabHostActivity.waitFor(() -> hotDeal.getListItems().size() > 1);
        int row = 0;
        while (!(hotDeal.getListItems().get(row) instanceof ItemInfo)) {
            row++;
        }
        ItemInfo deal = (ItemInfo) hotDeal.getListItems().get(row);
        boolean favourite = deal.isFavorite;
        // The heart closes itself after its animation: the container's children are watched.
        final List<View> opened = new ArrayList<>();
        host.getPopupViewContainer().setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            public void onChildViewAdded(View parent, View child) {
                opened.add(child);
            }

            public void onChildViewRemoved(View parent, View child) {
            }
        });
        ListView list = hotDeal.getListView();
        GlobalTest.find(list.getAdapter().getView(row + list.getHeaderViewsCount(), null, list), FavoriteImageView.class).performClick();

        TabHostActivity.waitFor(() -> !opened.isEmpty());
        assertTrue(opened.get(0) instanceof FavoriteHeartPopupView);
        assertTrue(deal.isFavorite != favourite);
    }
}
