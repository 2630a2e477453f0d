/*
 * Shows a theme's opening date in a list row. onCreateView inflates the row layout and binds the
 * annotated date TextView. setData parses the theme's DisplayDateTime and writes it as
 * day-precision text followed by "OPEN".
 */
package com.ebay.kr.g9.body.hotdeal.cell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.body.G9BaseListCell;
import com.ebay.kr.g9.common.Helper.DateHelper;
import com.ebay.kr.g9.display.today.g9today.entity.G9TodayThemeModel;

import java.text.ParseException;
import java.util.Date;

public class G9TodayTitleCell extends G9BaseListCell<G9TodayThemeModel> {
    private static final String LOG_TAG = "G9TodayTitleCell";

	@ViewId(value = R.id.tv_nealdeal_date)
    private TextView tvDate;

	public G9TodayTitleCell(Context context) {
		super(context);
	}
	
	@Override
	public View onCreateView(Context context, LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.listing_g9today_title_row, null);
		// Binding fills tvDate, so it must run before setData, which writes to that field.
		ViewBinder.bindTo(this, view);
		return view;
	}
	@Override
	public void setData(G9TodayThemeModel data) {
		// On a parse failure the error is logged and the date view is cleared.
		try{
			Date declaredDate = DateHelper.parseThemeDate(data.DisplayDateTime);
			// %d adds no zero padding, so month 3 and day 7 print as "3" and "7". The trailing
			// space separates the date from the "OPEN" appended next.
			String dateFormat = String.format("%d.%d.%d ", DateHelper.getYear(declaredDate),DateHelper.getMonth(declaredDate),DateHelper.getDAY(declaredDate));
			String dateText = dateFormat + "OPEN";
			tvDate.setText(dateText);
		}catch(ParseException pe){
			EbayLog.e(LOG_TAG, pe.getMessage());
			tvDate.setText("");
		}
	}
}
