/*
 * Renders a goods item for the hot coupon list on top of BaseGoodsItemCell. It supplies the
 * layout, the image type string, an image resize that does nothing and an item link built from the
 * goods number. setData lets the base bind first, then sets the name from GoodsItemDisplayService.
 * It shows a brand row with logo, name and a link to the brand's page when the item has a positive
 * brand sequence and a usable logo URL.
 */
package com.ebay.kr.g9.body.ecoupon.cell;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.common.EbayImageLoader;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.common.Navigator;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.display.common.GoodsItemDisplayService;
import com.ebay.kr.g9.display.common.cell.BaseGoodsItemCell;
import com.ebay.kr.g9.display.data.ItemInfo;

public class ECouponCppHotCouponItemCell extends BaseGoodsItemCell
{
    @ViewId(R.id.tv_gdnm)
    private TextView tvGdnm;
    @ViewId(R.id.ll_ecoupon_cpp_hot_coupon_item_brand_wrapper)
    private ViewGroup llBrandWrapper;
    @ViewId(R.id.iv_ecoupon_cpp_hot_coupon_item_brand)
    private ImageView ivBrandLogo;
    @ViewId(R.id.tv_ecoupon_cpp_hot_coupon_item_brand_name)
    private TextView tvBrandName;


    public ECouponCppHotCouponItemCell(Context context)
    {
        super(context);
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.ecoupon_cpp_hot_coupon_item_cell;
    }

    @Override
    protected String getItemImageType()
    {
        return "o";
    }

    @Override
    protected void adjustItemImageSize()
    {
        // 이미지 크기를 따로 조절하지 않는다.
    }

    @Override
    protected String getLinkUrl(ItemInfo data)
    {
        String url;
        Urls urls = Urls.getInstance();
        // Joins the host URL, VIPUrl and gdno, with a slash before each of the last two.
        url = urls.getHostURL() + "/" + urls.VIPUrl + "/" + data.gdno;
        return url;
    }

    @Override
    public void setData(final ItemInfo data)
    {
        // The base binding runs first, and the name and brand views are set after it.
        super.setData(data);

        GoodsItemDisplayService service = new GoodsItemDisplayService(data);

        if (tvGdnm != null)
            tvGdnm.setText(service.getBrandGdnm());

        // The brand row is shown only when brandSeq is above zero and the logo URL is non-null,
        // non-empty and not the literal text null; in every other case the wrapper is hidden.
        if(data.brandSeq > 0)
        {
            // 브랜드 로고 및 이름 셋팅
            if (ivBrandLogo != null && data.brandLogoUrl != null && !data.brandLogoUrl.isEmpty() && !data.brandLogoUrl.equals("null") )
            {
                EbayImageLoader.getInstance().displayImage(getContext(), data.brandLogoUrl, ivBrandLogo, new EbayImageLoader.EbayImageOptions().setFade(true));

                llBrandWrapper.setVisibility(View.VISIBLE);
                ivBrandLogo.setVisibility(View.VISIBLE);

                if (tvBrandName != null)
                {
                    // The name falls back in order from brandName to gddesc, each checked for
                    // null, empty and the text null. When neither qualifies, the name view is
                    // hidden while the logo still shows.
                    if(data.brandName != null && !data.brandName.isEmpty() && !data.brandName.equals("null") )
                    {
                        tvBrandName.setText(data.brandName);
                        tvBrandName.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        if(data.gddesc != null && !data.gddesc.isEmpty() && !data.gddesc.equals("null") )
                        {
                            tvBrandName.setText(data.gddesc);
                            tvBrandName.setVisibility(View.VISIBLE);
                        }
                        else
                        {
                            tvBrandName.setVisibility(View.GONE);
                        }
                    }
                }

                // 브랜드 로고 이미지를 감싸고있는 ViewGroup 클릭이벤트 설정
                llBrandWrapper.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        Urls urls = Urls.getInstance();
                        // No slash is inserted between ECouponLPUrl and brandSeq, so the sequence
                        // number is appended directly to that path.
                        Navigator.getInstance().go(urls.getSaiphHostURL() + "/" + urls.ECouponLPUrl + data.brandSeq, getContext());
                    }
                });
            }
            else
            {
                if (ivBrandLogo != null)
                {
                    // Clearing the listener stops a tap on the hidden wrapper from opening a brand
                    // page set by an earlier setData call on this cell.
                    llBrandWrapper.setVisibility(View.GONE);

                    // 브랜드 로고 이미지를 감싸고있는 ViewGroup 클릭이벤트 초기화
                    llBrandWrapper.setOnClickListener(null);
                }
            }
        }
        else
        {
            // 브랜드 정보가 없는 경우
            llBrandWrapper.setVisibility(View.GONE);
        }
    }
}
