/*
 * Listing row that marks a no-result message: each constructor tags rowType as NO_RESULT_MSG, and
 * the class defines no content fields. The JSON path calls deserialize and the Parcel path calls
 * readFromParcel, and neither reads anything. writeToParcel also writes nothing, so a parcelled
 * instance comes back with only the row type its constructor sets.
 */
package com.ebay.kr.g9.models.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.ebay.kr.g9.display.data.ListingEntity;
import com.ebay.kr.g9.display.data.ListingEntityType;

import org.json.JSONObject;

/**
 * [설명] NoResultMessageInfo View 모델 Class
 */
public class NoResultMessageInfo extends ListingEntity {
    /**
     * This matches FooterModel's value, which has no effect because serialization compares the
     * value only within one class.
     */
    private static final long serialVersionUID = 3846088691834014533L;

    /** 로딩데이터 생성자 */
    public NoResultMessageInfo() {
        super();
        this.rowType = ListingEntityType.NO_RESULT_MSG;
    }

    /**
     * 파싱생성자
     *
     * @param jo JSONObject
     */
    public NoResultMessageInfo(JSONObject jo) {
        super();
        this.rowType = ListingEntityType.NO_RESULT_MSG;
        deserialize(jo);
    }

    /**
     * 파일 입출력 생성자
     *
     * @param jo Parcel
     */
    public NoResultMessageInfo(Parcel jo) {
        this.rowType = ListingEntityType.NO_RESULT_MSG;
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
    public static final Parcelable.Creator<NoResultMessageInfo> CREATOR = new Parcelable.Creator<NoResultMessageInfo>() {
        public NoResultMessageInfo createFromParcel(Parcel in) {
            return new NoResultMessageInfo(in);
        }

        public NoResultMessageInfo[] newArray(int size) {
            return new NoResultMessageInfo[size];
        }
    };
}
