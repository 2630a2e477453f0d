/*
 * Small goods item cell that sizes its image to a square filling half the content width, binds the
 * description and name text views through DeclareViewMapper, and links each item to the host,
 * VIPUrl and gdno path. setData lets the base cell fill shared fields first, then writes the two
 * texts and pins the tag wrapper to the left with a 5dp top margin.
 */
package com.ebay.kr.g9.display.common.cell;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ebay.kr.base.annotation.DeclareView;
import com.ebay.kr.base.annotation.DeclareViewMapper;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.common.ScreenUtils;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.display.common.GoodsItemDisplayService;
import com.ebay.kr.g9.display.data.ItemInfo;

/**
 * Small Type 의 Goods Item view
 */
public class SimpleSmallGoodsItemCell extends BaseGoodsItemCell {

    @DeclareView( id = R.id.tv_gddesc)
    private TextView tvGddesc;

    @DeclareView( id = R.id.tv_gdnm)
    private TextView tvGdnm;

    public SimpleSmallGoodsItemCell(Context context)
    {
        super(context);
    }

    public SimpleSmallGoodsItemCell(Context context, AttributeSet attrs )
    {
        // Unlike the one-argument constructor, this one inflates the layout through onCreateView
        // and adds it as a child itself.
        super(context, attrs);

        LayoutInflater li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = onCreateView(context, li);

        addView(view);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.listing_simple_small_item_view_layout;
    }

    @Override
    protected String getItemImageType() {
        return "n";
    }

    /**
     * title을 제외한 중간 크기의 이미지들 사이즈는 이놈으로 정하면됨.
     * screenWidth - 좌우padding * 2 - (ItemCell간 간격) / 2
     */
    @Override
    protected void adjustItemImageSize() {
        String imageType = this.getItemImageType();
        RelativeLayout _rlItemImage = this.getRlItemImage();

        int targetWidth = 0;
        int targetHeight = 0;

        // Content width is the display width less 20dp of side padding. Half of it, after a 10dp
        // gap between two cells, becomes both sides. For example, a 1080px display at 3x density
        // gives (1080-60-30)/2 = 495px square.
        int screenWidth = ScreenUtils.getDisplayWidth(getContext())-ScreenUtils.getDP2PXValue(getContext(), 20);

        targetWidth = (screenWidth-ScreenUtils.getDP2PXValue(getContext(), 10))/2;
        targetHeight = targetWidth;

        // On a display narrower than the paddings the size comes out zero or negative, and the
        // image holder keeps its old layout params.
        if( targetWidth <= 0 || targetHeight <= 0 ) {
            return;
        }

        ViewGroup.LayoutParams imageHolderLayoutParams = _rlItemImage.getLayoutParams();
        imageHolderLayoutParams.width = targetWidth;
        imageHolderLayoutParams.height = targetHeight;
        _rlItemImage.setLayoutParams( imageHolderLayoutParams );
    }

    @Override
    protected String getLinkUrl(ItemInfo data) {
        Urls urls = Urls.getInstance();
        return (urls.getHostURL() + "/" + urls.VIPUrl + "/" + data.gdno);
    }

    @Override
    public View onCreateView(Context context, LayoutInflater inflater) {
        View view = super.onCreateView(context, inflater);

        // Fills tvGddesc and tvGdnm from the inflated view. Until this runs they are null, which
        // setData guards against.
        DeclareViewMapper.map(this, view);

        return view;
    }

    @Override
    public void setData(ItemInfo data) {

        super.setData(data);

        GoodsItemDisplayService displayService = new GoodsItemDisplayService(data);

        if( tvGddesc != null ) {

            if( !TextUtils.isEmpty(data.gddesc) ) {
                tvGddesc.setText(data.gddesc);
            } else {
                // Cleared so that an earlier item's description does not stay when setData is
                // called again with an item that has none.
                tvGddesc.setText("");
            }
        }

        if( tvGdnm != null ) {
            tvGdnm.setText(displayService.getGdnm());
        }

        ViewGroup tagWrapper = this.getTagWrapper();
        TextView tvPricemin = this.getTvPricemin();

        if( tagWrapper != null && tvPricemin != null ) {

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tagWrapper.getLayoutParams();
            layoutParams.leftMargin = 0;
            layoutParams.topMargin = ScreenUtils.getDP2PXValue(getContext(), 5);
            tagWrapper.setLayoutParams(layoutParams);
            tagWrapper.invalidate();
        }
    }
}
