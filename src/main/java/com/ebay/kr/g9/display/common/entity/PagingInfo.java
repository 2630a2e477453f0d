/*
 * A paging row holding the current page, the total page count, how many page buttons to show, a
 * layout id for each button and a listener for page changes. Every constructor sets rowType to
 * PAGING, and the three-argument one also fills page, totalPage and maxShownPageButtons.
 */
package com.ebay.kr.g9.display.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.ebay.kr.g9.display.data.ListingEntity;
import com.ebay.kr.g9.display.data.ListingEntityType;
import com.ebay.kr.g9.layout.pagebuttons.PageChangedListener;

import org.json.JSONObject;

public class PagingInfo extends ListingEntity {

	public int page;
	public int totalPage;
	public int maxShownPageButtons;
	public int pageButtonItemLayoutId;
	public PageChangedListener changedCallback;

	public PagingInfo() {
		// rowType 13 is set by each constructor.
		rowType = ListingEntityType.PAGING;
	}
	
	public PagingInfo(JSONObject json) {
		rowType = ListingEntityType.PAGING;
		deserialize(json);
	}
	
	/**
	 * pageButtonItemLayoutId and changedCallback stay at 0 and null here and must be set
	 * separately.
	 */
	public PagingInfo(int page, int totalPage, int maxShownPageButtons) {
		rowType = ListingEntityType.PAGING;
		
		this.page = page;
		this.totalPage = totalPage;
		this.maxShownPageButtons = maxShownPageButtons;
    }
    
    public PagingInfo(Parcel in) {
        rowType = ListingEntityType.PAGING;
        readFromParcel(in);
    }
    
    /**
     * Lets Android rebuild a PagingInfo from a Parcel through the Parcel constructor, which sets
     * rowType first.
     */
    public static final Parcelable.Creator<PagingInfo> CREATOR = new Parcelable.Creator<PagingInfo>() {
        @Override
        public PagingInfo createFromParcel(Parcel source) {
            return new PagingInfo(source);
        }
        
        @Override
        public PagingInfo[] newArray(int size) {
            return new PagingInfo[size];
        }
    };
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
    
    @Override
    public void readFromParcel(Parcel in) {
    }

	@Override
	protected void deserialize(JSONObject json) {
	}
   
}
