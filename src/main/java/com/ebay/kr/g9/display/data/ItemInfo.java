/*
 * Holds one listing item, parsed from a JSON object and moved between Android components as a
 * Parcelable. deserialize copies keys into public fields: optString and optInt give empty strings
 * and zeros for absent keys, and list fields grow by appending each array element. writeToParcel
 * and readFromParcel handle a fixed subset of the fields in the same order, with each parcelled
 * list preceded by its size, so the two methods must always change together. clone builds a fresh
 * instance by hand and gives it its own copies of several lists, while other fields are plain
 * assignments.
 */
package com.ebay.kr.g9.display.data;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.ebay.kr.g9.activity.BaseActivity;
import com.ebay.kr.g9.models.enums.LeftRight;
import com.ebay.kr.g9.module.app.home.GetMyFavoriteModule;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each JSON constructor sets rowType before deserialize runs, while readFromParcel never touches
 * rowType, so an instance rebuilt from a parcel keeps whatever rowType the base class gives it.
 */
public class ItemInfo extends ListingEntity {

    private static final long serialVersionUID = 3846088691834014533L;

    public LeftRight leftRight;
    /**
     * True only when the JSON adultyn value equals Y in either letter case; it travels through the
     * parcel as the int 1 or 0.
     */
    public boolean adultyn;
    public String img;
    public String score;        // 만족도
    public int delifee;         // 배송비
    public String catem;
    public String catel;
    public int rank;
    public String gddesc;
    public String action;       // 상품 광고
    public String recentThemeDisplayDate;           //테마 업데이트 시점 날짜
    public int soldqty;         // 판매수량(지난24시간동안)
    public int keywordsCount;
    /**
     * Appended to by deserialize and readFromParcel; keywordsCount holds the length read alongside
     * it, and readFromParcel uses that count as the loop bound.
     */
    public ArrayList<String> keywords = new ArrayList<String>();    // 키워드
    public String status;           // 0:정상, 1,2,3:품절, 4:SKU옵션상품, 5:장기간판매중지, 6: 오픈예정, 7:입찰진행중, 9,10,11:삭제
    public String orderDate;        // 오픈예정상품의 판매시작일
    public int deligrptype;         //0:개별배송; 1: 기본 묶음배송; 2: 조건(금액) 묶음배송
    public int limitperiod;         //delgroup = 1 ( 2일, 1일만큼 기본 제한기간) 또는  delgroup = 2 (2일, 1일만큼 추가 제한기간)
    public String delisubtype; //enum 1: 묶음배송범위일천시그룹; 2: 묶음배송범위이천시그룹; 3: 묶음배송범위일천시+이천시그룹(부분배송);
    public String gdno;
    public String delifeecond;      // 배송조건
    public int dprice1;             // 정액할인
    public String shopkind1;
    public String gdnm;
    public ArrayList<G9DeliverySub> delisubset;    //묶음배송그룹별 정보
    public int dprice2;             // 정률할인
    public int pricemin;            // 별첨상품 최저가, 최소주문금액
    public int pricemax;            // 별첨상품 최고가
    public int basismoney;
    public String expireDate;
    public String shopkind3;
    public String shopkind2;
    public String encoreYN;
    public int stockqty;
    public String deligrpno;
    public int ccnt;
    public String g9GoodsDisplayYN;
    public int exactMatchesCount;
    public ArrayList<String> exactMatches = new ArrayList<String>();
    public String scustno;
    public int buycnt;
    public int sprice;          // 원가
    public String edt;          //할인기간 종료일자
    public int fcnt;
    public String tags;
    public String pricetag;     // 할인표시 텍스트

    public String recentThemeNo;                    //최신테마번호
    public int recentThemePriority;            //최신테마정렬순서

    public String sdt;
    public String delfeeinfo;       // "5 + 5 + 5";
    public String cates;
    public int sellScore;
    public int pcnt;                // gdno기준 추천iv2 pcnt
    public int limitcnt;            // 개인구매제한(정률상품의 경우)
    public String recentThemeIsDateYN;
    public String buydate;
    public String dealType;
    public String brandnm;

    public String relmatchType;                     //단일 관련 딜 매칭 종류(RAndom or REleasedate)
    public String relgroups;                        //단일 관련 딜 그룹 정보("gdno1,gdno2,gdno3^gdno2,gdno3^gdno2,gdno3^...")
    public int relDealCount;                   //단일 총 관련 딜 수
    public String relInvolvedGroupSeqs;             //단일 매칭된 그룹레벨 "groupseq1, groupseq2, groupseq2, ..."
    public String relShowRelButtonYN;           //단일 딜 보기 노출 여부

    /**
     * Neither itemType nor areaCode is assigned by any method here, so both stay at -1 and the
     * empty string unless a caller sets them.
     */
    public int itemType = -1;
    public String areaCode = "";
    // 종료표시인지 아닌지를 체크하기 위해 사용
    public int index = -1;
    /**
     * Not set by any method here, and neither parcelled nor copied by clone, so copies start at
     * false.
     */
    public boolean isLastItem = false;

    // 어댑터에서 태그 부착 시 사용됨.
    public int taggedCnt = 0;
    /**
     * The tag flags and taggedCnt are copied by clone but are not written to the parcel, so a
     * parcelled item comes back with all of them false and zero.
     */
    public boolean tage = false;
    public boolean tag2 = false;
    public boolean tag3 = false;
    public boolean tag4 = false;
    /**
     * Set in deserialize only when the item was built with a BaseActivity context; otherwise it
     * stays false. clone copies it, but the parcel does not carry it.
     */
    public boolean isFavorite = false;

    /**
     * Created eagerly so deserialize, readFromParcel and clone can assign ts and types without a
     * null check; if the JSON has no gdimg object, both stay null.
     */
    public GdImg gdimg = new GdImg();

    // 관련상품쪽 추가 정보
    public String reluseYN;
    /**
     * Filled only by deserialize and clone; relgdnosCount is the length of the JSON array, and
     * neither value is written to the parcel.
     */
    public ArrayList<String> relgdnos = new ArrayList<String>();
    public int relgdnosCount = 0;

    public String g9sdt;                            //작성일자(item/meta/products 테이블 작성일자)
    public String dealedt;                            //예약딜상품 작성일자(goods/deal 테이블 작성일자)

    /**
     * Keeps the same JSONObject that was passed to deserialize rather than a copy, so later
     * changes to that object show here. It is neither parcelled nor copied by clone.
     */
    public JSONObject jsonData;

    public int g9bestRank;

    /**
     * Defaults to true and is copied by clone; it is not part of the parcel.
     */
    public boolean useItemOnclickListener = true;

    /**
     * Android rebuilds parcelled items through this public static field; createFromParcel
     * delegates to the Parcel constructor, which reads fields in the order writeToParcel wrote
     * them.
     */
    public static final Parcelable.Creator<ItemInfo> CREATOR = new Parcelable.Creator<ItemInfo>() {
        @Override
        public ItemInfo createFromParcel(Parcel in) {
            return new ItemInfo(in);
        }

        @Override
        public ItemInfo[] newArray(int size) {
            return new ItemInfo[size];
        }
    };
    /**
     * Unlike keywords, this list has no count field; deserialize and clone fill it, but the parcel
     * does not carry it.
     */
    public ArrayList<String> searchKeywords = new ArrayList<String>();

    // 테마딜 상위순서
    public int themeGoodsPriority;

    // 새상품 그림
    public boolean isTodayOpenTag = true;

    //프로모션태그시퀀스
    public ArrayList<Integer> promTagSeqGoodsList = new ArrayList<Integer>();    //상품프로모션태그시퀀스
    /**
     * clone uses this count, not the list size, as its copy bound. deserialize and readFromParcel
     * set it to the number of entries they append; entries added elsewhere without raising the
     * count are not copied.
     */
    public int promTagSeqGoodsListCount;
    public ArrayList<Integer> promTagSeqCategoryList = new ArrayList<Integer>();    //카테고리프로모션태그시퀀스
    public int promTagSeqCategoryListCount;
    /**
     * Filled only by deserialize; neither the parcel nor clone carries this list or the seller
     * lists below.
     */
    public ArrayList<Integer> promTagSeqCashbackEidList = new ArrayList<Integer>();    //카드태그프로모션태그시퀀스

    public ArrayList<Integer> promTagSeqSellerList = new ArrayList<Integer>();    //판매자프로모션태그시퀀스
    public ArrayList<Integer> promTagSeqSellerCategoryList = new ArrayList<Integer>();    //판매자+카테고리 프로모션태그시퀀스
    public String brandName;            //브랜드명
    public String brandEngName;        //브랜드영문명
    public String brandLogoUrl;        //브랜드로고주소
    public int brandSeq;                //브랜드 시퀀스키
    /**
     * Read with optBoolean, so an absent key gives false; clone copies it, but the parcel does not
     * carry it.
     */
    public boolean brandPageUseYN;   //브랜드 여부

    public String emblemTagType;     // 옥션에서사용중인 특가상품 마크 표기할 것인가
    /*
     * 임블럼마크 버젼 1 : 특가찬스 마크 :1
     * 버젼 2 : 얼빙상품관련 마크 :2
     */

    //상세페이지로 넘길 부가정보
    public String gddescext1;
    public String gddescext2;

    //UI에서 유효성 체크시 사용함 체크된 상품만 사용함
    public boolean checkItem;
    public String tourDateYN;
    public String tourBenefitYN;
    public String vatIncludeYN;
    public String installExpenseFreeYN;

    public String freeDeliverySZYN;
    public String freeDeliverySZ;
    public String tourBenefit;
    public String tourStartDate;
    public String tourEndDate;
    public String sellerLogoImageUrl;
    public int lastsoldqty;
    public boolean isBigSmileFlag;

    public DealPromotionTag dealPromotionTag = new DealPromotionTag();
    /**
     * No method here assigns this field, so it stays null unless a caller sets it.
     */
    public BundleDiscountCondition bundleDiscountCondition;

    public String brandShopSeq; //브랜드샵시퀀스
    public String brandShopLogoUrl; //브랜드샵로고주소
    public boolean isAnchored; //앵커 플래그

    /**
     * Filled only by deserialize, by appending each element as an int.
     */
    public ArrayList<Integer> cashbackMngVerList = new ArrayList<Integer>();    //적립율 늄겨 정보(카드적립/슈퍼적립)

    /**
     * Non-static inner class, so each GdImg is bound to the ItemInfo that created it.
     */
    public class GdImg {
        public String ts;        //상품대표이미지서버위치
        public String types;    //이미지사이즈
    }

    /**
     * Static nested type; delisubset holding these is never filled by deserialize, and clone
     * shares the same list reference instead of copying it.
     */
    public static class G9DeliverySub {
        public int subno;        //묶음배송상품그룹번호
        public int subfee;        //묶음배송 상품그룹 배송비
        public int secno;        //묶음배송하위상품 범위그룹
        public int secfrom;        //묶음배송범위시작
        public int secto;        //묶음배송범위끝
    }

    /**
     * Assigned only by the constructor that takes a Context, and read in deserialize to look up
     * the favorite state.
     */
    private Context context;

    /**
     * dealPromotionTag is created with CardType and TagList null, and nothing here fills them.
     */
    public class DealPromotionTag {
        public String CardType;
        public ArrayList<String> TagList;
    }


    public class BundleDiscountCondition {
        public String StartDT;
        public String EndDT;
    }

    /**
     * Used by clone; every field keeps its initializer default, and context stays null.
     */
    public ItemInfo() {

    }

    /**
     * Field initializers have already run after super(), so the lists that deserialize appends to
     * exist at this point.
     */
    public ItemInfo(JSONObject obj) throws JSONException {
        super();
        rowType = ListingEntityType.ITEM;
        deserialize(obj);

    }

    /**
     * Same as the single-argument constructor, except that the caller chooses rowType instead of
     * ListingEntityType.ITEM.
     */
    public ItemInfo(JSONObject obj, int rowType) throws JSONException {
        super();
        this.rowType = rowType;
        deserialize(obj);
    }

    /**
     * context must be assigned before deserialize, because deserialize checks it to fill
     * isFavorite; swapping these two lines would leave isFavorite false.
     */
    public ItemInfo(JSONObject obj, Context context) throws JSONException {
        super();
        rowType = ListingEntityType.ITEM;
        this.context = context;
        deserialize(obj);
    }

    /**
     * Field initializers run before this body, so the lists and gdimg that readFromParcel fills
     * are already non-null.
     */
    public ItemInfo(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Reads each key with opt methods, so a missing key yields the empty string, 0 or false
     * instead of an exception. Lists are appended to, not cleared, so calling this twice on one
     * instance adds every array element again.
     */
    @Override
    protected void deserialize(JSONObject obj) throws JSONException {

        // For example, "y" or "Y" gives true, while "N", any other text or a missing key gives
        // false.
        adultyn = obj.optString("adultyn").equalsIgnoreCase("Y") ? true : false;
        img = obj.optString("img");
        score = obj.optString("score");
        delifee = obj.optInt("delifee");
        catem = obj.optString("catem");
        catel = obj.optString("catel");
        rank = obj.optInt("rank");
        gddesc = obj.optString("gddesc");
        action = obj.optString("action");
        recentThemeDisplayDate = obj.optString("recentThemeDisplayDate");
        soldqty = obj.optInt("soldqty");

        // With "keywords": ["a","b"], keywordsCount becomes 2 and the list gets a then b; a
        // missing or non-array value leaves the count at 0 and the list empty.
        JSONArray jsonArray = obj.optJSONArray("keywords");
        if (jsonArray != null) {
            keywordsCount = jsonArray.length();
            for (int i = 0; i < keywordsCount; i++) {
                String keyword = jsonArray.optString(i);
                keywords.add(keyword);
            }
        }
        status = obj.optString("status");
        orderDate = obj.optString("orderDate");
        deligrptype = obj.optInt("deligrptype");
        limitperiod = obj.optInt("limitperiod");
        delisubtype = obj.optString("delisubtype");
        gdno = obj.optString("gdno");
        delifeecond = obj.optString("delifeecond");
        dprice1 = obj.optInt("dprice1");
        // The one getString call here, so a JSON object without shopkind1 makes deserialize throw
        // JSONException and the constructor fail.
        shopkind1 = obj.getString("shopkind1");
        gdnm = obj.optString("gdnm");
        dprice2 = obj.optInt("dprice2");
        pricemin = obj.optInt("pricemin");
        pricemax = obj.optInt("pricemax");
        basismoney = obj.optInt("basismoney");
        expireDate = obj.optString("expireDate");
        shopkind3 = obj.optString("shopkind3");
        shopkind2 = obj.optString("shopkind2");
        encoreYN = obj.optString("encoreYN");
        stockqty = obj.optInt("stockqty");
        deligrpno = obj.optString("deligrpno");
        ccnt = obj.optInt("ccnt");
        g9GoodsDisplayYN = obj.optString("g9GoodsDisplayYN");
        // Same pattern as keywords: exactMatchesCount records the array length and each element is
        // appended as a string.
        JSONArray exactMatchesArray = obj.optJSONArray("exactMatches");
        if (exactMatchesArray != null) {
            exactMatchesCount = exactMatchesArray.length();
            for (int i = 0; i < exactMatchesCount; i++) {
                String exactMatche = exactMatchesArray.optString(i);
                exactMatches.add(exactMatche);
            }
        }
        scustno = obj.optString("scustno");
        buycnt = obj.optInt("buycnt");
        sprice = obj.optInt("sprice");
        edt = obj.optString("edt");
        fcnt = obj.optInt("fcnt");
        tags = obj.optString("tags");
        pricetag = obj.optString("pricetag");

        recentThemeNo = obj.optString("recentThemeNo");
        recentThemePriority = obj.optInt("recentThemePriority");

        sdt = obj.optString("sdt");
        delfeeinfo = obj.optString("delfeeinfo");
        cates = obj.optString("cates");
        sellScore = obj.optInt("sellScore");
        pcnt = obj.optInt("pcnt");
        limitcnt = obj.optInt("limitcnt");
        recentThemeIsDateYN = obj.optString("recentThemeIsDateYN");
        buydate = obj.optString("buydate");
        dealType = obj.optString("dealType");
        brandnm = obj.optString("brandnm");


        // Elements are read with optString, so non-string entries are stored in their string form.
        JSONArray arrRelgdnos = obj.optJSONArray("relgdnos");
        if (arrRelgdnos != null) {
            this.relgdnosCount = arrRelgdnos.length();
            for (int i = 0; i < this.relgdnosCount; i++) {
                relgdnos.add(arrRelgdnos.optString(i));
            }
        }

        // No count is kept for this list; its size is the only record of how many entries were
        // read.
        JSONArray arrSearchKeywords = obj.optJSONArray("searchKeywords");
        if(arrSearchKeywords != null){
            for (int i = 0; i < arrSearchKeywords.length(); i++) {
                searchKeywords.add(arrSearchKeywords.optString(i));
            }
        }


        // Both sub-fields are set only when gdimg is a JSON object; otherwise gdimg keeps its
        // previous ts and types.
        JSONObject gdimgObj = obj.optJSONObject("gdimg");
        if(gdimgObj != null){
            gdimg.ts = gdimgObj.optString("ts");
            gdimg.types = gdimgObj.optString("types");

        }

        themeGoodsPriority = obj.optInt("themeGoodsPriority");


        g9sdt = obj.optString("g9sdt");
        dealedt = obj.optString("dealedt");


        relmatchType = obj.optString("relmatchType");
        relgroups = obj.optString("relgroups");
        relDealCount = obj.optInt("relDealCount");
        relInvolvedGroupSeqs = obj.optString("relInvolvedGroupSeqs");

        reluseYN = obj.optString("reluseYN");
        // An absent or empty reluseYN becomes "N", so later checks always see either the server
        // value or "N".
        if (reluseYN == null || reluseYN.isEmpty()) reluseYN = "N";

        relShowRelButtonYN =  obj.optString("relShowRelButtonYN");


        //프로모션태그시퀀스
        JSONArray promTagSeqGoodsArray = obj.optJSONArray("promTagSeqGoodsList");
        // Each element is read with optInt, so an entry that is not a number is stored as 0; the
        // count equals the array length.
        if (promTagSeqGoodsArray != null) {
            promTagSeqGoodsListCount = promTagSeqGoodsArray.length();
            for (int i = 0; i < promTagSeqGoodsListCount; i++) {
                promTagSeqGoodsList.add(promTagSeqGoodsArray.optInt(i));
            }
        }

        JSONArray promTagSeqCategoryArray = obj.optJSONArray("promTagSeqCategoryList");
        if (promTagSeqCategoryArray != null) {
            promTagSeqCategoryListCount = promTagSeqCategoryArray.length();
            for (int i = 0; i < promTagSeqCategoryListCount; i++) {
                promTagSeqCategoryList.add(promTagSeqCategoryArray.optInt(i));
            }
        }

        // These three lists keep no count field and are filled here only.
        JSONArray promTagSeqCashbackEidArray = obj.optJSONArray("promTagSeqCashbackEidList");
        if (promTagSeqCashbackEidArray != null) {
            for (int i = 0; i < promTagSeqCashbackEidArray.length(); i++) {
                promTagSeqCashbackEidList.add(promTagSeqCashbackEidArray.optInt(i));
            }
        }

        JSONArray promTagSeqSellerArray = obj.optJSONArray("promTagSeqSellerList");
        if (promTagSeqSellerArray != null) {
            for (int i = 0; i < promTagSeqSellerArray.length(); i++) {
                promTagSeqSellerList.add(promTagSeqSellerArray.optInt(i));
            }
        }

        JSONArray promTagSeqSellerCategoryArray = obj.optJSONArray("promTagSeqSellerCategoryList");
        if (promTagSeqSellerCategoryArray != null) {
            for (int i = 0; i < promTagSeqSellerCategoryArray.length(); i++) {
                promTagSeqSellerCategoryList.add(promTagSeqSellerCategoryArray.optInt(i));
            }
        }

        brandName = obj.optString("brandName");
        brandEngName = obj.optString("brandEngName");
        brandLogoUrl = obj.optString("brandLogoUrl");
        brandSeq = obj.optInt("brandSeq");
        brandPageUseYN = obj.optBoolean("brandPageUseYN");
        emblemTagType = obj.optString("emblemTagType");
        // This has to stay below the gdno assignment, because the favorite lookup is keyed by
        // gdno. It runs only when the item was built with a Context that is a BaseActivity, whose
        // injector supplies GetMyFavoriteModule.
        if (context != null && context instanceof BaseActivity) {
            GetMyFavoriteModule module = ((BaseActivity) context).getInjector().getInstance(GetMyFavoriteModule.class);
            isFavorite = module.isFavoriteItem(gdno);
        }
        // Stores the whole source object, including keys that were not copied into fields.
        this.jsonData = obj;


        gddescext1 = obj.optString("gddescext1");
        tourDateYN = obj.optString("tourDateYN");
        tourBenefitYN = obj.optString("tourBenefitYN");
        vatIncludeYN = obj.optString("vatIncludeYN");
        installExpenseFreeYN = obj.optString("installExpenseFreeYN");

        freeDeliverySZYN  = obj.optString("freeDeliverySZYN");
        freeDeliverySZ  = obj.optString("freeDeliverySZ");
        tourBenefit  = obj.optString("tourBenefit");
        tourStartDate  = obj.optString("tourStartDate");
        tourEndDate  = obj.optString("tourEndDate");
        sellerLogoImageUrl  = obj.optString("sellerLogoImageUrl");

        pricemin  = obj.optInt("pricemin");
        pricemax  = obj.optInt("pricemax");
        lastsoldqty  = obj.optInt("lastsoldqty");
        isBigSmileFlag  = obj.optBoolean("isBigSmileFlag");

        // Filled by appending ints; an absent key leaves the list empty.
        JSONArray arrCashbackMngVerjson = obj.optJSONArray("cashbackMngVerList");
        if (arrCashbackMngVerjson != null) {
            for(int i = 0 ; i < arrCashbackMngVerjson.length() ; i++){
                cashbackMngVerList.add(arrCashbackMngVerjson.optInt(i));
            }
        }


    }



    /**
     * Returns 0 because no field holds a file descriptor or other special object in the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is a contract with readFromParcel, which reads the same values blindly in
     * the same sequence; adding, removing or reordering a write without mirroring it there shifts
     * every later value.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {

        // Parcel has no boolean here, so the flag is written as 1 for true and 0 for false.
        int adultynToInt = adultyn==true?1:0;
        out.writeInt(adultynToInt);
        out.writeString(img);
        out.writeString(score);
        out.writeInt(delifee);
        out.writeString(catem);
        out.writeString(catel);
        out.writeInt(rank);

        out.writeString(gddesc);
        out.writeString(action);
        out.writeString(recentThemeDisplayDate);
        out.writeInt(soldqty);
        // The size goes before the elements so the reader knows how many strings follow; for
        // example, [a, b] writes 2, then a, then b.
        if (keywords != null) {
            out.writeInt(keywords.size());
            for (String screenName : keywords) {
                out.writeString(screenName);
            }
        }
        out.writeString(status);
        out.writeString(orderDate);
        out.writeInt(deligrptype);
        out.writeInt(limitperiod);
        out.writeString(delisubtype);
        out.writeString(gdno);
        out.writeString(delifeecond);
        out.writeInt(dprice1);
        out.writeString(shopkind1);
        out.writeString(gdnm);
        out.writeInt(dprice2);
        out.writeInt(pricemin);
        out.writeInt(pricemax);
        out.writeInt(basismoney);
        out.writeString(expireDate);
        out.writeString(shopkind3);
        out.writeString(shopkind2);
        out.writeString(encoreYN);
        out.writeInt(stockqty);
        out.writeString(deligrpno);
        out.writeInt(ccnt);
        out.writeString(g9GoodsDisplayYN);
        if (exactMatches != null) {
            out.writeInt(exactMatches.size());
            for (String item : exactMatches) {
                out.writeString(item);
            }
        }
        out.writeString(scustno);
        out.writeInt(buycnt);
        out.writeInt(sprice);
        out.writeString(edt);
        out.writeInt(fcnt);
        out.writeString(tags);
        out.writeString(pricetag);
        out.writeString(recentThemeNo);
        out.writeInt(recentThemePriority);
        out.writeString(sdt);
        out.writeString(delfeeinfo);
        out.writeString(cates);
        out.writeInt(sellScore);
        out.writeInt(pcnt);
        out.writeInt(limitcnt);
        out.writeString(recentThemeIsDateYN);
        out.writeString(buydate);
        out.writeString(dealType);
        out.writeString(brandnm);
        // writeString accepts null, and readString returns it as null, so an item without gdimg
        // data round-trips with both fields null.
        out.writeString(gdimg.ts);        //상품대표이미지서버위치
        out.writeString(gdimg.types);    //이미지사이즈
        out.writeInt(themeGoodsPriority);

        out.writeString(g9sdt);
        out.writeString(dealedt);


        out.writeString(relmatchType);
        // relShowRelButtonYN is written before relgroups, unlike the order in deserialize;
        // readFromParcel follows this write order, not the JSON order.
        out.writeString(relShowRelButtonYN);
        out.writeString(relgroups);
        out.writeInt(relDealCount);
        out.writeString(relInvolvedGroupSeqs);
        out.writeString(reluseYN);

        // Only these two promotion-tag lists are parcelled, each with its size first and then one
        // int per entry.
        if (promTagSeqGoodsList != null) {
            out.writeInt(promTagSeqGoodsList.size());
            for (Integer item : promTagSeqGoodsList) {
                out.writeInt(item);
            }
        }
        if (promTagSeqCategoryList != null) {
            out.writeInt(promTagSeqCategoryList.size());
            for (Integer item : promTagSeqCategoryList) {
                out.writeInt(item);
            }
        }

        out.writeString(brandName);
        out.writeString(brandEngName);
        out.writeString(brandLogoUrl);
        out.writeInt(brandSeq);
        out.writeString(emblemTagType);
        out.writeString(gddescext1);

        out.writeString(tourDateYN);
        out.writeString(tourBenefitYN);
        out.writeString(vatIncludeYN);
        out.writeString(installExpenseFreeYN);
        out.writeString(freeDeliverySZYN);
        out.writeString(freeDeliverySZ);
        out.writeString(tourBenefit);
        out.writeString(tourStartDate);
        out.writeString(tourEndDate);
        out.writeString(sellerLogoImageUrl);
        // Last value in the parcel; any new field should be appended here and read at the matching
        // end of readFromParcel.
        out.writeInt(lastsoldqty);
    }

    /**
     * Mirrors writeToParcel step by step. Each list count is read into its count field and used as
     * the loop bound, and strings and ints are appended to lists that the field initializers
     * created.
     */
    @Override
    public void readFromParcel(Parcel in) {

        // Any nonzero int counts as true, matching the 1 or 0 that writeToParcel writes.
        adultyn = in.readInt() != 0;
        img = in.readString();
        score = in.readString();
        delifee = in.readInt();
        catem = in.readString();
        catel = in.readString();
        rank = in.readInt();
        gddesc = in.readString();
        action = in.readString();
        recentThemeDisplayDate = in.readString();

        soldqty = in.readInt();
        // Must come right after soldqty, because writeToParcel writes the keyword size immediately
        // after soldqty.
        keywordsCount = in.readInt();
        for (int i = 0; i < keywordsCount; i++) {
            String keyword = in.readString();
            keywords.add(keyword);
        }
        status = in.readString();
        orderDate = in.readString();
        deligrptype = in.readInt();
        limitperiod = in.readInt();
        delisubtype = in.readString();
        gdno = in.readString();
        delifeecond = in.readString();
        dprice1 = in.readInt();
        shopkind1 = in.readString();
        gdnm = in.readString();
        dprice2 = in.readInt();
        pricemin = in.readInt();
        pricemax = in.readInt();
        basismoney = in.readInt();
        expireDate = in.readString();
        shopkind3 = in.readString();
        shopkind2 = in.readString();
        encoreYN = in.readString();
        stockqty = in.readInt();
        deligrpno = in.readString();
        ccnt = in.readInt();
        g9GoodsDisplayYN = in.readString();
        // The count read here bounds the loop, so exactly as many strings are consumed as
        // writeToParcel wrote after the size.
        exactMatchesCount = in.readInt();
        for (int i = 0; i < exactMatchesCount; i++) {
            exactMatches.add(in.readString());
        }
        scustno = in.readString();
        buycnt = in.readInt();
        sprice = in.readInt();
        edt = in.readString();
        fcnt = in.readInt();
        tags = in.readString();
        pricetag = in.readString();
        recentThemeNo = in.readString();
        recentThemePriority = in.readInt();
        sdt = in.readString();
        delfeeinfo = in.readString();
        cates = in.readString();
        sellScore = in.readInt();
        pcnt = in.readInt();
        limitcnt = in.readInt();
        recentThemeIsDateYN = in.readString();
        buydate = in.readString();
        dealType = in.readString();
        brandnm = in.readString();
        gdimg.ts = in.readString();        //상품대표이미지서버위치
        gdimg.types = in.readString();    //이미지사이즈
        themeGoodsPriority= in.readInt();

        g9sdt = in.readString();
        dealedt = in.readString();

        // Read in write order, with relShowRelButtonYN before relgroups, so each string lands in
        // the right field.
        relmatchType = in.readString();
        relShowRelButtonYN = in.readString();
        relgroups = in.readString();
        relDealCount = in.readInt();
        relInvolvedGroupSeqs = in.readString();
        reluseYN = in.readString();
        // As with the string lists, the size comes first, then that many ints in their written
        // order.
        promTagSeqGoodsListCount = in.readInt();
        for (int i = 0; i < promTagSeqGoodsListCount; i++) {
            promTagSeqGoodsList.add(in.readInt());
        }
        promTagSeqCategoryListCount = in.readInt();
        for (int i = 0; i < promTagSeqCategoryListCount; i++) {
            promTagSeqCategoryList.add(in.readInt());
        }

        brandName = in.readString();
        brandEngName = in.readString();
        brandLogoUrl = in.readString();
        brandSeq = in.readInt();
        // brandPageUseYN is skipped because it was never written; it stays false after a round
        // trip.
        emblemTagType = in.readString();

        gddescext1 = in.readString();
        tourDateYN = in.readString();
        tourBenefitYN = in.readString();
        vatIncludeYN = in.readString();
        installExpenseFreeYN = in.readString();
        freeDeliverySZYN  = in.readString();
        freeDeliverySZ  = in.readString();
        tourBenefit  = in.readString();
        tourStartDate  = in.readString();
        tourEndDate  = in.readString();
        sellerLogoImageUrl  = in.readString();
        // Closing read, matching the last write in writeToParcel.
        lastsoldqty = in.readInt();
    }

    /**
     * Copies fields one by one into a new instance instead of calling super.clone. Fields not
     * listed, such as context, jsonData, itemType, areaCode, isLastItem and the cashback and
     * seller tag lists, keep their defaults in the copy.
     */
    @Override
    @Deprecated
    public Object clone() {
        // The no-arg constructor runs the field initializers, so the copy already owns empty lists
        // and its own GdImg before values are added.
        ItemInfo itemInfo = new ItemInfo();
        itemInfo.index = index;
        itemInfo.action = action;
        itemInfo.adultyn = adultyn;
        itemInfo.basismoney = basismoney;
        itemInfo.brandnm = brandnm;
        itemInfo.buycnt = buycnt;
        itemInfo.buydate = buydate;
        itemInfo.catel = catel;
        itemInfo.catem = catem;
        itemInfo.cates = cates;
        itemInfo.ccnt = ccnt;
        itemInfo.dealType = dealType;
        itemInfo.delfeeinfo = delfeeinfo;
        itemInfo.delifee = delifee;
        itemInfo.delifeecond = delifeecond;
        itemInfo.deligrpno = deligrpno;
        itemInfo.deligrptype = deligrptype;
        // The copy shares this list with the original, so changes to one show in the other.
        itemInfo.delisubset = delisubset;
        itemInfo.delisubtype = delisubtype;
        itemInfo.dprice1 = dprice1;
        itemInfo.dprice2 = dprice2;
        itemInfo.pricemin = pricemin;
        itemInfo.pricemax = pricemax;
        itemInfo.edt = edt;
        itemInfo.encoreYN = encoreYN;
        // Elements are added to the copy's own list, so later edits to either list do not affect
        // the other.
        for (int i = 0; i < exactMatches.size(); i++) {
            itemInfo.exactMatches.add(exactMatches.get(i));
        }
        itemInfo.exactMatchesCount = exactMatchesCount;
        itemInfo.expireDate = expireDate;
        itemInfo.fcnt = fcnt;
        itemInfo.g9bestRank = g9bestRank;
        itemInfo.g9GoodsDisplayYN = g9GoodsDisplayYN;
        itemInfo.gddesc = gddesc;
        itemInfo.gdnm = gdnm;
        itemInfo.gdno = gdno;
        itemInfo.img = img;
        itemInfo.isFavorite = isFavorite;
        for (int i = 0; i < keywords.size(); i++) {
            itemInfo.keywords.add(keywords.get(i));
        }
        itemInfo.keywordsCount = keywordsCount;
        itemInfo.limitcnt = limitcnt;
        itemInfo.limitperiod = limitperiod;
        itemInfo.orderDate = orderDate;
        itemInfo.pcnt = pcnt;
        itemInfo.rank = rank;
        itemInfo.recentThemeDisplayDate = recentThemeDisplayDate;
        itemInfo.recentThemeIsDateYN = recentThemeIsDateYN;
        itemInfo.recentThemeNo = recentThemeNo;
        itemInfo.recentThemePriority = recentThemePriority;
        // rowType is copied here, unlike in the parcel path, so a clone keeps the row type of its
        // source.
        itemInfo.rowType = rowType;
        itemInfo.score = score;
        itemInfo.scustno = scustno;
        itemInfo.sdt = sdt;
        itemInfo.sellScore = sellScore;
        itemInfo.shopkind1 = shopkind1;
        itemInfo.shopkind2 = shopkind2;
        itemInfo.shopkind3 = shopkind3;
        itemInfo.soldqty = soldqty;
        itemInfo.sprice = sprice;
        itemInfo.status = status;
        itemInfo.stockqty = stockqty;
        itemInfo.tag2 = tag2;
        itemInfo.tag3 = tag3;
        itemInfo.tag4 = tag4;
        itemInfo.tage = tage;
        itemInfo.taggedCnt = taggedCnt;
        itemInfo.tags = tags;
        itemInfo.pricetag = pricetag;
        itemInfo.useItemOnclickListener = useItemOnclickListener;
        for (int i = 0; i < relgdnos.size(); i++) {
            itemInfo.relgdnos.add(relgdnos.get(i));
        }
        itemInfo.relgdnosCount = relgdnosCount;
        for (int i = 0; i < searchKeywords.size(); i++) {
            itemInfo.searchKeywords.add(searchKeywords.get(i));
        }
        // Values go into the copy's own GdImg instead of sharing the original's object.
        itemInfo.gdimg.ts = gdimg.ts;
        itemInfo.gdimg.types = gdimg.types;
        itemInfo.themeGoodsPriority= themeGoodsPriority;
        itemInfo.g9sdt = g9sdt;
        itemInfo.dealedt = dealedt;

        itemInfo.relmatchType = relmatchType;
        itemInfo.relShowRelButtonYN = relShowRelButtonYN;
        itemInfo.relgroups = relgroups;
        itemInfo.relDealCount = relDealCount;
        itemInfo.relInvolvedGroupSeqs = relInvolvedGroupSeqs;
        itemInfo.reluseYN = reluseYN;

        itemInfo.promTagSeqGoodsListCount = promTagSeqGoodsListCount;
        // Bounded by the count field; for an item parsed with three goods tags, the count is 3 and
        // all three are copied, while entries added later without raising the count are left out.
        for (int i = 0; i < promTagSeqGoodsListCount; i++) {
            itemInfo.promTagSeqGoodsList.add(promTagSeqGoodsList.get(i));
        }
        itemInfo.promTagSeqCategoryListCount = promTagSeqCategoryListCount;
        for (int i = 0; i < promTagSeqCategoryListCount; i++) {
            itemInfo.promTagSeqCategoryList.add(promTagSeqCategoryList.get(i));
        }

        itemInfo.brandName = brandName;
        itemInfo.brandEngName = brandEngName;
        itemInfo.brandLogoUrl = brandLogoUrl;
        itemInfo.brandSeq = brandSeq;
        itemInfo.brandPageUseYN = brandPageUseYN;
        itemInfo.emblemTagType = emblemTagType;

        itemInfo.gddescext1 = gddescext1;
        itemInfo.tourDateYN = tourDateYN;
        itemInfo.tourBenefitYN = tourBenefitYN;
        itemInfo.vatIncludeYN = vatIncludeYN;
        itemInfo.installExpenseFreeYN = installExpenseFreeYN;
        itemInfo.freeDeliverySZYN = freeDeliverySZYN;
        itemInfo.freeDeliverySZ = freeDeliverySZ;
        itemInfo.tourBenefit = tourBenefit;
        itemInfo.tourStartDate = tourStartDate;
        itemInfo.tourEndDate = tourEndDate;
        itemInfo.sellerLogoImageUrl = sellerLogoImageUrl;
        // Final copied field; any field added to the class must be added here by hand, or clones
        // will carry its default.
        itemInfo.lastsoldqty = lastsoldqty;

        return itemInfo;
    }
}
