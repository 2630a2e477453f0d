/*
 * A popup that pages through flash-deal items and shows a countdown to the deal's display end.
 * setFlashDeal and setItemList must be called before showing. onAfterShowed registers on a private
 * EventBus, starts a one-second timer that fetches server time from GridService and updates the
 * countdown, and fills the ViewPager; with no items it closes at once. The deal end, a
 * GoodsItemCellClickedEvent on the bus, or the close button closes the popup. onAfterClosed then
 * unregisters, stops the timer and saves the module's preference.
 */
package com.ebay.kr.g9.popup.flashdeal;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import com.android.volley.VolleyError;
import com.ebay.kr.PdsTrackerWrapper;
import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.api.GridService;
import com.ebay.kr.g9.api.JsonObjectCallback;
import com.ebay.kr.g9.display.common.event.GoodsItemCellClickedEvent;
import com.ebay.kr.g9.display.data.FlashDealT;
import com.ebay.kr.g9.display.data.ItemInfo;
import com.ebay.kr.g9.module.app.home.FlashDealLayerModule;
import com.ebay.kr.g9.popup.PopupView;
import com.ebay.kr.g9.popup.flashdeal.cell.FlashDealItemCell;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class FlashDealPopupView extends PopupView implements PopupView.OnPopupViewStateChangedListener {
	private static final String LOG_TAG = FlashDealPopupView.class.getSimpleName();
	
	@ViewId(resId=R.id.tv_flash_deal_remain_time)
	private TextView tvRemainTime;
	
	@ViewId(resId=R.id.view_pager_flash_deal)
	private ViewPager viewPager;
	
	@ViewId(resId=R.id.iv_close_layer)
	private ImageView ivClose;
	
	/**
	 * This is null whenever no countdown is running, which is what removeTimer checks.
	 */
	protected Timer timer = null;
	
	private GridService gridService;
	
	private FlashDealT flashDeal;
	private ArrayList<ItemInfo> itemList;
	
	private EventBus eventBus;
	
	private FlashDealViewPagerAdapter adapter;
	
	public FlashDealPopupView(Context c) {
		super(c);
		
		setContentView(R.layout.popup_flash_deal);
		ViewBinder.bind(this);
		
		gridService = new GridService(getContext());
		// This is a separate bus instance, not the default one. onEvent therefore sees only events
		// posted on this bus, which is handed to each cell in instantiateItem.
		eventBus = new EventBus();
		
		ivClose.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				FlashDealPopupView.this.close();
			}
		});
	}
	
	public void setFlashDeal(FlashDealT flashDeal) {
		this.flashDeal = flashDeal;
	}
	
	public void setItemList(ArrayList<ItemInfo> itemList) {
		this.itemList = itemList;
	}
	
	private void updateRemainTime() {
		timer = new Timer();
		
		final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
		
		try {
			// The end date is parsed in the device's default time zone. A null flashDeal or a date
			// that does not match the pattern falls into the catch below and only gets logged, so
			// no countdown is scheduled.
			final Date displayEndDate = dateFormat.parse(flashDeal.DisplayEndDate);
			
			// The first tick runs immediately and later ticks run every 1000 ms. Each tick issues
			// its own server request, and the countdown comes from the server's reply.
			timer.scheduleAtFixedRate(new TimerTask() {
				
				@Override
				public void run() {
					gridService.getNowDeals(new JsonObjectCallback() {
					
						@Override
						public void success(JSONObject response) {
							String nowStr = response.optString("now");
							
							Date now = null;
							SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.getDefault());
							try {
								// The response's now string is prefixed with 20 before parsing. If
								// parsing fails, the device clock is used instead.
								now = dateFormat.parse("20" + nowStr);
							} catch (Exception e) {
								now = new Date();
							}
							
							if (displayEndDate.getTime() > now.getTime()) {
								final Calendar calendar = new GregorianCalendar();
								// The time left is formatted in UTC, so 3,723,000 ms left shows
								// 01:02:03 in any zone; beyond 24 h the hours wrap.
								calendar.setTimeInMillis(displayEndDate.getTime() - now.getTime());
								SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
								timeFormat.setCalendar(calendar);
								timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
								tvRemainTime.setText(timeFormat.format(calendar.getTime()));
							} else {
								EbayLog.i(LOG_TAG, "flash deal closed");
								
								// After closing, onAfterClosed calls removeTimer again. The null
								// check makes that second call do nothing.
								removeTimer();
								close();
							}
						}
					
						@Override
						public void fail(VolleyError error) {
							EbayLog.e(LOG_TAG, Log.getStackTraceString(error));
						}
						
					});
				}
			}, 0, 1000);
		} catch (Exception e) {
			EbayLog.e(LOG_TAG, Log.getStackTraceString(e));
		}
	}
	
	private void removeTimer() {
		if(timer != null) {
			timer.cancel();
			timer = null;
		}
	}
	
	@Override
	protected void close() {
		super.close();
	}

	@Override
	public void onAfterShowed() {
		eventBus.register(this);
		
		updateRemainTime();
		
		// A null or empty item list closes the popup right away, and onAfterClosed then
		// unregisters the bus and stops the timer just started.
		if (itemList != null && itemList.size() > 0) {
			if (adapter == null) {
				adapter = new FlashDealViewPagerAdapter();
			}
			adapter.setItemList(itemList);
			viewPager.setAdapter(adapter);
			// This keeps every page alive; for example, 4 items give a limit of 3. With one item
			// the limit is 0, which ViewPager raises to its minimum of 1.
			viewPager.setOffscreenPageLimit(itemList.size() - 1);
			viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				
				@Override
				public void onPageSelected(int position) {
					JSONObject obj = new JSONObject();
					String goodsCode = "";
					// An out-of-range position is logged with an empty goods code.
					if (itemList != null && position >= 0 && position < itemList.size()) {
						goodsCode = itemList.get(position).gdno;
					}
			        try {
			            obj.put("asn", position);
			            obj.put("goodscode", goodsCode);
			        } catch (JSONException e) {
			            e.printStackTrace();
			        }
			        PdsTrackerWrapper.sendPdsTrackerLog(
							"/ad_info_notify_layer_bottom_background/flashdeal",
							"view", "300000102",
							"item", obj);
				}
				
				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
					
				}
				
				@Override
				public void onPageScrollStateChanged(int state) {

				}
			});
		} else {
			close();
		}
	}

	@Override
	public void onAfterClosed() {
		eventBus.unregister(this);
		removeTimer();
		FlashDealLayerModule.saveSharedPreference(getContext());
	}
	
	private class FlashDealViewPagerAdapter extends PagerAdapter {
		
		/**
		 * onAfterShowed sets this from a non-empty list before setAdapter, so getCount sees a
		 * list.
		 */
		private ArrayList<ItemInfo> itemList;

		public void setItemList(ArrayList<ItemInfo> itemList) {
			this.itemList = itemList;
		}
		
		@Override
		public int getCount() {
			return itemList.size();
		}
		
		@Override
        public boolean isViewFromObject(View pager, Object obj) {
            // Each page's key object is its view, as instantiateItem returns.
            return pager == obj;
        }
		
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			FlashDealItemCell flashDealCell = new FlashDealItemCell(getContext());
			flashDealCell.setEventBus(eventBus);
			
			View view = flashDealCell.onCreateView(getContext(), LayoutInflater.from(getContext()));
			ItemInfo item = itemList.get(position);
			// This writes the page position into the caller's ItemInfo object itself.
			item.index = position;
			flashDealCell.setData(item);
			container.addView(view);
			return view;
		}
		
		 @Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			 container.removeView((View) object);
		}
		 
	}
	
	/**
	 * EventBus calls this for GoodsItemCellClickedEvent posted on eventBus while this view is
	 * registered.
	 */
	public void onEvent(GoodsItemCellClickedEvent event) {
		close();
	}
}
