/*
 * The base listing row: subclasses set rowType and override deserialize, writeToParcel and
 * readFromParcel, whose base versions do nothing.
 */
package com.ebay.kr.g9.display.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.ebay.kr.base.model.ListItem;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 아이템 리스트에 출력되는 리스팅 엔터티
 */
public class ListingEntity extends ListItem implements Parcelable, Serializable, Cloneable {
	private static final long serialVersionUID = 3846088691834014533L;
	public static final Parcelable.Creator<ListingEntity> CREATOR = new Parcelable.Creator<ListingEntity>() {
		@Override
		public ListingEntity createFromParcel(Parcel source) {
			return new ListingEntity(source);
		}

		@Override
		public ListingEntity[] newArray(int size) {
			return new ListingEntity[size];
		}
	};

	/** 리스팅 타입. */
	public int rowType = -1;

    public boolean usePadding = true;

	public ListingEntity() {
	}

    /**
     * This calls the overridable readFromParcel, which reads nothing in the base class.
     */
    public ListingEntity(Parcel parcel) {
        readFromParcel(parcel);
    }

	public ListingEntity(JSONObject json) throws JSONException {
		deserialize(json);
	}

	protected void deserialize(JSONObject json) throws JSONException{
	}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }

    public void readFromParcel(Parcel parcel) {
    }
}
