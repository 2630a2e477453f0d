/*
 * Represents a theme row in a listing. It can be built from JSON, which also tags the row as
 * THEME, or rebuilt from an Android Parcel through CREATOR and the Parcel constructor.
 * writeToParcel and readFromParcel share one fixed field order, which includes the inherited
 * rowType and usePadding and the local first flag.
 */
package com.ebay.kr.g9.display.data;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class ThemeInfo extends ListingEntity {

    private static final long serialVersionUID = 3846088691834014533L;

    public ThemeInfo() {}

    public ThemeInfo(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Only JSON construction sets rowType to 3. The Parcel constructor restores it from the
     * parcel, and the no-arg constructor leaves it untouched here.
     */
    public ThemeInfo(JSONObject json) {
        rowType = ListingEntityType.THEME;
        deserialize(json);
    }

    public boolean DateTimeYN;
    public String DisplayDate;
    public String DisplayDateTime;
    public String DisplayOpenHour;
    public String ThemeNo;
    public String ThemeTitle;
    public int OpenHour;
    public String MatchBannerOpenDt;

    /**
     * JSON never sets this flag. It changes only through callers or a parcel, and starts false.
     */
    public boolean first = false;

    /**
     * Unlike PromotionTagInfo, this version has no null check, so callers must pass a non-null
     * object.
     */
    @Override
    protected void deserialize(JSONObject json) {
        // True only for the text "True" in any letter case. A missing key yields an empty string,
        // so the result is false.
        DateTimeYN = json.optString("DateTimeYN").equalsIgnoreCase("True") ? true : false;
        DisplayDate = json.optString("DisplayDate");
        DisplayDateTime = json.optString("DisplayDateTime");
        DisplayOpenHour = json.optString("DisplayOpenHour");
        ThemeNo = json.optString("ThemeNo");
        ThemeTitle = json.optString("ThemeTitle");
        // Falls back to 0 when OpenHour is missing or not a number.
        OpenHour = json.optInt("OpenHour");
        MatchBannerOpenDt = json.optString("MatchBannerOpenDt");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each boolean is written as 1 or 0 and read back as true for any nonzero value.
        dest.writeInt(DateTimeYN ? 1 : 0);
        dest.writeString(DisplayDate);
        dest.writeString(DisplayDateTime);
        dest.writeString(DisplayOpenHour);
        dest.writeString(ThemeNo);
        dest.writeString(ThemeTitle);
        dest.writeInt(OpenHour);
        dest.writeString(MatchBannerOpenDt);
        // The inherited state travels with the parcel, so a restored row keeps its type and
        // padding instead of the defaults.
        dest.writeInt(rowType);
        dest.writeInt(first ? 1 : 0);
        dest.writeInt(usePadding ? 1 : 0);
    }

    @Override
    public void readFromParcel(Parcel in) {
        // Reads must match the write order field by field. Moving one read shifts every later
        // value into the wrong field.
        DateTimeYN = in.readInt() != 0;
        DisplayDate = in.readString();
        DisplayDateTime = in.readString();
        DisplayOpenHour = in.readString();
        ThemeNo = in.readString();
        ThemeTitle = in.readString();
        OpenHour = in.readInt();
        MatchBannerOpenDt = in.readString();
        rowType = in.readInt();
        first = in.readInt() != 0;
        usePadding = in.readInt() != 0;
    }

    public static final Parcelable.Creator<ThemeInfo> CREATOR = new Parcelable.Creator<ThemeInfo>() {
        public ThemeInfo createFromParcel(Parcel in) {
            return new ThemeInfo(in);
        }

        public ThemeInfo[] newArray(int size) {
            return new ThemeInfo[size];
        }
    };
}
