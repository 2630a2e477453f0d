/*
 * Item card that shows one goods item in the horizontal_goods_info layout and links to a detail
 * URL built from its gdno. The AttributeSet constructor inflates, binds and attaches its own view,
 * and setData then rewrites the price texts for range-priced items.
 */
package com.ebay.kr.g9.body.common.itemcard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.display.common.GoodsItemDisplayService;
import com.ebay.kr.g9.display.common.cell.BaseGoodsItemCell;
import com.ebay.kr.g9.display.data.ItemInfo;

public class Item140x140 extends BaseGoodsItemCell {
	public Item140x140(Context context) {
		super(context);
	}

	public Item140x140(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);

		// Only this constructor adds the created view as a child; the one-argument constructor
		// does not do that here.
		View view = onCreateView(context, inflater);
		addView(view);
	}

	@Override
	public View onCreateView(Context context, LayoutInflater layoutInflater) {
		View view = super.onCreateView(context, layoutInflater);

		ViewBinder.bindTo(this,view);

        return view;
    }

	@Override
	protected int getLayoutId() {
		return R.layout.horizontal_goods_info;
	}

	@Override
	protected String getItemImageType() {
		return "o";
	}

	@Override
	protected String getLinkUrl(ItemInfo itemInfo) {
		Urls urls = Urls.getInstance();
		return urls.getHostURL()+"/"+urls.VIPUrl+"/"+ itemInfo.gdno;
	}

	@Override
	protected void adjustItemImageSize() {

	}

	@Override
	public void setData(ItemInfo itemInfo) {
		super.setData(itemInfo);

		GoodsItemDisplayService service = new GoodsItemDisplayService(itemInfo);
		TextView pricemin = getTvPricemin();
		TextView pricemax = getTvPricemax();


		// For a range price with a max-price view present, pricemin 12000 and pricemax 15000 show
		// as "12,000 ~" and "15,000" in a comma-grouping locale; otherwise the texts set by
		// super.setData stay as they are.
		if(service.isRangePrice() && pricemax != null){
			pricemin.setText(String.format("%,d",itemInfo.pricemin)+" ~");
			pricemax.setText(String.format("%,d",itemInfo.pricemax));
			pricemax.setVisibility(VISIBLE);
		}

	}

}
