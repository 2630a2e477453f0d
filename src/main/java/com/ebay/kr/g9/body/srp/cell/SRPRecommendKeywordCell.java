/*
 * Shows one recommended search keyword and, when it has a landing URL, makes it tappable. A tap
 * sends a "click" tracking log carrying the keyword, then navigates to the landing URL.
 */
package com.ebay.kr.g9.body.srp.cell;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.PdsTrackerWrapper;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.body.G9BaseListCell;
import com.ebay.kr.g9.common.Navigator;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.models.srp.G9SearchRecommendKeywordT;

import org.json.JSONException;
import org.json.JSONObject;

public class SRPRecommendKeywordCell extends G9BaseListCell<G9SearchRecommendKeywordT> {
	
	@ViewId(R.id.srp_recommend_keyword_select_ll)
	private LinearLayout itemSelect;

	@ViewId(R.id.tv_recommend_keyword)
	private TextView recommendKeyword;
	
	public SRPRecommendKeywordCell(Context context) {
		super(context);
	}
	
	protected int getLayoutId() {
		return R.layout.srp_promotion_item_section;
	}	

	@Override
	public View onCreateView(Context context, LayoutInflater inflater) {
		View view = inflater.inflate( R.layout.srp_recommend_keyword , null );
		ViewBinder.bindTo(this , view);		
		return view;
	}

	@Override
	public void setData( final G9SearchRecommendKeywordT data ) {		
		// The keyword text is set even when there is no landing URL, so the chip still displays
		// but is not given a listener.
		recommendKeyword.setText(data.RcmdKeyword);
		
		final String landingUrl = data.LandingUrl;
		
		if(TextUtils.isEmpty( landingUrl) == false  ) {			
			itemSelect.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {					
					// The payload is built at click time from the captured model; a JSONException
					// is swallowed, so the log is sent with whatever was added.
					JSONObject pdsData = new JSONObject();
					try {
						pdsData.put( "keyword", data.RcmdKeyword);	
					} catch (JSONException e) {
					}					
					// Tracking is sent before navigation within the same tap.
					PdsTrackerWrapper.sendPdsTrackerLog(Urls.getInstance().getSrpUrl() , "click", "300000128", "utility" , pdsData);
					Navigator.getInstance().go(landingUrl, getContext());
				}
			});
		}
	}	
}
