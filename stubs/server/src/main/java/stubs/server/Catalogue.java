// Stand-in replacement of the shop's servers, for running and testing the app offline.
// Catalogue: loads the catalogue data file (deals, categories, brands, exhibitions, themes, banners ...)
// and answers deal queries: keyword search, category/brand/seller filters, sort orders, paging, facets,
// and the deal (ItemInfo) JSON shape the app parses.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import static stubs.server.Json.arr;
import static stubs.server.Json.obj;
import static stubs.server.Json.str;

final class Catalogue {

    /** One deal of the catalogue (field names as in catalogue.json). */
    static final class Deal {
        String gdno, name, catel, catem, cates, image;
        int brand, price, sale, sold, recent, days, stock, seller;
        long custno;
        boolean mall, ecoupon, globalItem, bigSmile, cashback;
        List<String> keywords = new ArrayList<>();

        int discount() {
            return price <= 0 ? 0 : Math.round((price - sale) * 100f / price);
        }
    }

    /** A category node: level 1 (large), 2 (middle) or 3 (small). */
    static final class Cat {
        String code, name;
        List<Cat> children = new ArrayList<>();
        transient Cat parent;
        transient int level;

        Cat large() {
            return level == 1 ? this : parent.large();
        }

        Cat middle() {
            return level == 2 ? this : level == 3 ? parent : null;
        }
    }

    static final class Brand {
        int seq, group;
        String name, eng;
    }

    /** A deal query built from request parameters. Null sets mean "no filter". */
    static final class Query {
        String q;
        Set<String> catel, catem, cates, gdnos;
        Set<Integer> brands, sellers;
        Set<Long> custnos;
        Boolean global, mall, ecoupon, bigSmile, cashback;
        String sort = "g9best";
        int page = 1, size = 20;

        Query copy() {
            Query c = new Query();
            c.q = q; c.catel = catel; c.catem = catem; c.cates = cates; c.gdnos = gdnos; c.brands = brands;
            c.sellers = sellers; c.custnos = custnos; c.global = global; c.mall = mall; c.ecoupon = ecoupon;
            c.bigSmile = bigSmile; c.cashback = cashback; c.sort = sort; c.page = page; c.size = size;
            return c;
        }
    }

    /** One page of a query result: the page's deals and the whole match. */
    static final class Page {
        List<Deal> all, deals;
        int total, page, size, totalPage;
    }

    final JsonObject raw;
    final String img, web;
    final List<Deal> deals = new ArrayList<>();
    final Map<String, Deal> dealByNo = new LinkedHashMap<>();
    final List<Cat> large = new ArrayList<>();
    final Map<String, Cat> cats = new LinkedHashMap<>();
    final Map<Integer, Brand> brands = new LinkedHashMap<>();

    private Catalogue(JsonObject raw) {
        this.raw = raw;
        img = str(raw, "imageHost", "http://image.shop.example");
        web = str(raw, "webHost", "http://m.shop.example");
        Gson gson = new Gson();
        for (JsonObject o : Json.objects(Json.list(raw, "deals"))) {
            Deal d = gson.fromJson(o, Deal.class);
            if (d.keywords == null) d.keywords = new ArrayList<>();
            deals.add(d);
            dealByNo.put(d.gdno, d);
        }
        for (JsonObject o : Json.objects(Json.list(raw, "categories"))) {
            Cat c = gson.fromJson(o, Cat.class);
            index(c, null, 1);
            large.add(c);
        }
        for (JsonObject o : Json.objects(Json.list(raw, "brands"))) {
            Brand b = gson.fromJson(o, Brand.class);
            brands.put(b.seq, b);
        }
    }

    private void index(Cat c, Cat parent, int level) {
        c.parent = parent;
        c.level = level;
        if (c.children == null) c.children = new ArrayList<>();
        cats.put(c.code, c);
        for (Cat child : c.children) index(child, c, level + 1);
    }

    /** Loads the given file, or the bundled catalogue.json when path is null or empty. */
    static Catalogue load(String path) {
        try (Reader r = path == null || path.isEmpty()
                ? new InputStreamReader(resource("catalogue.json"), StandardCharsets.UTF_8)
                : Files.newBufferedReader(Paths.get(path), StandardCharsets.UTF_8)) {
            return new Catalogue(new JsonParser().parse(r).getAsJsonObject());
        } catch (IOException e) {
            throw new IllegalStateException("cannot read catalogue " + path, e);
        }
    }

    static InputStream resource(String name) {
        InputStream in = Catalogue.class.getClassLoader().getResourceAsStream(name);
        if (in == null) throw new IllegalStateException("missing resource " + name);
        return in;
    }

    // ---------------------------------------------------------------- catalogue sections

    JsonArray section(String name) {
        return Json.list(raw, name);
    }

    JsonObject site() {
        JsonObject o = raw.getAsJsonObject("site");
        return o == null ? new JsonObject() : o;
    }

    JsonObject find(String section, String key, String value) {
        for (JsonObject o : Json.objects(section(section))) {
            if (value != null && value.equals(str(o, key))) return o;
        }
        return null;
    }

    List<JsonObject> banners(String corner) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : Json.objects(section("banners"))) {
            if (corner.equalsIgnoreCase(str(b, "corner"))) out.add(b);
        }
        return out;
    }

    String image(String path) {
        if (path == null || path.isEmpty()) return "";
        return path.startsWith("http") ? path : img + path;
    }

    Brand brand(int seq) {
        return brands.get(seq);
    }

    String brandName(Deal d) {
        Brand b = brands.get(d.brand);
        return b == null ? "" : b.name;
    }

    List<Deal> dealsByNo(Collection<String> gdnos) {
        List<Deal> out = new ArrayList<>();
        for (String no : gdnos) {
            Deal d = dealByNo.get(no.trim());
            if (d != null) out.add(d);
        }
        return out;
    }

    /** Category name by code, or "" when unknown. */
    String catName(String code) {
        Cat c = cats.get(code);
        return c == null ? "" : c.name;
    }

    // ---------------------------------------------------------------- queries

    boolean matches(Deal d, Query q) {
        if (q.catel != null && !q.catel.contains(d.catel)) return false;
        if (q.catem != null && !q.catem.contains(d.catem)) return false;
        if (q.cates != null && !q.cates.contains(d.cates)) return false;
        if (q.gdnos != null && !q.gdnos.contains(d.gdno)) return false;
        // a shop's brands and sellers (brand shops, home shop corners) together: its brands' goods or its sellers'
        boolean ofBrand = q.brands != null && q.brands.contains(d.brand), ofSeller = q.custnos != null && q.custnos.contains(d.custno);
        if (q.brands != null && !ofBrand && !ofSeller) return false;
        if (q.sellers != null && !q.sellers.contains(d.seller)) return false;
        if (q.custnos != null && !ofSeller && !ofBrand) return false;
        if (q.global != null && q.global != d.globalItem) return false;
        if (q.mall != null && q.mall != d.mall) return false;
        if (q.ecoupon != null && q.ecoupon != d.ecoupon) return false;
        if (q.bigSmile != null && q.bigSmile != d.bigSmile) return false;
        if (q.cashback != null && q.cashback != d.cashback) return false;
        return q.q == null || keywordMatches(d, q.q);
    }

    /** Every word of the keyword must occur in the deal's name, brand, keywords or category names. */
    boolean keywordMatches(Deal d, String keyword) {
        Brand b = brands.get(d.brand);
        String text = (d.name + " " + (b == null ? "" : b.name + " " + b.eng) + " " + String.join(" ", d.keywords)
                + " " + catName(d.catel) + " " + catName(d.catem) + " " + catName(d.cates)).toLowerCase(Locale.ROOT);
        for (String word : keyword.toLowerCase(Locale.ROOT).trim().split("\\s+")) {
            if (!word.isEmpty() && !text.contains(word)) return false;
        }
        return true;
    }

    List<Deal> select(Query q) {
        List<Deal> out = deals.stream().filter(d -> matches(d, q)).collect(Collectors.toList());
        out.sort(order(q.sort));
        return out;
    }

    /** Sort orders the app names: g9best/best/rank/weekly (sales), realtime, latest, lowprice, highprice, discount. */
    static Comparator<Deal> order(String sort) {
        Comparator<Deal> byNo = Comparator.comparing(d -> d.gdno);
        String s = sort == null ? "" : sort.toLowerCase(Locale.ROOT);
        switch (s) {
            case "latest": case "recent": case "new": case "newest":
                return Comparator.<Deal>comparingInt(d -> d.days).thenComparing(byNo.reversed());
            case "lowprice": case "price": case "pricelow":
                return Comparator.<Deal>comparingInt(d -> d.sale).thenComparing(byNo);
            case "highprice": case "pricehigh":
                return Comparator.<Deal>comparingInt(d -> -d.sale).thenComparing(byNo);
            case "realtime":
                return Comparator.<Deal>comparingInt(d -> -d.recent).thenComparing(byNo);
            case "discount":
                return Comparator.<Deal>comparingInt(d -> -d.discount()).thenComparing(byNo);
            default:
                return Comparator.<Deal>comparingInt(d -> -d.sold).thenComparing(byNo);
        }
    }

    Page page(Query q) {
        Page p = new Page();
        p.all = select(q);
        p.total = p.all.size();
        p.size = q.size <= 0 ? 0 : q.size;
        p.page = Math.max(1, q.page);
        int from = Math.min(p.total, (p.page - 1) * p.size);
        p.deals = p.size == 0 ? new ArrayList<>() : p.all.subList(from, Math.min(p.total, from + p.size));
        p.totalPage = p.size == 0 ? (p.total > 0 ? 1 : 0) : (p.total + p.size - 1) / p.size;
        return p;
    }

    // ---------------------------------------------------------------- facets

    static final List<String> FACETS = Arrays.asList("cates", "catel", "catem", "bigSmile", "ppYN", "brandSeq",
            "globalYN", "cashbackExistYN", "sellerGroupSeq");

    /** Facet value of one deal under a facet name, or null when the deal has none. */
    static String facetValue(Deal d, String name) {
        switch (name) {
            case "catel": return d.catel;
            case "catem": return d.catem;
            case "cates": return d.cates;
            case "brandSeq": case "brand": return d.brand > 0 ? String.valueOf(d.brand) : null;
            case "sellerGroupSeq": case "seller": return d.seller > 0 ? String.valueOf(d.seller) : null;
            case "ppYN": return d.mall ? "Y" : "N";
            case "globalYN": return d.globalItem ? "Y" : "N";
            case "bigSmile": return d.bigSmile ? "Y" : "N";
            case "cashbackExistYN": return d.cashback ? "y" : "n";
            case "scustno": return String.valueOf(d.custno);
            default: return null;
        }
    }

    /** [{code, count}] of a facet over the deals, biggest count first. */
    static JsonArray facet(List<Deal> deals, String name) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (Deal d : deals) {
            String v = facetValue(d, name);
            if (v != null) counts.merge(v, 1, Integer::sum);
        }
        JsonArray a = new JsonArray();
        counts.entrySet().stream().sorted((x, y) -> y.getValue() - x.getValue())
                .forEach(e -> a.add(obj("code", e.getKey(), "count", e.getValue())));
        return a;
    }

    /** The MultipleFacetGridModel facet object: every facet list, always present. */
    static JsonObject multiFacet(List<Deal> deals) {
        JsonObject o = new JsonObject();
        for (String f : FACETS) o.add(f, facet(deals, f));
        return o;
    }

    // ---------------------------------------------------------------- deal JSON (ItemInfo)

    JsonObject item(Deal d, Set<String> favourites, int rank) {
        Brand b = brands.get(d.brand);
        String bname = b == null ? "" : b.name;
        String beng = b == null ? "" : b.eng;
        int group = b == null ? 0 : b.group;
        Date now = new Date();
        String sdt = dealDate(addDays(now, -d.days));
        String edt = dealDate(addDays(startOfDay(now), 30 - d.days % 7));
        List<Integer> tagSeqs = new ArrayList<>();
        List<Integer> catTagSeqs = new ArrayList<>();
        for (JsonObject t : Json.objects(section("promotionTags"))) {
            if (Json.strings(Json.list(t, "gdnos")).contains(d.gdno)) tagSeqs.add(Json.num(t, "seq", 0));
            if (Json.strings(Json.list(t, "catel")).contains(d.catel)) catTagSeqs.add(Json.num(t, "seq", 0));
        }
        List<Integer> cashbacks = d.cashback ? cashbackVersions() : new ArrayList<>();
        return obj(
                "gdno", d.gdno, "gdnm", d.name, "gddesc", bname, "brandnm", bname,
                "brandName", bname, "brandEngName", beng, "brandSeq", d.brand, "brandPageUseYN", group > 0,
                "brandLogoUrl", d.brand > 0 ? img + "/brand/" + d.brand + ".png" : "",
                "brandShopSeq", group > 0 ? String.valueOf(group) : "",
                "brandShopLogoUrl", group > 0 ? img + "/brandshop/" + group + ".png" : "",
                "img", image(d.image), "gdimg", obj("ts", String.valueOf(1500000000L + Long.parseLong(d.gdno)), "types", "n"),
                "sprice", d.price, "dprice1", d.price - d.sale, "dprice2", d.sale, "pricetag", d.discount() + "%",
                "pricemin", 0, "pricemax", 0, "basismoney", d.sale,
                "catel", d.catel, "catem", d.catem, "cates", d.cates,
                "soldqty", d.sold, "buycnt", d.sold, "lastsoldqty", d.recent, "sellScore", d.sold,
                "stockqty", d.stock, "status", d.stock > 0 ? "0" : "1", "limitcnt", 0, "limitperiod", 0,
                "sdt", sdt, "g9sdt", sdt, "edt", edt, "dealedt", edt, "dealType", "00", "orderDate", "", "buydate", "",
                "expireDate", d.ecoupon ? dealDate(addDays(startOfDay(now), 90)) : "",
                "shopkind1", d.ecoupon ? "E" : d.globalItem ? "G" : "N", "shopkind2", d.mall ? "P" : "", "shopkind3", "",
                "delifee", d.sale >= 30000 || d.ecoupon ? 0 : 2500,
                "delifeecond", d.sale >= 30000 || d.ecoupon ? "무료배송" : "3만원 이상 무료배송",
                "delfeeinfo", d.sale >= 30000 || d.ecoupon ? "무료배송" : "2,500원", "deligrptype", 0, "deligrpno", "",
                "delisubtype", "", "delisubset", new JsonArray(),
                "scustno", String.valueOf(d.custno), "adultyn", false, "score", "98", "fcnt", favourites.contains(d.gdno) ? 1 : 0,
                "ccnt", 0, "pcnt", 0, "rank", rank, "g9bestRank", rank, "themeGoodsPriority", rank,
                "keywords", d.keywords, "keywordsCount", d.keywords.size(), "searchKeywords", d.keywords,
                "exactMatches", new JsonArray(), "exactMatchesCount", 0, "tags", String.join(",", d.keywords),
                "relgdnos", new JsonArray(), "reluseYN", "N", "relShowRelButtonYN", "N", "relDealCount", 0,
                "isFavorite", favourites.contains(d.gdno), "isTodayOpenTag", d.days == 0,
                "promTagSeqGoodsList", tagSeqs, "promTagSeqGoodsListCount", tagSeqs.size(),
                "promTagSeqCategoryList", catTagSeqs, "promTagSeqCategoryListCount", catTagSeqs.size(),
                "promTagSeqCashbackEidList", cashbacks, "promTagSeqSellerList", new JsonArray(),
                "promTagSeqSellerCategoryList", new JsonArray(), "cashbackMngVerList", cashbacks,
                "isBigSmileFlag", d.bigSmile, "emblemTagType", "", "gddescext1", bname, "gddescext2", "",
                "tourDateYN", "N", "tourBenefitYN", "N", "vatIncludeYN", d.globalItem ? "Y" : "N",
                "installExpenseFreeYN", "N", "freeDeliverySZYN", "N", "freeDeliverySZ", "", "tourBenefit", "",
                "tourStartDate", "", "tourEndDate", "",
                "sellerLogoImageUrl", d.seller > 0 ? img + "/seller/" + d.seller + ".png" : "",
                "encoreYN", "N", "g9GoodsDisplayYN", "Y", "recentThemeNo", "", "recentThemeIsDateYN", "N",
                "isAnchored", false);
    }

    JsonArray items(List<Deal> deals, Set<String> favourites, int firstRank) {
        JsonArray a = new JsonArray();
        int rank = firstRank;
        for (Deal d : deals) a.add(item(d, favourites, rank++));
        return a;
    }

    List<Integer> cashbackVersions() {
        List<Integer> out = new ArrayList<>();
        for (JsonObject c : Json.objects(section("cashbacks"))) out.add(Json.num(c, "ver", 0));
        return out;
    }

    // ---------------------------------------------------------------- categories as JSON

    /** ListingCategoryItemInfo shape (GetG9Category, GetChildCategory). */
    JsonObject catInfo(Cat c, int rank) {
        Cat l = c.large(), m = c.middle();
        return obj("Code", c.code, "Name", c.name, "Level", String.valueOf(c.level), "LCode", l.code,
                "MCode", m == null ? "" : m.code, "SCode", c.level == 3 ? c.code : "", "GroupCode", l.code,
                "ShopGdlcCd", l.code, "ShopGroupCd", "1", "ShopGdlcName", l.name, "Stat", "Y", "Rank", rank,
                "RelUrl", categoryUrl(c), "LinkUrl", categoryUrl(c),
                "MobileIcon", img + "/category/" + c.code + ".png", "MobileSelectedIcon", img + "/category/" + c.code + "_on.png",
                "PPCategoryIcon", img + "/category/" + c.code + "_pp.png", "Keyword", c.name);
    }

    String categoryUrl(Cat c) {
        StringBuilder sb = new StringBuilder(web).append("/LP/Category");
        List<String> path = new ArrayList<>();
        for (Cat x = c; x != null; x = x.parent) path.add(0, x.code);
        for (String p : path) sb.append('/').append(p);
        return sb.toString();
    }

    /** Categories (of any level) holding at least one of the deals, with counts. */
    List<Cat> catsOf(List<Deal> deals, int level, Function<Cat, Boolean> keep) {
        Set<String> codes = new HashSet<>();
        for (Deal d : deals) codes.add(level == 1 ? d.catel : level == 2 ? d.catem : d.cates);
        return cats.values().stream().filter(c -> c.level == level && codes.contains(c.code) && keep.apply(c))
                .collect(Collectors.toList());
    }

    // ---------------------------------------------------------------- dates

    static Date addDays(Date d, int days) {
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        c.add(Calendar.DATE, days);
        return c.getTime();
    }

    static Date startOfDay(Date d) {
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    /** Today (plus dayOffset) at the given time of day "HH:mm:ss". */
    static Date todayAt(int dayOffset, String time) {
        String[] p = (time == null || time.isEmpty() ? "00:00:00" : time).split(":");
        Calendar c = Calendar.getInstance();
        c.setTime(addDays(startOfDay(new Date()), dayOffset));
        c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(p[0]));
        c.set(Calendar.MINUTE, p.length > 1 ? Integer.parseInt(p[1]) : 0);
        c.set(Calendar.SECOND, p.length > 2 ? Integer.parseInt(p[2]) : 0);
        return c.getTime();
    }

    /** Grid (deal) dates: "yyyy-MM-dd HH:mm:ss". */
    static String dealDate(Date d) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(d);
    }

    /** Display API dates (themes, flash deals, banners): "yyyy-MM-dd'T'HH:mm:ss". */
    static String apiDate(Date d) {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(d);
    }

    static String day(Date d) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(d);
    }
}
