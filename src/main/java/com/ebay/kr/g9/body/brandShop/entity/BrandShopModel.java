/*
 * Collects everything a brand shop page shows in one model. It holds the new goods, sub-brands,
 * sellers, promotions, stories, videos, exhibitions, coupons and cashback entries. It also holds
 * the shop's name, logo and background, and one boolean per section for whether to expose that
 * section.
 */
package com.ebay.kr.g9.body.brandShop.entity;

import com.ebay.kr.base.model.ListItem;
import com.ebay.kr.g9.display.data.ItemInfo;

import java.util.List;

public class BrandShopModel extends ListItem
{
	public String BrandNewGdTitle;
	public List<ItemInfo> NewGdList;
	public List<BrandShopSubBrandInfo> BrandList;
	public List<BrandShopSellerInfo> SellerList;
	public List<BrandShopPromotionInfo> PromotionList;
	public List<BrandShopStoryInfo> StoryList;
	public List<BrandShopVideoInfo> VideoList;
	public List<BrandShopExhibitionInfo> ExhibitionExposeList;
	public List<BrandShopCouponInfo> CouponList;
	public List<BrandShopCashbackInfo> CashbackList;
	public String BrandShopName;
	public String BrandShopLogoImageUrl;
	public String BrandShopBg;
	public boolean isOfficialStore;
	/**
	 * Each is* flag pairs with the list of the same section, such as isCouponExpose with
	 * CouponList; this class does not set either one.
	 */
	public boolean isNewGoodsExpose;
	public boolean isPromotionExpose;
	public boolean isStroyExpose;
	public boolean isVideoExpose;
	public boolean isExhibitionExpose;
	public boolean isCouponExpose;
	public boolean isCashbackExpose;
	public int BrandGroupSeq;
}
