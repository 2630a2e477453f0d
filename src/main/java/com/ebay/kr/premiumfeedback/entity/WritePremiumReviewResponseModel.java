/*
 * Plain public-field holder with no logic. Any field not set by whatever fills it keeps Java's
 * default of zero, false or null.
 */
package com.ebay.kr.premiumfeedback.entity;

public class WritePremiumReviewResponseModel {

	    public int OrderCount;            
	    public int PremiumReviewCount;           
	    
	    public String ReturnURL;         
	     
	    public String ItemName;          
	    public String ItemNo;           
	    public String SelectedOptionInfo;         
	    public String SatisfactionYN;          
	    public String C2GoodsYN;          
	    public long ContrNo;           
	    public int PaymentPrice;           

}
