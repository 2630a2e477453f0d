/*
 * Checks that CategoryHelper, given one JSON document, builds lookups for large, middle and small
 * categories and links each node to its parent and its children. McategoryDict is keyed by large
 * code and ScategoryDict by middle code, so parsing joins the three levels through those keys.
 * Each test builds a fresh helper from the application context, so no parsed tree carries over
 * between tests.
 */
package com.ebay.kr.g9.common.Helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;


import com.ebay.kr.g9.display.common.entity.ListingCategoryItemInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The category tree that the drawer and the listings look codes up in: large categories keyed by
 * LCode in server order, middle and small ones keyed by Code, each linked to its parent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.ebay.kr.base.BaseApplication.class)
public class CategoryHelperTest {

    /**
     * Large "2" (Food) is listed before "1" (Fashion). Fashion has middles 11 and 12, and Food has
     * 21. Only 11 has a small child, 111. Listing the large codes out of numeric order lets the
     * test tell server order from sorted order.
     */
    private static final String CATEGORIES = "{"
            + "\"LServiceCategoryList\":[{\"LCode\":\"2\",\"Code\":\"2\",\"Name\":\"Food\"},"
            + "{\"LCode\":\"1\",\"Code\":\"1\",\"Name\":\"Fashion\"}],"
            + "\"McategoryDict\":{\"1\":[{\"MCode\":\"11\",\"Code\":\"11\",\"Name\":\"Shoes\"},"
            + "{\"MCode\":\"12\",\"Code\":\"12\",\"Name\":\"Bags\"}],\"2\":[{\"MCode\":\"21\",\"Code\":\"21\",\"Name\":\"Fruit\"}]},"
            + "\"ScategoryDict\":{\"11\":[{\"SCode\":\"111\",\"Code\":\"111\",\"Name\":\"Sneakers\"}]}}";

    @Test
    public void codesResolveToTheirNodeAndParents() throws Exception {
        CategoryHelper helper = new CategoryHelper(RuntimeEnvironment.getApplication());
        helper.parseGetG9Category(new JSONObject(CATEGORIES));

        // The key set reads "2","1" rather than "1","2", so the large map keeps the JSON array's
        // order; a sorted map would fail here.
        assertEquals(Arrays.asList("2", "1"),
                new ArrayList<String>(helper.getLargeCategoryList().keySet()));

        ListingCategoryItemInfo fashion = helper.getLargeCategory("1");
        // Fashion's children come from McategoryDict["1"] (11 and 12). Shoes is first, so the
        // children follow the array order.
        assertEquals(2, fashion.childrenList.size());
        ListingCategoryItemInfo shoes = helper.getMiddleCategory("11");
        // assertSame requires the parent to be the very object getLargeCategory returns, not an
        // equal copy.
        assertSame(fashion, shoes.parent);
        assertEquals("Shoes", fashion.childrenList.get(0).Name);

        ListingCategoryItemInfo sneakers = helper.getSmallCategory("111");
        assertEquals("Sneakers", sneakers.Name);
        assertSame(shoes, sneakers.parent);
        // Two parent hops lead from small to large: 111 to 11 to 1.
        assertSame(fashion, sneakers.parent.parent);

        assertTrue(helper.isLargeCategory("2"));
        // Code 21 exists only as a middle code, so each level's lookup checks only its own map.
        assertFalse(helper.isLargeCategory("21"));
        assertTrue(helper.isMiddleCategory("21"));
        // A small code gives null from the middle lookup rather than falling through to the small
        // map.
        assertNull(helper.getMiddleCategory("111"));
    }

    @Test
    public void aLargeCategoryWithoutMiddleOnesHasNoChildren() throws Exception {
        CategoryHelper helper = new CategoryHelper(RuntimeEnvironment.getApplication());
        // The replace removes Food's entry from McategoryDict. The text must match the fixture
        // exactly, or nothing is removed and the emptiness check below fails.
        helper.parseGetG9Category(new JSONObject(CATEGORIES.replace(",\"2\":[{\"MCode\":\"21\",\"Code\":\"21\",\"Name\":\"Fruit\"}]", "")));

        // Calling isEmpty requires childrenList to be an empty list, not null, when a large
        // category has no middles.
        assertTrue(helper.getLargeCategory("2").childrenList.isEmpty());
        // Removing Food's middles leaves Fashion's intact.
        assertEquals("Shoes", helper.getMiddleCategory("11").Name);
    }
}
