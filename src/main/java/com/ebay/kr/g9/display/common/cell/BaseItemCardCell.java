/*
 * Shared base for item-card list cells that show an item image, a price, a sold-out state, a
 * favorite checkbox and an optional flag image. Subclasses supply the image sizing, the link URL
 * for an item number, and an image type code that picks the load size and placeholder. setData
 * wires navigation, click events and tracking only for items that are not sold out. When the cell
 * leaves the window it stops any running GIF and asks the image loader to clear its memory cache.
 */
package com.ebay.kr.g9.display.common.cell;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.common.EbayImageLoader;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.body.G9BaseListCell;
import com.ebay.kr.g9.common.Navigator;
import com.ebay.kr.g9.display.common.event.GoodsClickEvent;
import com.ebay.kr.g9.models.lifestyle.ItemCard;
import com.ebay.kr.g9.util.Util;
import com.ebay.kr.g9.widget.FavoriteCheckBox;
import com.ebay.kr.g9.widget.FavoriteImageView;
import com.ebay.kr.g9.widget.TouchWrapperLayout;
import com.ebay.kr.montelena.TrackerFactory;

public abstract class BaseItemCardCell extends G9BaseListCell<ItemCard> {

    @ViewId(id = R.id.item_image)
    protected ImageView mItemImageView;
    @ViewId(id = R.id.tv_pricemin)
    private TextView mItemPricMin;
    @ViewId(id = R.id.tv_pricemax)
    private TextView mItemPricMax;
    @ViewId(id = R.id.iv_soldout)
    private ImageView mItemSoldoutImageView;
    @ViewId(id = R.id.smileday_imageview)
    protected ImageView mSmildayImageView;
    @ViewId(id = R.id.favoriteCheckBox)
    protected FavoriteCheckBox mFavoriteCheckBox;
    @ViewId(id = R.id.iv_favorite_icon)
    protected FavoriteImageView mFavoriteImageView;

    @ViewId(id = R.id.view_clickable_area)
    private View mClickableAreaView;


    public BaseItemCardCell(Context context) {
        super(context);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopGifImage(mItemImageView);

        // Clearing the loader's memory is skipped once the context's activity is no longer alive.
        if(Util.isActivityAlive(getContext())){
            EbayImageLoader.getInstance().clearMemory();
        }
    }

    @Override
    public void setData(final ItemCard data) {
        // Subclass sizing runs before the image load, so the loader works with the final view
        // size.
        adjustItemImageSize();
        // The checkbox form of the favorite control is always the one shown here; the image form
        // stays hidden.
        mFavoriteImageView.setVisibility(View.GONE);
        mFavoriteCheckBox.setVisibility(View.VISIBLE);
        mFavoriteCheckBox.bindItem(data.getItemNo(), data.getItemName());
        mItemImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        EbayImageLoader.getInstance().displayImage(getContext(), data.getItemImageUrl(), mItemImageView, getItemImgaeOption());

        if (!data.isSoldOut()) {
            mItemSoldoutImageView.setVisibility(View.GONE);
            mFavoriteCheckBox.setEnabled(true);
            mClickableAreaView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Navigator.getInstance().go(getLinkUrl(data.getItemNo()), getContext(), getRefererUrl());
                    // The GoodsClickEvent carries a 1-based position, so the first row reports 1.
                    // The two -1 arguments are fixed values for this cell type.
                    getEventBus().post(new GoodsClickEvent(getPosition() + 1, data.getItemNo(), -1, -1));
                }
            });
            // Tags the clickable area with the item model for tracking, but only for items that
            // can be clicked.
            TrackerFactory.trackerForView(mClickableAreaView,"300000155").withModel(data).tagEvent();
        } else {
            // Sold-out cards remove the click listener and disable the favorite checkbox, so a
            // reused cell never keeps the handler from a previous item.
            mItemSoldoutImageView.setVisibility(View.VISIBLE);
            mFavoriteCheckBox.setEnabled(false);
            mClickableAreaView.setOnClickListener(null);
            ((TouchWrapperLayout)mClickableAreaView).clearHighlight();
        }

        // A range price shows both the min and max views, while a single price reuses the min view
        // and hides the max view.
        if (data.isRangePrice()) {
            mItemPricMin.setText(data.getFormattedPriceMin());
            mItemPricMax.setText(data.getFormattedPriceMax());
            mItemPricMax.setVisibility(VISIBLE);
        } else {
            mItemPricMax.setVisibility(GONE);
            mItemPricMin.setText(data.getFormattedPrice());
        }

        // The flag image is shown only when the flag object exists and its image URL is non-empty;
        // otherwise the view is hidden so a reused cell drops the old flag.
        if(data.getBigSmileFlag() != null && !TextUtils.isEmpty(data.getBigSmileFlag().getImageUrl())){
            mSmildayImageView.setVisibility(View.VISIBLE);
            EbayImageLoader.getInstance().displayImage(getContext(), data.getBigSmileFlag().getImageUrl(), mSmildayImageView);
        }else{
            mSmildayImageView.setVisibility(View.GONE);
        }

    }

    protected abstract void adjustItemImageSize();

    protected abstract String getLinkUrl(String itemNo);

    protected abstract String getItemImageType();

    /**
     * Acts only when the drawable is a GifDrawable that is running.
     */
    private void stopGifImage(ImageView v){
        Drawable drawable = v.getDrawable();
        if (drawable instanceof GifDrawable) {
            GifDrawable gifDrawable = (GifDrawable) drawable;
            if (gifDrawable.isRunning()) {
                gifDrawable.stop();
            }
        }
    }

    protected void clickItem(String url, String refererUrl){
        Navigator.getInstance().go(url, getContext(), refererUrl);
    }

    /**
     * Chooses the load size and placeholder from the subclass's image type code: "m" gives
     * 600x300, "o" gives 374x374, and any other code keeps 600x600. The code must be non-null
     * because equals is called on it. Memory and disk caching are always on.
     */
    private EbayImageLoader.EbayImageOptions getItemImgaeOption(){
        int imageWidth = 600, imageHeight = 600, placeholder = R.drawable.no_item_600x600;
        String imageType = getItemImageType();
        if(imageType.equals("m")){
            imageHeight = 300;
            placeholder = R.drawable.no_item_600x300;
        }else if(imageType.equals("o")){
            imageHeight = 374;
            imageWidth = 374;
            placeholder = R.drawable.no_item_374x374;
        }
        EbayImageLoader.EbayImageOptions ebayImageOptions = new EbayImageLoader.EbayImageOptions();
        ebayImageOptions.setImageSize(imageWidth, imageHeight);
        ebayImageOptions.setMemoryCache(true);
        ebayImageOptions.setDiskCache(true);
        ebayImageOptions.setPlaceHolder(placeholder);
        return ebayImageOptions;
    }

}
