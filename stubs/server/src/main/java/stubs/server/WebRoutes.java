// Stand-in replacement of the shop's servers, for running and testing the app offline.
// WebRoutes: the two JSON services under the web host, https://m.shop.example/xapi (ApiClient: main tabs,
// allowed external URLs, big-smile settings, hot deal header, LifeStyle pages and coupons) and
// https://m.shop.example/viewapi (ViewApi: recent search keywords, recently viewed items, display ads,
// hot deal / mall / global shop category menus).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stubs.server.Catalogue.Cat;
import stubs.server.Catalogue.Deal;
import stubs.server.Catalogue.Page;
import stubs.server.Catalogue.Query;
import stubs.server.ShopServer.Req;
import stubs.server.ShopServer.Resp;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import static stubs.server.Json.arr;
import static stubs.server.Json.obj;
import static stubs.server.Json.str;

final class WebRoutes {
    private final ShopServer server;
    private final Catalogue cat;

    WebRoutes(ShopServer server) {
        this.server = server;
        this.cat = server.catalogue;
    }

    /** The xapi envelope: {success, code, message, data}. */
    private static Resp envelope(JsonElement data) {
        return Resp.ok(obj("success", true, "code", "0000", "message", "", "data", data));
    }

    private static Resp failure(String code, String message) {
        return Resp.ok(obj("success", false, "code", code, "message", message, "data", null));
    }

    // ------------------------------------------------------------------------------------ /xapi

    Resp xapi(Req r, String path) {
        String p = path.toLowerCase(Locale.ROOT);
        switch (p) {
            case "/navigation/gnb": return envelope(obj("tab_menu_list", tabs(), "g9_logo",
                    obj("name", "SHOP", "image_url", cat.img + "/logo/shop.png", "link_url", cat.web + "/Default/Home")));
            case "/security/get_allowed_external_urls":
                return envelope(arr("shop.example", "market.example", "store.example", "short.example", "partner-mall.example", "images.example"));
            case "/bigsmile/settings":
                return envelope(obj("big_smile_flag", obj("image_url", cat.img + "/bigsmile/flag.png"),
                        "big_smile_floating_filter", bigSmileFilter()));
            case "/hotdeal/main": return hotDealMain();
            case "/lifestyle": return lifeStyle(r, true);
            case "/lifestyle/items": return lifeStyle(r, false);
            default:
                if (p.matches("/lifestyle/coupon/\\d+/apply")) return applyCoupon(r, Integer.parseInt(p.split("/")[3]));
                return null;
        }
    }

    private JsonArray tabs() {
        JsonArray a = new JsonArray();
        int i = 0;
        for (JsonObject t : Json.objects(cat.section("tabs"))) {
            a.add(obj("name", str(t, "name"), "link_url", str(t, "link"), "image_url", cat.img + "/tab/" + (++i) + ".png",
                    "has_new_icon", Json.bool(t, "newIcon")));
        }
        return a;
    }

    private JsonObject bigSmileFilter() {
        return obj("bg_text_json_url", cat.img + "/lottie/bigsmile_text.json", "on_off_json_url", cat.img + "/lottie/bigsmile_onoff.json");
    }

    /** Today's hot-deal themes: their deals, the categories they fall in, and the title banner. */
    private Resp hotDealMain() {
        List<Deal> deals = hotDeals();
        JsonArray nav = new JsonArray();
        nav.add(obj("name", "전체", "code", "", "link_url", cat.web + "/Default/HotDeal", "count", deals.size()));
        for (Cat c : cat.catsOf(deals, 1, x -> true)) {
            long n = deals.stream().filter(d -> d.catel.equals(c.code)).count();
            nav.add(obj("name", c.name, "code", c.code, "link_url", cat.web + "/Default/HotDeal/" + c.code, "count", n));
        }
        JsonArray cards = new JsonArray();
        int rank = 1;
        for (Deal d : deals) cards.add(itemCard(d, rank++, 0));
        List<JsonObject> title = cat.banners("hotdeal_title");
        return envelope(obj("navigation_bar_list", nav, "hot_deal_item_card_list", cards,
                "hot_deal_header_title_banner", obj("image_url", title.isEmpty() ? "" : cat.image(str(title.get(0), "image")))));
    }

    /** Deals of today's themes (day 0 in the catalogue), in theme order. */
    List<Deal> hotDeals() {
        Set<String> nos = new LinkedHashSet<>();
        for (JsonObject t : Json.objects(cat.section("themes"))) {
            if (Json.num(t, "day", 0) == 0) nos.addAll(Json.strings(Json.list(t, "gdnos")));
        }
        return cat.dealsByNo(nos);
    }

    // ------------------------------------------------------------------------------------ LifeStyle

    /** POST /lifestyle (page with modules) and /lifestyle/items (listing only), body = LifeStyleRes JSON. */
    private Resp lifeStyle(Req r, boolean withModules) {
        JsonObject req = r.jsonBody();
        String code = str(req, "category_code", r.q("category_code"));
        JsonObject top = null, child = null;
        for (JsonObject ls : Json.objects(cat.section("lifestyle"))) {
            if (str(ls, "code").equals(code)) top = ls;
            for (JsonObject c : Json.objects(Json.list(ls, "children"))) {
                if (str(c, "code").equals(code)) {
                    top = ls;
                    child = c;
                }
            }
        }
        if (top == null) return failure("404", "존재하지 않는 카테고리입니다.");
        final JsonObject topLs = top;

        Query base = new Query();
        base.catel = Collections.singleton(str(top, "catel"));
        if (child != null) base.catem = Collections.singleton(str(child, "catem"));
        Query q = base.copy();
        JsonObject f = req.has("selected_filter") && req.get("selected_filter").isJsonObject() ? req.getAsJsonObject("selected_filter") : new JsonObject();
        List<String> ls = Json.strings(Json.list(f, "large_category_code_list")), ms = Json.strings(Json.list(f, "middle_category_code_list")),
                ss = Json.strings(Json.list(f, "small_category_code_list")), sellers = Json.strings(Json.list(f, "seller_group_seq_list")),
                brands = Json.strings(Json.list(f, "brand_seq_list")), words = Json.strings(Json.list(f, "search_query_list"));
        if (!ls.isEmpty()) q.catel = new LinkedHashSet<>(ls);
        if (!ms.isEmpty()) q.catem = new LinkedHashSet<>(ms);
        if (!ss.isEmpty()) q.cates = new LinkedHashSet<>(ss);
        if (!sellers.isEmpty()) q.sellers = GridRoutes.ints(sellers);
        if (!brands.isEmpty()) q.brands = GridRoutes.ints(brands);
        List<String> decodedWords = new ArrayList<>();
        for (String w : words) decodedWords.add(ShopServer.decode(w, true));
        if (!decodedWords.isEmpty()) q.q = String.join(" ", decodedWords);
        if (Json.bool(f, "is_big_smile")) q.bigSmile = true;
        if (Json.bool(f, "is_cashback")) q.cashback = true;
        String[] sorts = {"g9best", "latest", "lowprice", "highprice"};
        int sortIndex = Json.num(req, "sortIndex", 0);
        q.sort = str(req, "sort", sortIndex >= 0 && sortIndex < 4 ? sorts[sortIndex] : "g9best");
        q.page = Math.max(1, Json.num(req, "page", 1));
        q.size = Json.num(top, "pageSize", 20);
        Page p = cat.page(q);
        List<Deal> facetBase = cat.select(base);

        JsonArray cards = new JsonArray();
        int rank = (p.page - 1) * p.size + 1;
        for (Deal d : p.deals) cards.add(itemCard(d, rank++, 0));
        JsonArray sortTypes = new JsonArray();
        String[] sortNames = {"추천순", "최신순", "낮은가격순", "높은가격순"};
        for (int i = 0; i < 4; i++) sortTypes.add(obj("sort_type", sorts[i], "sort_name", sortNames[i], "is_selected", sorts[i].equals(q.sort)));
        JsonArray paging = new JsonArray();
        String link = cat.web + "/LP/LifeStyle/" + code;
        for (int i = 1; i <= p.totalPage; i++) paging.add(obj("page_number", i, "link_url", link + "?page=" + i, "is_selected", i == p.page));

        JsonObject data = obj(
                "page_title", child == null ? str(top, "name") : str(child, "name"),
                "header_title", str(top, "title"), "header_link", link,
                "item_list", obj("total_count", p.total, "sort_type_list", sortTypes, "item_card_list", cards,
                        "is_display_item_display_type", true, "is_display_sort_type", true, "is_display_detail_search", true),
                "pagination", obj("current_page", p.page, "total_page", p.totalPage, "is_first_page", p.page == 1,
                        "is_last_page", p.page >= p.totalPage, "is_viewing_first_dot", false, "is_viewing_last_dot", false,
                        "first_page_link", link + "?page=1", "last_page_link", link + "?page=" + Math.max(1, p.totalPage),
                        "go_prev_link", link + "?page=" + Math.max(1, p.page - 1), "go_next_link", link + "?page=" + Math.min(Math.max(1, p.totalPage), p.page + 1),
                        "is_ajax_call", true, "group_start_page", 1, "group_end_page", Math.max(1, p.totalPage), "paging_list", paging),
                "detail_search", detailSearch(facetBase, q, decodedWords),
                "sns_share_info", obj("text", str(top, "title"), "d_web_url", link, "m_web_url", link),
                "fixed_title", obj("image_url", cat.image(str(top, "image")), "type", "PROMOTION_BASIC"));
        if (withModules) {
            data.add("gnb", gnb(top, code));
            data.add("module_list", modules(top, base, link));
        }
        return envelope(data);
    }

    private JsonObject gnb(JsonObject top, String selected) {
        JsonArray nav = new JsonArray();
        nav.add(navigation(str(top, "code"), "전체", str(top, "code").equals(selected), str(top, "catel"), "catel"));
        for (JsonObject c : Json.objects(Json.list(top, "children"))) {
            nav.add(navigation(str(c, "code"), str(c, "name"), str(c, "code").equals(selected), str(c, "catem"), "catem"));
        }
        return obj("navigation_group", arr(obj("navigation_list", nav, "type", 1, "depth", 2)));
    }

    private JsonObject navigation(String code, String name, boolean selected, String catCode, String level) {
        long count = cat.deals.stream().filter(d -> catCode.equals(level.equals("catel") ? d.catel : d.catem)).count();
        return obj("name", name, "image_url", cat.img + "/lifestyle/nav/" + code + ".png", "bg_color", "#ffffff",
                "promotion_tag_text", "", "is_selected", selected, "count", count,
                "link_url", cat.web + "/LP/LifeStyle/" + code, "link_category_code", Long.parseLong(code), "asn", 0);
    }

    private JsonArray modules(JsonObject top, Query base, String link) {
        JsonArray mods = new JsonArray();
        mods.add(obj("selected_type", 0, "tab_main_big_banner_module", obj("tab_main_big_banner_list", arr(obj(
                "image_url", cat.image(str(top, "image")), "main_copy1", str(top, "title"), "main_copy2", str(top, "name"),
                "sub_copy1", "", "link_url", cat.web + "/LP/LifeStyle/" + str(top, "code"), "bg_color", "#f5f0e8")))));
        JsonObject guide = top.has("guide") ? top.getAsJsonObject("guide") : null;
        if (guide != null) mods.add(obj("selected_type", 7, "notification_layer_module", obj("notification_layer_list", arr(obj(
                "layer_name", str(guide, "name"), "image_url", cat.image(str(guide, "image")), "alt_text", str(guide, "alt"))))));
        JsonArray coupons = new JsonArray();
        for (JsonElement seq : Json.list(top, "coupons")) {
            JsonObject c = cat.find("coupons", "seq", seq.getAsString());
            if (c == null) continue;
            int amount = Json.num(c, "amount", 0);
            coupons.add(obj("seq", Json.num(c, "seq", 0), "name", str(c, "name"), "amount", amount,
                    "formatted_amount", NumberFormat.getIntegerInstance(Locale.KOREA).format(amount), "unit", str(c, "unit"),
                    "display_period", str(c, "period"), "description", str(c, "description"), "guide_content", str(c, "guide"),
                    "apply_enc_code", "C" + Json.num(c, "seq", 0)));
        }
        if (coupons.size() > 0) mods.add(obj("selected_type", 8, "coupon_module", obj("title", "쿠폰", "coupon_list", coupons)));
        JsonArray brands = new JsonArray();
        for (JsonElement seq : Json.list(top, "brands")) {
            Catalogue.Brand b = cat.brand(seq.getAsInt());
            if (b != null) brands.add(obj("seq", b.seq, "name", b.name, "image_url", cat.img + "/brand/" + b.seq + ".png",
                    "promotion_tag_text", "", "is_selected", false, "asn", 0));
        }
        if (brands.size() > 0) mods.add(obj("selected_type", 9, "brand_module", obj("title", "브랜드", "brand_list", brands)));
        Query best = base.copy();
        best.sort = "g9best";
        best.size = 6;
        JsonArray cards = new JsonArray();
        int rank = 1;
        for (Deal d : cat.page(best).deals) cards.add(itemCard(d, rank++, 301));
        mods.add(obj("selected_type", 301, "item_focus_horizontal_module", obj("contents_title",
                obj("main_title", str(top, "name") + " 베스트", "sub_title", "가장 많이 팔린 상품", "more_link_url", link),
                "item_cards", cards, "bg_color", "#ffffff")));
        return mods;
    }

    /** DetailSearch: category tree, brand and mall lists with counts, the selected filters. */
    private JsonObject detailSearch(List<Deal> base, Query q, List<String> words) {
        JsonArray tree = new JsonArray();
        int rank = 1;
        for (Cat l : cat.catsOf(base, 1, x -> true)) {
            JsonArray mids = new JsonArray();
            for (Cat m : l.children) {
                JsonArray smalls = new JsonArray();
                for (Cat s : m.children) {
                    long n = base.stream().filter(d -> d.cates.equals(s.code)).count();
                    if (n > 0) smalls.add(hierarchy(s, 3, n, q.cates != null && q.cates.contains(s.code), new JsonArray(), rank++));
                }
                long n = base.stream().filter(d -> d.catem.equals(m.code)).count();
                if (n > 0) mids.add(hierarchy(m, 2, n, q.catem != null && q.catem.contains(m.code) && q.catem.size() < 2, smalls, rank++));
            }
            long n = base.stream().filter(d -> d.catel.equals(l.code)).count();
            tree.add(hierarchy(l, 1, n, false, mids, rank++));
        }
        JsonArray brandList = listFilter(base, "brandSeq", 4, q.brands);
        JsonArray mallList = listFilter(base, "sellerGroupSeq", 5, q.sellers);
        JsonArray selected = new JsonArray();
        if (q.brands != null) for (int b : q.brands) {
            Catalogue.Brand br = cat.brand(b);
            selected.add(obj("rank", selected.size() + 1, "type", 4, "type_string", "brand", "code", String.valueOf(b), "text", br == null ? "" : br.name));
        }
        if (q.sellers != null) for (int s : q.sellers) {
            JsonObject sg = cat.find("sellerGroups", "seq", String.valueOf(s));
            selected.add(obj("rank", selected.size() + 1, "type", 5, "type_string", "mall", "code", String.valueOf(s), "text", str(sg, "name")));
        }
        for (String w : words) {
            selected.add(obj("rank", selected.size() + 1, "type", 6, "type_string", "keyword", "code", w,
                    "text", java.net.URLEncoder.encode(w, java.nio.charset.StandardCharsets.UTF_8)));
        }
        if (Boolean.TRUE.equals(q.cashback)) selected.add(obj("rank", selected.size() + 1, "type", 7, "type_string", "cashback", "code", "Y", "text", "캐시백"));
        boolean hasCashback = base.stream().anyMatch(d -> d.cashback);
        JsonArray sections = arr(
                obj("title", "카테고리", "type", "category", "section_type", 1, "max_select_count", 15, "hierarchy_filter_list", tree, "is_checked", false),
                obj("title", "브랜드", "type", "brand", "section_type", 2, "max_select_count", 15, "list_filter_list", brandList, "is_checked", q.brands != null),
                obj("title", "몰", "type", "mall", "section_type", 3, "max_select_count", 15, "list_filter_list", mallList, "is_checked", q.sellers != null));
        if (hasCashback) sections.add(obj("title", "캐시백", "type", "cashback", "section_type", 4, "max_select_count", 1, "is_checked", Boolean.TRUE.equals(q.cashback)));
        return obj("section_list", sections,
                "detail_search_query_set", obj("l_codes", join(q.catel), "m_codes", join(q.catem), "s_codes", join(q.cates),
                        "seller_group_seqs", join(q.sellers), "brand_seqs", join(q.brands), "search_query", String.join(" ", words)),
                "selected_filter_list", selected, "has_cashback", hasCashback, "big_smile_floating_filter", bigSmileFilter());
    }

    private JsonObject hierarchy(Cat c, int type, long n, boolean checked, JsonArray children, int rank) {
        Cat l = c.large(), m = c.middle();
        return obj("large_code", Long.parseLong(l.code), "middle_code", m == null ? 0 : Long.parseLong(m.code),
                "small_code", type == 3 ? Long.parseLong(c.code) : 0, "child_list", children, "is_expanded", false, "rank", rank,
                "type", type, "type_string", type == 1 ? "large" : type == 2 ? "middle" : "small", "code", Long.parseLong(c.code),
                "name", c.name, "deals_count", n, "formatted_deals_count", String.valueOf(n), "is_checked", checked);
    }

    private JsonArray listFilter(List<Deal> base, String facet, int type, Set<Integer> checked) {
        JsonArray out = new JsonArray();
        int rank = 1;
        for (JsonObject fc : Json.objects(Catalogue.facet(base, facet))) {
            int code = Integer.parseInt(str(fc, "code"));
            String name;
            if (type == 4) {
                Catalogue.Brand b = cat.brand(code);
                name = b == null ? "" : b.name;
            } else {
                name = str(cat.find("sellerGroups", "seq", String.valueOf(code)), "name");
            }
            int n = Json.num(fc, "count", 0);
            out.add(obj("rank", rank++, "type", type, "type_string", type == 4 ? "brand" : "mall", "code", code, "name", name,
                    "deals_count", n, "formatted_deals_count", String.valueOf(n), "is_checked", checked != null && checked.contains(code)));
        }
        return out;
    }

    private static String join(Set<?> s) {
        if (s == null) return "";
        List<String> out = new ArrayList<>();
        for (Object o : s) out.add(String.valueOf(o));
        return String.join(",", out);
    }

    /** The LifeStyle/hot deal ItemCard shape of a deal. */
    JsonObject itemCard(Deal d, int rank, int selectedType) {
        NumberFormat nf = NumberFormat.getIntegerInstance(Locale.KOREA);
        Catalogue.Brand b = cat.brand(d.brand);
        boolean fav = server.state.favourites.contains(d.gdno);
        return obj("is_display_rank", selectedType == 301, "is_display_description", false, "is_display_favorite", true,
                "is_display_sold_quantity", d.sold > 0, "is_display_store_link", false, "is_display_promotion_link", false,
                "rank", rank, "item_no", d.gdno, "item_image_url", cat.image(d.image), "no_image_url", cat.img + "/noimage.png",
                "display_name", (b == null ? "" : b.name + " ") + d.name, "item_name", d.name, "brand_name", b == null ? "" : b.name,
                "item_description", String.join(" ", d.keywords), "is_range_price", false,
                "formatted_discount_rate", d.discount() + "%", "formatted_price", nf.format(d.sale),
                "formatted_original_price", nf.format(d.price), "formatted_price_min", nf.format(d.sale), "formatted_price_max", nf.format(d.sale),
                "is_sold_out", d.stock <= 0, "formatted_sold_quantity", nf.format(d.sold),
                "favorite_count", fav ? 1 : 0, "formatted_favorite_count", fav ? "1" : "0",
                "badge_list", new JsonArray(), "display_type", 0,
                "big_smile_flag", d.bigSmile ? obj("image_url", cat.img + "/bigsmile/flag.png") : null);
    }

    private Resp applyCoupon(Req r, int seq) {
        String user = r.user();
        if (user.isEmpty()) return failure("401", "로그인 후 쿠폰을 받을 수 있습니다.");
        JsonObject c = cat.find("coupons", "seq", String.valueOf(seq));
        if (c == null) return failure("404", "존재하지 않는 쿠폰입니다.");
        boolean fresh = server.state.applyCoupon(user, seq);
        return envelope(obj("result_message", fresh ? str(c, "name") + " 쿠폰이 발급되었습니다." : "이미 발급받은 쿠폰입니다."));
    }

    // ------------------------------------------------------------------------------------ /viewapi

    Resp viewapi(Req r, String path) {
        ShopServer.State st = server.state;
        String pguid = r.q("pguid");
        switch (path.toLowerCase(Locale.ROOT)) {
            case "/common/rsk_get": {
                JsonArray a = new JsonArray();
                int i = 0;
                for (String k : st.copy(st.recentKeywords, pguid)) a.add(obj("keyword", k, "index", i++));
                return Resp.ok(obj("keyword_list", a));
            }
            case "/common/rsk_add":
                if (r.q("keyword").isEmpty()) return Resp.ok(new com.google.gson.JsonPrimitive(false));
                st.push(st.recentKeywords, pguid, r.q("keyword"), 20);
                return Resp.ok(new com.google.gson.JsonPrimitive(true));
            case "/common/rsk_remove":
                return Resp.ok(new com.google.gson.JsonPrimitive(st.remove(st.recentKeywords, pguid, r.q("keyword"))));
            case "/common/rsk_removeall":
                st.clear(st.recentKeywords, pguid);
                return Resp.ok(new com.google.gson.JsonPrimitive(true));
            case "/common/rvi_get": {
                JsonArray a = new JsonArray();
                for (Deal d : cat.dealsByNo(st.copy(st.recentlyViewed, ""))) a.add(obj("gdno", d.gdno, "mweb_image_path", cat.image(d.image)));
                return Resp.ok(obj("item_list", a));
            }
            case "/common/rvi_remove": {
                boolean any = false;
                for (String no : r.list("itemNos")) any |= st.remove(st.recentlyViewed, "", no);
                return Resp.ok(new com.google.gson.JsonPrimitive(any));
            }
            case "/common/dispad/get": {
                JsonArray a = new JsonArray();
                for (JsonObject b : cat.banners(r.q("adkey"))) {
                    String image = cat.image(str(b, "image"));
                    a.add(obj("ad_image_no", str(b, "seq"), "click_url", str(b, "link"), "click_url_ssl", str(b, "link"),
                            "image_desc", str(b, "text"), "image_url", image, "image_url_ssl", image,
                            "imp_url", cat.web + "/ad/imp/" + str(b, "seq"), "imp_url_ssl", cat.web + "/ad/imp/" + str(b, "seq"),
                            "landing_url", str(b, "link"), "display_type", 1));
                }
                return Resp.ok(obj("ad_img_list", a));
            }
            case "/hotdeal/hotdeal": {
                List<Deal> deals = hotDeals();
                JsonArray a = new JsonArray();
                a.add(obj("code", "", "count", deals.size(), "index", 0, "menu_name", "전체"));
                int i = 1;
                for (Cat c : cat.catsOf(deals, 1, x -> true)) {
                    a.add(obj("code", c.code, "count", deals.stream().filter(d -> d.catel.equals(c.code)).count(), "index", i++, "menu_name", c.name));
                }
                return Resp.ok(obj("l_cate_navi_menu_list", a));
            }
            case "/mall/mall_main":
                return Resp.ok(obj("cate_navi_menu_list", mallMenu(null, null)));
            default:
                if (path.toLowerCase(Locale.ROOT).startsWith("/mall/mall_lp")) return mallLp(r);
                if (path.toLowerCase(Locale.ROOT).startsWith("/global/globalshop_lp")) return globalShopLp(r);
                return null;
        }
    }

    private List<Deal> mallDeals() {
        List<Deal> out = new ArrayList<>();
        for (Deal d : cat.deals) if (d.mall) out.add(d);
        return out;
    }

    /** Menu entries (MallCateMenuModel) for the mall categories under parent (null: large ones). */
    private JsonArray mallMenu(Cat parent, String selected) {
        List<Deal> deals = mallDeals();
        JsonArray a = new JsonArray();
        int level = parent == null ? 1 : parent.level + 1;
        int i = 0;
        if (parent != null) {
            long n = deals.stream().filter(d -> parent.code.equals(Catalogue.facetValue(d, parent.level == 1 ? "catel" : "catem"))).count();
            a.add(obj("code", parent.code, "count", n, "index", i++, "is_selected", parent.code.equals(selected), "link_url", mallUrl(parent),
                    "menu_img", cat.img + "/category/" + parent.code + ".png", "menu_name", "전체", "menu_type", "ALL"));
        }
        for (Cat c : cat.catsOf(deals, level, x -> parent == null || x.parent == parent)) {
            long n = deals.stream().filter(d -> c.code.equals(level == 1 ? d.catel : level == 2 ? d.catem : d.cates)).count();
            a.add(obj("code", c.code, "count", n, "index", i++, "is_selected", c.code.equals(selected), "link_url", mallUrl(c),
                    "menu_img", cat.img + "/category/" + c.code + ".png", "menu_name", c.name, "menu_type", "CATEGORY"));
        }
        return a;
    }

    private String mallUrl(Cat c) {
        return cat.categoryUrl(c).replace("/LP/Category", "/LP/MallLP");
    }

    /** /mall/mall_lp[/{l}[/{m}[/{s}]]]: title, path and sub-menus of a mall category page. */
    private Resp mallLp(Req r) {
        Cat c = deepest(r.segs.subList(Math.min(3, r.segs.size()), r.segs.size()));
        List<String> titles = new ArrayList<>();
        for (Cat x = c; x != null; x = x.parent) titles.add(0, x.name);
        Cat menuParent = c == null ? null : c.level == 3 ? c.parent : c;
        return Resp.ok(obj("title", c == null ? "몰" : c.large().name, "cate_name", c == null ? "전체" : c.name,
                "cate_layer_model", obj("title_link_url", c == null ? cat.web + "/LP/MallLP" : mallUrl(c), "title_list", titles,
                        "cate_layer_menu_list", mallMenu(null, c == null ? null : c.large().code)),
                "cate_navi_menu_list", mallMenu(menuParent, c == null ? null : c.code)));
    }

    /** /global/globalshop_lp[/{shop seq}[/{m}[/{s}]]]: the global shop page's title and menus. */
    private Resp globalShopLp(Req r) {
        // segments: viewapi, global, globalshop_lp, {shop seq}, {m}, {s}
        JsonObject shop = cat.find("globalShops", "seq", r.seg(3));
        Cat c = deepest(r.segs.subList(Math.min(4, r.segs.size()), r.segs.size()));
        List<Deal> deals = new ArrayList<>();
        for (Deal d : cat.deals) if (d.globalItem) deals.add(d);
        if (shop != null && c == null) c = cat.cats.get(str(shop, "catem"));
        final Cat sel = c;
        JsonArray shops = new JsonArray();
        int i = 0;
        for (JsonObject s : Json.objects(cat.section("globalShops"))) {
            String code = str(s, "seq");
            shops.add(obj("code", code, "count", 0, "index", i++, "menu_name", str(s, "name"),
                    "link_url", cat.web + "/LP/GlobalShopLP/" + code, "is_selected", shop != null && code.equals(str(shop, "seq"))));
        }
        JsonArray navi = new JsonArray();
        i = 0;
        Cat parent = sel == null ? null : sel.level == 3 ? sel.parent : sel;
        String base = cat.web + "/LP/GlobalShopLP/" + (shop == null ? "" : str(shop, "seq"));
        if (parent != null) {
            navi.add(obj("code", parent.code, "count", deals.stream().filter(d -> d.catem.equals(parent.code)).count(), "index", i++,
                    "menu_name", "전체", "link_url", base + "/" + parent.code, "is_selected", sel == parent));
            for (Cat s : parent.children) {
                long n = deals.stream().filter(d -> d.cates.equals(s.code)).count();
                if (n > 0) navi.add(obj("code", s.code, "count", n, "index", i++, "menu_name", s.name,
                        "link_url", base + "/" + parent.code + "/" + s.code, "is_selected", sel == s));
            }
        }
        List<String> titles = new ArrayList<>();
        if (shop != null) titles.add(str(shop, "name"));
        if (sel != null) titles.add(sel.name);
        return Resp.ok(obj("title", shop == null ? "해외직구" : str(shop, "name"), "cate_name", sel == null ? "전체" : sel.name,
                "cate_navi_menu_list", navi,
                "cate_layer_model", obj("title_link_url", base, "title_list", titles, "cate_layer_menu_list", shops)));
    }

    private Cat deepest(List<String> codes) {
        Cat found = null;
        for (String code : codes) {
            Cat c = cat.cats.get(code);
            if (c != null && (found == null || c.level > found.level)) found = c;
        }
        return found;
    }
}
