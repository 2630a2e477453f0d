package com.ebay.kr.g9.display.home.cell;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.display.common.GoodsItemDisplayService;
import com.ebay.kr.g9.display.common.cell.BaseGoodsItemCell;
import com.ebay.kr.g9.display.data.ItemInfo;

/**
 * Timeline goods cell that reuses the base goods-item flow with the big simple item layout and the
 * "m" image type. setData lets the base fill the shared fields, then sets the name, description,
 * action text and grouped favorite count. Each item links to the host's VIP path followed by its
 * goods number.
 */
public class TimeLineGoodsItemCell extends BaseGoodsItemCell {
	public TimeLineGoodsItemCell(Context context) {
		super(context);
	}

	@ViewId(value = R.id.item_action)
	private TextView g9_action;
    @ViewId(value = R.id.tv_gdnm)
    private TextView tvGdnm;

    @ViewId(value = R.id.tv_gddesc)
    private TextView tvGddesc;

	@Override
	protected int getLayoutId() {
		return R.layout.listing_simple_big_item_view_layout;
	}

	@Override
	protected String getItemImageType() {
		return "m";
	}

	@Override
	protected String getLinkUrl(ItemInfo data) {
		Urls urls = Urls.getInstance();
		return urls.getHostURL() + "/" + urls.VIPUrl + "/" + data.gdno;
	}

	@Override
	public View onCreateView(Context context, LayoutInflater inflater) {
		View view = super.onCreateView(context, inflater);

        // Binding after the base has built the view fills this class's own ViewId fields from that
        // same view.
        ViewBinder.bindTo(this, view);
		return view;
	}

	@Override
	public void setData(ItemInfo data) {
		super.setData(data);

        GoodsItemDisplayService service = new GoodsItemDisplayService(data);

        TextView tvFavoriteCount = getTvFavoriteCount();

        if(tvGdnm != null) {
            tvGdnm.setText(service.getGdnm());
        }

        if(tvGddesc != null) {
			// A null or empty description becomes an empty string, so a reused cell does not keep
			// the previous item's text.
			if(!TextUtils.isEmpty(data.gddesc)) {
				tvGddesc.setText(data.gddesc);
			}else {
				tvGddesc.setText("");
			}
        }
        //액션멘트
        g9_action.setText(Html.fromHtml(data.action));

        if(tvFavoriteCount != null) {
            // "%,d" groups digits by locale, so 12345 shows as 12,345.
            tvFavoriteCount.setText(String.format("%,d", data.fcnt));
            tvFavoriteCount.setVisibility(View.VISIBLE);
        }
	}
}
