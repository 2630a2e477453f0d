/*
 * Shows the home search bar as a tappable row; setData reads nothing from the model and only wires
 * a click that opens the current host plus "/" plus SearchUrl.
 */
package com.ebay.kr.g9.body.home.cell;

import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.body.G9BaseListCell;
import com.ebay.kr.g9.common.Navigator;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.models.home.HomeSearchBarModel;

public class HomeSearchBarCell extends G9BaseListCell<HomeSearchBarModel> {

	@ViewId(value = R.id.home_searchbar)
	ViewGroup searchBar;

	public HomeSearchBarCell(Context context) {
		super(context);
	}

	@Override
	public View onCreateView(Context context, LayoutInflater inflater) {
		View v = inflater.inflate(R.layout.home_searchbar_cell, null);
		ViewBinder.bindTo(this, v);
		return v;
	}

	@Override
	public void setData(HomeSearchBarModel data) {
		super.setData(data);
		searchBar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The navigator receives the right-side slide pair first and the left-side pair
				// second, so swapping them changes which animations it gets for each slot.
				Navigator.getInstance().go(Urls.getInstance().getHostURL() + "/" + Urls.getInstance().SearchUrl, getContext(),
								new Pair<Integer, Integer>(R.anim.slide_in_right, R.anim.slide_out_right),
								new Pair<Integer, Integer>(R.anim.slide_in_left, R.anim.slide_out_left));
			}
		});
	}
}
