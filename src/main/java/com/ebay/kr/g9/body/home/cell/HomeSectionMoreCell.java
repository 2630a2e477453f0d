/*
 * Shows the "more" button at the end of a home section, either as a logo image or as a text title.
 * On tap it logs a click and opens linkUrl. onCreateView fixes the row at full width and 35 dp
 * high. setData picks the visible variant from the model's type and wires the click, and the
 * tracking helper reads the inherited data field rather than the setData parameter.
 */
package com.ebay.kr.g9.body.home.cell;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.ebay.kr.g9.models.home.HomeSectionMoreModel;
import com.ebay.kr.g9.widget.G9TextView;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeSectionMoreCell extends G9BaseListCell<HomeSectionMoreModel> {

    @ViewId(value = R.id.home_section_more_btn)
    RelativeLayout titleBtn;
    @ViewId(value = R.id.home_section_more_title)
    G9TextView title;
    @ViewId(value = R.id.more_btn_image_type)
    LinearLayout imageType;
    @ViewId(value = R.id.home_section_more_image)
    ImageView logoImage;
    @ViewId(value = R.id.more_btn_text_type)
    LinearLayout textType;

    public HomeSectionMoreCell(Context context) {
        super(context);
    }

    @Override
    public View onCreateView(Context context, LayoutInflater inflater) {
        View v = inflater.inflate(R.layout.home_section_more, null);
        ViewBinder.bindTo(this, v);
        // The fixed 35 dp height keeps every "more" row the same size whichever variant is shown.
        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getDP2PXValue(getContext(), 35)));
        return v;
    }

    @Override
    public void setData(final HomeSectionMoreModel data) {
        // pdsTrackingLogging reads the inherited data field, not this parameter, so the superclass
        // call stays ahead of the click wiring.
        super.setData(data);

        // "B": logo image button, "A": text button
        if (TextUtils.equals(data.type, "B")) {
            EbayImageLoader.getInstance().displayImage(getContext(), data.logoUrl, logoImage);
            textType.setVisibility(View.GONE);
            imageType.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals(data.type, "A")) {
            title.setText(data.title);
            textType.setVisibility(View.VISIBLE);
            imageType.setVisibility(View.GONE);
        } else {
            textType.setVisibility(View.GONE);
            imageType.setVisibility(View.GONE);
        }

        titleBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                pdsTrackingLogging();
                Navigator.getInstance().go(data.linkUrl, getContext());
            }
        });
    }

    /**
     * Nothing is logged when areaCode is null or empty. One specific area code sends the link
     * under "url", and every other code sends "asn" = 2. A JSONException from put is ignored and
     * the log still goes out. The click handler calls this before navigating.
     */
    private void pdsTrackingLogging() {
        if (!TextUtils.isEmpty(data.areaCode)) {
            JSONObject json = new JSONObject();
            try {
                if (TextUtils.equals(data.areaCode, "300000169")) {
                    json.put("url", data.linkUrl);
                } else {
                    json.put("asn", 2);
                }
            } catch (JSONException e) {
            }

            PdsTrackerWrapper.sendPdsTrackerLog(Urls.getInstance().getHomeUrl(), "click", data.areaCode, "link", json);
        }
    }

}
