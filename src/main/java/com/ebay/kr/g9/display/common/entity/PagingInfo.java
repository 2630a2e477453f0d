package com.ebay.kr.g9.display.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.ebay.kr.g9.display.data.ListingEntity;
import com.ebay.kr.g9.layout.pagebuttons.PageChangedListener;
import com.ebay.kr.g9.models.common.FooterModel;

import org.json.JSONObject;

/**
 * Listing row that carries paging state for the page buttons.
 */
public class PagingInfo extends ListingEntity {

	public int page;
	public int totalPage;
	public int maxShownPageButtons;
	public int pageButtonItemLayoutId;
	public PageChangedListener changedCallback;

	public PagingInfo() {
		// rowType 13 is set by each constructor that is not the Parcel one.
		rowType = 13;
	}
	
	public PagingInfo(JSONObject json) {
		rowType = 13;
		deserialize(json);
	}
	
	/**
	 * Stores the values as given; nothing here checks that page falls within 1..totalPage.
	 */
	public PagingInfo(int page, int totalPage, int maxShownPageButtons) {
		rowType = 13;
		
		this.page = page;
		this.totalPage = totalPage;
		this.maxShownPageButtons = maxShownPageButtons;
    }
    
    public PagingInfo(Parcel in) {
        readFromParcel(in);
    }
    
    public static final Parcelable.Creator<FooterModel> CREATOR = new Parcelable.Creator<FooterModel>() {
        @Override
        public FooterModel createFromParcel(Parcel source) {
            return new FooterModel(source);
        }
        
        @Override
        public FooterModel[] newArray(int size) {
            return new FooterModel[size];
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
