// Stand-in replacement of the shop's servers, for running and testing the app offline.
// ApiRoutes: the display/site/member API under Urls.getApiURL() (/api/Display/*, /api/Site/*,
// /api/Authentication/*, /api/VIP/*, /api/Ad/*, /api/Review/*, /api/PushService/*, /api/PurchaseInfo/*,
// /api/MyInfo/*), answered in the shapes the app's models (G9ApiService/ServiceApi callers) read.
// Sign-in: the authtoken cookie (or X-G9-AuthToken header) names the user; /api/Authentication/DoLogin?id=
// sets it, Logout clears it.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stubs.server.Catalogue.Brand;
import stubs.server.Catalogue.Cat;
import stubs.server.Catalogue.Deal;
import stubs.server.Catalogue.Query;
import stubs.server.ShopServer.Req;
import stubs.server.ShopServer.Resp;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import static stubs.server.Json.arr;
import static stubs.server.Json.obj;
import static stubs.server.Json.str;

/**
 * Answers the app's /api/ calls for the offline shop server. route takes the lower-cased path
 * after /api/ and picks a handler by exact match; it gives null for an unknown path and for some
 * unknown records. Handlers build Gson objects from the shared Catalogue and keep what the app
 * changes in server.state: favourites, settings, coupon alarms, reviews and uploads. Some reads of
 * that state are made under synchronized(server.state). The user comes from r.user(), which is
 * empty when no one is signed in. shortUrls keeps the codes that shortUrl hands out, for
 * resolveShort; resolveShort, nPaint and currentFlashDeal are also open to the rest of the
 * package.
 */
final class ApiRoutes {
    private final ShopServer server;
    private final Catalogue cat;
    private final Map<String, String> shortUrls = new ConcurrentHashMap<>();

    ApiRoutes(ShopServer server) {
        this.server = server;
        this.cat = server.catalogue;
    }

    Resp route(Req r) {
        String p = r.lower.substring("/api/".length());
        switch (p) {
            // ---- display
            case "display/getg9mobileappintro": return Resp.ok(appIntro());
            case "display/getthemebanner": return Resp.ok(obj("ThemeBannerList", mainBanners(cat.banners("service"))));
            case "display/getcurrentmobileappnotice": return Resp.ok(notice());
            case "display/gettodaysubmenucategorylist": return Resp.ok(hotDealMenu());
            case "display/gettodaysubmenulist": return Resp.ok(todaySubMenu());
            case "display/getcategorysubmenulist": return Resp.ok(subCategories(r.q("category_cd", r.q("cd"))));
            case "display/getdefaulthometab": return Resp.ok(obj("DefaultHomeTab", Json.num(cat.site(), "defaultHomeTab", 0)));
            case "display/gethome": return Resp.ok(home(r));
            case "display/gethomemainlist": return Resp.ok(homeMainList());
            case "display/getg9category": return Resp.ok(categories());
            case "display/getsellerpromotiontaglist": return Resp.ok(sellerPromotions());
            case "display/getflashdeal": {
                JsonObject f = currentFlashDeal();
                return Resp.ok(f == null ? new JsonObject() : obj("FlashDeal", f));
            }
            case "display/getbannerlist": return Resp.ok(obj("BannerList", mainBanners(bannerList(r))));
            case "display/getsearchredirection": return Resp.ok(searchPlaceholder());
            case "display/getsearchredirectionlist": return Resp.ok(popularKeywords());
            case "display/getsearchredirectionlandingurl": return Resp.ok(landingUrl(r.q("keyword")));
            case "display/getbrandshop": return brandShop(r.num("brandGroupSeq", 0));
            case "display/getbrandshopintro": return Resp.ok(brandShopIntro(r.q("brandName")));
            case "display/getbrandnamelist": return Resp.ok(brandNames(r));
            case "display/getglobalmain": return Resp.ok(globalMain());
            case "display/getglobalshop": return globalShop(r.q("tabGoodsGroupSeq"));
            case "display/getmallmain": return Resp.ok(mallMain());
            case "display/getg9ppsellergroupclassification": return Resp.ok(sellerClasses());
            case "display/getppsellergrouplist": return Resp.ok(obj("SellerGroupList", sellerGroups()));
            case "display/getcpp": return Resp.ok(cpp(r.q("lCateCode")));
            case "display/getg9brandlistbyshopcategory": return Resp.ok(brandsOfCategory(r.q("shopCategoryCode")));
            case "display/getgroupbannersfromgrouptype": return Resp.ok(groupBanners(r.q("groupType")));
            case "display/getbannersfromgrouptype": return Resp.ok(bannerListModel(r.q("groupType"), cat.banners(r.q("groupType"))));
            case "display/addfavorite": return favourite(r.q("itemNo"), true);
            case "display/removefavorite": return favourite(r.q("itemNo"), false);
            case "display/addfavoritebrandgroup": return brandZzim(r.num("brandGroupSeq", 0), true);
            case "display/removefavoritebrandgroup": return brandZzim(r.num("brandGroupSeq", 0), false);
            case "display/getdealhistory": return Resp.ok(dealHistory());
            case "display/gettodaydeal": return Resp.ok(todayDeal());
            case "display/getexhibition": return exhibition(r.q("seq"));
            case "display/getecouponlp": return eCouponLp(r.num("seq", 0));
            case "display/getcouponalarminfo": return Resp.ok(couponAlarm(r));
            case "display/setcouponalarm": {
                long seq = r.num("confirmSeq", 0);
                server.state.couponAlarms.add(seq);
                return Resp.ok(obj("Result", true, "ConfirmSeq", seq));
            }
            case "display/getg9hotbrand": return Resp.ok(hotBrands(r.q("posType")));
            case "display/getg9brand": return g9Brand(r.num("brandSeq", 0));
            case "display/getchildcategory": return childCategories(r.q("cd"));
            case "display/getglobalgoodslist": case "display/getglobalsgoodslist": return Resp.ok(globalGoodsGroups());
            case "display/getppgoodslist": case "display/getppsgoodslist": return Resp.ok(ppGoodsGroups());
            case "display/getsrpitemmanagelist": return Resp.ok(srpItemManage(r.q("basisKeyword")));
            case "display/getrecommendationkeywordlist": return Resp.ok(recommendKeywords(r.q("basisKeyword")));
            case "display/getgmktsearchresult": return Resp.ok(marketSearch(r));
            case "ad/srpcpcad": return Resp.ok(cpcAds(r.q("keyword"), r.q("channel")));
            // ---- site, VIP
            case "site/getcurrentandroidappversion": {
                JsonObject s = cat.site();
                return Resp.ok(obj("Version", str(s, "appVersion", "1.0.0"), "IsForceUpdate", Json.bool(s, "forceUpdate"),
                        "MarketUrl", "market://details?id=com.ebay.kr.g9"));
            }
            case "vip/getshorturl": return Resp.ok(shortUrl(r.q("rawUrl")));
            case "vip/getvipshorturl": return Resp.ok(shortUrl(cat.web + "/VIP.htm#/Display/VIP/" + r.q("itemNo")));
            // ---- member
            case "authentication/refreshsession": return Resp.ok(session(r.user()));
            case "authentication/dologin": return login(r);
            case "authentication/logout":
                return Resp.ok(obj("Result", true, "IsLoggedIn", false))
                        .header("Set-Cookie", "authtoken=; Domain=shop.example; Path=/; Max-Age=0");
            case "authentication/registerautologin": return setting(r, "AutoLoginYN", "Y");
            case "authentication/unregisterautologin": return setting(r, "AutoLoginYN", "N");
            case "authentication/registernotification": return setting(r, "NotificationYN", "Y");
            case "authentication/unregisternotification": return setting(r, "NotificationYN", "N");
            case "authentication/getgmktlogininfo": {
                String user = r.user();
                return Resp.ok(obj("IsLoggedIn", !user.isEmpty(), "CustNo", user.isEmpty() ? "" : custNo(user), "LoginID", user));
            }
            case "purchaseinfo/getecouponinfo": return Resp.ok(eCouponInfo(r));
            case "myinfo/setecouponuseyn": {
                JsonObject b = r.jsonBody();
                return Resp.ok(obj("Result", true, "UseYN", str(b, "UseYN", str(b, "useYN", "Y")), "CouponNo", str(b, "CouponNo", str(b, "couponNo"))));
            }
            // ---- review
            case "review/geteevaluationpoint": case "review/getevaluationpoint": return Resp.ok(evaluationPoint(r.body.replace("\"", "").trim()));
            case "review/writepremiumreview": return writeReview(r);
            case "review/getpremiumreviewapi": return premiumReview(str(r.jsonBody(), "PRvwNo"));
            case "review/addpremiumreviewapi": return Resp.ok(addReview(r));
            case "review/uploadfeedbackmediawebtemp": return Resp.ok(upload(r));
            // ---- push
            case "pushservice/getpushservicetemplate": return pushTemplate(r.q("templateSeq"));
            case "pushservice/setpushserviceagreementinfo":
                server.state.settings.put("pushAgree", r.q("agreeYN", "N"));
                return Resp.ok(obj("Result", true, "AgreeYN", r.q("agreeYN", "N"), "AgreeDate", Catalogue.dealDate(new Date())));
            case "pushservice/setpushservicemobileinfo":
                server.state.settings.put("pushToken", r.q("tokenValue"));
                return Resp.ok(obj("Result", true, "OsType", r.q("osType"), "TokenValue", r.q("tokenValue")));
            default:
                return null;
        }
    }

    /** The short links handed out by GetShortUrl, for GridRoutes-less lookups (short.example/{code}). */
    String resolveShort(String code) {
        return shortUrls.get(code);
    }

    // ------------------------------------------------------------------------------------ intro, home

    private JsonObject appIntro() {
        List<JsonObject> intro = cat.banners("intro");
        JsonArray images = new JsonArray();
        String type = str(cat.site(), "introType", "N");
        for (JsonObject b : intro) {
            images.add(obj("ImageType", type, "BannerImageUrl", cat.image(str(b, "image")), "PlayTime", 1,
                    "StartTime", "00:00:00", "EndTime", "23:59:59"));
        }
        return obj("AppIntroSeq", 1, "IntroImageType", type, "IsSuccess", images.size() > 0,
                "FailReason", images.size() > 0 ? "" : "no intro image", "IntroImageList", images);
    }

    private JsonObject notice() {
        JsonElement n = cat.site().get("notice");
        if (n == null || !n.isJsonObject()) return obj("IsSuccess", false, "AppNoticeSeq", 0, "Title", "", "NoticeURL", "", "NoticeContent", "");
        JsonObject o = n.getAsJsonObject();
        return obj("IsSuccess", true, "AppNoticeSeq", Json.num(o, "seq", 0), "Title", str(o, "title"), "NoticeURL", str(o, "url"),
                "NoticeContent", str(o, "content"));
    }

    /** MainBannerT list of catalogue banners. */
    private JsonArray mainBanners(List<JsonObject> banners) {
        JsonArray a = new JsonArray();
        int i = 1;
        Date today = Catalogue.startOfDay(new Date());
        for (JsonObject b : banners) {
            a.add(obj("BannerSeq", Json.num(b, "seq", 0), "BannerText", str(b, "text"), "MobileBannerImageUrl", cat.image(str(b, "image")),
                    "MobileBannerLinkUrl", str(b, "link"), "MobileDispCategoryCd", str(b, "category"), "MobileBannerPriority", i++,
                    "CornerType", str(b, "corner"), "DispPosType", "M",
                    "DisplayStartDate", Catalogue.apiDate(Catalogue.addDays(today, -1)), "DisplayEndDate", Catalogue.apiDate(Catalogue.addDays(today, 30))));
        }
        return a;
    }

    /** GetBannerList: cornerType 6 = LP banners of the category codes, 7 = search banners of the keyword. */
    private List<JsonObject> bannerList(Req r) {
        List<JsonObject> out = new ArrayList<>();
        if (r.q("cornerType").equals("7")) {
            String kw = r.q("keyword").toLowerCase(Locale.ROOT);
            for (JsonObject b : cat.banners("srp")) {
                String k = str(b, "keyword").toLowerCase(Locale.ROOT);
                if (!kw.isEmpty() && !k.isEmpty() && kw.contains(k)) out.add(b);
            }
        } else {
            Set<String> codes = new LinkedHashSet<>();
            for (String k : new String[]{"lCateCode", "mCateCode", "sCateCode"}) if (!r.q(k).isEmpty()) codes.add(r.q(k));
            for (JsonObject b : cat.banners("lp")) if (codes.contains(str(b, "category"))) out.add(b);
        }
        return out;
    }

    /** Hot deal categories (large categories of today's theme deals), each wrapped as {TDInfo}. */
    private JsonArray hotDealMenu() {
        List<Deal> deals = server.web().hotDeals();
        JsonArray a = new JsonArray();
        a.add(obj("TDInfo", obj("code", "", "menu_name", "전체", "index", 0, "count", deals.size())));
        int i = 1;
        for (Cat c : cat.catsOf(deals, 1, x -> true)) {
            a.add(obj("TDInfo", obj("code", c.code, "menu_name", c.name, "index", i++, "count", deals.stream().filter(d -> d.catel.equals(c.code)).count())));
        }
        return a;
    }

    private JsonArray todaySubMenu() {
        JsonArray a = new JsonArray();
        int i = 1;
        for (JsonObject t : Json.objects(cat.section("themes"))) {
            if (Json.num(t, "day", 0) != 0) continue;
            a.add(obj("MDInfo", obj("Seq", Json.num(t, "no", 0), "MDTitle", str(t, "name"), "MobileTabNm", str(t, "name"), "Priority", i++,
                    "DisplayStartDate", Catalogue.apiDate(Catalogue.todayAt(0, Json.num(t, "hour", 0) + ":00:00")))));
        }
        return a;
    }

    /** HotDealMiddleCategoryMenuInfo list: the children of a category that hold deals. */
    private JsonArray subCategories(String code) {
        Cat parent = cat.cats.get(code);
        JsonArray a = new JsonArray();
        if (parent == null) return a;
        int rank = 1;
        for (Cat c : parent.children) {
            long n = cat.deals.stream().filter(d -> c.code.equals(c.level == 2 ? d.catem : d.cates)).count();
            if (n == 0) continue;
            a.add(obj("shopGroupCd", 1, "gdlcCd", Long.parseLong(c.large().code), "gdmcCd", Long.parseLong(c.code), "gdmcNm", c.name,
                    "stat", "Y", "rank", rank++, "total", n));
        }
        return a;
    }

    /** The display.home HomeModel: today's theme, event banners, exhibitions, the flash deal. */
    private JsonObject home(Req r) {
        JsonObject theme = todayTheme();
        JsonArray events = new JsonArray();
        int i = 1;
        for (JsonObject b : cat.banners("home")) {
            events.add(obj("Seq", Json.num(b, "seq", 0), "BannerUrl", cat.image(str(b, "image")), "BannerUrl2", cat.image(str(b, "image")),
                    "BannerLinkPath", str(b, "link"), "BannerBgColor", "#ffffff", "DisplayYN", true, "UseYN", true,
                    "DisplayType", "A", "Priority", i++, "RegDate", Catalogue.apiDate(new Date()), "BannerType", 1));
        }
        List<JsonObject> exhibitions = new ArrayList<>();
        for (JsonObject e : Json.objects(cat.section("exhibitions"))) {
            exhibitions.add(obj("seq", Json.num(e, "seq", 0), "text", str(e, "title"), "image", str(e, "banner"),
                    "link", cat.web + "/Simple/Exhibition/" + str(e, "seq"), "corner", "exhibition"));
        }
        return obj("AlarmInfo", couponAlarm(r), "EventHomeBannerList", events, "CategoryList", largeCategoryInfos(),
                "TodayHotDeal", theme == null ? null : themeInfo(theme), "ExhibitionList", mainBanners(exhibitions),
                "BrandDealList", new JsonArray(), "IsLGUPlus", false, "FlashDeal", currentFlashDeal());
    }

    private JsonArray largeCategoryInfos() {
        JsonArray a = new JsonArray();
        int rank = 1;
        for (Cat c : cat.large) a.add(cat.catInfo(c, rank++));
        return a;
    }

    /** Today's theme that opened last (or the first of today when none has opened yet). */
    private JsonObject todayTheme() {
        JsonObject best = null, first = null;
        Date now = new Date();
        for (JsonObject t : Json.objects(cat.section("themes"))) {
            if (Json.num(t, "day", 0) != 0) continue;
            if (first == null) first = t;
            if (!openedAt(t).after(now) && (best == null || openedAt(t).after(openedAt(best)))) best = t;
        }
        return best != null ? best : first;
    }

    private static Date openedAt(JsonObject theme) {
        return Catalogue.todayAt(Json.num(theme, "day", 0), String.format("%02d:00:00", Json.num(theme, "hour", 0)));
    }

    private JsonObject themeInfo(JsonObject t) {
        Date open = openedAt(t);
        return obj("ThemeNo", str(t, "no"), "ThemeTitle", str(t, "name"), "DisplayDateTime", Catalogue.apiDate(open),
                "DisplayDate", Catalogue.day(open), "DisplayOpenHour", String.format("%02d", Json.num(t, "hour", 0)),
                "DateTimeYN", true, "OpenHour", Json.num(t, "hour", 0), "MatchBannerOpenDt", String.format("%02d", Json.num(t, "hour", 0)));
    }

    /** ThemeT (hot deal theme) shape. */
    private JsonObject themeT(JsonObject t) {
        Date open = openedAt(t);
        return obj("ThemeNo", Json.num(t, "no", 0), "ThemeName", str(t, "name"), "ThemeTitle", str(t, "name"),
                "DisplayDateTime", Catalogue.apiDate(open), "DateTimeYN", "Y", "DisplayDate", Catalogue.day(open),
                "DisplayOpenHour", String.format("%02d", Json.num(t, "hour", 0)), "ImageUrl", cat.img + "/theme/" + str(t, "no") + ".png",
                "ImageName", str(t, "name"), "TodayThemesNO", "", "SubThemesNO", "", "ThemeType", 0,
                "MatchBannerOpenDt", String.format("%02d", Json.num(t, "hour", 0)));
    }

    /** Themes by day, today first. */
    private JsonObject dealHistory() {
        Map<Integer, JsonArray> byDay = new LinkedHashMap<>();
        List<JsonObject> themes = new ArrayList<>();
        for (JsonObject t : Json.objects(cat.section("themes"))) if (!openedAt(t).after(new Date()) || Json.num(t, "day", 0) < 0) themes.add(t);
        themes.sort((a, b) -> openedAt(b).compareTo(openedAt(a)));
        for (JsonObject t : themes) byDay.computeIfAbsent(Json.num(t, "day", 0), k -> new JsonArray()).add(themeT(t));
        JsonArray days = new JsonArray();
        for (Map.Entry<Integer, JsonArray> e : byDay.entrySet()) {
            days.add(obj("ThemeDate", Catalogue.day(Catalogue.addDays(new Date(), e.getKey())), "ThemeList", e.getValue()));
        }
        return obj("ThemeByDayList", days);
    }

    private JsonObject todayDeal() {
        JsonArray list = new JsonArray();
        for (JsonObject t : Json.objects(cat.section("themes"))) if (Json.num(t, "day", 0) == 0) list.add(themeT(t));
        return obj("ThemeList", list, "FlashDeal", currentFlashDeal(),
                "G9TodayBanner", obj("ThemeBottomBannerList", new JsonArray(), "GoodsBottomPriorityBannerList", new JsonArray()));
    }

    /** FlashDealT of the flash deal running now (daily start/end times), or null. */
    JsonObject currentFlashDeal() {
        Date now = new Date();
        for (JsonObject f : Json.objects(cat.section("flashDeals"))) {
            Date start = Catalogue.todayAt(0, str(f, "start")), end = Catalogue.todayAt(0, str(f, "end"));
            if (now.before(start) || now.after(end)) continue;
            String banner = cat.img + "/flashdeal/" + str(f, "no") + ".png";
            return obj("FlashDealNo", Json.num(f, "no", 0), "FlashDealDescription", str(f, "description"), "BannerBgColor", str(f, "bgColor"),
                    "DisplayStartDate", Catalogue.apiDate(start), "DisplayEndDate", Catalogue.apiDate(end), "DisplayYN", "Y", "UseYN", "Y",
                    "PopupYN", "Y", "ItemNos", String.join("|", Json.strings(Json.list(f, "gdnos"))), "MobileBannerURL", banner,
                    "MobileBannerURL2", banner, "RegDate", Catalogue.apiDate(start), "RegID", "md", "ChgDate", Catalogue.apiDate(start), "ChgID", "md");
        }
        return null;
    }

    /** models.home.HomeModel[]: the home corners of the catalogue. */
    private JsonArray homeMainList() {
        JsonArray a = new JsonArray();
        for (JsonObject c : Json.objects(cat.section("homeCorners"))) {
            int seq = Json.num(c, "seq", 0);
            String type = str(c, "type", "B");
            JsonArray goods = new JsonArray();
            int prio = 1;
            for (String no : Json.strings(Json.list(c, "gdnos"))) goods.add(obj("HomeMainManageSeq", seq, "GdNo", no, "GdPriority", prio++));
            int group = Json.num(c, "brandGroup", 0);
            JsonObject shopInfo = null;
            if (group > 0) {
                JsonObject shop = cat.find("brandShops", "group", String.valueOf(group));
                List<Long> brands = new ArrayList<>(), custs = new ArrayList<>();
                if (shop != null) {
                    for (JsonElement b : Json.list(shop, "brands")) brands.add(b.getAsLong());
                    for (JsonObject s : Json.objects(Json.list(shop, "sellers"))) custs.add((long) Json.num(s, "custno", 0));
                }
                shopInfo = obj("ShopLogoImageUrl", cat.img + "/brandshop/" + group + ".png", "BrandSeqList", brands, "SCustNoList", custs);
            }
            JsonArray banners = new JsonArray();
            if (type.equals("C")) {
                int bp = 1;
                for (JsonObject b : cat.banners(str(c, "bannerCorner", "home"))) {
                    banners.add(obj("BannerImagePath", cat.image(str(b, "image")), "BannerLink", str(b, "link"), "HomeMainBannerSeq", Json.num(b, "seq", 0),
                            "HomeMainManageSeq", seq, "BannerPriority", bp++));
                }
            }
            int exhibition = Json.num(c, "exhibition", 0);
            String link = str(c, "link", exhibition > 0 ? cat.web + "/Simple/Exhibition/" + exhibition
                    : group > 0 ? cat.web + "/Shop.htm#/Display/BrandShop/" + group : "");
            a.add(obj("HomeMainManageSeq", seq, "CornerType", type, "CornerExposeType", str(c, "expose", "N"),
                    "CornerSetupType", str(c, "setup", "N"), "CornerTitle", str(c, "title"), "CornerTitleYN", "Y", "CornerLink", link,
                    "SubTitle", str(c, "subTitle"), "CornerExposeGdlcCD", 0, "ExposeGdCount", Json.num(c, "count", 4),
                    "GdExposeType", str(c, "gdExpose", "N"), "DispYN", "Y", "BannerURL", str(c, "banner").isEmpty() ? "" : cat.image(str(c, "banner")),
                    "BannerLnk", link, "BrandGroupSeq", group, "MDSeq", exhibition, "GoodsList", goods, "ShopInfo", shopInfo,
                    "MoreViewYN", link.isEmpty() ? "N" : "Y", "MoreViewLink", link, "MoreViewType", str(c, "moreType", "A"),
                    "MoreViewText", "더보기", "Priority", seq, "BannerList", banners));
        }
        return a;
    }

    // ------------------------------------------------------------------------------------ categories

    /** GetG9Category: the category tree, seller groups, service and category banners. */
    private JsonObject categories() {
        JsonArray lList = new JsonArray();
        JsonObject mDict = new JsonObject(), sDict = new JsonObject(), lBanners = new JsonObject();
        int rank = 1;
        for (Cat l : cat.large) {
            lList.add(cat.catInfo(l, rank++));
            JsonArray ms = new JsonArray();
            int mr = 1;
            for (Cat m : l.children) {
                ms.add(cat.catInfo(m, mr++));
                JsonArray ss = new JsonArray();
                int sr = 1;
                for (Cat s : m.children) ss.add(cat.catInfo(s, sr++));
                sDict.add(m.code, ss);
            }
            mDict.add(l.code, ms);
        }
        for (JsonObject b : cat.banners("lp")) {
            String code = str(b, "category");
            if (!lBanners.has(code)) lBanners.add(code, arr(categoryBanner(b)));
        }
        JsonObject sellers = new JsonObject();
        for (JsonObject s : Json.objects(cat.section("sellerGroups"))) {
            sellers.add(str(s, "seq"), obj("PPSellerGroupSeq", Json.num(s, "seq", 0), "PPSellerGroupNm", str(s, "name"),
                    "LogoImageUrl", cat.img + "/seller/" + str(s, "seq") + ".png", "Priority", Json.num(s, "priority", 0), "ChgDt", ""));
        }
        JsonArray service = new JsonArray();
        for (JsonObject b : cat.banners("service")) service.add(categoryBanner(b));
        return obj("LServiceCategoryList", lList, "McategoryDict", mDict, "ScategoryDict", sDict, "CategoryGroupDict", new JsonObject(),
                "SellerGroupList", sellers, "ServiceBannerList", service, "LCategoryBannerDict", lBanners,
                "MCategoryBannerDict", new JsonObject(), "LpServiceDict", new JsonObject(),
                "SrpCategorySelectMaxCount", 15, "SrpPPSelectMaxCount", 15, "SrpBrandSelectMaxCount", 15);
    }

    private JsonObject categoryBanner(JsonObject b) {
        return obj("BannerSeq", Json.num(b, "seq", 0), "BannerText", str(b, "text"), "MobileBannerImageUrl", cat.image(str(b, "image")),
                "MobileBannerLinkUrl", str(b, "link"));
    }

    private Resp childCategories(String code) {
        Cat c = cat.cats.get(code);
        if (c == null) return null;
        JsonArray list = new JsonArray();
        int rank = 1;
        for (Cat child : c.children) list.add(cat.catInfo(child, rank++));
        return Resp.ok(obj("CurrentCategoryType", c.level == 1 ? "L" : c.level == 2 ? "M" : "S", "CategoryList", list));
    }

    private JsonObject sellerPromotions() {
        JsonArray a = new JsonArray();
        for (JsonObject s : Json.objects(cat.section("sellerPromotions"))) {
            a.add(obj("SellerSeq", Json.num(s, "seller", 0), "PromotionText", str(s, "text"), "SellerName", "seller" + str(s, "seller")));
        }
        return obj("promotionTagList", a);
    }

    // ------------------------------------------------------------------------------------ search helpers

    private JsonObject searchPlaceholder() {
        JsonObject p = cat.raw.getAsJsonObject("keywords").getAsJsonObject("placeholder");
        return obj("manageSeq", Json.num(p, "seq", 0), "searchRedirectionText", str(p, "text"),
                "searchRedirectionLandingURL", str(p, "url"), "mobileLandingUrlYN", "Y");
    }

    /** Popular keywords: the catalogue's list, reordered by how often each was searched here. */
    private JsonObject popularKeywords() {
        List<String> popular = Json.strings(Json.list(cat.raw.getAsJsonObject("keywords"), "popular"));
        Map<String, Integer> score = new HashMap<>();
        for (int i = 0; i < popular.size(); i++) score.put(popular.get(i), popular.size() - i);
        synchronized (server.state) {
            for (List<String> l : server.state.recentKeywords.values()) for (String k : l) score.merge(k, popular.size() + 1, Integer::sum);
        }
        List<String> keys = new ArrayList<>(score.keySet());
        keys.sort((a, b) -> score.get(b) - score.get(a));
        JsonArray a = new JsonArray();
        for (String k : keys.subList(0, Math.min(15, keys.size()))) a.add(obj("Keyword", k));
        return obj("bestSearchKeywordList", a,
                "bestSearchKeywordSyncTime", new SimpleDateFormat("yyyy.MM.dd HH:00", Locale.US).format(new Date()));
    }

    private JsonObject landingUrl(String keyword) {
        for (JsonObject o : Json.objects(Json.list(cat.raw.getAsJsonObject("keywords"), "redirections"))) {
            if (str(o, "keyword").equalsIgnoreCase(keyword.trim())) {
                return obj("searchRedirectionText", str(o, "text"), "searchRedirectionLandingURL", str(o, "url"),
                        "manageSeq", Json.num(o, "seq", 0), "mobileLandingUrlYN", "Y");
            }
        }
        return obj("searchRedirectionText", "", "searchRedirectionLandingURL", "", "manageSeq", 0, "mobileLandingUrlYN", "N");
    }

    private JsonObject recommendKeywords(String basis) {
        JsonObject rec = cat.raw.getAsJsonObject("keywords").getAsJsonObject("recommend");
        Set<String> words = new LinkedHashSet<>();
        if (rec != null && rec.has(basis)) words.addAll(Json.strings(rec.getAsJsonArray(basis)));
        if (!basis.isEmpty()) {
            for (Deal d : cat.select(queryOf(basis))) for (String k : d.keywords) if (!k.equalsIgnoreCase(basis)) words.add(k);
        }
        JsonArray a = new JsonArray();
        for (String w : new ArrayList<>(words).subList(0, Math.min(8, words.size()))) {
            a.add(obj("BasisKeyword", basis, "RcmdKeyword", w, "UseYN", "Y", "LandingUrl", cat.web + "/SRP/Search/" + enc(w)));
        }
        return obj("recommendKeywordList", a);
    }

    /** Managed SRP sections: for a keyword naming a brand with a brand shop, that shop's best deals. */
    private JsonObject srpItemManage(String keyword) {
        JsonArray sections = new JsonArray();
        for (Brand b : cat.brands.values()) {
            if (keyword.isEmpty() || b.group == 0 || !(keyword.equalsIgnoreCase(b.name) || keyword.equalsIgnoreCase(b.eng))) continue;
            Query q = new Query();
            q.brands = Collections.singleton(b.seq);
            JsonArray items = new JsonArray();
            int i = 0;
            for (Deal d : cat.select(q)) {
                if (i >= 4) break;
                items.add(obj("GoodNo", d.gdno, "GoodsName", d.name, "Price", d.sale, "StockQty", d.stock, "BrandEngName", b.eng,
                        "index", i++, "PriceMin", 0, "PriceMax", 0, "keyword", keyword));
            }
            sections.add(obj("sectionTitle", b.name + " 인기상품", "sectionType", 1, "exposePos", 1, "srpItemList", items,
                    "promotionModel", obj("sectionTitle", b.name, "mdCode", b.group, "mdBannerLink",
                            cat.web + "/Shop.htm#/Display/BrandShop/" + b.group, "keyword", keyword)));
        }
        return obj("sectionModelList", sections);
    }

    private JsonObject marketSearch(Req r) {
        String kw = r.q("keyword");
        int page = Math.max(1, r.num("pageNo", 1)), size = Math.max(1, r.num("pageSize", 10));
        List<Deal> hits = kw.isEmpty() ? new ArrayList<>() : cat.select(queryOf(kw));
        JsonArray items = new JsonArray();
        for (Deal d : hits.subList(Math.min(hits.size(), (page - 1) * size), Math.min(hits.size(), page * size))) {
            items.add(obj("GoodsCode", "M" + d.gdno, "GoodsName", d.name, "AdCouponPrice", d.sale, "SellPrice", d.price, "IsAdult", false,
                    "LinkURL", "http://mobile.market.example/Item?goodscode=M" + d.gdno, "ImageURL", cat.image(d.image)));
        }
        return obj("ResultCode", "0000", "Message", "", "keyword", kw, "encodedKeyword", enc(kw),
                "Data", obj("KeywordSeqNo", String.valueOf(Math.abs(kw.hashCode())), "Item", items));
    }

    /** Sponsored results: the two dearest deals matching the keyword. */
    private JsonObject cpcAds(String keyword, String channel) {
        List<Deal> hits = keyword.isEmpty() ? new ArrayList<>() : cat.select(queryOf(keyword));
        hits.sort(Catalogue.order("highprice"));
        JsonArray ads = new JsonArray();
        int rank = 1;
        NumberFormat nf = NumberFormat.getIntegerInstance(Locale.KOREA);
        for (Deal d : hits.subList(0, Math.min(2, hits.size()))) {
            ads.add(obj("rank", rank, "gdno", d.gdno, "title", d.name, "landing", cat.web + "/VIP.htm#/Display/VIP/" + d.gdno,
                    "imgSmall", cat.image(d.image), "dataDisplay", cat.web + "/ad/imp/" + d.gdno, "dataClick", cat.web + "/ad/click/" + d.gdno,
                    "formattedSalePrice", nf.format(d.sale)));
            rank++;
        }
        return obj("display", ads.size() > 0, "keyword", keyword, "adsCount", ads.size(), "showPopupbutton", false,
                "displayPosition", "app".equalsIgnoreCase(channel) ? 1 : 1, "ads", ads);
    }

    private static Query queryOf(String keyword) {
        Query q = new Query();
        q.q = keyword;
        return q;
    }

    // ------------------------------------------------------------------------------------ brands, brand shops

    private Resp brandShop(int group) {
        JsonObject shop = cat.find("brandShops", "group", String.valueOf(group));
        if (shop == null) return null;
        Date today = Catalogue.startOfDay(new Date());
        String start = Catalogue.apiDate(Catalogue.addDays(today, -1)), end = Catalogue.apiDate(Catalogue.addDays(today, 30));
        Set<String> favs = server.state.favouritesCopy();
        List<Deal> newGoods = cat.dealsByNo(Json.strings(Json.list(shop, "newGoods")));
        JsonArray brands = new JsonArray();
        for (JsonElement b : Json.list(shop, "brands")) {
            Brand br = cat.brand(b.getAsInt());
            if (br != null) brands.add(obj("BrandSeq", br.seq, "BrandName", br.name, "BrandEngName", br.eng, "BrandGroupSeq", group));
        }
        JsonArray sellers = new JsonArray();
        for (JsonObject s : Json.objects(Json.list(shop, "sellers"))) sellers.add(obj("SellerID", str(s, "id"), "SCustNo", Json.num(s, "custno", 0)));
        JsonArray promotions = new JsonArray(), stories = new JsonArray(), videos = new JsonArray(), coupons = new JsonArray(),
                cashbacks = new JsonArray(), exhibitions = new JsonArray();
        int asn = 1;
        for (JsonObject p : Json.objects(Json.list(shop, "promotions"))) {
            promotions.add(obj("PromotionTitle", str(p, "title"), "BannerImage", cat.img + "/brandshop/promotion" + str(p, "exhibition") + ".png",
                    "BannerLink", cat.web + "/Shop.htm#/Display/BrandShop/" + group + "/Promotion/" + str(p, "exhibition"),
                    "DispStartDate", start, "DispEndDate", end, "BrandGroupSeq", group, "asn", asn++));
        }
        for (JsonObject s : Json.objects(Json.list(shop, "stories"))) {
            stories.add(obj("StoryTitle", str(s, "title"), "ExposeText", str(s, "text"), "BannerImage", cat.img + "/brandshop/story" + group + ".png",
                    "BannerLink", cat.web + "/Shop.htm#/Display/BrandShop/" + group, "DispStartDate", start, "DispEndDate", end,
                    "BrandGroupSeq", group, "asn", asn++));
        }
        for (JsonObject v : Json.objects(Json.list(shop, "videos"))) {
            videos.add(obj("VideoTitle", str(v, "title"), "VideoLink", str(v, "link"), "ExposeText", str(v, "title"),
                    "DispStartDate", start, "DispEndDate", end, "BrandGroupSeq", group, "asn", asn++));
        }
        for (JsonObject c : Json.objects(Json.list(shop, "coupons"))) {
            coupons.add(obj("CouponSeq", Json.num(c, "seq", 0), "CouponTitle", str(c, "title"), "CouponInfo", str(c, "info"),
                    "PopupGuideText", str(c, "guide"), "BottomText", str(c, "guide"), "BrandName", str(shop, "name"), "BrandGroupSeq", group,
                    "DispStartDate", start, "DispEndDate", end, "asn", asn++));
        }
        for (JsonObject c : Json.objects(Json.list(shop, "cashbacks"))) {
            cashbacks.add(obj("CashbackSeq", Json.num(c, "seq", 0), "CashbackTitle", str(c, "title"), "CashbackContent", str(c, "content"),
                    "CashbackMatten", str(c, "info"), "CashbackInfo", str(c, "info"), "BottomText", str(c, "content"),
                    "BrandName", str(shop, "name"), "BrandGroupSeq", group, "DispStartDate", start, "DispEndDate", end, "asn", asn++));
        }
        JsonObject ex = cat.find("exhibitions", "seq", str(shop, "exhibition"));
        if (ex != null) exhibitions.add(obj("MdNo", Json.num(ex, "seq", 0), "MdTitle", str(ex, "title"), "BrandGroupSeq", group));
        return Resp.ok(obj("BrandGroupSeq", group, "BrandShopName", str(shop, "name"), "BrandShopLogoImageUrl", cat.img + "/brandshop/" + group + ".png",
                "BrandShopBg", cat.img + "/brandshop/bg" + group + ".png", "isOfficialStore", Json.bool(shop, "official"),
                "BrandNewGdTitle", str(shop, "name") + " 신상품", "NewGdList", cat.items(newGoods, favs, 1),
                "BrandList", brands, "SellerList", sellers, "PromotionList", promotions, "StoryList", stories, "VideoList", videos,
                "ExhibitionExposeList", exhibitions, "CouponList", coupons, "CashbackList", cashbacks,
                "isNewGoodsExpose", !newGoods.isEmpty(), "isPromotionExpose", promotions.size() > 0, "isStroyExpose", stories.size() > 0,
                "isVideoExpose", videos.size() > 0, "isExhibitionExpose", exhibitions.size() > 0, "isCouponExpose", coupons.size() > 0,
                "isCashbackExpose", cashbacks.size() > 0));
    }

    private JsonObject brandShopIntro(String brandName) {
        String n = brandName.trim().toLowerCase(Locale.ROOT);
        for (Brand b : cat.brands.values()) {
            if (b.group == 0 || n.isEmpty() || !(n.contains(b.name.toLowerCase(Locale.ROOT)) || n.contains(b.eng.toLowerCase(Locale.ROOT)))) continue;
            JsonObject shop = cat.find("brandShops", "group", String.valueOf(b.group));
            if (shop == null) continue;
            return obj("BrandShopName", str(shop, "name"), "BrandShopLogoImageUrl", cat.img + "/brandshop/" + b.group + ".png",
                    "BrandGroupSeq", b.group, "bottomLine", true, "keyword", brandName);
        }
        return obj("BrandShopName", "", "BrandShopLogoImageUrl", "", "BrandGroupSeq", 0, "bottomLine", false, "keyword", brandName);
    }

    private JsonObject brandNames(Req r) {
        JsonArray a = new JsonArray();
        for (JsonElement e : Json.list(r.jsonBody(), "brandSeqList")) {
            Brand b = e.isJsonPrimitive() && e.getAsString().matches("\\d+") ? cat.brand(Integer.parseInt(e.getAsString())) : null;
            if (b != null) a.add(obj("BrandSeq", b.seq, "BrandName", b.name));
        }
        return obj("brandModelList", a);
    }

    private JsonArray brandsOfCategory(String code) {
        Set<Integer> seqs = new LinkedHashSet<>();
        for (Deal d : cat.deals) if (d.brand > 0 && (code.equals(d.catel) || code.equals(d.catem) || code.equals(d.cates))) seqs.add(d.brand);
        JsonArray a = new JsonArray();
        for (int s : seqs) a.add(g9BrandInfo(cat.brand(s)));
        return a;
    }

    private JsonObject g9BrandInfo(Brand b) {
        return obj("BrandSeq", b.seq, "BrandName", b.name, "BrandEngName", b.eng, "BrandLogoImageUrl", cat.img + "/brand/" + b.seq + ".png",
                "BrandBgImageUrl", cat.img + "/brand/bg" + b.seq + ".png", "BrandPageUseYN", b.group > 0, "UseYN", true, "RefBrandNo", b.seq,
                "ChgDate", Catalogue.apiDate(new Date()), "ChgId", "md", "RegDate", Catalogue.apiDate(new Date()));
    }

    private Resp g9Brand(int seq) {
        Brand b = cat.brand(seq);
        if (b == null) return null;
        JsonObject o = g9BrandInfo(b);
        o.addProperty("BrandSeq", String.valueOf(b.seq));
        return Resp.ok(obj("G9Brand", o));
    }

    /** Brands ranked by their deals' sales. */
    private JsonObject hotBrands(String posType) {
        Map<Integer, Integer> sold = new HashMap<>();
        for (Deal d : cat.deals) if (d.brand > 0) sold.merge(d.brand, d.sold, Integer::sum);
        List<Integer> seqs = new ArrayList<>(sold.keySet());
        seqs.sort((a, b) -> sold.get(b) - sold.get(a));
        JsonArray a = new JsonArray();
        int p = 1;
        Date today = Catalogue.startOfDay(new Date());
        for (int s : seqs) {
            Brand b = cat.brand(s);
            a.add(obj("Seq", p, "BrandSeq", s, "BrandNm", b.name, "BrandEngNm", b.eng, "LogoImagePath", cat.img + "/brand/" + s + ".png",
                    "PosType", posType, "DispYn", "Y", "DispStartDt", Catalogue.apiDate(today), "DispEndDt", Catalogue.apiDate(Catalogue.addDays(today, 30)),
                    "Priority", p++, "ChgDt", Catalogue.apiDate(today)));
        }
        return obj("BrandList", a);
    }

    private Resp favourite(String itemNo, boolean add) {
        if (!cat.dealByNo.containsKey(itemNo)) return Resp.ok(obj("Type", 2, "Msg", "상품 정보를 찾을 수 없습니다."));
        if (add) {
            server.state.favourites.add(itemNo);
            return Resp.ok(obj("Type", 0, "Msg", "찜한 상품에 담았습니다.", "ItemNo", itemNo));
        }
        boolean removed = server.state.favourites.remove(itemNo);
        return Resp.ok(obj("Type", 0, "Msg", removed ? "찜한 상품에서 삭제했습니다." : "찜한 상품이 아닙니다.", "ItemNo", itemNo));
    }

    private Resp brandZzim(int group, boolean add) {
        JsonObject shop = cat.find("brandShops", "group", String.valueOf(group));
        if (shop == null) return Resp.ok(obj("Type", "2", "Msg", "브랜드샵 정보를 찾을 수 없습니다."));
        if (add) server.state.favouriteBrandGroups.add(group);
        else server.state.favouriteBrandGroups.remove(group);
        return Resp.ok(obj("Type", "0", "Msg", str(shop, "name") + (add ? "을(를) 관심 브랜드에 담았습니다." : "을(를) 관심 브랜드에서 뺐습니다.")));
    }

    // ------------------------------------------------------------------------------------ global, mall, e-coupon

    private JsonObject bannerListModel(String title, List<JsonObject> banners) {
        JsonArray a = new JsonArray();
        int p = 1;
        for (JsonObject b : banners) {
            a.add(obj("bannerLayoutId", 1, "priority", p++, "bannerName", str(b, "text"), "bannerImageUrl", cat.image(str(b, "image")),
                    "bannerLinkUrl", str(b, "link"), "bannerGroupSeq", Json.num(b, "group", 0), "bannerSeq", Json.num(b, "seq", 0)));
        }
        return obj("bannerListTitle", title, "bannerList", a);
    }

    private JsonObject groupBanners(String groupType) {
        Map<Integer, List<JsonObject>> groups = new LinkedHashMap<>();
        Map<Integer, String> names = new HashMap<>();
        for (JsonObject b : cat.banners(groupType)) {
            int g = Json.num(b, "group", 0);
            groups.computeIfAbsent(g, k -> new ArrayList<>()).add(b);
            names.put(g, str(b, "groupName"));
        }
        JsonArray list = new JsonArray();
        JsonObject dict = new JsonObject();
        int p = 1;
        for (Map.Entry<Integer, List<JsonObject>> e : groups.entrySet()) {
            list.add(obj("bannerGroupName", names.get(e.getKey()), "bannerGroupSeq", e.getKey(), "bannerGroupType", groupType, "priority", p++));
            dict.add(String.valueOf(e.getKey()), bannerListModel(names.get(e.getKey()), e.getValue()));
        }
        return obj("bannerGroupList", list, "bannerDict", dict);
    }

    private JsonArray globalShopTabs() {
        JsonArray a = new JsonArray();
        int p = 1;
        for (JsonObject s : Json.objects(cat.section("globalShops"))) {
            a.add(obj("TabGoodsGroupSeq", str(s, "seq"), "TabGoodsGroupNm", str(s, "name"), "CategoryL", str(s, "catel"),
                    "CategoryM", str(s, "catem"), "GlobalNationCD", str(s, "nation"), "LogoImageUrl", cat.image(str(s, "logo")),
                    "Priority", p++, "CornerType", "G", "RegType", "C", "MdSeq", "0"));
        }
        return a;
    }

    private JsonObject globalMain() {
        JsonArray gdmc = new JsonArray();
        Cat global = null;
        for (Deal d : cat.deals) if (d.globalItem) { global = cat.cats.get(d.catel); break; }
        if (global != null) {
            for (Cat m : global.children) {
                gdmc.add(obj("GlobalGdmcCd", m.code, "GlobalGdmcNm", m.name, "GlobalGdmcImageURL", cat.img + "/category/" + m.code + ".png"));
            }
        }
        return obj("GlobalMainBannerListModel", bannerListModel("글로벌", cat.banners("global")),
                "GlobalCountryListModel", obj("TabGoodsGroupList", globalShopTabs()),
                "GlobalGdmcListModel", obj("GlobalGdmcList", gdmc),
                "GlobalSpecialtyBannerListModel", bannerListModel("전문관", cat.banners("global_specialty")));
    }

    private Resp globalShop(String seq) {
        JsonObject shop = cat.find("globalShops", "seq", seq);
        if (shop == null && !seq.isEmpty()) return null;
        Query q = new Query();
        q.global = true;
        if (shop != null) q.catem = Collections.singleton(str(shop, "catem"));
        List<String> recommend = new ArrayList<>();
        for (Deal d : cat.select(q)) if (recommend.size() < 4) recommend.add(d.gdno);
        return Resp.ok(obj("GlobalShopBanner", bannerListModel(shop == null ? "해외직구" : str(shop, "name"), cat.banners("globalshop")),
                "GlobalNationCD", shop == null ? "" : str(shop, "nation"), "GroupName", shop == null ? "해외직구" : str(shop, "name"),
                "RecommendGoodsList", recommend, "GlobalCountryList", obj("TabGoodsGroupList", globalShopTabs())));
    }

    private JsonArray sellerGroups() {
        JsonArray a = new JsonArray();
        for (JsonObject s : Json.objects(cat.section("sellerGroups"))) {
            JsonObject cls = cat.find("sellerClasses", "seq", str(s, "classSeq"));
            a.add(obj("PPSellerGroupSeq", Json.num(s, "seq", 0), "PPSellerGroupNm", str(s, "name"), "ClassName", str(cls, "name"),
                    "ClassValuePriority", Json.num(cls, "priority", 0), "ClassValueSeq", Json.num(s, "classSeq", 0),
                    "LogoImageUrl", cat.img + "/seller/" + str(s, "seq") + ".png", "BrandGroupSeq", Json.num(s, "brandGroup", 0)));
        }
        return a;
    }

    private JsonObject sellerClasses() {
        JsonArray a = new JsonArray();
        for (JsonObject c : Json.objects(cat.section("sellerClasses"))) {
            a.add(obj("Priority", Json.num(c, "priority", 0), "Seq", Json.num(c, "seq", 0), "ClassValue", str(c, "name")));
        }
        return obj("classificationList", a);
    }

    private JsonObject mallMain() {
        JsonObject ex = null;
        for (JsonObject e : Json.objects(cat.section("exhibitions"))) {
            if (cat.dealsByNo(Json.strings(Json.list(e, "gdnos"))).stream().anyMatch(d -> d.mall)) {
                ex = e;
                break;
            }
        }
        return obj("MallMainBannerListModel", bannerListModel("몰", cat.banners("mall")),
                "RecommendGoodsGroupNm", ex == null ? "" : str(ex, "title"), "RecommendGoodsGroupNo", ex == null ? 0 : Json.num(ex, "seq", 0),
                "PPSellerGroupListModel", obj("PPSellerGroupList", sellerGroups()));
    }

    private JsonObject globalGoodsGroups() {
        JsonArray groups = new JsonArray();
        JsonObject md = new JsonObject();
        for (JsonElement e : globalShopTabs()) {
            JsonObject t = e.getAsJsonObject();
            groups.add(t);
            md.add(str(t, "TabGoodsGroupSeq"), arr(obj("MDGoodsGroupSeq", str(t, "TabGoodsGroupSeq"), "MDGoodsGroupName", str(t, "TabGoodsGroupNm"),
                    "MDSeq", "0", "Priority", 1)));
        }
        return obj("GoodsGroupList", groups, "MdGroupList", md);
    }

    private JsonObject ppGoodsGroups() {
        JsonArray groups = new JsonArray();
        JsonObject md = new JsonObject();
        int p = 1;
        for (JsonObject s : Json.objects(cat.section("sellerGroups"))) {
            groups.add(obj("TabGoodsGroupSeq", Json.num(s, "seq", 0), "TabGoodsGroupNm", str(s, "name"), "RegType", "S", "MdSeq", 0,
                    "CategoryL", "", "CategoryM", "", "CornerType", "P", "LogoImageUrl", cat.img + "/seller/" + str(s, "seq") + ".png",
                    "ChgDt", "", "Priority", p++));
            md.add(str(s, "seq"), arr(obj("MDGoodsGroupSeq", str(s, "seq"), "MDGoodsGroupName", str(s, "name"))));
        }
        return obj("GoodsGroupList", groups, "MdGroupList", md);
    }

    /** E-coupon CPP banners of a category (the e-coupon large category gives all of them). */
    private JsonObject cpp(String lCode) {
        JsonArray a = new JsonArray();
        int p = 1;
        Date today = Catalogue.startOfDay(new Date());
        for (JsonObject b : cat.banners("ecoupon")) {
            Cat c = cat.cats.get(str(b, "category"));
            if (c != null && !c.large().code.equals(lCode) && !c.code.equals(lCode)) continue;
            String image = cat.image(str(b, "image"));
            a.add(obj("CornerType", "CPP", "DispPosType", "T", "BannerText", str(b, "text"),
                    "DisplayStartDate", Catalogue.apiDate(Catalogue.addDays(today, -1)), "DisplayEndDate", Catalogue.apiDate(Catalogue.addDays(today, 30)),
                    "PcBannerImageUrl", image, "PcBannerLinkUrl", str(b, "link"), "PcBannerPriority", p,
                    "MobileDispCategoryCd", c == null ? 0 : Integer.parseInt(c.code), "MobileBannerImageUrl", image,
                    "MobileBannerLinkUrl", str(b, "link"), "MobileBannerPriority", p++, "BrandSeq", Json.num(b, "brand", 0),
                    "MobileExposeType", "A", "ChgDt", Catalogue.apiDate(today)));
        }
        return obj("CppBannerList", a, "LCateCode", lCode);
    }

    private Resp eCouponLp(int brandSeq) {
        Brand b = cat.brand(brandSeq);
        if (b == null) return null;
        return Resp.ok(obj("BrandInfo", obj("BrandEngName", b.eng, "BrandName", b.name, "BrandSeq", b.seq)));
    }

    /** E-coupon of an order: the contract number picks one of the catalogue's e-coupon deals. */
    private JsonObject eCouponInfo(Req r) {
        List<Deal> ecoupons = new ArrayList<>();
        for (Deal d : cat.deals) if (d.ecoupon) ecoupons.add(d);
        String contr = r.q("contrNO", r.q("contrNo"));
        Deal d = cat.dealByNo.get(contr);
        if (d == null && !ecoupons.isEmpty()) d = ecoupons.get((int) (Math.abs((long) contr.hashCode()) % ecoupons.size()));
        if (d == null) return obj("CouponList", new JsonArray());
        String couponNo = r.q("couponNo", "9" + contr);
        Date end = Catalogue.addDays(Catalogue.startOfDay(new Date()), 90);
        return obj("CouponList", arr(obj("GoodsName", cat.brandName(d) + " " + d.name, "CouponNo", couponNo, "gd_no", d.gdno,
                "CompCouponNo", "C" + couponNo, "ApplyPlace", cat.brandName(d) + " 전 매장",
                "FrontExposeText", "매장에서 바코드를 보여주세요.<br>다른 쿠폰과 함께 쓸 수 없습니다.", "HelpDeskHT", "1588-0000",
                "FrontExposeValidPeriodEndDt", Catalogue.apiDate(end), "ContrNo", contr)));
    }

    private JsonObject couponAlarm(Req r) {
        String user = r.user();
        int count;
        synchronized (server.state) {
            count = user.isEmpty() ? 0 : server.state.appliedCoupons.getOrDefault(user, Collections.emptySet()).size();
        }
        long master = 1000L + count;
        boolean show = count > 0 && !server.state.couponAlarms.contains(master);
        return obj("CustNm", user, "AlarmMsg1", count > 0 ? "쿠폰 " + count + "장이 있어요" : "", "AlarmMsg2", count > 0 ? "쿠폰함에서 확인하세요" : "",
                "AlarmMsgType", "C", "IsDisplayCouponAlarm", show, "CouponCount", count, "MasterSeq", master);
    }

    private Resp exhibition(String seq) {
        JsonObject ex = cat.find("exhibitions", "seq", seq);
        if (ex == null) return null;
        Date today = Catalogue.startOfDay(new Date());
        String banner = cat.image(str(ex, "banner"));
        JsonObject md = obj("Seq", Json.num(ex, "seq", 0), "MDTitle", str(ex, "title"), "PcMDTitle", str(ex, "title"), "MobileTabNm", str(ex, "title"),
                "BannerImageURL", banner, "MobileMDImageUrl", banner, "HomeTopBannerURL", banner, "BannerAlterText", str(ex, "title"),
                "BannerBgColor", "#ffffff", "CategoryDispType", "A", "TabDispType", "A", "MobileGoodsListType", "A", "UseSortYN", "Y",
                "HomeDiplayYN", "Y", "TitleSubCopy", "", "MDTopHtml", "", "MDMobileTopHtml", "", "Priority", 1,
                "DisplayStartDate", Catalogue.apiDate(Catalogue.addDays(today, -1)), "DisplayEndDate", Catalogue.apiDate(Catalogue.addDays(today, 30)));
        return Resp.ok(obj("MenuType", 1, "MDInfo", md, "MDGoodsGroupList", arr(obj("MDGoodsGroupName", str(ex, "title"),
                "MDGoodsGroupSeq", Json.num(ex, "seq", 0), "MDSeq", Json.num(ex, "seq", 0), "Priority", 1))));
    }

    // ------------------------------------------------------------------------------------ member

    private JsonObject session(String user) {
        if (user.isEmpty()) {
            return obj("IsLoggedIn", false, "IsMember", false, "IsNonMemberLogin", false, "Name", "", "CartCount", "0", "CouponCount", 0,
                    "NotificationYN", "N", "AutoLoginYN", "N", "AutoLoginExpireDate", "", "Role", "", "PlccUserType", "", "IsTablet", false,
                    "osType", 2, "appType", 1);
        }
        int coupons;
        synchronized (server.state) {
            coupons = server.state.appliedCoupons.getOrDefault(user, Collections.emptySet()).size();
        }
        Map<String, String> s = server.state.settings;
        return obj("IsLoggedIn", true, "IsMember", true, "IsNonMemberLogin", false, "Name", user, "Role", "M", "CartCount", "0",
                "CouponCount", coupons, "NotificationYN", s.getOrDefault(user + ".NotificationYN", "N"),
                "AutoLoginYN", s.getOrDefault(user + ".AutoLoginYN", "N"),
                "AutoLoginExpireDate", Catalogue.dealDate(Catalogue.addDays(new Date(), 30)), "CouponAlarmYN", "Y",
                "PlccUserType", "N", "IsTablet", false, "osType", 2, "appType", 1);
    }

    private Resp login(Req r) {
        String id = r.q("id", r.q("userId", str(r.jsonBody(), "id")));
        if (id.isEmpty() || !id.matches("[A-Za-z0-9_.-]{1,32}")) {
            return Resp.ok(obj("IsLoggedIn", false, "Message", "아이디를 확인해 주세요."));
        }
        return Resp.ok(session(id)).header("Set-Cookie", "authtoken=" + id + "; Domain=shop.example; Path=/");
    }

    private Resp setting(Req r, String key, String value) {
        String user = r.user();
        if (user.isEmpty()) return Resp.ok(obj("Result", false, "ResultCode", 5012, "Message", "로그인이 필요합니다."));
        server.state.settings.put(user + "." + key, value);
        return Resp.ok(obj("Result", true, "ResultCode", 0, key, value));
    }

    private static String custNo(String user) {
        return String.valueOf(100000 + Math.abs(user.hashCode() % 900000));
    }

    private JsonObject shortUrl(String raw) {
        String code = Integer.toString(Math.abs(raw.hashCode()), 36);
        shortUrls.put(code, raw);
        return obj("RawUrl", raw, "ShortUrl", "http://short.example/" + code);
    }

    private Resp pushTemplate(String seq) {
        for (JsonObject t : Json.objects(Json.list(cat.site(), "pushTemplates"))) {
            if (!str(t, "seq").equals(seq)) continue;
            return Resp.ok(obj("TemplateSeq", seq, "ServiceType", str(t, "type"), "Title", str(t, "title"), "BasicMessage", str(t, "message"),
                    "ImagePath", cat.image(str(t, "image")), "LandingUrl", str(t, "url")));
        }
        return null;
    }

    // ------------------------------------------------------------------------------------ premium review

    /** WritePremiumReview: the order to review (body: the page's model JSON with ContrNo / ItemNo). */
    private Resp writeReview(Req r) {
        JsonObject b = r.jsonBody();
        String itemNo = str(b, "ItemNo", str(b, "itemNo"));
        Deal d = cat.dealByNo.get(itemNo);
        if (d == null) return Resp.json(400, obj("Message", "작성가능한 상품평이 아닙니다."));
        long contr = 0;
        try {
            contr = Long.parseLong(str(b, "ContrNo", str(b, "contrNo", "0")));
        } catch (NumberFormatException ignore) {
            contr = 0;
        }
        int reviews;
        synchronized (server.state) {
            reviews = server.state.reviews.size();
        }
        return Resp.ok(obj("OrderCount", 1, "PremiumReviewCount", reviews, "ReturnURL", cat.web + "/MyInfo.htm#/MyPage/PurchaseInfo",
                "ItemName", cat.brandName(d) + " " + d.name, "ItemNo", d.gdno, "SelectedOptionInfo", str(b, "SelectedOptionInfo"),
                "SatisfactionYN", "N", "C2GoodsYN", "N", "ContrNo", contr == 0 ? 7000000000L + Long.parseLong(d.gdno) : contr, "PaymentPrice", d.sale));
    }

    private JsonObject evaluationPoint(String contrNo) {
        synchronized (server.state) {
            for (JsonObject rv : server.state.reviews.values()) {
                if (str(rv, "ContrNo").equals(contrNo)) {
                    return obj("TotalPoint", Json.num(rv, "TotalPoint", -1), "DeliverySatisPoint", Json.num(rv, "DeliverySatisPoint", -1));
                }
            }
        }
        return obj("TotalPoint", -1, "DeliverySatisPoint", -1);
    }

    private Resp premiumReview(String no) {
        JsonObject rv;
        synchronized (server.state) {
            rv = no.matches("\\d+") ? server.state.reviews.get(Integer.parseInt(no)) : null;
        }
        return rv == null ? null : Resp.ok(rv);
    }

    /** AddPremiumReviewAPI (form post): stores the review, or says what is missing. */
    private JsonObject addReview(Req r) {
        String comment = r.q("Comment");
        if (comment.length() < 10) {
            return obj("PRvwNo", 0, "Code", 1, "Message", "상품평을 10자 이상 입력해 주세요.", "IsSaveFast5SmilePoint", false, "IsSaveSmilePoint", false);
        }
        JsonArray images = new JsonArray();
        try {
            JsonElement e = new com.google.gson.JsonParser().parse(r.q("ImageList", "[]"));
            if (e.isJsonArray()) images = e.getAsJsonArray();
        } catch (RuntimeException ignore) {
            images = new JsonArray();
        }
        int no;
        JsonObject rv;
        synchronized (server.state) {
            no = r.num("PRvwNo", 0) > 0 && server.state.reviews.containsKey(r.num("PRvwNo", 0)) ? r.num("PRvwNo", 0) : server.state.reviews.size() + 1;
            rv = obj("PRvwNo", no, "ContrNo", Long.parseLong(r.q("ContrNo", "0").replaceAll("\\D", "0")), "WrtrNm", r.user(), "RegId", r.user(),
                    "RegDt", Catalogue.apiDate(new Date()), "PRvwTxt", comment, "ReadCnt", 0, "PhtRvwYn", images.size() > 0 ? "Y" : "N",
                    "RcdmGdNo", r.q("ItemNo"), "SElInfo", r.q("SelectedOptionInfo"), "CustNo", r.user().isEmpty() ? "" : custNo(r.user()),
                    "TotalPoint", r.num("TotalPoint", 0), "DeliverySatisPoint", r.num("DeliverySatisPoint", 0), "PRvwNm", r.q("Title"));
            for (int i = 0; i < 10; i++) {
                JsonObject img = i < images.size() && images.get(i).isJsonObject() ? images.get(i).getAsJsonObject() : null;
                String suffix = i == 0 ? "" : String.valueOf(i + 1);
                rv.addProperty("PhtUrl" + suffix, img == null ? "" : str(img, "ThumbnailUrl"));
                rv.addProperty("PhtUrlDesc" + suffix, img == null ? "" : str(img, "Explan"));
            }
            server.state.reviews.put(no, rv);
        }
        return obj("PRvwNo", no, "Code", 0, "Message", "상품평이 등록되었습니다.", "IsSaveFast5SmilePoint", false, "IsSaveSmilePoint", images.size() > 0);
    }

    /** Multipart upload of one review photo: answers its temporary image URL. */
    private JsonObject upload(Req r) {
        String type = r.header("Content-Type");
        int b = type.indexOf("boundary=");
        if (!r.method.equals("POST") || b < 0 || r.rawBody.length == 0) {
            return obj("ResultCode", 1, "Message", "업로드할 파일이 없습니다.", "Data", new JsonArray());
        }
        String text = new String(r.rawBody, StandardCharsets.ISO_8859_1);
        int file = text.indexOf("name=\"file\"");
        if (file < 0) return obj("ResultCode", 1, "Message", "업로드할 파일이 없습니다.", "Data", new JsonArray());
        int start = text.indexOf("\r\n\r\n", file) + 4;
        String boundary = type.substring(b + 9).trim();
        int end = text.indexOf("--" + boundary, start);
        int size = Math.max(0, (end < 0 ? text.length() : end - 2) - start);
        int n = server.state.uploads.size() + 1;
        String url = cat.img + "/review/tmp/" + n + ".jpg";
        server.state.uploads.add(url);
        return obj("ResultCode", 0, "Message", "", "Data", arr(obj("Url", url, "Name", n + ".jpg", "Size", size)));
    }

    /** nPaint upload (the image host's uploader) of an edited review photo: "0,name,size,url", or "error". */
    Resp nPaint(Req r) {
        JsonObject up = upload(r);
        JsonObject f = Json.num(up, "ResultCode", 1) == 0 ? up.getAsJsonArray("Data").get(0).getAsJsonObject() : null;
        String text = f == null ? "error" : "0," + str(f, "Name") + "," + Json.num(f, "Size", 0) + "," + str(f, "Url");
        return new Resp(200, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8).replace("+", "%20");
    }
}
