/*
 * Names five banner groups: toString returns each constant's own name, and getGroupName returns a
 * Korean display label.
 */
package com.ebay.kr.g9.models.enums;

public enum BannerGroupType {
	Benefit, Global, GlobalSpecialty, PP, GlobalGroup;
	@Override
	public String toString(){
		String ret = "";
		switch(this){
			case Benefit:
				ret = "Benefit";
				break;
			case Global:
				ret = "Global";
				break;
			case GlobalSpecialty:
				ret = "GlobalSpecialty";
				break;
			case PP:
				ret =  "PP";
				break;
			case GlobalGroup:
				ret = "GlobalGroup";
				break;
		}
		return ret;
	}

	/**
	 * GlobalGroup has no case here, so it falls through and returns an empty string.
	 */
	public String getGroupName(){
		String ret = "";
		switch(this){
			case Benefit:
				ret = "혜택";
				break;
			case Global:
				ret = "해외직구";
				break;
			case GlobalSpecialty:
				ret = "직구전문관";
				break;
			case PP:
				ret =  "백화점몰";
				break;
		}
		return ret;
	}
}
