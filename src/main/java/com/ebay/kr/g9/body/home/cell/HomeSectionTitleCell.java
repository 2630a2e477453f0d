/*
 * Shows a home section heading with an optional arrow. When the model has a url, the heading
 * becomes tappable to log a click and open that url. setData sets the title, replaces or clears
 * the click listener and resets the arrow's visibility on every bind, so a reused cell carries
 * none of these three over from its previous model.
 */
package com.ebay.kr.g9.body.home.cell;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ebay.kr.PdsTrackerWrapper;
import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.body.G9BaseListCell;
import com.ebay.kr.g9.common.Navigator;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.models.home.HomeSectionTitleModel;
import com.ebay.kr.g9.widget.G9TextView;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeSectionTitleCell extends G9BaseListCell<HomeSectionTitleModel> {

    @ViewId(value = R.id.home_section_title_btn)
    private RelativeLayout titleBtn;
    @ViewId(value = R.id.home_section_title_title)
    private G9TextView title;
    @ViewId(value = R.id.home_section_title_arrow)
    private ImageView arrow;

    public HomeSectionTitleCell(Context context) {
        super(context);
    }

    @Override
    public View onCreateView(Context context, LayoutInflater inflater) {
        View v = inflater.inflate(R.layout.home_section_title, null);
        ViewBinder.bindTo(this, v);
        return v;
    }

    @Override
    public void setData(final HomeSectionTitleModel data) {
        super.setData(data);

        title.setText(data.title);
        // When url is empty, any listener from an earlier bind is cleared.
        if (!TextUtils.isEmpty(data.url)) {
            titleBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    pdsTrackingLogging();
                    Navigator.getInstance().go(data.url, getContext());
                }
            });
        } else {
            titleBtn.setOnClickListener(null);
        }
        // Both branches are needed, because a reused cell whose earlier model hid the arrow must
        // show it again.
        if (data.hideArrow) {
            arrow.setVisibility(View.GONE);
        } else {
            arrow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Logs only when areaCode is non-empty, always with "asn" = 1, where the more button sends 2.
     * A JSONException from put is ignored. It reads the inherited data field, not the bound
     * parameter, and runs before navigation.
     */
    private void pdsTrackingLogging() {
        if (!TextUtils.isEmpty(data.areaCode)) {
            JSONObject json = new JSONObject();
            try {
                json.put("asn", 1);
            } catch (JSONException e) {
            }

            PdsTrackerWrapper.sendPdsTrackerLog(Urls.getInstance().getHomeUrl(), "click", data.areaCode, "link", json);
        }
    }

}
