/*
 * Footer row for listing screens: every constructor sets rowType to FOOTER, so the row keeps that
 * type whichever path creates it. The JSON and Parcel constructors hand off to deserialize and
 * readFromParcel, which read nothing, and writeToParcel writes nothing. A parcel round trip
 * therefore rebuilds the footer with only the type tag its constructor sets.
 */
package com.ebay.kr.g9.models.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.ebay.kr.g9.display.data.ListingEntity;
import com.ebay.kr.g9.display.data.ListingEntityType;

import org.json.JSONObject;

public class FooterModel extends ListingEntity {
	private static final long serialVersionUID = 3846088691834014533L;

	/** 로딩데이터 생성자 */
	public FooterModel() {
		super();
		this.rowType = ListingEntityType.FOOTER;
	}

	/**
	 * 파싱생성자
	 *
	 * @param jo JSONObject
	 */
	public FooterModel(JSONObject jo) {
		super();
		this.rowType = ListingEntityType.FOOTER;
		deserialize(jo);
	}

	/**
	 * 파일 입출력 생성자
	 *
	 * @param jo Parcel
	 */
	public FooterModel(Parcel jo) {
		this.rowType = ListingEntityType.FOOTER;
		readFromParcel(jo);
	}

	@Override
	protected void deserialize(JSONObject jo) {
	}

	@Override
	public int describeContents() {
		// Zero means no file descriptors are among the written contents.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}

	@Override
	public void readFromParcel(Parcel in) {
	}

	/**
	 * Parcelable factory; each parcel read goes through the Parcel constructor.
	 */
	public static final Parcelable.Creator<FooterModel> CREATOR = new Parcelable.Creator<FooterModel>() {
		public FooterModel createFromParcel(Parcel in) {
			return new FooterModel(in);
		}

		public FooterModel[] newArray(int size) {
			return new FooterModel[size];
		}
	};
}
