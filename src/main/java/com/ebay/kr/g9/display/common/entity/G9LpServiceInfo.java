/*
 * Holds one service entry parsed from JSON: three levels of category codes for the shop and three
 * for the service, a service name, display type and setup value, an MD sequence, and link and
 * image URLs.
 */
package com.ebay.kr.g9.display.common.entity;

import org.json.JSONObject;

public class G9LpServiceInfo {
	public int ShopGdlcCd;
	public int ShopGdmcCd;
	public int ShopGdscCd;
	public String ServiceName; 
	public String DispType; 
	public long MDSeq; 
	public int ServiceShopGdlcCd;
	public int ServiceShopGdmcCd;
	public int ServiceShopGdscCd;
	public String LinkUrl; 
	public long DispSetupValue; 
	public String DisplayPcLink; 
	public String DisplayMobileLink; 
	public String DisplayImageUrl; 
	
	/**
	 * Uses the opt getters, so a missing key gives 0 for numbers and an empty string for text
	 * rather than throwing; a key holding a numeric string such as "12" is still read as 12.
	 */
	public G9LpServiceInfo(JSONObject json) {
		ShopGdlcCd = json.optInt("ShopGdlcCd");
		ShopGdmcCd = json.optInt("ShopGdmcCd");
		ShopGdscCd = json.optInt("ShopGdscCd");
		ServiceName = json.optString("ServiceName");
		DispType = json.optString("DispType");
		MDSeq = json.optLong("MDSeq");
		ServiceShopGdlcCd = json.optInt("ServiceShopGdlcCd");
		ServiceShopGdmcCd = json.optInt("ServiceShopGdmcCd");
		ServiceShopGdscCd = json.optInt("ServiceShopGdscCd");
		LinkUrl = json.optString("LinkUrl");
		DispSetupValue = json.optLong("DispSetupValue");
		DisplayPcLink = json.optString("DisplayPcLink");
		DisplayMobileLink = json.optString("DisplayMobileLink");
		DisplayImageUrl = json.optString("DisplayImageUrl");
	}
}
