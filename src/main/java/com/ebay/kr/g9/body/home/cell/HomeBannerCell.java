/*
 * Shows one full-width banner image and, on tap, logs a click and opens the banner link.
 * onCreateView fixes the image width to the screen width and lets the height wrap the image.
 * setData loads BannerImagePath with memory and disk caching and wires the click. The same cell
 * also renders each page of HomeBannerListCell's pager.
 */
package com.ebay.kr.g9.body.home.cell;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ebay.kr.PdsTrackerWrapper;
import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.common.EbayImageLoader;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.body.G9BaseListCell;
import com.ebay.kr.g9.common.Navigator;
import com.ebay.kr.g9.common.ScreenUtils;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.models.home.HomeBannerModel;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeBannerCell extends G9BaseListCell<HomeBannerModel> {

    @ViewId(value = R.id.home_banner_image)
    private ImageView homeBanner;

    public HomeBannerCell(Context context) {
        super(context);
    }

    @Override
    public View onCreateView(Context context, LayoutInflater inflater) {
        View v = inflater.inflate(R.layout.home_banner_cell, null);
        ViewBinder.bindTo(this, v);

        int screenWidth = ScreenUtils.getScreenWidth(getContext());
        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        homeBanner.setLayoutParams(imageParams);

        return v;
    }

    @Override
    public void setData(final HomeBannerModel data) {
        super.setData(data);

        final String url = data.BannerLink;
        // A null or empty areaCode falls back to a fixed default code, so every banner click is
        // logged with some area code.
        final String areaCode = TextUtils.isEmpty(data.areaCode) ? "300000170" : data.areaCode;

        EbayImageLoader.EbayImageOptions options = new EbayImageLoader.EbayImageOptions();
        options.setMemoryCache(true);
        options.setDiskCache(true);
        EbayImageLoader.getInstance().displayImage(getContext(), data.BannerImagePath, homeBanner, options);

        homeBanner.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The payload carries the link under "url". A JSONException from put is ignored
                // and the log is still sent. Logging happens before navigation starts.
                JSONObject json = new JSONObject();
                try {
                    json.put("url", url);
                } catch (JSONException e) {
                }

                PdsTrackerWrapper.sendPdsTrackerLog(Urls.getInstance().getHomeUrl(), "click", areaCode, "link", json);
                Navigator.getInstance().go(url, getContext());
            }
        });
    }
}
