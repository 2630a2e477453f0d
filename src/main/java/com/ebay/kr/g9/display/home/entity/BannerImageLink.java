/*
 * Describes one banner image row in a listing: link path, image URI, background color, optional
 * width and height, four padding values and an image scale type. It can write itself into an
 * Android Parcel and be rebuilt from one.
 */
package com.ebay.kr.g9.display.home.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.widget.ImageView;

import com.ebay.kr.g9.display.data.ListingEntity;
import com.ebay.kr.g9.display.data.ListingEntityType;

/**
 * 배너 이미지 데이터
 *
 */
public class BannerImageLink extends ListingEntity {
    private static final long serialVersionUID = 8332347711475197507L;

    /**
     * 배너 링크 주소
     */
    public String BannerLinkPath;
    /**
     * 배너 이미지
     */
    public String BannerImageUri;

    /**
     * 배너 배경색상
     */
    public int BannerBgColor;

    /**
     * 배너 이미지 너비
     */
    public Integer BannerImageWidth;

    /**
     * 배너 이미지 높이
     */
    public Integer BannerImageHeight;

    /**
     * 배너 여백 왼쪽 padding
     */
    public int BannerBoxPaddingLeft = -1;

    /**
     * 배너 여백 위쪽 padding
     */
    public int BannerBoxPaddingTop = -1;

    /**
     * 배너 여백 오른쪽 padding
     */
    public int BannerBoxPaddingRight = -1;

    /**
     * 배너 여백 아래쪽 padding
     */
    public int BannerBoxPaddingBottom = -1;

    public ImageView.ScaleType BannerImageScaleType;

    /**
     * Leaves width and height null to mean "not given", sets scaling to FIT_CENTER and tags the
     * row as BANNER_IMAGE_LINK. The four padding fields keep their -1 defaults.
     */
    public BannerImageLink() {
        this.BannerImageWidth = null;
        this.BannerImageHeight = null;
        this.BannerImageScaleType = ImageView.ScaleType.FIT_CENTER;
        this.rowType = ListingEntityType.BANNER_IMAGE_LINK;
    }

    /**
     * Fills every field from the parcel in the same order writeToParcel wrote them.
     */
    public BannerImageLink(Parcel in) {
        readFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(BannerLinkPath);
        dest.writeString(BannerImageUri);

        dest.writeInt(BannerBgColor);
        // A Parcel int cannot hold null, so a missing width or height is written as 0. After a
        // round trip it comes back as 0, not null.
        dest.writeInt(this.BannerImageWidth != null ? this.BannerImageWidth : 0);
        dest.writeInt(this.BannerImageHeight != null ? this.BannerImageHeight : 0);
        dest.writeInt(this.BannerBoxPaddingLeft);
        dest.writeInt(this.BannerBoxPaddingTop);
        dest.writeInt(this.BannerBoxPaddingRight);
        dest.writeInt(this.BannerBoxPaddingBottom);
        // The scale type is written with writeValue and its type tag, and readFromParcel reads it
        // back with readValue.
        dest.writeValue(this.BannerImageScaleType);
    }

    @Override
    public void readFromParcel(Parcel in) {
        // Each read must match writeToParcel field by field. Swapping two reads of the same kind
        // would silently put one value into the other field.
        BannerLinkPath = in.readString();
        BannerImageUri = in.readString();

        BannerBgColor = in.readInt();
        this.BannerImageWidth = in.readInt();
        this.BannerImageHeight = in.readInt();
        this.BannerBoxPaddingLeft = in.readInt();
        this.BannerBoxPaddingTop = in.readInt();
        this.BannerBoxPaddingRight = in.readInt();
        this.BannerBoxPaddingBottom = in.readInt();
        this.BannerImageScaleType = (ImageView.ScaleType) in.readValue(ImageView.ScaleType.class.getClassLoader());
    }

    /**
     * Lets Android rebuild single BannerImageLink objects and arrays of them when reading from a
     * parcel.
     */
    public static final Parcelable.Creator<BannerImageLink> CREATOR = new Parcelable.Creator<BannerImageLink>() {
        public BannerImageLink createFromParcel(Parcel in) {
            return new BannerImageLink(in);
        }

        public BannerImageLink[] newArray(int size) {
            return new BannerImageLink[size];
        }
    };
}
