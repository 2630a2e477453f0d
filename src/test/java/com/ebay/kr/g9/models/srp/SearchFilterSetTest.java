package com.ebay.kr.g9.models.srp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The filter state behind the search detail layer: what the user ticks becomes the filter string
 * sent to /deals/search and carried in /SRP/Search/{keyword}/{filter}.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchFilterSetTest {

    @Test
    public void selectionBecomesFilterStringInFixedOrderWithinCaps() {
        SearchFilterSet set = new SearchFilterSet(15, 15, 2);

        // ticked in the layer: keywords, two brands, cashback; a third brand is over the cap
        assertTrue(set.add(new SearchFilterSet.DetailKeywordSearchFilter("red")));
        assertTrue(set.add(new SearchFilterSet.BrandSeqSearchFilter("7", "Nike")));
        assertTrue(set.add(new SearchFilterSet.BrandSeqSearchFilter("9", "Puma")));
        assertFalse(set.add(new SearchFilterSet.BrandSeqSearchFilter("11", "Fila")));
        assertTrue(set.add(new SearchFilterSet.IsCashbackSearchFilter()));
        assertEquals("cashback;brandSeqs:7,9;searchQuery:red;", set.getStringFilterParam());

        // unticking a brand frees its place under the cap
        assertTrue(set.remove(new SearchFilterSet.BrandSeqSearchFilter("7")));
        assertTrue(set.add(new SearchFilterSet.BrandSeqSearchFilter("11", "Fila")));
        assertEquals("cashback;brandSeqs:9,11;searchQuery:red;", set.getStringFilterParam());

        // reset empties the state
        set.clear();
        assertEquals("", set.getStringFilterParam());
    }

    @Test
    public void keywordAndBigSmileStaySeparateParts() {
        SearchFilterSet set = new SearchFilterSet(15, 15, 15);
        set.add(new SearchFilterSet.DetailKeywordSearchFilter("red"));
        set.setBigSmile(true);
        assertEquals("searchQuery:red;bigsmile;", set.getStringFilterParam());
    }

    @Test
    public void filterSegmentOfTheUrlRestoresTheState() {
        SearchFilterSet fromUrl = new SearchFilterSet(15, 15, 15);
        fromUrl.setByFilterString("global;cashback;scustno:5,6;");

        // SRP keeps its own copy of the set handed over by the fragment or the layer
        SearchFilterSet kept = new SearchFilterSet(15, 15, 15);
        final int[] changes = {0};
        kept.addSearchFilterChangedListener(new SearchFilterSet.SearchFilterChangedListener() {
            @Override
            public void filterSetChanged(SearchFilterSet fixSet) {
                changes[0]++;
            }
        });
        kept.set(fromUrl);

        assertEquals(4, kept.size());
        assertEquals(1, changes[0]);
        assertEquals("global;cashback;scustno:5,6;", kept.getStringFilterParam());
    }
}
