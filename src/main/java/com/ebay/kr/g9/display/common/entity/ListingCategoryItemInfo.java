/*
 * A category node in a listing that can be filled from JSON, sent through a Parcel, and linked
 * into a tree through parent and childrenList. Writing and reading the Parcel must keep the same
 * field order, and children are written recursively with writeTypedList and rebuilt with the same
 * CREATOR. Equality and hashing depend only on Code, so two nodes with the same code compare equal
 * whatever their other fields hold.
 */
package com.ebay.kr.g9.display.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.ebay.kr.g9.display.data.ListingEntity;
import com.ebay.kr.g9.display.data.ListingEntityType;

import java.util.ArrayList;

import org.json.JSONObject;

public class ListingCategoryItemInfo extends ListingEntity {
	private static final long serialVersionUID = 3846088691834014533L;
	
	/**
	 * Neither written to nor read from the Parcel, so a node rebuilt from a Parcel has a null
	 * parent, and so does each rebuilt child.
	 */
	public ListingCategoryItemInfo parent;
	public ArrayList<ListingCategoryItemInfo> childrenList = new ArrayList<ListingCategoryItemInfo>();
	public boolean isOpened = false;

	public String ShopGdlcCd;
	public String ShopGroupCd;
	public String ShopGdlcName;
	public String Stat;
	public int Rank;
	public String RelUrl;
	public String RegID;
	public String RegDate;
	public String ChgID;
	public String ChgDate;
	public String Code;
	public String Name;
	
	public String Level;
	public String LCode;
	public String MCode;
	public String SCode;
	public String GroupCode;
	
	public String MobileIcon;
	public String MobileSelectedIcon;
    public int AppIconOnURL;
    public int AppIconOffURL;
    public String LinkUrl;
    
    public String PPCategoryIcon;
	
    public String Keyword;
    
    public String LLCode;
    
	public ListingCategoryItemInfo() {
		rowType = ListingEntityType.CATEGORY_INFO;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order of writes here must match the order of reads in readFromParcel exactly;
		// inserting or moving one field shifts every value read after it.
		dest.writeString(ShopGdlcCd);
		dest.writeString(ShopGroupCd);
		dest.writeString(ShopGdlcName);
		dest.writeString(Stat);
		dest.writeInt(Rank);
		dest.writeString(RelUrl);
		dest.writeString(RegID);
		dest.writeString(RegDate);
		dest.writeString(ChgID);
		dest.writeString(ChgDate);
		dest.writeString(Code);
		dest.writeString(Name);
		dest.writeString(Level);
		dest.writeString(LCode);
		dest.writeString(MCode);
		dest.writeString(SCode);
		dest.writeString(GroupCode);
		dest.writeString(MobileIcon);
		dest.writeString(MobileSelectedIcon);
		dest.writeString(PPCategoryIcon);
		dest.writeInt(isOpened ? 1 : 0);	
		// Each child is written through its own writeToParcel, so the whole subtree below this
		// node is flattened into the Parcel.
		dest.writeTypedList(childrenList);
	}

	/**
	 * Sets rowType before reading because readFromParcel does not restore it.
	 */
	public ListingCategoryItemInfo(Parcel in) {
		rowType = ListingEntityType.CATEGORY_INFO;
		
		readFromParcel(in);
	}

	@Override
	public void readFromParcel(Parcel in) {
		ShopGdlcCd = in.readString();
		ShopGroupCd = in.readString();
		ShopGdlcName = in.readString();
		Stat = in.readString();
		Rank = in.readInt();
		RelUrl = in.readString();
		RegID = in.readString();
		RegDate = in.readString();
		ChgID = in.readString();
		ChgDate = in.readString();
		Code = in.readString();
		Name = in.readString();
		Level = in.readString();
		LCode = in.readString();
		MCode = in.readString();
		SCode = in.readString();
		GroupCode = in.readString();
		MobileIcon = in.readString();
		MobileSelectedIcon = in.readString();
		PPCategoryIcon = in.readString();
		// Any nonzero int reads as true, matching the 1 or 0 written for isOpened.
		isOpened = in.readInt() == 0 ? false : true;
		// Replaces the list built by the field initializer; createTypedArrayList reads back the
		// count and children written by writeTypedList, building each through CREATOR.
		childrenList = in.createTypedArrayList(CREATOR);
	}

	public static final Parcelable.Creator<ListingCategoryItemInfo> CREATOR = new Parcelable.Creator<ListingCategoryItemInfo>() {
		@Override
		public ListingCategoryItemInfo createFromParcel(Parcel in) {
			return new ListingCategoryItemInfo(in);
		}

		@Override
		public ListingCategoryItemInfo[] newArray(int size) {
			return new ListingCategoryItemInfo[size];
		}
	};
	
	@Override
	public int hashCode() {
		// Requires Code to be non-null; deserialize sets at least an empty string, but the no-arg
		// and Parcel paths depend on their input.
		return Code.hashCode();
	}
	
	@Override
	public boolean equals(Object o) {
		if (o instanceof ListingCategoryItemInfo) {
			ListingCategoryItemInfo info = (ListingCategoryItemInfo)o;
			// Only Code is compared, e.g. two nodes with Code "100" but different Name values are
			// equal; a null Code on the other object throws.
			return info.Code.equals(this.Code);
		}
		return false;
	}
	
	
	/**
	 * Unlike the other constructors it does not set rowType, so rowType keeps whatever
	 * ListingEntity leaves there.
	 */
	public ListingCategoryItemInfo(String name, String code) {
        this.Name = name;
        this.Code = code;
	}

    public ListingCategoryItemInfo(JSONObject item) {
        rowType = ListingEntityType.CATEGORY_INFO;
        deserialize(item);
    }
    
	/**
	 * A missing key gives an empty string or a Rank of 0; isOpened, childrenList and parent are
	 * left as they were.
	 */
	@Override
	protected void deserialize(JSONObject item) {
		ShopGdlcCd = item.optString("ShopGdlcCd");
		ShopGroupCd = item.optString("ShopGroupCd");
		ShopGdlcName = item.optString("ShopGdlcName");
		Stat = item.optString("Stat");
		Rank = item.optInt("Rank");
		RelUrl = item.optString("RelUrl");
		RegID = item.optString("RegID");
		RegDate = item.optString("RegDate");
		ChgID = item.optString("ChgID");
		ChgDate = item.optString("ChgDate");
		Code = item.optString("Code");
		Name = item.optString("Name");
		Level = item.optString("Level");
		LCode = item.optString("LCode");
		MCode = item.optString("MCode");
		SCode = item.optString("SCode");
		GroupCode = item.optString("GroupCode");
		MobileIcon = item.optString("MobileIcon");
		MobileSelectedIcon = item.optString("MobileSelectedIcon");

        PPCategoryIcon = item.optString("PPCategoryIcon");
	}
}
