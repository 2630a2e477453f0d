/*
 * A single ad item view showing a circle-cropped image and a sale price. On tap it logs the click
 * with the goods code and rank, requests the item's click URL, and opens the item. The CPCItemType
 * given at construction only decides which tracker code is sent, so one class serves both the list
 * strip and the all-ads layout. The layout is inflated in the constructor, so setData can be
 * called right after construction.
 */
package com.ebay.kr.g9.body.srp.cell;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ebay.kr.PdsTrackerWrapper;
import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.common.EbayImageLoader;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.common.listener.HttpAsyncGetRequest;
import com.ebay.kr.g9.models.enums.CPCItemType;
import com.ebay.kr.g9.models.srp.SRPCPCItemModel;
import com.ebay.kr.g9.widget.CircleCropTransformation;
import com.ebay.kr.g9.widget.G9TextView;

import org.json.JSONException;
import org.json.JSONObject;

public class SRPCPCItemCell extends LinearLayout {

    @ViewId(R.id.cpc_item_image)
    private ImageView itemImage;

    @ViewId(R.id.cpc_item_price)
    private G9TextView price;

    /**
     * Fixed at construction, this decides which tracker code a tap sends.
     */
    final CPCItemType type;

    public SRPCPCItemCell(Context context, final CPCItemType type) {
        super(context);
        this.type = type;
        onCreateView();
    }

    private void onCreateView(){
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.srp_cpc_item_cell, null);
        // Fills itemImage and price from the inflated child before it is added, so setData can use
        // them immediately.
        ViewBinder.bindTo(this, view);
        addView(view);
    }

    public void setData(final SRPCPCItemModel data) {
        final String clickUrl = data.dataClick;

        // im_no_img is set as the placeholder, and the loaded image is cropped to a circle.
        EbayImageLoader.getInstance().displayImage(getContext(), data.imgSmall, itemImage, new EbayImageLoader.EbayImageOptions().setPlaceHolder(R.drawable.im_no_img).setTransformation(new CircleCropTransformation()));
        price.setText(data.formattedSalePrice);
        // The in-app link is built from the goods number, while landing is kept for the fallback.
        final String displayUrl = "gmarket://item?itemid="+data.gdno;
        final String landingUrl = data.landing;

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only LIST_ITEM and ALL_LAYOUT_ITEM set a code, so any other value sends an empty
                // code.
                String code ="";
                switch(type){
                    case LIST_ITEM:
                        code = "300000294";
                        break;
                    case ALL_LAYOUT_ITEM:
                        code = "300000297";
                        break;
                }
                JSONObject param = new JSONObject();
                // A JSON failure is printed, and the log is still sent with whatever fields were
                // already put.
                try {
                    param.put("goodscode", data.gdno);
                    param.put("asn", data.rank);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                PdsTrackerWrapper.sendPdsTrackerLog(Urls.getInstance().getSrpUrl(), "click", code, "item", param);
                // The click URL is requested through HttpAsyncGetRequest before the item opens,
                // and no response is read here.
                new HttpAsyncGetRequest().execute(new String[]{clickUrl});
                // open the item in the app if it is installed, otherwise fall back to the landing page
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(displayUrl));
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work from a context that is not an
                // activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                    getContext().startActivity(intent);
                } else {
                    // The same intent, with its flag kept, is reused with the landing URL.
                    intent.setData(Uri.parse(landingUrl));
                    getContext().startActivity(intent);
                }
            }
        });
    }
}
