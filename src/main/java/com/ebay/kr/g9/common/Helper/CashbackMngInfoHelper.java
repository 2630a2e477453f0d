/*
 * Keeps one shared registry of cashback-management entries, keyed by event version.
 * putCashbackMngInfo fills it and admits an entry only when the current device time falls in the
 * entry's start-to-end window and its use flag is "Y". getMobileTagImageUrl walks an item's
 * version list and returns the tag image URL of the first version held in the registry. removeAll
 * empties the registry.
 */
package com.ebay.kr.g9.common.Helper;

import android.util.SparseArray;

import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.display.data.CashbackMngInfo;
import com.ebay.kr.g9.display.data.ItemInfo;

import java.text.ParseException;
import java.util.Date;
import java.util.Iterator;

/**
 * CashbackMngInfo 관리
 */
@Deprecated
public class CashbackMngInfoHelper {
	private static final String	LOG_TAG					= "CashbackMngInfoHelper";
	public static CashbackMngInfoHelper instance				= null;
	/**
	 * Keyed by eventVer. SparseArray.append falls back to put for a key that is not above the
	 * largest key, so a repeated version replaces the earlier entry.
	 */
	private final SparseArray<CashbackMngInfo> cashbackMngList			= new SparseArray<CashbackMngInfo>();

	/**
	 * The instance is created on the first call and reused after that.
	 */
	public static CashbackMngInfoHelper getInstance()
	{
		if(instance == null )
		{
			instance = new CashbackMngInfoHelper();
		}
			
		return instance;
	}

	/**
	 * ItemInfo가 속한 CashbackMngInfo MobileTagImageUrl 반환
	 * 
	 * @param item
	 * @return
	 */
	public String getMobileTagImageUrl(ItemInfo item) {
		if (item.cashbackMngVerList != null && item.cashbackMngVerList.size() > 0) {
			Iterator<Integer> iterator = item.cashbackMngVerList.iterator();
			while (iterator.hasNext()) {
				// Versions that were never admitted are skipped. The result is null if none match
				// or the list is null or empty.
				CashbackMngInfo cbmInfo = getCashbackMngInfo(iterator.next().intValue());
				if (cbmInfo != null)
					return cbmInfo.mTagImgUrl;
			}
		}
		return null;
	}

	/**
	 * 현재 날짜가 EventStartDt와 EventEndDt 사이이고 사용 여부가 Y인 값만 등록
	 * 
	 * @param cbmArr
	 */
	public void putCashbackMngInfo(CashbackMngInfo[] cbmArr) {
		if (cbmArr != null && cbmArr.length > 0) {
			// A ParseException on any entry ends the whole loop. Entries appended before it stay
			// registered.
			try {
				for (CashbackMngInfo cbm : cbmArr) {
					Date startDt = DateHelper.parseDealDate(cbm.eventStartDt);
					Date endDt = DateHelper.parseDealDate(cbm.eventEndDt);
					Date serverDate = new Date();
					// Both bounds are inclusive. With start 10:00, end 12:00 and now 12:00, endDt
					// minus now is 0, so the entry is admitted.
					if (serverDate.getTime() - startDt.getTime() >= 0 && endDt.getTime() - serverDate.getTime() >= 0) {
						if ("Y".equals(cbm.useYn))
							cashbackMngList.append(cbm.eventVer, cbm);
					}
				}
			} catch (ParseException e) {
				EbayLog.e(LOG_TAG, e.getMessage());
			}
		}
	}


	/**
	 * EventVer를 통한 CashbackMngInfo 반환
	 * 
	 * @param eventVer
	 * @return
	 */
	public CashbackMngInfo getCashbackMngInfo(int eventVer) {
		return cashbackMngList.get(eventVer);
	}
	
	public void removeAll(){
		cashbackMngList.clear();
	}
}
