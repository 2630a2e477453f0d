/*
 * Chooses and fills a sub-header view for a web page URL, then installs it in a SubHeaderLayout
 * container or hides the container. setSubHeader tests the URL against path fragments in a fixed
 * order, and the first match decides the layout type. Query values from urlParam supply the
 * keyword, the category codes or the brand number. Category codes are turned into names through
 * CategoryHelper, while a brand header is filled later from a ServiceApi callback. The context
 * must be a BaseActivity, or every setSubHeader call throws.
 */
package com.ebay.kr.g9.common;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.ebay.kr.base.callback.ResultCallback;
import com.ebay.kr.g9.AppSession;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.activity.BaseActivity;
import com.ebay.kr.g9.api.ServiceApi;
import com.ebay.kr.g9.common.Helper.CategoryHelper;
import com.ebay.kr.g9.display.common.entity.G9BrandModel;
import com.ebay.kr.g9.display.common.entity.ListingCategoryItemInfo;
import com.ebay.kr.g9.layout.header.SubHeaderBasicLayout;
import com.ebay.kr.g9.layout.header.SubHeaderGlobalMallListingLayout;
import com.ebay.kr.g9.layout.header.SubHeaderLayout;
import com.ebay.kr.g9.layout.header.SubHeaderListingLayout;
import com.ebay.kr.g9.layout.header.SubHeaderMyPageLayout;
import com.ebay.kr.g9.layout.header.SubHeaderSearchResultLayout;
import com.ebay.kr.g9.module.member.authentication.AuthenticationModule;
import com.ebay.kr.g9.support.inject.Injector;

import java.util.Map;

public class SubHeaderBuilder {
    private static final String LOG_TAG = SubHeaderBuilder.class.getSimpleName();
    
    private Context context;
    private SubHeaderLayout container;
    private Injector injector = null;
    @SuppressWarnings("unused")
    private AuthenticationModule authenticationModule;

    /**
     * The injector comes only from a BaseActivity context; for any other Context it stays null and
     * setSubHeader throws NullPointerException.
     */
    public SubHeaderBuilder( Context context, SubHeaderLayout container ) {
        this.container = container;
        this.context = context;
        
        if( context instanceof BaseActivity ) {
        	injector =((BaseActivity)context).getInjector();	
        }
    }
    
    /**
     * Branches use contains and the first match wins, so their order matters; a URL matching no
     * branch leaves the container untouched. url must be non-null, and urlParam must be non-null
     * for every branch that reads it.
     */
    public void setSubHeader(String url, Map<String, String> urlParam) {
    	if( injector == null ) {
    		throw new NullPointerException("Injector cannot be null");
    	}
    	authenticationModule = (AuthenticationModule) injector.getInstance( AuthenticationModule.class );
    	
        if(url.contains("/Display/Search")) {
            String keyword = urlParam.get("keyword");
            SubHeaderSearchResultLayout ssl = new SubHeaderSearchResultLayout(context);
            ssl.setKeyword(keyword);
            // Only the exact string "true" triggers the no-result text; an absent or different
            // value keeps the layout's default keyword type.
            if( urlParam.get("noResult") != null && urlParam.get("noResult").equals("true") )
            	ssl.setKeywordType(" 검색결과가 없습니다.");
            container.setDecorateView(ssl);
            // The keyword is stored on the container as a tag under R.id.sub_header_keyword, so
            // getTag with that id returns it; a missing keyword is stored as null.
            container.setTag(R.id.sub_header_keyword, keyword);
        } else if( url.contains("/G9Category")) {
            // Three query keys supply the codes: category for the large level, division for the
            // middle and scode for the small; any of them may be absent.
            String lCode = urlParam.get("category");
            String mCode = urlParam.get("division");
            String sCode = urlParam.get("scode");

            // Names start empty, so a missing code or a failed lookup leaves the matching setter
            // below uncalled.
            String lCategoryName = "";
            String mCategoryName = "";
            String sCategoryName = "";
            
            CategoryHelper ch = CategoryHelper.getInstance();
            
            if( !TextUtils.isEmpty(lCode)) {
            	ListingCategoryItemInfo qhi = ch.getLargeCategory(lCode);
            	if( qhi != null )
            		lCategoryName = qhi.Name;
            }
            
            if( !TextUtils.isEmpty(mCode)) {
            	ListingCategoryItemInfo qhi = ch.getMiddleCategory(mCode);
            	if( qhi != null )
            		mCategoryName = qhi.Name;
            }
            
            if( !TextUtils.isEmpty(sCode)) {
            	ListingCategoryItemInfo qhi = ch.getSmallCategory(sCode);
            	if( qhi != null )
            		sCategoryName = qhi.Name;
            }
            
            // Sub-branches are checked as "/Global", then "/Mall", then "/Display/G9Category"; a
            // "/G9Category" URL matching none of them sets no header. Link example: host H, lCode
            // "100", mCode null gives H/GlobalCategoryAllUrl/100/, because null codes become empty
            // strings and the slashes stay.
            if( url.contains("/Global")) {
            	SubHeaderGlobalMallListingLayout sShl = new SubHeaderGlobalMallListingLayout(context);
            	sShl.setCategoryLink(
    					Urls.getInstance().getHostURL() + "/" + 
	            		Urls.getInstance().GlobalCategoryAllUrl + "/" + 
	            		(lCode == null ? "" : lCode) + "/" + 
	            		(mCode == null ? "" : mCode));
            	
        		if( !TextUtils.isEmpty(lCategoryName) )
        			sShl.setLCategoryName(lCategoryName);
        		
        		if( !TextUtils.isEmpty(mCategoryName))
        			sShl.setMCategoryName(mCategoryName);
        		
        		if( !TextUtils.isEmpty(sCategoryName))
        			sShl.setSCategoryName(sCategoryName);
        		
        		container.setDecorateView(sShl);
            } else if(url.contains("/Mall")) {
            	SubHeaderGlobalMallListingLayout sShl = new SubHeaderGlobalMallListingLayout(context);
            	sShl.setCategoryLink(
    					Urls.getInstance().getHostURL() + "/" + 
	            		Urls.getInstance().MallCategoryAllUrl + "/" + 
	            		(lCode == null ? "" : lCode) + "/" + 
	            		(mCode == null ? "" : mCode));
            	
        		if( !TextUtils.isEmpty(lCategoryName) )
        			sShl.setLCategoryName(lCategoryName);
        		
        		if( !TextUtils.isEmpty(mCategoryName))
        			sShl.setMCategoryName(mCategoryName);
        		
        		if( !TextUtils.isEmpty(sCategoryName))
        			sShl.setSCategoryName(sCategoryName);
        		
        		container.setDecorateView(sShl);
            } else if( url.contains("/Display/G9Category") ) {
            	SubHeaderListingLayout sShl = new SubHeaderListingLayout(context);
            	sShl.setCategoryLink(
    					Urls.getInstance().getHostURL() + "/" + 
	            		Urls.getInstance().CategoryAllUrl + "/" + 
	            		(lCode == null ? "" : lCode) + "/" + 
	            		(mCode == null ? "" : mCode));
            	
        		if( !TextUtils.isEmpty(lCategoryName) )
        			sShl.setLCategoryName(lCategoryName);
        		
        		if( !TextUtils.isEmpty(mCategoryName))
        			sShl.setMCategoryName(mCategoryName);
        		
        		if( !TextUtils.isEmpty(sCategoryName))
        			sShl.setSCategoryName(sCategoryName);
        		
        		container.setDecorateView(sShl);
            }
        } else if(url.contains("/MyPage/MyInfo")) {
            // The title is a fixed non-empty string, so setSubTitle never hides the container
            // here.
            setSubTitle("내 캐시/포인트", context, container);
        } else if(url.contains("/Display/FavoriteList")) {
        	SubHeaderBasicLayout shl = new SubHeaderBasicLayout(context);
            shl.setTitle("찜");
            container.setDecorateView(shl);
        } else if(url.contains("/MyPage/PurchaseInfo")) {
            SubHeaderMyPageLayout shl = new SubHeaderMyPageLayout(context);

            // With no current user the container is hidden, but the layout is still installed
            // without a user name.
            if (AppSession.currentUser != null) {
            	shl.setUserName(AppSession.currentUser.getName());
            } else {
                container.setVisibility(View.GONE);
            }
            container.setDecorateView(shl);
        } else if( url.contains("/Display/Mall/Brand/") || url.contains("/Display/Global/Brand/")) {
            String brandNo = urlParam.get("brandNo");
            
            // An absent or empty brandNo hides the container and no request is sent.
            if( TextUtils.isEmpty(brandNo) ) {
            	container.setVisibility(View.GONE);
            } else {
            	// This call sets no decorate view itself; the header is installed only when the
            	// callback runs.
            	new ServiceApi(context).getG9Brand( G9BrandModel.class, brandNo, new ResultCallback() { 
            	    @Override
            	    public void onError(int nErrCode, String errMsg) {
            	    	container.setVisibility(View.GONE);
            	    }
            	    
            	    @Override
            	    public void onComplete(Object response) {
            	    	G9BrandModel model = (G9BrandModel)response;
            			// A null model, a missing G9Brand or an empty BrandName goes to onError,
            			// so every failure path ends with the container hidden.
            			if( model != null && model.G9Brand != null && !TextUtils.isEmpty(model.G9Brand.BrandName) ) {
            	            SubHeaderSearchResultLayout ssl = new SubHeaderSearchResultLayout(context);
            	            ssl.setKeyword(model.G9Brand.BrandName);
            	            ssl.setKeywordType("브랜드");
            	            container.setDecorateView(ssl);
            	            // The brand name uses its own tag id, separate from the search keyword
            	            // tag.
            	            container.setTag(R.id.sub_header_brandname, model.G9Brand.BrandName);
            			} else {
            				onError(0, "" );
            			}
            	    }
            	} );
            }
        } else if( url.contains("/Display/Mall/Search/") || url.contains("/Display/Global/Search/") ) {
            // Unlike the "/Display/Search" branch, this one never reads noResult.
            String keyword = urlParam.get("keyword");
            SubHeaderSearchResultLayout ssl = new SubHeaderSearchResultLayout(context);
            ssl.setKeyword(keyword);
            container.setDecorateView(ssl);
            container.setTag(R.id.sub_header_keyword, keyword);
        } 
    }
    
    /**
     * A null or empty title hides the container rather than showing a blank header. The parameters
     * shadow the fields of the same names.
     */
    private void setSubTitle(String title, Context context, SubHeaderLayout container) {
        if(!TextUtils.isEmpty(title)) {
        	SubHeaderBasicLayout sbl = new SubHeaderBasicLayout(context);
        	sbl.setTitle(title);
        	container.setDecorateView(sbl);
        } else {
        	container.setVisibility(View.GONE);
        }
    }
}
