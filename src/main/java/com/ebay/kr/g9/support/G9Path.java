/*
 * Converts between the constants and their path strings: getPathString turns a constant into its
 * string, and find turns such a string back into a constant, so find(p.getPathString()) returns p
 * for every constant.
 */
package com.ebay.kr.g9.support;

public enum G9Path {
	
	Default, AppSearch, Srp, Lp, AppGate, Base,
	Basic, Buy, Category, Deals, Display, ItemReview,
	Member, MyPage, Notice, PayLayer, Promotion, Simple,
	SimpleLayer, Transfer, Vip, VipLayer, MyInfo, Shop, None;

	/**
	 * Most strings add a .htm suffix, but Default, AppSearch, Srp, Lp and Simple map to bare
	 * names, and Srp, Lp, Vip and VipLayer are upper-cased, so the string is not always the
	 * constant's name.
	 */
	public String getPathString() {
		switch(this) {
		case Default:
			return "Default";
		case AppSearch:
			return "AppSearch";
		case Srp:
			return "SRP";
		case Lp:
			return "LP";
		case AppGate:
			return "AppGate.htm";
		case Shop:
			return "Shop.htm";
		case Base:
			return "Base.htm";
		case Basic:
			return "Basic.htm";
		case Buy:
			return  "Buy.htm";
		case Category:
			return "Category.htm";
		case Deals:
			return "Deals.htm";
		case Display:
			return "Display.htm";
		case ItemReview:
			return "ItemReview.htm";
		case Member:
			return "Member.htm";
		case MyPage:
			return "MyPage.htm";
		case Notice:
			return "Notice.htm";
		case PayLayer:
			return "PayLayer.htm";
		case Promotion:
			return "Promotion.htm";
		case Simple:
			return "Simple";
		case SimpleLayer:
			return "SimpleLayer.htm";
		case Transfer:
			return "Transfer.htm";
		case Vip:
			return "VIP.htm";
		case VipLayer:
			return "VIPLayer.htm";
		case MyInfo:
			return "MyInfo.htm";

		// Only None reaches here, and it maps to an empty string.
		default:
			return "";
		}
	}

    /**
     * Matching is exact and case-sensitive, so "srp" or "Vip" yields None rather than an error; a
     * null argument throws NullPointerException on the first equals call.
     */
    public static G9Path find(String serialized)
    {
        // The empty string matches no branch and falls through to None.
        return	serialized.equals("Default")?Default:
        		serialized.equals("AppSearch")?AppSearch:
        		serialized.equals("SRP")?Srp:
        		serialized.equals("LP")?Lp:
        		serialized.equals("Simple")?Simple:
        		
        		serialized.equals("Shop.htm")?Shop:
        		serialized.equals("AppGate.htm")?AppGate:
        		serialized.equals("Basic.htm")?Basic:
        		serialized.equals("Buy.htm")?Buy:
        		serialized.equals("Category.htm")?Category:
        		serialized.equals("Deals.htm")?Deals:
        		serialized.equals("Display.htm")?Display:
        		serialized.equals("ItemReview.htm")?ItemReview:
        		serialized.equals("Member.htm")?Member:
        		serialized.equals("MyPage.htm")?MyPage:
        		serialized.equals("Notice.htm")?Notice:
        		serialized.equals("PayLayer.htm")?PayLayer:
        		serialized.equals("Promotion.htm")?Promotion:
        		serialized.equals("SimpleLayer.htm")?SimpleLayer:
        		serialized.equals("Transfer.htm")?Transfer:
        		serialized.equals("VIP.htm")?Vip:
        		serialized.equals("VIPLayer.htm")?VipLayer:
        		serialized.equals("Base.htm")?Base:	
        		serialized.equals("MyInfo.htm")?MyInfo:
        		None;
    }	
}
