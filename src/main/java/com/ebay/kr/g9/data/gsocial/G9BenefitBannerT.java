/*
 * Public-field data holder for one banner entry, extending ListItem so it fits ListItem-based
 * lists; dates and Priority are kept as raw strings and are not parsed here.
 */
package com.ebay.kr.g9.data.gsocial;

import com.ebay.kr.base.model.ListItem;

public class G9BenefitBannerT extends ListItem
{
	    public long Seq;
	    public String Title;
	    public String DescType;
	    public String DescText1;
	    public String DescText2;
	    public String PosType;
	    public String BannerPathType;
	    public String BannerPath;
	    public String ExposeType;
	    public String ExposeImageURL;
	    public String ExposeHtml;
	    public String PromotionType;
	    public String PromotionImageURL;
	    public String PromotionText;
	    public String BannerURL;
	    public String StartDate; // (YYYY-MM-DDT00:00:00+09:00)
	    public String EndDate; // (YYYY-MM-DDT00:00:00+09:00)
	    public String Priority;
}
