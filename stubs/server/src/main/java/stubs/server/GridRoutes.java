// Stand-in replacement of the shop's servers, for running and testing the app offline.
// GridRoutes: the deal listing ("grid") service the app reaches through Urls.getGridURL(): /deals/...,
// /suggest/..., /favorite/..., /categoryfocus/..., /external/cashbackmng, /now and /vip/{gdno}.
// Listings filter, search, sort and page the catalogue from the request parameters (page, size, sort or
// sortType, q, h, filter "catel:..;catem:..;brandSeqs:..;sellerGroupSeqs:..;global;bigsmile;searchQuery:..").
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import stubs.server.Catalogue.Cat;
import stubs.server.Catalogue.Deal;
import stubs.server.Catalogue.Page;
import stubs.server.Catalogue.Query;
import stubs.server.ShopServer.Req;
import stubs.server.ShopServer.Resp;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import static stubs.server.Json.obj;
import static stubs.server.Json.str;

final class GridRoutes {
    private final ShopServer server;
    private final Catalogue cat;

    GridRoutes(ShopServer server) {
        this.server = server;
        this.cat = server.catalogue;
    }

    Resp route(Req r) {
        String s0 = r.seg(0).toLowerCase(Locale.ROOT), s1 = r.seg(1).toLowerCase(Locale.ROOT);
        switch (s0) {
            case "deals": return deals(r, s1);
            case "suggest":
                if (s1.equals("autocomplete")) return autocomplete(r);
                if (s1.equals("brandsearch")) return brandSearch(r);
                return null;
            case "favorite":
                if (s1.equals("myfavorite")) return Resp.ok(obj("itemnos", server.state.favouritesCopy(), "total", server.state.favourites.size()));
                if (s1.equals("myfavoritebrand") || s1.equals("zzimlist")) {
                    List<String> seqs = new ArrayList<>();
                    synchronized (server.state.favouriteBrandGroups) {
                        for (int g : server.state.favouriteBrandGroups) seqs.add(String.valueOf(g));
                    }
                    return Resp.ok(obj("brandgroupseqs", seqs, "total", seqs.size()));
                }
                return null;
            case "categoryfocus": return categoryFocus(r);
            case "external": return s1.equals("cashbackmng") ? Resp.ok(cashbacks()) : null;
            case "now": return Resp.ok(obj("now", new SimpleDateFormat("yyMMddHHmmssSSS", Locale.US).format(new Date())));
            case "vip": return vip(r);
            default: return null;
        }
    }

    // ------------------------------------------------------------------------------------ /deals

    private Resp deals(Req r, String kind) {
        switch (kind) {
            case "g9best": return best(r);
            case "category": return category(r);
            case "search": return search(r, new Query(), "filter", null);
            case "brandshop": return search(r, new Query(), "filter", Collections.singleton("brandSeqs"));
            case "exhibition": return exhibition(r);
            case "dealinfo": return dealInfo(r);
            case "flashdeal": return flashDeals(r);
            case "theme": return theme(r, false);
            case "themeweekly": return theme(r, true);
            case "global": return global(r);
            case "globalshop": return globalShop(r);
            case "mall": return mall(r);
            case "relateditems": return related(r);
            case "promotion": return r.seg(2).equalsIgnoreCase("tag") ? Resp.ok(promotionTags()) : null;
            case "timeline": case "opentoday": {
                Query q = query(r);
                q.sort = "latest";
                return Resp.ok(grid(cat.page(q), r.q("h")));
            }
            default: return null;
        }
    }

    /** Paging, sort, keyword and category parameters common to every listing. */
    Query query(Req r) {
        Query q = new Query();
        q.page = r.num("page", 1);
        q.size = r.params.containsKey("size") ? r.num("size", 20) : 20;
        q.sort = r.q("sort", r.q("sortType", r.q("sortBy", "g9best")));
        if (!r.q("q").isEmpty()) q.q = r.q("q");
        q.catel = set(r.list("catel"));
        q.catem = set(r.list("catem"));
        q.cates = set(r.list("cates"));
        Set<Integer> sellers = ints(r.list("sellerGroupSeq"));
        if (!sellers.isEmpty()) q.sellers = sellers;
        return q;
    }

    /** Applies a filter string ("catel:1,2;catem:..;brandSeqs:..;global;..."); keys limits it to some parts. */
    static void applyFilter(Query q, String filter, Set<String> keys) {
        if (filter == null) return;
        for (String part : filter.split(";")) {
            int c = part.indexOf(':');
            String key = (c < 0 ? part : part.substring(0, c)).trim();
            String value = c < 0 ? "" : part.substring(c + 1);
            if (key.isEmpty() || keys != null && !keys.contains(key)) continue;
            List<String> values = ShopServer.split(value);
            switch (key) {
                case "catel": q.catel = set(values); break;
                case "catem": q.catem = set(values); break;
                case "cates": q.cates = set(values); break;
                case "brandSeqs": case "brandSeq": q.brands = ints(values); break;
                case "sellerGroupSeqs": case "sellerGroupSeq": q.sellers = ints(values); break;
                case "scustno": {
                    Set<Long> l = new HashSet<>();
                    for (String v : values) if (v.matches("\\d+")) l.add(Long.parseLong(v));
                    q.custnos = l;
                    break;
                }
                case "global": q.global = true; break;
                case "cashback": q.cashback = true; break;
                case "bigsmile": q.bigSmile = true; break;
                case "searchQuery": {
                    String words = ShopServer.decode(value, true).trim();
                    if (!words.isEmpty()) q.q = q.q == null ? words : q.q + " " + words;
                    break;
                }
                default: break;
            }
        }
    }

    static Set<String> set(List<String> values) {
        return values.isEmpty() ? null : new LinkedHashSet<>(values);
    }

    static Set<Integer> ints(List<String> values) {
        Set<Integer> out = new LinkedHashSet<>();
        for (String v : values) if (v.matches("-?\\d+")) out.add(Integer.parseInt(v));
        return out;
    }

    /** GridModel: {total, curpage, totalpage, facet:[{code,count}] for the first h name, deals}. */
    JsonObject grid(Page p, String h) {
        String facetName = h == null ? "" : h.split("[,;]")[0].trim();
        return obj("total", p.total, "curpage", p.page, "totalpage", p.totalPage,
                "facet", facetName.isEmpty() ? new JsonArray() : Catalogue.facet(p.all, facetName),
                "deals", cat.items(p.deals, server.state.favouritesCopy(), (p.page - 1) * p.size + 1));
    }

    /** MultipleFacetGridModel: facets counted over the base set (before the user's filters). */
    JsonObject multi(Page p, List<Deal> facetBase) {
        return obj("total", p.total, "curpage", p.page, "totalpage", p.totalPage,
                "facet", Catalogue.multiFacet(facetBase),
                "deals", cat.items(p.deals, server.state.favouritesCopy(), (p.page - 1) * p.size + 1));
    }

    /** Search-like listing: scope (already in base) + q + filter; facets from the unfiltered scope. */
    private Resp search(Req r, Query scope, String filterParam, Set<String> scopeFilterKeys) {
        Query base = query(r);
        merge(base, scope);
        if (scopeFilterKeys != null) applyFilter(base, r.q(filterParam), scopeFilterKeys);
        Query full = base.copy();
        applyFilter(full, r.q(filterParam), null);
        List<Deal> facetBase = cat.select(base);
        return Resp.ok(multi(cat.page(full), facetBase));
    }

    private static void merge(Query into, Query scope) {
        if (scope.catel != null) into.catel = scope.catel;
        if (scope.catem != null) into.catem = scope.catem;
        if (scope.cates != null) into.cates = scope.cates;
        if (scope.brands != null) into.brands = scope.brands;
        if (scope.sellers != null) into.sellers = scope.sellers;
        if (scope.gdnos != null) into.gdnos = scope.gdnos;
        if (scope.global != null) into.global = scope.global;
        if (scope.mall != null) into.mall = scope.mall;
        if (scope.ecoupon != null) into.ecoupon = scope.ecoupon;
        if (scope.bigSmile != null) into.bigSmile = scope.bigSmile;
        if (scope.q != null) into.q = into.q == null ? scope.q : into.q + " " + scope.q;
    }

    /** Sets a category filter at each code's own level, for every known category code among the values. */
    void categoryScope(Query q, List<String> codes) {
        for (String code : codes) {
            Cat c = cat.cats.get(code);
            if (c == null) continue;
            if (c.level == 1) q.catel = Collections.singleton(code);
            else if (c.level == 2) q.catem = Collections.singleton(code);
            else q.cates = Collections.singleton(code);
        }
    }

    private Resp best(Req r) {
        Query q = query(r);
        String bestType = r.q("bestType").toLowerCase(Locale.ROOT);
        q.sort = bestType.equals("realtime") ? "realtime" : "g9best";
        if (r.q("globalYN").equals("Y")) q.global = true;
        if (r.q("ppYN").equals("Y")) q.mall = true;
        return Resp.ok(grid(cat.page(q), r.q("h")));
    }

    /** /deals/category/{catel}/{catem} (multi facets) and the level forms /deals/category/{l|m|s}/{code}. */
    private Resp category(Req r) {
        Query scope = new Query();
        categoryScope(scope, r.segs.subList(2, r.segs.size()));
        return search(r, scope, "filter", null);
    }

    private Resp exhibition(Req r) {
        JsonObject ex = cat.find("exhibitions", "seq", r.q("seq"));
        Query q = query(r);
        q.gdnos = new LinkedHashSet<>(ex == null ? Collections.emptyList() : Json.strings(Json.list(ex, "gdnos")));
        if (r.q("isBigSmile").equalsIgnoreCase("true")) q.bigSmile = true;
        JsonObject o = grid(cat.page(q), r.q("h"));
        o.addProperty("exhibitionSeq", r.num("seq", 0));
        o.addProperty("title", ex == null ? "" : str(ex, "title"));
        return Resp.ok(o);
    }

    private Resp dealInfo(Req r) {
        List<Deal> deals = cat.dealsByNo(r.list("gdno"));
        return Resp.ok(obj("total", deals.size(), "curpage", 1, "totalpage", deals.isEmpty() ? 0 : 1, "facet", new JsonArray(),
                "newGdTitle", "신상품", "deals", cat.items(deals, server.state.favouritesCopy(), 1)));
    }

    private Resp flashDeals(Req r) {
        List<String> nos = r.list("gdno");
        if (nos.isEmpty()) {
            for (JsonObject f : Json.objects(cat.section("flashDeals"))) nos.addAll(Json.strings(Json.list(f, "gdnos")));
        }
        List<Deal> deals = cat.dealsByNo(nos);
        return Resp.ok(obj("total", deals.size(), "deals", cat.items(deals, server.state.favouritesCopy(), 1)));
    }

    /** /deals/theme/{no} and /deals/themeweekly/{no|no|...}: the deals of the named hot-deal themes. */
    private Resp theme(Req r, boolean weekly) {
        Set<String> nos = new LinkedHashSet<>(ShopServer.split(r.seg(2)));
        Set<String> gdnos = new LinkedHashSet<>();
        for (JsonObject t : Json.objects(cat.section("themes"))) {
            if (nos.contains(str(t, "no"))) gdnos.addAll(Json.strings(Json.list(t, "gdnos")));
        }
        Query q = query(r);
        q.gdnos = gdnos;
        if (!weekly && !r.params.containsKey("page")) {
            q.page = 1;
            if (!r.params.containsKey("size")) q.size = Math.max(1, gdnos.size());
        }
        String sort = q.sort.toLowerCase(Locale.ROOT);
        if (sort.equals("best") || sort.equals("g9best")) q.sort = "g9best";
        Page p = cat.page(q);
        if (!sort.equals("best") && !sort.equals("g9best") && !sort.startsWith("low") && !sort.startsWith("high") && !sort.equals("latest")) {
            // theme order, as the MD placed the deals
            List<String> order = new ArrayList<>(gdnos);
            List<Deal> all = new ArrayList<>(p.all);
            all.sort((a, b) -> order.indexOf(a.gdno) - order.indexOf(b.gdno));
            p.all = all;
            int from = Math.min(all.size(), (p.page - 1) * p.size);
            p.deals = p.size == 0 ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + p.size));
        }
        return Resp.ok(grid(p, r.q("h")));
    }

    // ------------------------------------------------------------------------------------ global, mall

    private Resp global(Req r) {
        String kind = r.seg(2).toLowerCase(Locale.ROOT);
        Query q = query(r);
        q.global = true;
        switch (kind) {
            case "main": shopScope(q, r.seg(3)); break;
            case "sp": special(q); break;
            case "brand": brandScope(q, r.seg(3)); break;
            case "category":
                if (r.seg(3).equalsIgnoreCase("all")) {
                    q.size = 0;
                    Page p = cat.page(q);
                    p.deals = new ArrayList<>();
                    return Resp.ok(grid(p, r.q("h", "catem")));
                }
                categoryScope(q, r.segs.subList(3, r.segs.size()));
                break;
            case "search": break;
            default: return null;
        }
        return Resp.ok(grid(cat.page(q), r.q("h")));
    }

    /** /deals/globalShop[/{shop seq}[/category/{l}/{m}]]: a global shop's deals, with facets. */
    private Resp globalShop(Req r) {
        Query scope = new Query();
        scope.global = true;
        if (!r.seg(2).isEmpty()) shopScope(scope, r.seg(2));
        if (r.seg(3).equalsIgnoreCase("category")) categoryScope(scope, r.segs.subList(4, r.segs.size()));
        return search(r, scope, "filter", null);
    }

    /** A global shop (catalogue globalShops, by seq or nation) limits to its categories; an unknown value is tried as a category. */
    private void shopScope(Query q, String seqOrCode) {
        JsonObject shop = cat.find("globalShops", "seq", seqOrCode);
        if (shop == null) shop = cat.find("globalShops", "nation", seqOrCode);
        if (shop != null) {
            categoryScope(q, Arrays.asList(str(shop, "catel"), str(shop, "catem")));
        } else {
            categoryScope(q, Collections.singletonList(seqOrCode));
        }
    }

    private void brandScope(Query q, String brandName) {
        String name = brandName.toLowerCase(Locale.ROOT).trim();
        Set<Integer> seqs = new LinkedHashSet<>();
        for (Catalogue.Brand b : cat.brands.values()) {
            if (name.isEmpty() || b.name.toLowerCase(Locale.ROOT).equals(name) || b.eng.toLowerCase(Locale.ROOT).equals(name)
                    || String.valueOf(b.seq).equals(name)) seqs.add(b.seq);
        }
        q.brands = seqs;
    }

    /** "Special" listings: deals with at least 25% off or the big-smile flag. */
    private void special(Query q) {
        Set<String> nos = new LinkedHashSet<>();
        for (Deal d : cat.deals) if (d.discount() >= 25 || d.bigSmile) nos.add(d.gdno);
        q.gdnos = nos;
    }

    private Resp mall(Req r) {
        String kind = r.seg(2).toLowerCase(Locale.ROOT);
        Query scope = new Query();
        scope.mall = true;
        switch (kind) {
            case "":
                return search(r, scope, "filter", null);
            case "main": {
                String sp = r.seg(3).isEmpty() ? r.q("seq") : r.seg(3);
                JsonObject ex = cat.find("exhibitions", "seq", sp);
                if (ex != null) scope.gdnos = new LinkedHashSet<>(Json.strings(Json.list(ex, "gdnos")));
                else if (cat.find("sellerGroups", "seq", sp) != null) scope.sellers = Collections.singleton(Integer.parseInt(sp));
                categoryScope(scope, Arrays.asList(r.q("catel"), r.q("catem"), r.q("cates")));
                return search(r, scope, "filter", null);
            }
            case "sp": {
                Query q = query(r);
                merge(q, scope);
                special(q);
                Page p = cat.page(q);
                return Resp.ok(multi(p, p.all));
            }
            case "category": {
                Query q = query(r);
                merge(q, scope);
                q.catel = q.catem = q.cates = null;
                if (r.seg(3).equalsIgnoreCase("all")) {
                    q.size = 0;
                    Page p = cat.page(q);
                    return Resp.ok(grid(p, r.q("h", "catem")));
                }
                categoryScope(scope, r.segs.subList(3, r.segs.size()));
                // the mall listing page's form (channel=lp, h, filter): a search-like reply with multi facets
                if (r.q("channel").equals("lp")) return search(r, scope, "filter", null);
                categoryScope(q, r.segs.subList(3, r.segs.size()));
                Query facetScope = q.copy();
                facetScope.catem = facetScope.cates = null;
                return Resp.ok(mallList(cat.page(q), Catalogue.facet(cat.select(facetScope), q.catel != null || q.catem != null ? "catem" : "catel")));
            }
            case "brand": {
                Query q = query(r);
                merge(q, scope);
                brandScope(q, r.seg(3));
                Page p = cat.page(q);
                return Resp.ok(mallList(p, Catalogue.facet(p.all, "sellerGroupSeq")));
            }
            case "search": {
                Query q = query(r);
                merge(q, scope);
                Page p = cat.page(q);
                return Resp.ok(mallList(p, Catalogue.facet(p.all, "catel")));
            }
            default:
                return null;
        }
    }

    /** MallItemList: {deals, facet:[{code,count}], total, curpage, totalpage}. */
    private JsonObject mallList(Page p, JsonArray facet) {
        return obj("deals", cat.items(p.deals, server.state.favouritesCopy(), (p.page - 1) * p.size + 1), "facet", facet,
                "total", p.total, "curpage", p.page, "totalpage", p.totalPage);
    }

    // ------------------------------------------------------------------------------------ others

    private Resp related(Req r) {
        Deal origin = cat.dealByNo.get(r.seg(2));
        if (origin == null) return null;
        List<Deal> rel = cat.deals.stream().filter(d -> d != origin && d.catem.equals(origin.catem)).collect(Collectors.toList());
        cat.deals.stream().filter(d -> d != origin && !rel.contains(d) && d.catel.equals(origin.catel)).forEach(rel::add);
        rel.sort(Catalogue.order("g9best"));
        List<Deal> top = rel.subList(0, Math.min(10, rel.size()));
        Set<String> favs = server.state.favouritesCopy();
        return Resp.ok(obj("deals", cat.items(top, favs, 1), "originGoods", cat.item(origin, favs, 0), "total", top.size()));
    }

    private JsonArray promotionTags() {
        JsonArray a = new JsonArray();
        Date now = new Date();
        for (JsonObject t : Json.objects(cat.section("promotionTags"))) {
            a.add(obj("TagSeq", Json.num(t, "seq", 0), "TagType", str(t, "type"), "PromotionName", str(t, "name"),
                    "PcsPrmtNm", str(t, "name"), "PromotionLinkText", str(t, "name") + " 보기", "MobileLinkUrl", str(t, "link"),
                    "StartDateTime", Catalogue.dealDate(Catalogue.addDays(Catalogue.startOfDay(now), -7)),
                    "EndDateTime", Catalogue.dealDate(Catalogue.addDays(Catalogue.startOfDay(now), 30)),
                    "DisplayPositionType", "A", "MobileTagImg", cat.img + "/tag/" + Json.num(t, "seq", 0) + ".png",
                    "PcTagImg", cat.img + "/tag/" + Json.num(t, "seq", 0) + "_pc.png"));
        }
        return a;
    }

    private JsonArray cashbacks() {
        JsonArray a = new JsonArray();
        Date today = Catalogue.startOfDay(new Date());
        for (JsonObject c : Json.objects(cat.section("cashbacks"))) {
            int ver = Json.num(c, "ver", 0);
            String start = Catalogue.dealDate(Catalogue.addDays(today, -1));
            String end = Catalogue.dealDate(Catalogue.addDays(today, Json.num(c, "days", 30)));
            a.add(obj("eventNm", str(c, "name"), "eventVer", ver, "eventStartDt", start, "eventEndDt", end,
                    "buyStartDt", start, "buyEndDt", end, "mEvtUrl", cat.web + "/Simple/Benefit", "evtUrl", cat.web + "/Simple/Benefit",
                    "payWay", "SC", "autoSaveYn", "Y", "autoAplnYn", "Y", "payRate", c.get("rate"), "contentsPayWay", "스마일캐시",
                    "contentsPayPlanDt", "구매확정 후 7일", "gcashConvertDt", "", "fcCloseYn", "N", "savePlanDispYn", "Y",
                    "totalAplnEnablecnt", 0, "aplnCnt", 0, "etcInputContent", "", "etcInputTitle", "", "aplnTarget", "ALL",
                    "savePlanContent", str(c, "name"), "dispYn", "Y", "useYn", "Y", "summaryContent", str(c, "name"),
                    "imgPath", cat.img + "/cashback/" + ver + ".png", "mTagImgUrl", cat.img + "/cashback/tag" + ver + ".png"));
        }
        return a;
    }

    /** Suggestions that start (searchType=start), end (end) or else contain the typed text: popular keywords, deal keywords, deal and brand names. */
    private Resp autocomplete(Req r) {
        String typed = r.seg(2).toLowerCase(Locale.ROOT).trim();
        String type = r.q("searchType").toLowerCase(Locale.ROOT);
        int size = r.num("size", 10);
        Map<String, Integer> score = new LinkedHashMap<>();
        if (!typed.isEmpty()) {
            for (String k : Json.strings(Json.list(cat.raw.getAsJsonObject("keywords"), "popular"))) score.merge(k, 1000, Math::max);
            for (Deal d : cat.deals) {
                for (String k : d.keywords) score.merge(k, d.sold, Integer::sum);
                score.merge(d.name, d.sold, Integer::sum);
                String b = cat.brandName(d);
                if (!b.isEmpty()) {
                    score.merge(b, d.sold, Integer::sum);
                    score.merge(b + " " + d.name, d.sold, Integer::sum);
                }
            }
        }
        List<Map.Entry<String, Integer>> hits = score.entrySet().stream()
                .filter(e -> {
                    String k = e.getKey().toLowerCase(Locale.ROOT);
                    return type.equals("start") ? k.startsWith(typed) : type.equals("end") ? k.endsWith(typed) : k.contains(typed);
                })
                .sorted((a, b) -> {
                    boolean pa = a.getKey().toLowerCase(Locale.ROOT).startsWith(typed), pb = b.getKey().toLowerCase(Locale.ROOT).startsWith(typed);
                    return pa != pb ? (pa ? -1 : 1) : b.getValue() - a.getValue();
                })
                .limit(Math.max(0, size)).collect(Collectors.toList());
        JsonArray a = new JsonArray();
        for (Map.Entry<String, Integer> e : hits) a.add(obj("keyword", e.getKey(), "rankPoint", e.getValue()));
        long ts = 0;
        try {
            ts = Long.parseLong(r.q("timestamp"));
        } catch (NumberFormatException ignore) {
            ts = System.currentTimeMillis();
        }
        return Resp.ok(obj("keywords", a, "total", a.size(), "timestamp", ts));
    }

    /** BrandList: brands matching the typed name (or all for "" / "XXX_ALL"), limited by ppYN/globalYN. */
    private Resp brandSearch(Req r) {
        String typed = r.seg(2).trim();
        boolean all = typed.isEmpty() || typed.toUpperCase(Locale.ROOT).endsWith("_ALL");
        String t = typed.toLowerCase(Locale.ROOT);
        boolean pp = r.q("ppYN").equals("Y"), global = r.q("globalYN").equals("Y");
        boolean byEng = r.q("sortBy").toLowerCase(Locale.ROOT).startsWith("eng");
        List<Catalogue.Brand> out = new ArrayList<>();
        for (Catalogue.Brand b : cat.brands.values()) {
            boolean hasPp = cat.deals.stream().anyMatch(d -> d.brand == b.seq && d.mall);
            boolean hasGlobal = cat.deals.stream().anyMatch(d -> d.brand == b.seq && d.globalItem);
            if (pp && !hasPp || global && !hasGlobal) continue;
            if (all || b.name.toLowerCase(Locale.ROOT).contains(t) || b.eng.toLowerCase(Locale.ROOT).contains(t)) out.add(b);
        }
        out.sort(byEng ? (a, b) -> a.eng.compareToIgnoreCase(b.eng) : (a, b) -> a.name.compareTo(b.name));
        JsonArray a = new JsonArray();
        for (Catalogue.Brand b : out) {
            boolean hasPp = cat.deals.stream().anyMatch(d -> d.brand == b.seq && d.mall);
            boolean hasGlobal = cat.deals.stream().anyMatch(d -> d.brand == b.seq && d.globalItem);
            a.add(obj("brandSeq", b.seq, "brandName", b.name, "brandEng", b.eng, "brandEngLower", b.eng.toLowerCase(Locale.ROOT),
                    "useYN", "Y", "globalYN", hasGlobal ? "Y" : "N", "ppYN", hasPp ? "Y" : "N"));
        }
        return Resp.ok(obj("count", a.size(), "brandList", a));
    }

    /** /categoryfocus/{catefocus|g9bestrandom}/cateno/{code}?size=: the category's best-discounted deals. */
    private Resp categoryFocus(Req r) {
        String code = r.last();
        Query q = new Query();
        categoryScope(q, Collections.singletonList(code));
        if (q.catel == null && q.catem == null && q.cates == null) q.gdnos = Collections.emptySet();
        q.sort = r.seg(1).equalsIgnoreCase("g9bestrandom") ? "g9best" : "discount";
        q.size = r.num("size", 10);
        Page p = cat.page(q);
        return Resp.ok(obj("msg", "OK", "total", p.deals.size(), "deals", cat.items(p.deals, server.state.favouritesCopy(), 1)));
    }

    /** /vip/{gdno}: the deal (ItemInfo); remembered as recently viewed. */
    private Resp vip(Req r) {
        for (String no : ShopServer.split(r.seg(1).replaceAll("[^0-9,]", ","))) {
            Deal d = cat.dealByNo.get(no);
            if (d != null) {
                server.state.push(server.state.recentlyViewed, "", d.gdno, 50);
                return Resp.ok(cat.item(d, server.state.favouritesCopy(), 0));
            }
        }
        return null;
    }
}
