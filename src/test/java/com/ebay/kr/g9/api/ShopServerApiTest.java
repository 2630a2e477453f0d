/*
 * Checks that the app's API wrappers reach the local ShopServer and parse its replies into the
 * app's models, pinned to exact catalogue values. Each test hands a request lambda to await. await
 * gives that lambda a ResultCallback, then runs the main looper through TabHostActivity.waitFor
 * until the callback has recorded a reply. An error reply is rethrown on the test thread as an
 * AssertionError. The server must be running before any request, which the class-level setup
 * ensures.
 */
package com.ebay.kr.g9.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ebay.kr.base.callback.ResultCallback;
import com.ebay.kr.g9.body.TabHostActivity;
import com.ebay.kr.g9.body.brandShop.entity.BrandShopModel;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.display.common.entity.GridModel;
import com.ebay.kr.g9.display.common.entity.MultipleFacetGridModel;
import com.ebay.kr.g9.display.data.ItemInfo;
import com.ebay.kr.g9.models.home.HomeModel;
import com.ebay.kr.g9.models.lifestyle.ItemCard;
import com.ebay.kr.g9.models.lifestyle.LifeStyle;
import com.ebay.kr.g9.models.maintab.MainTab;
import com.ebay.kr.g9.models.maintab.Tab;
import com.ebay.kr.g9.models.response.LifeStyleRes;
import com.ebay.kr.g9.models.srp.SearchFilterSet;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import stubs.server.ShopServer;

/**
 * The app's own API classes, called the way their tasks call them, get parsed models with the
 * data of the stand-in server's catalogue (stubs/server/src/main/resources/catalogue.json).
 */
@RunWith(RobolectricTestRunner.class)
public class ShopServerApiTest {

    /**
     * Facet field names sent with the keyword search; the search reply's catel facet is read back
     * further down.
     */
    private static final String[] SRP_HISTOGRAMS = {"cashbackExistYN", "catel", "catem", "cates", "globalYN", "ppYN", "sellerGroupSeq", "brandSeq", "bigSmile"};
    /**
     * The shorter facet list sent with the category listing. It leaves out the category, global
     * and pp fields that the search list carries.
     */
    private static final String[] LP_HISTOGRAMS = {"cashbackExistYN", "sellerGroupSeq", "brandSeq", "bigSmile"};

    /**
     * An instance field, so JUnit builds it anew for each test; each API object below is
     * constructed with it.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Runs once before any test in the class, so every await has a server to answer it.
     */
    @BeforeClass
    public static void server() {
        ShopServer.startOnce();
    }

    @Test
    public void mainTabsAndHomeListComeFromTheCatalogue() throws Exception {
        // The class token tells the API which model the reply is parsed into; await returns that
        // model or fails.
        MainTab mainTab = await(cb -> new ApiClient(context).requestMainTab(MainTab.class, cb));
        List<String> names = new ArrayList<>();
        // Names are collected in menu order because the list comparison below is order-sensitive.
        for (Tab tab : mainTab.getData().getTabMenuList()) {
            names.add(tab.getName());
        }
        assertEquals(Arrays.asList("홈", "핫딜", "베스트", "글로벌", "몰", "E쿠폰", "리빙", "이벤트"), names);
        // Index 1 is the second tab, which the name list above expects to be the hot deal tab.
        Tab hotDeal = mainTab.getData().getTabMenuList().get(1);
        assertEquals("http://m.shop.example/Default/HotDeal", hotDeal.getLinkUrl());
        assertTrue(hotDeal.getHasNewIcon());

        // The home list arrives as a JSON array, so it is parsed straight into an array of six
        // corners.
        HomeModel[] corners = await(cb -> new ServiceApi(context).getHomeMainList(HomeModel[].class, cb));
        assertEquals(6, corners.length);
        assertEquals("MD 추천", corners[3].CornerTitle);
        assertEquals('B', corners[3].CornerType);
        // The corner's goods are compared by goods number, in the order the server sent them.
        assertEquals(Arrays.asList("1000012", "1000014", "1000026", "1000010"),
                corners[3].GoodsList.stream().map(goods -> goods.GdNo).collect(Collectors.toList()));
        assertEquals(17, corners[4].BrandGroupSeq);
        assertEquals(2, corners[5].BannerList.size());
    }

    @Test
    public void bestDealsDependOnTheBestTypeAndCategoryDealsOnTheCode() throws Exception {
        // As G9BestSetTask asks for them on the best tab: weekly ranks by sales, realtime by recent sales.
        GridModel weekly = await(cb -> new DealsApi(context).getG9BestDeals(GridModel.class, 1, 4, "catel", "", "", "weekly", "N", "N", cb));
        GridModel realtime = await(cb -> new DealsApi(context).getG9BestDeals(GridModel.class, 1, 4, "catel", "", "", "realtime", "N", "N", cb));
        assertEquals(Arrays.asList("1000016", "1000012", "1000001", "1000018"), weekly.deals.stream().map(item -> item.gdno).collect(Collectors.toList()));
        assertEquals(Arrays.asList("1000016", "1000012", "1000018", "1000009"), realtime.deals.stream().map(item -> item.gdno).collect(Collectors.toList()));
        assertEquals("아메리카노 T 교환권", weekly.deals.get(0).gdnm);

        // As GetG9CategoryTask asks for a middle category (음향기기) of the LP.
        MultipleFacetGridModel audio = await(cb -> new DealsApi(context).getCategoryDeals(MultipleFacetGridModel.class, 1, 27, "m", "200000004", "g9best",
                LP_HISTOGRAMS, new SearchFilterSet().getStringFilterParam(), cb));
        // A page size of 27 is larger than the three hits, so total and the deal list agree.
        assertEquals(3, audio.total);
        assertEquals(Arrays.asList("1000009", "1000011", "1000010"), audio.deals.stream().map(item -> item.gdno).collect(Collectors.toList()));
        // Every returned deal carries the requested middle category code.
        for (ItemInfo item : audio.deals) {
            assertEquals("200000004", item.catem);
        }
    }

    @Test
    public void keywordSearchPagesAndAnUnknownKeywordFindsNothing() throws Exception {
        // As GetNewSearchResultTask asks for the SRP, with a page size of 3 so that 4 hits span 2 pages.
        SearchFilterSet filter = new SearchFilterSet();
        // The keyword is encoded here, before the call, and the same encoded value is passed for
        // both pages.
        String keyword = Urls.encode("기프티콘");
        MultipleFacetGridModel page1 = await(cb -> new DealsApi(context).searchDealsByFilter(MultipleFacetGridModel.class, 1, 3, "g9best", keyword,
                SRP_HISTOGRAMS, filter.getStringFilterParam(), filter.getEncodedDetailKeyword(), cb));
        MultipleFacetGridModel page2 = await(cb -> new DealsApi(context).searchDealsByFilter(MultipleFacetGridModel.class, 2, 3, "g9best", keyword,
                SRP_HISTOGRAMS, filter.getStringFilterParam(), filter.getEncodedDetailKeyword(), cb));
        // Four hits at three per page round up to two pages. Page 1 holds three hits and page 2
        // the one left over.
        assertEquals(4, page1.total);
        assertEquals(2, page1.totalpage);
        assertEquals(Arrays.asList("1000016", "1000018", "1000017"), page1.deals.stream().map(item -> item.gdno).collect(Collectors.toList()));
        assertEquals(Arrays.asList("1000019"), page2.deals.stream().map(item -> item.gdno).collect(Collectors.toList()));
        // The catel facet counts all four hits under one category code, the same as the total.
        assertEquals(4, page1.facet.getCatelFacet().get("400000082"));

        MultipleFacetGridModel none = await(cb -> new DealsApi(context).searchDealsByFilter(MultipleFacetGridModel.class, 1, 30, "g9best", Urls.encode("없는상품"),
                SRP_HISTOGRAMS, filter.getStringFilterParam(), filter.getEncodedDetailKeyword(), cb));
        // A keyword with no hits still yields a parsed model with an empty list, not an error,
        // since await would fail on onError or a null result.
        assertEquals(0, none.total);
        assertTrue(none.deals.isEmpty());
    }

    @Test
    public void brandShopAndLifeStyleItemsComeFromTheCatalogue() throws Exception {
        // The brand shop is fetched by its number, 11, and parsed into the shop model with its
        // new-goods and coupon lists.
        BrandShopModel shop = await(cb -> new ServiceApi(context).getBrandShop(BrandShopModel.class, 11, cb));
        assertEquals("나이키 공식스토어", shop.BrandShopName);
        assertTrue(shop.isOfficialStore);
        assertEquals(Arrays.asList("1000022", "1000001", "1000003"), shop.NewGdList.stream().map(item -> item.gdno).collect(Collectors.toList()));
        assertEquals("나이키 전상품 10% 할인", shop.CouponList.get(0).CouponTitle);

        // As LifeStyleView asks for the next page of its listing: 가구 under 리빙, lowest price first.
        LifeStyle furniture = await(cb -> new ApiClient(context).requestLifeStyleItems(LifeStyle.class,
                new LifeStyleRes(500000011L, 1, 2, null).toJson(), cb));
        // The reply's page title and item cards are read through the lifestyle model's nested
        // getters.
        assertEquals("가구", furniture.getLifeStyleData().getPageTitle());
        assertEquals(Arrays.asList("1000029", "1000024"),
                furniture.getLifeStyleData().getItemList().getItemCardList().stream().map(ItemCard::getItemNo).collect(Collectors.toList()));
        // The total count equals the two cards returned, so this listing has no further page.
        assertEquals(2, furniture.getLifeStyleData().getItemList().getTotalCount());
    }

    /** Sends a request through the given call and idles the main looper until its reply is delivered. */
    @SuppressWarnings("unchecked")
    private static <T> T await(Consumer<ResultCallback<T>> call) throws Exception {
        // Holds either the parsed T or an AssertionError, which is why it is typed as Object.
        final List<Object> reply = new ArrayList<>();
        call.accept(new ResultCallback<T>() {
            @Override
            public void onError(int code, String message) {
                // The error is stored rather than thrown inside the callback, so the failure
                // surfaces on the test thread once waitFor returns.
                reply.add(new AssertionError("error " + code + ": " + message));
            }

            @Override
            public void onComplete(T result) {
                reply.add(result);
            }
        });
        // waitFor idles the main looper in 100 ms steps and fails with "timed out" after 15
        // seconds without a reply.
        TabHostActivity.waitFor(() -> !reply.isEmpty());
        // A callback fired twice within the same looper pass would leave two replies and fail
        // here.
        assertEquals("one reply", 1, reply.size());
        if (reply.get(0) instanceof AssertionError) {
            throw (AssertionError) reply.get(0);
        }
        // A null result counts as a failed parse, not as an empty answer.
        assertNotNull("reply parsed into the model", reply.get(0));
        return (T) reply.get(0);
    }
}
