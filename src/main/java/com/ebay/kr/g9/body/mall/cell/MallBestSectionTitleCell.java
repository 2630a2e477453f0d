/*
 * Renders the weekly/realtime header of the mall best section and turns taps on it into event-bus
 * posts. setData colours the two labels from the model's type, sets listeners that post a
 * title-click event or a section-change event carrying type 1 or 2, and can override the top and
 * bottom margins of both wrappers. The cell never switches its own highlight. The highlight moves
 * only when a receiver of the event binds a new model.
 */
package com.ebay.kr.g9.body.mall.cell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.body.G9BaseListCell;
import com.ebay.kr.g9.body.mall.event.MallBestSectionChangeEvent;
import com.ebay.kr.g9.body.mall.event.MallBestSectionTitleClickEvent;
import com.ebay.kr.g9.models.mall.MallBestSectionTitleModel;

public class MallBestSectionTitleCell extends G9BaseListCell<MallBestSectionTitleModel> {
	
	@ViewId(id = R.id.ll_title_wrapper)
	private LinearLayout llTitleWrapper;
	
	@ViewId(id = R.id.ll_type_wrapper)
	private LinearLayout llTypeWrapper;
	
	@ViewId(id = R.id.tv_weekly)
	private TextView tvWeekly;
	
	@ViewId(id = R.id.tv_realtime)
	private TextView tvRealtime;

	public MallBestSectionTitleCell(Context context) {
		super(context);
	}

	@Override
	public View onCreateView(Context context, LayoutInflater layoutInflater) {
		// The view is inflated with a null parent, so its root layout params come from whatever
		// adds it. ViewBinder fills the @ViewId fields here, and setData relies on that having
		// happened.
		View view = layoutInflater.inflate(R.layout.mall_best_section_title_cell, null);
		ViewBinder.bindTo(this, view);
		return view;
	}

	@Override
	public void setData(final MallBestSectionTitleModel data) {
		// 선택된 타입에 따라 타이틀 색상 변경
		if(data.type == 1){
			// Type 1 highlights weekly with Basic_00 and dims realtime with Basic_80, and type 2
			// does the reverse. Any other type leaves the colours from an earlier setData call.
			tvWeekly.setTextColor(getContext().getResources().getColor(R.color.Basic_00));
			tvRealtime.setTextColor(getContext().getResources().getColor(R.color.Basic_80));
		}else if(data.type == 2){
			tvWeekly.setTextColor(getContext().getResources().getColor(R.color.Basic_80));
			tvRealtime.setTextColor(getContext().getResources().getColor(R.color.Basic_00));
		}
		
		// 베스트 섹션 타이틀 클릭 이벤트 발생
		llTitleWrapper.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The title event carries no data, so a receiver has to track the current section
				// itself.
				getEventBus().post(new MallBestSectionTitleClickEvent());
			}
		});
		
		// 주간 / 실시간 클릭 이벤트 발생
		tvWeekly.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The posted type uses the same 1/2 codes as MallBestSectionTitleModel.type, so a
				// receiver can copy it into a new model to move the highlight.
				MallBestSectionChangeEvent mallBestSectionChangeEvent = new MallBestSectionChangeEvent();
				mallBestSectionChangeEvent.type = 1;
				getEventBus().post(mallBestSectionChangeEvent);
			}
		});
		
		tvRealtime.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				MallBestSectionChangeEvent mallBestSectionChangeEvent = new MallBestSectionChangeEvent();
				mallBestSectionChangeEvent.type = 2;
				getEventBus().post(mallBestSectionChangeEvent);
			}
		});
		
		// -1 means keep the layout's own margin, and each margin is handled separately. Both casts
		// assume the two wrappers sit directly inside a RelativeLayout.
		if(data.topMargin != -1) {
			((RelativeLayout.LayoutParams) llTitleWrapper.getLayoutParams()).topMargin = data.topMargin;
			((RelativeLayout.LayoutParams) llTypeWrapper.getLayoutParams()).topMargin = data.topMargin;
		}
		if(data.bottomMargin != -1) {
			((RelativeLayout.LayoutParams) llTitleWrapper.getLayoutParams()).bottomMargin = data.bottomMargin;
			((RelativeLayout.LayoutParams) llTypeWrapper.getLayoutParams()).bottomMargin = data.bottomMargin;
		}
	}

}
