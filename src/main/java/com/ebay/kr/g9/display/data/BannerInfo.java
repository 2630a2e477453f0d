/*
 * A banner row read from JSON with opt getters or rebuilt from a Parcel; every constructor sets
 * rowType to BANNER before it fills the fields.
 */
package com.ebay.kr.g9.display.data;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * 공통 간판
 */
public class BannerInfo extends ListingEntity {
    /**
     * Rebuilds banners through the Parcel constructor, which sets rowType to BANNER.
     */
    public final static Parcelable.Creator<BannerInfo> CREATOR = new Parcelable.Creator<BannerInfo>() {
        @Override
        public BannerInfo createFromParcel(Parcel source) {
            return new BannerInfo(source);
        }

        @Override
        public BannerInfo[] newArray(int size) {
            return new BannerInfo[size];
        }
    };

	private static final long serialVersionUID = 3846088691834014533L;
    public String BannerBgColor;
    public String BannerLinkPath;
    public String BannerUrl;
    public String BannerUrl2;
    public boolean DisplayYN;
    public String DisplayType;
    public int Priority;
    public String RegDate;
    public int Seq;
    public boolean UseYN;

    public int BannerType;

    public BannerInfo() {
        rowType = ListingEntityType.BANNER;
    }

    public BannerInfo(JSONObject json) {
        rowType = ListingEntityType.BANNER;

        deserialize(json);
    }

    public BannerInfo(Parcel parcel) {
        rowType = ListingEntityType.BANNER;

        readFromParcel(parcel);
    }

    @Override
    protected void deserialize(JSONObject json) {
        // opt getters never throw: a missing string key gives "" and a missing int key gives 0.
        BannerBgColor = json.optString("BannerBgColor");
        BannerLinkPath = json.optString("BannerLinkPath");
        BannerUrl = json.optString("BannerUrl");
        BannerUrl2 = json.optString("BannerUrl2");
        // These flags arrive as text; only "True" in any letter case gives true, so "Y", "1" or a
        // missing key give false.
        DisplayYN = json.optString("DisplayYN").equalsIgnoreCase("True");
        DisplayType = json.optString("DisplayType");
        Priority = json.optInt("Priority");
        RegDate = json.optString("RegDate");
        Seq = json.optInt("Seq");
        UseYN = json.optString("UseYN").equalsIgnoreCase("True");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The field order here must match readFromParcel exactly, because Parcel values are read
        // back by position.
        parcel.writeString(BannerBgColor);
        parcel.writeString(BannerLinkPath);
        parcel.writeString(BannerUrl);
        parcel.writeString(BannerUrl2);
        // Booleans are written as 1 or 0; readFromParcel treats any nonzero int as true.
        parcel.writeInt(DisplayYN ? 1 : 0);
        parcel.writeString(DisplayType);
        parcel.writeInt(Priority);
        parcel.writeString(RegDate);
        parcel.writeInt(Seq);
        parcel.writeInt(UseYN ? 1 : 0);
    }

    @Override
    public void readFromParcel(Parcel parcel) {
        BannerBgColor = parcel.readString();
        BannerLinkPath = parcel.readString();
        BannerUrl = parcel.readString();
        BannerUrl2 = parcel.readString();
        DisplayYN = parcel.readInt() != 0;
        DisplayType = parcel.readString();
        Priority = parcel.readInt();
        RegDate = parcel.readString();
        Seq = parcel.readInt();
        UseYN = parcel.readInt() != 0;
    }
}
