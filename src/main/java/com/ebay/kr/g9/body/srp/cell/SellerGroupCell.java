/*
 * Renders a seller-group selector: an "all" button plus one logo menu entry per seller group, with
 * the current selection marked. Every tap posts SellerGroupChangedEvent through eventBus, and each
 * post is skipped when no bus is set. A group entry carries that group's sequence number and list
 * position, while the "all" button sends -1 for both. Each setData rebuilds the menu entries from
 * the list.
 */
package com.ebay.kr.g9.body.srp.cell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.body.G9BaseListCell;
import com.ebay.kr.g9.body.srp.event.SellerGroupChangedEvent;
import com.ebay.kr.g9.body.srp.layout.SellerGroupMenuLayout;
import com.ebay.kr.g9.display.common.entity.SellerGroupInfo;
import com.ebay.kr.g9.models.srp.SellerGroupList;
import com.ebay.kr.g9.widget.G9TextView;

public class SellerGroupCell extends G9BaseListCell<SellerGroupList> {
	
	@ViewId(R.id.btn_seller_group_all)
	private G9TextView btnSellerGroupAll;
	
	@ViewId(R.id.seller_group_menu_layout)
	private SellerGroupMenuLayout sellerGroupMenuLayout;

	public SellerGroupCell(Context context) {
		super(context);
	}

	@Override
	public View onCreateView(Context context, LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.listing_seller_group_row, null);
		ViewBinder.bindTo(this, view);
		
		return view;
	}

	@Override
	public void setData(final SellerGroupList data) {
		super.setData(data);
		
		// Old entries are removed so a rebind does not stack menus.
		sellerGroupMenuLayout.removeAllMenu();
		
		for(int i=0; i<data.sellerGroupInfoList.size(); i++) {
			final SellerGroupInfo sellerGroupInfo = data.sellerGroupInfoList.get(i);
			// Copied into a final local so each listener keeps its own index instead of the loop
			// counter.
			final int finalI = i;
			sellerGroupMenuLayout.addMenu(sellerGroupInfo.LogoImageUrl, new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(eventBus != null) {
						SellerGroupChangedEvent e = new SellerGroupChangedEvent();
						e.sellerGroupSeq = sellerGroupInfo.PPSellerGroupSeq;
						e.position = finalI;
						eventBus.post(e);
					}
				}
			});
		}
		
		// selectedIndex -1 or below means no single group is selected: the menu marker is cleared
		// and the "all" button takes its highlighted background. Otherwise the menu moves to that
		// index and the "all" background becomes color 0.
		if(data.selectedIndex > -1) {
			sellerGroupMenuLayout.moveTo(data.selectedIndex);
			btnSellerGroupAll.setBackgroundColor(0);
		} else {
			sellerGroupMenuLayout.clearMarkMenu();
			btnSellerGroupAll.setBackgroundResource(R.drawable.btn_search_result_seller_group_all_on);
		}
		
		btnSellerGroupAll.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(eventBus != null) {
					SellerGroupChangedEvent e = new SellerGroupChangedEvent();
					// -1 for both fields signals "all groups", matching the unselected state
					// above.
					e.sellerGroupSeq = -1;
					e.position = -1;
					eventBus.post(e);
				}
			}
		});
	}
}
