/*
 * Shows a brand video: an embedded YouTube layout in a container sized to a 330:200 ratio of the
 * screen width minus 30dp, plus a title and description. Each bind creates a new YouTubeLayout for
 * the info's video link. A click on the video container sends a tracking log built from
 * brandGroupSeq and asn.
 */
package com.ebay.kr.g9.body.brandShop.cell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ebay.kr.PdsTrackerWrapper;
import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.body.G9BaseListCell;
import com.ebay.kr.g9.body.brandShop.entity.BrandShopVideoInfo;
import com.ebay.kr.g9.common.ScreenUtils;
import com.ebay.kr.g9.display.common.widget.YouTubeLayout;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 브랜드샵 비디오 셀
 */
public class BrandShopVideoCell extends G9BaseListCell<BrandShopVideoInfo> {

    @ViewId(id = R.id.brandshop_video_wrapper)
    private LinearLayout videoWrapper;

    @ViewId(id = R.id.brandshop_video)
    private FrameLayout video;

    @ViewId(id = R.id.brandshop_video_slogan)
    private TextView slogan;

    @ViewId(id = R.id.brandshop_video_contents)
    private TextView contents;

    /**
     * One field per cell instance. Each setData replaces it with the layout for that
     * cell's video.
     */
    private YouTubeLayout youTubeLayout;

    public BrandShopVideoCell(Context context) {
        super(context);
    }

    @Override
    public View onCreateView(Context context, LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.brandshop_video_cell, null);
        ViewBinder.bindTo(this, view);
        return view;
    }

    @Override
    public void setData(BrandShopVideoInfo info) {
        //Youtube 레이아웃 생성
        youTubeLayout = new YouTubeLayout();
        // The video link and the container are handed over before createLayout, which builds the
        // player layout inside video.
        youTubeLayout.setData(this.getContext(), info.VideoLink, video);
        youTubeLayout.createLayout();

        ViewGroup.LayoutParams params = video.getLayoutParams();
        // For example, a 1080px display at 3x density gives (1080 - 90) * 200 / 330 = 600px.
        params.height = setVideoHeight();
        video.setLayoutParams(params);

        slogan.setText(info.VideoTitle);
        contents.setText(info.ExposeText);

        final int brandGroupSeq = info.BrandGroupSeq;
        final int asn = info.asn;

        // This click only sends tracking. The listener captures the brandGroupSeq and asn of this
        // bind.
        video.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        pdsTrackingLogging(brandGroupSeq, asn);
                    }
                }
        );

        // Moves the wrapper to the top of its parent's child order so it is drawn above its
        // siblings.
        videoWrapper.bringToFront();
    }

    private int setVideoHeight() {
        int dapterWidth = ScreenUtils.getDisplayWidth(this.getContext()) - ScreenUtils.getDP2PXValue(this.getContext(), 30.0F);

        // 330 x 200 비율
        return dapterWidth * 200 / 330;
    }

    private void pdsTrackingLogging(final int brandGroupSeq, final int asn) {

        JSONObject desc = new JSONObject();
        try {
            desc.put("brandGroupSeq", brandGroupSeq);
            desc.put("ASN", asn);
            // With org.json, putting a null value removes the key, so txtmd is absent from the
            // logged description.
            desc.put("txtmd", null);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The log path is "/Display/BrandShop/" followed by the sequence, such as
        // "/Display/BrandShop/12".
        String url = "/Display/BrandShop/" + brandGroupSeq;
        PdsTrackerWrapper.sendPdsTrackerLog(url
                , "click"
                , "300000076"
                , "utility"
                , desc);
    }
}
