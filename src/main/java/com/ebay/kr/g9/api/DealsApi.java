/*
 * Builds request URLs for deal listings, searches, brand suggestions and related pages on the grid
 * server and sends each one as a GET. Every public method assembles a relative path and query
 * string and passes it through resolveUrl, which prefixes the base URL from Urls.getGridURL(). The
 * result goes to a fresh G9ApiClient along with the caller's Type and ResultCallback, so handling
 * of the response belongs to that client and callback. An instance holds only the Context, and no
 * request state is kept between calls.
 */
package com.ebay.kr.g9.api;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.ebay.kr.base.callback.ResultCallback;
import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.common.Urls;

import java.lang.reflect.Type;
import java.util.List;

public class DealsApi extends UrlResolver {
    /**
     * Context handed to every G9ApiClient this class creates; it is set once in the constructor
     * and never replaced.
     */
    private Context context;

    @Override
    protected String resolveUrl(String url) {
        return Urls.getInstance().getGridURL() + url;
    }

    public DealsApi(Context context) {
        this.context = context;
    }

    /**
     * The path segment is tag, followed by h, catel, catem, page, size and sortType in that order.
     * Values are appended as given with no encoding, and a null String appears as the text "null".
     * Example: tag "a", page 1, size 20 gives
     * "/deals/themeweekly/a?h=...&page=1&size=20&sortType=...".
     */
    public void getThemeWeeklyDeals(Type type, int page, int size, String hash, String catel, String catem, String tag, String sortType, ResultCallback callback) {
        StringBuilder sb = new StringBuilder("/deals/themeweekly/")
                .append(tag).append("?")
                .append("h=").append(hash).append("&")
                .append("catel=").append(catel).append("&")
                .append("catem=").append(catem).append("&")
                .append("page=").append(page).append("&")
                .append("size=").append(size).append("&")
                .append("sortType=").append(sortType);

        // A new client is made per request and configured with the type and callback before get()
        // is called with the full URL.
        G9ApiClient client = new G9ApiClient(context);
        client.setCallback(type, callback)
                .get(resolveUrl(sb.toString()));
    }

    // Requests the "main/" section; see getMallDealsBySection for "sp/"
    public void getMallDeals(Type type, int sp, String catel, String catem, String cates, String mdgdGroup, int page, int size, String sort, String hash, ResultCallback callback) {
        getMallDealsBySection(type, false, sp, catel, catem, cates, mdgdGroup, page, size, sort, hash, callback);
    }

    /**
     * spFlag picks the "sp/" section over "main/", and sp becomes the next path segment. Each
     * String that is null or empty is sent as an empty value rather than omitted, so the query
     * always carries all eight keys. Example: spFlag true, sp 5, page 1, size 30, everything else
     * empty gives "/deals/mall/sp/5?catel=&catem=&cates=&mdgdgroup=&page=1&size=30&sort=&h=".
     */
    public void getMallDealsBySection(Type type, boolean spFlag, int sp, String catel, String catem, String cates, String mdgdGroup, int page, int size, String sort, String hash, ResultCallback callback) {
        String sp_url = Integer.toString(sp) + "?";

        StringBuilder sb = new StringBuilder(sp_url)
                .append("catel=").append(TextUtils.isEmpty(catel) ? "" : catel)
                .append("&catem=").append(TextUtils.isEmpty(catem) ? "" : catem)
                .append("&cates=").append(TextUtils.isEmpty(cates) ? "" : cates)

                .append("&mdgdgroup=").append(TextUtils.isEmpty(mdgdGroup) ? "" : mdgdGroup)
                .append("&page=").append(Integer.toString(page))
                .append("&size=").append(Integer.toString(size))
                .append("&sort=").append(TextUtils.isEmpty(sort) ? "" : sort)
                .append("&h=").append(TextUtils.isEmpty(hash) ? "" : hash)
        ;
        // The full URL is built once for the log and again for the request. Both expressions
        // produce the same text, so a change to one must be repeated in the other.
        EbayLog.d("API", resolveUrl("/deals/mall/" + ((spFlag) ? "sp/" : "main/") + sb.toString()));
        new G9ApiClient(context).setCallback(type, callback)
                .get(resolveUrl("/deals/mall/" + ((spFlag) ? "sp/" : "main/") + sb.toString()));
    }

    /**
     * The path is catem then catel, with an empty value leaving an empty segment, and the boolean
     * is sent as "Y" or "N". Example: catem "20", catel "10", page 2, size 10, sort empty, flag
     * true gives "/deals/mall/category/20/10?page=2&size=10&sort=&excludeDealItemYN=Y".
     */
    public void getMallCategoryDeals(Type type, String catel, String catem, int page, int size, String sort, boolean excludeDealItemYN, ResultCallback callback) {
        StringBuilder sb = new StringBuilder()
                .append((TextUtils.isEmpty(catem) ? "" : catem) + "/")
                .append((TextUtils.isEmpty(catel) ? "" : catel) + "?")
                .append("page=" + Integer.toString(page))
                .append("&size=" + Integer.toString(size))
                .append("&sort=" + (TextUtils.isEmpty(sort) ? "" : sort))
                .append("&excludeDealItemYN=" + (excludeDealItemYN ? "Y" : "N"));
        new G9ApiClient(context).setCallback(type, callback)
                .get(resolveUrl("/deals/mall/category/" + sb.toString()));
    }

    /**
     * Unlike the mall variant, nothing here is checked for null or empty, so a null argument is
     * sent as "null". cate is the path segment and initParam is sent as the h parameter.
     */
    public void getGlobalMainDeals(Type type, int page, int size, String initParam, String cate, String catel, String catem, String cates, String mdgdgroup, String sort, ResultCallback callback) {
        String urlStr = "/deals/global/main/" + cate + "?catel=" + catel + "&catem=" + catem + "&cates=" + cates
                + "&mdgdgroup=" + mdgdgroup + "&page=" + page + "&size=" + size + "&sort=" + sort + "&h=" + initParam;
        EbayLog.d("API", resolveUrl(urlStr));
        new G9ApiClient(context).setCallback(type, callback)
                .get(resolveUrl(urlStr));
    }

    /**
     * catel and catem form two path segments, and sortType is sent under the key sort.
     */
    public void getGlobalCategoryDeals(Type type, int page, int size, String catel, String catem, String sortType, ResultCallback callback) {
        String urlStr = "/deals/global/category/" + catel + "/" + catem + "?page=" + page + "&size=" + size + "&sort=" + sortType;

        EbayLog.d("API", resolveUrl(urlStr));
        new G9ApiClient(context).setCallback(type, callback)
                .get(resolveUrl(urlStr));
    }

    /**
     * sp is the path segment and initParam is sent as h. The sort value goes under sortType here,
     * whereas getGlobalCategoryDeals sends it as sort.
     */
    public void getGlobalSpDeals(Type type, int page, int size, String initParam, String sp, String catel, String catem, String cates, String mdgdGroup, String sortType, ResultCallback callback) {
        StringBuilder sb = new StringBuilder("/deals/global/sp/")
                .append(sp).append("?")
                .append("catel=").append(catel).append("&")
                .append("catem=").append(catem).append("&")
                .append("cates=").append(cates).append("&")
                .append("mdgdgroup=").append(mdgdGroup).append("&")
                .append("page=").append(page).append("&")
                .append("size=").append(size).append("&")
                .append("sortType=").append(sortType).append("&")
                .append("h=").append(initParam);

        EbayLog.d("API", resolveUrl(sb.toString()));
        new G9ApiClient(context).setCallback(type, callback)
                .get(resolveUrl(sb.toString()));
    }

    /**
     * brandName is appended as the path segment without encoding, so any reserved characters it
     * holds reach the URL unchanged; hash is sent as h.
     */
    public void getGlobalBrandDeals(Type type, int page, int size, String hash, String brandName, String sortType, ResultCallback callback) {
        StringBuilder sb = new StringBuilder("/deals/global/brand/")
                .append(brandName).append("?")
                .append("page=").append(page).append("&")
                .append("size=").append(size).append("&")
                .append("sortType=").append(sortType).append("&")
                .append("h=").append(hash);

        EbayLog.d("API", resolveUrl(sb.toString()));
        new G9ApiClient(context).setCallback(type, callback)
                .get(resolveUrl(sb.toString()));
    }

    /**
     * keyword becomes the path segment, or nothing when null or empty. isPP maps to ppYN Y or N,
     * and an empty initParam still sends an empty sortBy key. Example: keyword "nike", isPP false,
     * initParam null gives "/suggest/brandsearch/nike?ppYN=N&sortBy=".
     */
    public void getBrandSearchSuggestions(Type type, String keyword, boolean isPP, String initParam, ResultCallback callback) {
        StringBuilder sb = new StringBuilder((org.apache.commons.lang3.StringUtils.isEmpty(keyword) ? "" : keyword))
                .append((isPP ? "?ppYN=Y" : "?ppYN=N"))
                .append((org.apache.commons.lang3.StringUtils.isEmpty(initParam) ? "&sortBy=" : "&sortBy=" + initParam));
        new G9ApiClient(context).setCallback(type, callback)
                .get(resolveUrl("/suggest/brandsearch/" + sb.toString()));
    }

    /**
     * This follows the same empty-to-blank rule as getMallDealsBySection: brandName, sortType,
     * sellerGroupSeq and hash each become "" when null or empty, while page and size are always
     * sent.
     */
    public void getMallBrandDeals(Type type, String brandName, int page, int size, String sortType, String sellerGroupSeq, String hash, ResultCallback callback) {
        StringBuilder sb = new StringBuilder()
                .append((TextUtils.isEmpty(brandName) ? "" : brandName))
                .append("?page=" + Integer.toString(page))
                .append("&size=" + Integer.toString(size))
                .append("&sortType=" + (TextUtils.isEmpty(sortType) ? "" : sortType))
                .append("&sellerGroupSeq=" + (TextUtils.isEmpty(sellerGroupSeq) ? "" : sellerGroupSeq))
                .append("&h=" + (TextUtils.isEmpty(hash) ? "" : hash));
        new G9ApiClient(context).setCallback(type, callback)
                .get(resolveUrl("/deals/mall/brand/" + sb.toString()));
    }

    /**
     * Only q is URL-encoded, through Uri.encode; the other values go in as given. A null or empty
     * q still sends "q=", so the query always has the same keys.
     */
    public void searchMallDeals(Type type, String q, int page, int size, String sortType, String sellerGroupSeq, String hash, ResultCallback callback) {
        StringBuilder sb = new StringBuilder()
                .append("q=").append(TextUtils.isEmpty(q) ? "" : Uri.encode(q))
                .append("&page=" + Integer.toString(page))
                .append("&size=" + Integer.toString(size))
                .append("&sortType=" + (TextUtils.isEmpty(sortType) ? "" : sortType))
                .append("&sellerGroupSeq=" + (TextUtils.isEmpty(sellerGroupSeq) ? "" : sellerGroupSeq))
                .append("&h=" + (TextUtils.isEmpty(hash) ? "" : hash));
        new G9ApiClient(context).setCallback(type, callback)
                .get(resolveUrl("/deals/mall/search?" + sb.toString()));
    }

    /**
     * The query holds page and size only; the getG9BestDeals overloads use the same path with more
     * parameters.
     */
    public void getBestDeals(Type type, int page, int size, ResultCallback callback) {
        new G9ApiClient(context).setCallback(type, callback)
                .get(resolveUrl("/deals/g9best?page=" + page + "&size=" + size));
    }

    /**
     * page, size and h always lead the query, and the branches below decide which category key
     * follows. Example: globalYNStr "N", ppYNStr "N", catem "", catel "3" takes the third branch
     * and adds "&catel=3&bestType=...&globalYN=N&ppYN=N".
     */
    public void getG9BestDeals(Type type, int page, int size, String hash, String catel, String catem, String bestType, String globalYNStr, String ppYNStr, ResultCallback callback) {
        String str = "/deals/g9best";
        String param = "?page=" + page + "&size=" + size + "&h=" + hash;

        // global/pp requests always send catel; otherwise catem takes precedence over catel
        if ("Y".equals(globalYNStr) || "Y".equals(ppYNStr)) {
            // A global or pp request sends catel even when catem is set, and catem is left out.
            param += "&bestType=" + bestType + "&globalYN=" + globalYNStr + "&ppYN=" + ppYNStr + "&catel=" + catel;
        } else if (!TextUtils.isEmpty(catem)) {
            param += "&catem=" + catem + "&bestType=" + bestType + "&globalYN=" + globalYNStr + "&ppYN=" + ppYNStr;
        } else if (!TextUtils.isEmpty(catel)) {
            param += "&catel=" + catel + "&bestType=" + bestType + "&globalYN=" + globalYNStr + "&ppYN=" + ppYNStr;
        } else {
            // With neither flag set and both category values empty, only bestType is added;
            // globalYN and ppYN are not sent at all.
            param += "&bestType=" + bestType;
        }

        G9ApiClient client = new G9ApiClient(context);
        client.setCallback(type, callback)
                .get(resolveUrl(str + param));
    }

    /**
     * Best deals of a category narrowed to themes, given as GetDealHistory lists them ("3|7|").
     * All values are appended raw.
     */
    public void getG9BestDeals(Type type, int page, int size, String hash, String catel, String catem, String themes, String sort, ResultCallback callback) {
        // Every key is always present here; unlike the other overload, there is no branching on
        // which category value is set.
        new G9ApiClient(context).setCallback(type, callback)
                .get(resolveUrl("/deals/g9best?page=" + page + "&size=" + size + "&h=" + hash + "&catel=" + catel
                        + "&catem=" + catem + "&themes=" + themes + "&sort=" + sort));
    }

    /**
     * themeId is a long rendered in decimal in the path; sort and incp go in as given.
     */
    public void getThemeDeals(Type type, long themeId, String sort, String incp, ResultCallback callback) {
        G9ApiClient client = new G9ApiClient(context);
        client.setCallback(type, callback)
                .get(resolveUrl("/deals/theme/" + themeId + "?sort=" + sort + "&incp=" + incp));
    }

    /**
     * This matches getThemeDeals with an added size parameter placed first in the query.
     */
    public void getThemeDealsWithSize(Type type, long themeId, String sort, int size, String incp, ResultCallback callback) {
        G9ApiClient client = new G9ApiClient(context);
        client.setCallback(type, callback)
                .get(resolveUrl("/deals/theme/" + themeId + "?size=" + size + "&sort=" + sort + "&incp=" + incp));
    }

    public void getGlobalBrandSuggestions(Type type, String sortBy, String keyword, ResultCallback callback) {
        // With no keyword, the path segment becomes sortBy in upper case plus "_ALL" (sortBy "abc"
        // gives "ABC_ALL"), so sortBy must be non-null in that case or toUpperCase throws a
        // NullPointerException. A keyword is encoded with Uri.encode instead.
        String brandName = TextUtils.isEmpty(keyword) ? sortBy.toUpperCase() + "_ALL" : Uri.encode(keyword);
        String url = "/suggest/brandsearch/" + brandName + "?globalYN=Y&sortBy=" + sortBy;

        EbayLog.d("API", resolveUrl(url));
        new G9ApiClient(context).setCallback(type, callback)
                .get(resolveUrl(url));
    }

    public void searchGlobalDeals(Type type, int page, int size, String initParam, String keyword, String sort, ResultCallback callback) {
        // The path ends with "/" before the query, giving "/deals/global/search/?q=...". Only the
        // keyword is encoded.
        StringBuilder urlBuilder = new StringBuilder("/deals/global/search/")
                .append("?q=").append(Uri.encode(keyword))
                .append("&page=").append(page)
                .append("&size=").append(size)
                .append("&sortType=").append(sort)
                .append("&h=").append(initParam);
        EbayLog.d("API", resolveUrl(urlBuilder.toString()));
        new G9ApiClient(context).setCallback(type, callback).get(resolveUrl(urlBuilder.toString()));
    }

    public void searchDeals(Type type, int page, int size, String sort, String q, String h,
                            String catel, String catem, String sellerGroupSeq, ResultCallback callback) {
        // catel and catem are packed into one filter value without encoding. Example: catel "1",
        // catem "2" gives "&filter=catel:1;catem:2;&sellerGroupSeq=...".
        StringBuilder sb = new StringBuilder()
                .append("/deals/search?page=").append(page)
                .append("&size=").append(size)
                .append("&sort=").append(sort)
                .append("&q=").append(q)
                .append("&h=").append(h)
                .append("&filter=catel:").append(catel).append(";catem:").append(catem).append(";")
                .append("&sellerGroupSeq=").append(sellerGroupSeq);

        G9ApiClient client = new G9ApiClient(context);
        client.setCallback(type, callback)
                .get(resolveUrl(sb.toString()));
    }

    public void searchDealsByFilter(Type type, int page, int size, String sort, String keyword, String[] hashArray, String filterStr, String query, ResultCallback callback) {
        // query is concatenated straight after keyword, so its text lands in the q value or adds
        // further parameters. hashArray is joined with commas ({"a","b"} gives "a,b"), and
        // filterStr is the only value encoded with Uri.encode.
        StringBuilder urlBuilder = new StringBuilder("/deals/search")
                .append("?page=").append(Integer.toString(page))
                .append("&size=").append(Integer.toString(size))
                .append("&sort=").append(sort)
                .append("&q=").append(keyword).append(query)
                .append("&h=").append(TextUtils.join(",", hashArray))
                .append("&filter=").append(Uri.encode(filterStr));

        new G9ApiClient(context).setCallback(type, callback)
                .get(resolveUrl(urlBuilder.toString()));
    }

    public void getDealInfo(Type type, List<String> list, ResultCallback callback) {
        // List entries are joined with commas into the single gdno parameter; ["11","12"] gives
        // "/deals/dealinfo?gdno=11,12".
        String queryArgs = org.apache.commons.lang3.StringUtils.join(list, ",");

        new G9ApiClient(context).setCallback(type, callback)
                .get(resolveUrl("/deals/dealinfo?gdno=" + queryArgs));
    }

    public void getCategoryDeals(Type type, int page, int size, String catel, String catem, String sort,
                                 String[] hashArray, String filterStr, ResultCallback callback) {

        // channel is fixed to lp. Otherwise the query matches searchDealsByFilter, with catel and
        // catem as path segments in place of a search term.
        StringBuilder urlBuilder = new StringBuilder("/deals/category/")
                .append(catel).append("/")
                .append(catem)
                .append("?page=").append(Integer.toString(page))
                .append("&size=").append(Integer.toString(size))
                .append("&sort=").append(sort)
                .append("&channel=lp")
                .append("&h=").append(TextUtils.join(",", hashArray))
                .append("&filter=").append(Uri.encode(filterStr));

        new G9ApiClient(context).setCallback(type, callback)
                .get(resolveUrl(urlBuilder.toString()));
    }

    public void getMallCategoryDealsOrAll(Type type, int page, int size, String catel, String catem, String sort,
                                          String[] hashArray, String filterStr, ResultCallback callback) {
        StringBuilder urlBuilder;
        // equals is called on catel itself, so a null catel throws a NullPointerException. "all"
        // selects the whole-mall listing and ignores catem; any other value selects
        // /deals/mall/category/{catel}/{catem}.
        if (catel.equals("all")) {
            urlBuilder = new StringBuilder("/deals/mall")
                    .append("?page=").append(Integer.toString(page))
                    .append("&size=").append(Integer.toString(size))
                    .append("&sort=").append(sort)
                    .append("&channel=lp")
                    .append("&h=").append(TextUtils.join(",", hashArray))
                    .append("&filter=").append(Uri.encode(filterStr));
        } else {
            urlBuilder = new StringBuilder("/deals/mall/category/")
                    .append(catel).append("/").append(catem)
                    .append("?page=").append(Integer.toString(page))
                    .append("&size=").append(Integer.toString(size))
                    .append("&sort=").append(sort)
                    .append("&channel=lp")
                    .append("&h=").append(TextUtils.join(",", hashArray))
                    .append("&filter=").append(Uri.encode(filterStr));
        }

        new G9ApiClient(context).setCallback(type, callback)
                .get(resolveUrl(urlBuilder.toString()));
    }

    public void getGlobalShopDeals(Type type, int page, int size, String globalShopCode, String catel, String catem, String sort,
                                   String[] hashArray, String filterStr, ResultCallback callback) {
        // There are three URL shapes. An empty shop code gives "/deals/globalShop". A shop code
        // with empty catem gives "/deals/globalShop/{code}", and catel is not sent. A shop code
        // with catem gives "/deals/globalShop/{code}/category/{catel}/{catem}". The query after
        // the path is the same in all three.
        boolean isAll = TextUtils.isEmpty(globalShopCode);
        boolean isSimple = TextUtils.isEmpty(catem);
        StringBuilder urlBuilder;
        if (isAll) {
            urlBuilder = new StringBuilder("/deals/globalShop")
                    .append("?page=").append(Integer.toString(page))
                    .append("&size=").append(Integer.toString(size))
                    .append("&sort=").append(sort)
                    .append("&channel=lp")
                    .append("&h=").append(TextUtils.join(",", hashArray))
                    .append("&filter=").append(Uri.encode(filterStr));
        } else {
            if (isSimple) {
                urlBuilder = new StringBuilder("/deals/globalShop/")
                        .append(globalShopCode)
                        .append("?page=").append(Integer.toString(page))
                        .append("&size=").append(Integer.toString(size))
                        .append("&sort=").append(sort)
                        .append("&channel=lp")
                        .append("&h=").append(TextUtils.join(",", hashArray))
                        .append("&filter=").append(Uri.encode(filterStr));
            } else {
                urlBuilder = new StringBuilder("/deals/globalShop/")
                        .append(globalShopCode)
                        .append("/category/").append(catel)
                        .append("/").append(catem)
                        .append("?page=").append(Integer.toString(page))
                        .append("&size=").append(Integer.toString(size))
                        .append("&sort=").append(sort)
                        .append("&channel=lp")
                        .append("&h=").append(TextUtils.join(",", hashArray))
                        .append("&filter=").append(Uri.encode(filterStr));
            }
        }

        new G9ApiClient(context).setCallback(type, callback)
                .get(resolveUrl(urlBuilder.toString()));
    }

    public void getRelatedDeals(Type type, String goods_code, ResultCallback callback) {
        // goods_code is appended as the last path segment without encoding.
        new G9ApiClient(context).setCallback(type, callback)
                .get(resolveUrl("/deals/relateditems/" + goods_code));
    }

    public void getCategoryFocus(Type type, String categoryno, int iGetCount, ResultCallback callback) {
        // iGetCount is sent as the size parameter.
        new G9ApiClient(context).setCallback(type, callback)
                .get(resolveUrl("/categoryfocus/catefocus/cateno/" + categoryno + "?size=" + iGetCount));
    }

    public void getFlashDeals(Type type, String[] hashArray, ResultCallback callback) {
        // hashArray is joined with commas and sent as gdno, not as h as in the listing methods.
        String h = TextUtils.join(",", hashArray);
        new G9ApiClient(context).setCallback(type, callback)
                .get(resolveUrl("/deals/flashdeal/today?gdno=" + h));
    }

    public void getVipPage(Type type, String url, ResultCallback callback) {
        // Nothing is appended after url, so any query string has to come with the argument.
        new G9ApiClient(context).setCallback(type, callback)
                .get(resolveUrl("/vip/" + url));
    }

    public void getCashbackPage(Type type, ResultCallback callback) {
        new G9ApiClient(context).setCallback(type, callback)
                .get(resolveUrl("/external/cashbackmng"));
    }

    public void getGlobalCategoryAll(Type type, String initParam, ResultCallback callback) {
        // initParam is the only parameter and is sent as h.
        new G9ApiClient(context).setCallback(type, callback)
                .get(resolveUrl("/deals/global/category/all?h=" + initParam));
    }

    public void getMallCategoryAll(Type type, String initParam, ResultCallback callback) {
        // This has the same shape as getGlobalCategoryAll under the mall path.
        new G9ApiClient(context).setCallback(type, callback)
                .get(resolveUrl("/deals/mall/category/all?h=" + initParam));
    }

    public void getExhibition(Type type, int sp, int page, int size, String sort, ResultCallback callback) {
        // Delegates with bigSmileYN set to false.
        getExhibitionWithBigSmile(type, sp, page, size, sort, false, callback);
    }

    public void getExhibitionWithBigSmile(Type type, int sp, int page, int size, String sort,
                                          boolean bigSmileYN, ResultCallback callback) {
        // sp is sent as seq, and string concatenation renders the boolean as "true" or "false",
        // not as Y/N as elsewhere in this class.
        String queryString = "/deals/exhibition?seq=" + sp + "&page=" + page +
                "&size=" + size + "&sortType=" + sort + "&isBigSmile=" + bigSmileYN;
        new G9ApiClient(context).setCallback(type, callback)
                .get(resolveUrl(queryString));
    }

    public void getBrandShop(Type type, int page, int size, String sort, String q, String[] hashArray, String filterStr, String query, ResultCallback callback) {
        // The query layout matches searchDealsByFilter, with q followed directly by query, under
        // /deals/brandshop.
        StringBuilder urlBuilder = new StringBuilder("/deals/brandshop")
                .append("?page=").append(Integer.toString(page))
                .append("&size=").append(Integer.toString(size))
                .append("&sort=").append(sort)
                .append("&q=").append(q).append(query)
                .append("&h=").append(TextUtils.join(",", hashArray))
                .append("&filter=").append(Uri.encode(filterStr));

        new G9ApiClient(context).setCallback(type, callback)
                .get(resolveUrl(urlBuilder.toString()));
    }

    public void getMyFavoriteBrands(Type type, ResultCallback callback) {
        new G9ApiClient(context).setCallback(type, callback)
                .get(resolveUrl("/favorite/myfavoritebrand"));
    }
}
