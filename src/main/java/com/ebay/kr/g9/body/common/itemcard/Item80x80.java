/*
 * Image-only item card using the horizontal_goods_image layout, linking to the detail URL
 * host/VIPUrl/gdno. Its AttributeSet constructor inflates through onCreateView, which binds the
 * annotated fields, and adds the result as a child; setData formats range prices after the base
 * has filled the cell.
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

public class Item80x80 extends BaseGoodsItemCell {

	public Item80x80(Context context) {
		super(context);
	}

	public Item80x80(Context context, AttributeSet attrs) {
		super(context, attrs);

		// The inflater is taken from getContext(), which the View constructor has already set from
		// the given context.
		LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view  = onCreateView(context,inflater);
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
		return R.layout.horizontal_goods_image;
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

		// Without a range price or a max-price view nothing more is set here; otherwise the min
		// text gets a trailing " ~" and the max view is made visible.
		if(service.isRangePrice() && pricemax != null){
			pricemin.setText(String.format("%,d",itemInfo.pricemin)+" ~");
			pricemax.setText(String.format("%,d",itemInfo.pricemax));
			pricemax.setVisibility(VISIBLE);
		}

	}
}
