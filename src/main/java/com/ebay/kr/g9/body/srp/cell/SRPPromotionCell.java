/*
 * Shows a promotion banner with a multi-line title and opens an exhibition page when the banner is
 * tapped. onCreateView inflates the layout and sizes the banner to the screen width. setData fills
 * the title and image, then builds the tracking payload once and captures it in the click
 * listener. On each tap the listener sends a "click" tracking log, then navigates to the URL from
 * getLinkUrl.
 */
package com.ebay.kr.g9.body.srp.cell;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.common.EbayImageLoader;
import com.ebay.kr.common.EbayLog;
import com.ebay.kr.PdsTrackerWrapper;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.body.G9BaseListCell;
import com.ebay.kr.g9.common.Navigator;
import com.ebay.kr.g9.common.ScreenUtils;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.models.srp.SRPPromotionModel;

import org.json.JSONObject;

public class SRPPromotionCell extends G9BaseListCell<SRPPromotionModel>  {
	private static final String LOG_TAG = "SRPPromotionCell";
	
	@ViewId(R.id.srp_promotion_select_rl)
	private ViewGroup bannerSelect;
	
	@ViewId(R.id.srp_promotion_image)
	private ImageView bannerImage;
	
	@ViewId(R.id.tv_srp_promotion_title)
	private TextView promotionTitle;
	
	public SRPPromotionCell(Context context) {
		super(context);
	}
	
	@Override
	public View onCreateView(Context context, LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.srp_promotion_section, null);
		ViewBinder.bindTo(this , view);
		
		// The banner spans the full display width with height at 0.7222222 of it, e.g. width 100
		// gives (int) 72.22222 = 72 pixels.
		int screenWidth = ScreenUtils.getDisplayWidth(context);
		ViewGroup.LayoutParams params = bannerImage.getLayoutParams();
		params.width = screenWidth;
		params.height = (int)(screenWidth * 0.7222222f);
		bannerImage.setLayoutParams(params);
		
		return view;
	}
	
	protected String getLinkUrl(SRPPromotionModel model) {
		Urls urls = Urls.getInstance();
		
		// The link depends only on the model's mdCode.
		return urls.getSimpleExhibitionUrl(model.mdCode);
	}
	
	@Override
	public void setData(SRPPromotionModel model) {
		
		
		// bind data		
		promotionTitle.setText("");
		// The title is cleared above so an empty sectionTitle does not keep text from an earlier
		// bind; otherwise ";" separators become line breaks, e.g. "A;B" shows as "A" over "B".
		if( !TextUtils.isEmpty(model.sectionTitle) )
		{
			String tmpTextTitle = TextUtils.join("\n", TextUtils.split(model.sectionTitle, ";"));
			promotionTitle.setText(tmpTextTitle);
			
		}

		final String bannerLinkUrl = getLinkUrl(model);
		EbayImageLoader.getInstance().displayImage(getContext(), model.mdBannerLink, bannerImage);
		// Built at bind time and captured by the listener; if put throws, only a debug line is
		// logged and the tap still sends whatever fields were added.
		final JSONObject pdsData = new JSONObject();
		try {
			pdsData.put("keyword", model.keyword);
			pdsData.put("txtmd", model.sectionTitle);
		} catch (Exception e) {
			EbayLog.d(LOG_TAG, "exception make json data");
		}
				
		bannerSelect.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// pds Tracker send									
				PdsTrackerWrapper.sendPdsTrackerLog(Urls.getUrlFromPath(Urls.getInstance().SearchResultUrl) , "click", "300000132", "utility" , pdsData);
				
				// Navigation follows the tracking call in the same click.
				Navigator.getInstance().go(bannerLinkUrl, getContext());
				
			}
		});	
	}
	
}
