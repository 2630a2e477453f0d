/*
 * Builds a five-column grid menu from the theme banners already held by ThemeBannerHelper, with no
 * network call. Each banner becomes a MenuItem whose Bundle holds "imageUrl", "linkUrl" and
 * "name". A "SERVICE" title, the grid and a 65-unit spacer are added only when at least one banner
 * exists. Otherwise no rows are added, and completion is always signalled.
 */
package com.ebay.kr.g9.body.home.task;

import android.content.Context;
import android.os.Bundle;

import com.ebay.kr.g9.common.Helper.ThemeBannerHelper;
import com.ebay.kr.g9.data.gsocial.MainBannerT;
import com.ebay.kr.g9.display.categorylayer.entity.CategoryListTitleModel;
import com.ebay.kr.g9.display.common.entity.BaseGridMenuInfo;
import com.ebay.kr.g9.display.common.entity.BlankInfo;
import com.ebay.kr.g9.support.list.ServiceTaskBase;

import java.util.ArrayList;

public class GetHomeThemeBannerTask extends ServiceTaskBase {

	public GetHomeThemeBannerTask(Context context) {
		super(context);
	}

	public void run() {
		getThemeBanner();
	}

	private void getThemeBanner() {
		ArrayList<MainBannerT> themeBannerList = ThemeBannerHelper.getInstance().getThemeBannerList();

		BaseGridMenuInfo baseGridMenuInfo = new BaseGridMenuInfo();

		// A null or empty list leaves resultsList untouched, so no empty title or grid is shown.
		if (themeBannerList != null && themeBannerList.size() > 0) {
			baseGridMenuInfo.columnCount = 5;

			for (MainBannerT mainBannerT : themeBannerList) {
				// These Bundle keys are what the MenuItem is constructed from, so renaming them
				// here changes what the menu item receives.
				Bundle bundle = new Bundle();
				bundle.putString("imageUrl", mainBannerT.MobileBannerImageUrl);
				bundle.putString("linkUrl", mainBannerT.MobileBannerLinkUrl);
				bundle.putString("name", mainBannerT.BannerText);
				baseGridMenuInfo.menuList.add(new BaseGridMenuInfo.MenuItem(bundle));
			}

			resultsList.add(new CategoryListTitleModel("SERVICE"));
			resultsList.add(baseGridMenuInfo);
			resultsList.add(new BlankInfo(65));
		}
		notifyTaskCompleted();
	}
}
