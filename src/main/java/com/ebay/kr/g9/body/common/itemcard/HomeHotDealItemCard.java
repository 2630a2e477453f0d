/*
 * Hot-deal goods card whose image is sized from the screen width and whose paddings and margins
 * depend on whether the item is on the left or the right. Only the two-argument constructor
 * inflates and adds the layout here. setData fills the base fields, then applies side-specific
 * padding to the info and tag areas and a margin on the clickable area. A click first sends a
 * "click" tracking log with the item's index and goods code, then hands the link URL to the base
 * handler.
 */
package com.ebay.kr.g9.body.common.itemcard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ebay.kr.PdsTrackerWrapper;
import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.common.ScreenUtils;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.display.common.cell.BaseGoodsItemCell;
import com.ebay.kr.g9.display.data.ItemInfo;
import com.ebay.kr.g9.models.enums.LeftRight;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeHotDealItemCard extends BaseGoodsItemCell {
    @ViewId(id = R.id.thumbnail_dimmed)
    View thumbnailDimmed;
    @ViewId(id = R.id.view_clickable_area)
    private View viewClickableArea;
    @ViewId(id = R.id.ll_item_info)
    ViewGroup itemInfo;


    public HomeHotDealItemCard(Context context) {
        // Unlike the two-argument constructor, this one neither inflates nor adds a view, so the
        // @ViewId fields are not bound here.
        super(context);
    }

    public HomeHotDealItemCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = onCreateView(context, inflater);
        addView(view);

    }

    @Override
    public View onCreateView(Context context, LayoutInflater inflater) {
        View view = super.onCreateView(context, inflater);
        // Fills thumbnailDimmed, viewClickableArea and itemInfo; setData and adjustItemImageSize
        // dereference them.
        ViewBinder.bindTo(this, view);

        return view;
    }

    @Override
    protected void adjustItemImageSize() {
        // The square side is the screen width minus the blank-size dimension. Example: a 1080px
        // screen with a 60px blank gives a 1020x1020 image.
        float screenWidth = ScreenUtils.getScreenWidth(getContext()) - getResources().getDimension(R.dimen.home_hotdeal_item_card_blank_size);
        ImageView image = getIvItem();
        getRlItemImage();

        ViewGroup.LayoutParams imageLayoutParams = image.getLayoutParams();
        imageLayoutParams.width = (int) screenWidth;
        imageLayoutParams.height = (int) screenWidth;
        image.setLayoutParams(imageLayoutParams);

        // The dim overlay receives the same LayoutParams instance as the image, so it covers
        // exactly the image's size; a later change to that object affects both views.
        thumbnailDimmed.setLayoutParams(imageLayoutParams);
    }

    @Override
    protected String getLinkUrl(ItemInfo data) {
        Urls url = Urls.getInstance();
        return url.getHostURL() + "/" + url.VIPUrl + "/" + data.gdno;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_hotdeal_item_card;
    }

    @Override
    protected String getItemImageType() {
        return "n";
    }

    @Override
    public void setData(ItemInfo data) {
        super.setData(data);

        ViewGroup tagContainer = getTagWrapper();

        // A null leftRight leaves all paddings and margins as they were. RIGHT and LEFT mirror
        // each other, using their own left and right padding dimensions.
        if (data.leftRight != null) {
            ViewGroup.MarginLayoutParams clickTargetLayoutParams = (ViewGroup.MarginLayoutParams) viewClickableArea.getLayoutParams();

            if(data.leftRight == LeftRight.RIGHT){
                //아이템부분에만 padding
                itemInfo.setPadding((int)getResources().getDimension(R.dimen.home_hotdeal_right_item_card_left_padding),
                        itemInfo.getPaddingTop(),
                        (int)getResources().getDimension(R.dimen.home_hotdeal_right_item_card_right_padding),
                        itemInfo.getPaddingBottom());

                // Only the tag container's left padding changes; its other sides keep their
                // current values.
                tagContainer.setPadding((int)getResources().getDimension(R.dimen.home_hotdeal_right_item_card_left_padding),
                        tagContainer.getPaddingTop(), tagContainer.getPaddingRight(), tagContainer.getPaddingBottom());

                //그리고 뷰전체의 마진
                clickTargetLayoutParams.setMargins((int)getResources().getDimension(R.dimen.home_hotdeal_item_card_blank_size),0,0,0);

            }else if(data.leftRight == LeftRight.LEFT){
                itemInfo.setPadding((int)getResources().getDimension(R.dimen.home_hotdeal_left_item_card_left_padding),
                        itemInfo.getPaddingTop(),
                        (int)getResources().getDimension(R.dimen.home_hotdeal_left_item_card_right_padding),
                        itemInfo.getPaddingBottom());

                tagContainer.setPadding((int)getResources().getDimension(R.dimen.home_hotdeal_left_item_card_left_padding),
                        tagContainer.getPaddingTop(), tagContainer.getPaddingRight(), tagContainer.getPaddingBottom());

                // The mirror of the RIGHT case: the blank-size gap goes on the right, and every
                // other margin is 0.
                clickTargetLayoutParams.setMargins(0,0,(int)getResources().getDimension(R.dimen.home_hotdeal_item_card_blank_size),0);
            }

            viewClickableArea.setLayoutParams(clickTargetLayoutParams);
        }
    }

    @Override
    protected void itemClick(String linkUrl) {
        // PDS 전송
        JSONObject dtls = new JSONObject();

        try {
            // asn carries the cell's current index and goodscode its gdno. A JSONException is
            // swallowed, so the log is still sent with whatever keys were added.
            dtls.put("asn", data.index);
            dtls.put("goodscode", data.gdno);
        } catch (JSONException e) {

        }

        PdsTrackerWrapper.sendPdsTrackerLog(Urls.getInstance().getHomeUrl(),
                "click",
                data.areaCode,
                "item",
                dtls);

        // Tracking is sent before navigation is handed to the base class with the same link URL.
        super.itemClick(linkUrl);
    }
}
