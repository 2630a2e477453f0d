/*
 * Mirrors one home corner record in PascalCase fields: banner URL and link, corner display
 * settings kept as chars and YN strings, goods and banner lists, shop info, more-view settings and
 * a priority.
 */
package com.ebay.kr.g9.models.home;

import com.ebay.kr.base.model.ListItem;

import java.util.List;

public class HomeModel extends ListItem {

    public int HomeMainManageSeq;
    public String BannerURL;
    public String BannerLnk;
    public int CornerExposeGdlcCD;
    public char CornerExposeType;
    public int ExposeGdCount;
    public char GdExposeType;
    public String CornerLink;
    public String CornerTitle;
    public String CornerTitleYN;
    public char CornerType;
    public char CornerSetupType;
    public String DispYN;
    public int BrandGroupSeq;
    /**
     * Same element type as GoodsListModel.goodsList, so entries can be handed across without
     * conversion.
     */
    public List<HomeGoodsModel> GoodsList;
    public String SubTitle;
    public HomeShopInfoModel ShopInfo;
    public String MoreViewYN;
    public String MoreViewLink;
    public String MoreViewType;
    public String MoreViewText;
    public int MDSeq;
    public int Priority;
    public List<HomeBannerModel> BannerList;
}
