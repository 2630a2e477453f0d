/*
 * Checks PathTrie routing: patterns are inserted with a value, and retrieve walks a path segment
 * by segment, returning the matching value and filling the given map with each {name} segment's
 * text. A trie built with UTF8_DECODER percent-decodes parameter values, and one built without a
 * decoder is used where values are plain. The last test goes through RouteController, which keeps
 * registrations per G9Path and falls back to the otherwise target.
 */
package com.ebay.kr.g9.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ebay.kr.g9.support.route.RouteController;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

/**
 * The fragment paths the view handlers and Navigator register route to the right entry, with the
 * {name} segments handed back as parameters.
 */
public class PathTrieTest {

    @Test
    public void searchKeywordWithAndWithoutFilterIsDecoded() {
        PathTrie<String> trie = new PathTrie<String>(PathTrie.UTF8_DECODER);
        trie.insert("/Search/{keyword}", "search");
        trie.insert("/Search/{keyword}/{filter}", "filtered");

        Map<String, String> params = new HashMap<String, String>();
        assertEquals("search", trie.retrieve("/Search/%EC%8B%A0%EB%B0%9C", params));
        assertEquals("신발", params.get("keyword"));

        params.clear();
        // Plus becomes a space and %3D becomes '=', so red+shoes gives red shoes and brand%3D3
        // gives brand=3.
        assertEquals("filtered", trie.retrieve("/Search/red+shoes/brand%3D3", params));
        assertEquals("red shoes", params.get("keyword"));
        assertEquals("brand=3", params.get("filter"));
    }

    @Test
    public void keywordWithAPlainPercentSignIsKeptAsItIs() {
        PathTrie<String> trie = new PathTrie<String>(PathTrie.UTF8_DECODER);
        trie.insert("/Search/{keyword}", "search");

        Map<String, String> params = new HashMap<String, String>();
        // A percent sign without two hex digits after it can't be decoded; the raw text is kept
        // and the lookup still succeeds.
        assertEquals("search", trie.retrieve("/Search/100%", params));
        assertEquals("100%", params.get("keyword"));
    }

    @Test
    public void fixedSegmentWinsAndFallsBackToParameter() {
        PathTrie<String> trie = new PathTrie<String>();
        trie.insert("/Display/BrandShop", "shop");
        trie.insert("/Display/BrandShop/{brandGroupSeq}", "brand");
        trie.insert("/Display/BrandShop/Search/{brandGroupSeq}/{keyword}", "brandSearch");

        Map<String, String> params = new HashMap<String, String>();
        // The fixed Search segment is tried first, so a path with two more segments reaches the
        // search pattern.
        assertEquals("brandSearch", trie.retrieve("/Display/BrandShop/Search/12/bag", params));
        assertEquals("12", params.get("brandGroupSeq"));
        assertEquals("bag", params.get("keyword"));

        params.clear();
        // With nothing after Search, the fixed branch has no entry, so matching falls back to the
        // parameter branch and takes Search as brandGroupSeq.
        assertEquals("brand", trie.retrieve("/Display/BrandShop/Search", params));
        assertEquals("Search", params.get("brandGroupSeq"));

        // A trailing slash still matches the two-segment pattern, and retrieve also works without
        // a parameter map.
        assertEquals("shop", trie.retrieve("/Display/BrandShop/"));
    }

    @Test
    public void segmentCountMustMatch() {
        PathTrie<String> trie = new PathTrie<String>();
        trie.insert("/Category/{lcode}/{mcode}", "lp");

        Map<String, String> params = new HashMap<String, String>();
        assertNull(trie.retrieve("/Category/100", params));
        assertNull(trie.retrieve("/Category/100/200/300", params));
        // Failed lookups leave no partial parameters behind in the map.
        assertTrue(params.isEmpty());
        assertEquals("lp", trie.retrieve("/Category/100/200", params));
        assertEquals("200", params.get("mcode"));
    }

    @Test
    public void routeControllerPrefersSubPathThenWholePath() {
        RouteController controller = new RouteController();
        controller.register(G9Path.Lp, Integer.class);
        controller.register(G9Path.Lp, "/LifeStyle/{code}", Long.class);
        controller.otherwise(Object.class);

        // For Lp, the sub-path registration wins when the path matches it and the whole-path
        // target is used otherwise; Vip has no registration, so it gets the otherwise target.
        assertSame(Long.class, controller.getTarget(G9Path.Lp, "/LifeStyle/7"));
        assertSame(Integer.class, controller.getTarget(G9Path.Lp, "/Category/1/2"));
        assertSame(Object.class, controller.getTarget(G9Path.Vip, "/Display/VIP/1"));
    }
}
