/*
 * Fetches one page of best-ranked deals through DealsApi and turns them into listing items. The
 * request runs with a callback. On success each deal gets its rank on the overall list, a
 * favourite flag, and an anchor flag if its goods number equals the anchor, and the deals are
 * appended to the base class's results. Both success and error end by signalling completion, so on
 * failure the caller simply gets no new items.
 */
package com.ebay.kr.g9.display.best.common.module;

import android.content.Context;

import com.ebay.kr.base.callback.ResultCallback;
import com.ebay.kr.g9.api.DealsApi;
import com.ebay.kr.g9.display.common.entity.GridModel;
import com.ebay.kr.g9.display.data.ItemInfo;
import com.ebay.kr.g9.support.list.ServiceTaskBase;

/**
 * <pre>
 * @class G9BestSetTask
 * @description 베스트 상품 목록을 설정 한다.
 */
public class G9BestSetTask extends ServiceTaskBase{

    /** DEBUG용 TAG값*/
    private static final String LOG_TAG = "G9BestWeeklySetTask";

    /** 페이지 번호 */
    private int page;

    /** 페이지 개수 */
    private int pageSize;
    
    /** 굿스넘버 */
    private String anchor;
    
    /** 베스트 주차 정보 */
    private String histogram;
    
    /** 대분류 */
    private String catel;
    
    /** 중분류 */
    private String catem;
    
    /** 베스트 유형 */
    private String bestType;
    
    /** 해외직구 정보 */
    private String globalYN;
    
    /** 백화점/몰 정보 */
    private String ppYN;

    /**
     * <pre>
     * @description 기본 생성자
     */
    public G9BestSetTask(Context ctx, int page, int pageSize,
            String histogram,
            String catel,
            String catem,
            String bestType,
            String globalYN,
            String ppYN,
            String anchor ) {
        // Values are only stored here; the request is sent when run is called.
        super(ctx);

        this.page			= page;
        this.pageSize		= pageSize;
        this.histogram		= histogram;
        this.catel			= catel;
        this.catem			= catem;
        this.bestType		= bestType;
        this.globalYN		= globalYN;
        this.ppYN			= ppYN;
        this.anchor			= anchor;
    }

    @Override
    public void run(){
        getG9BestItemList();
    }

    /**
     * <pre>
     * @method getG9BestItemList
     * @description 서버에서 베스트 상품 목록을 받는다.
     */
    private void getG9BestItemList(){

        ResultCallback resultCallback = new ResultCallback() {

            @Override
            public void onError(int code, String error) {
                notifyTaskCompleted();
            }

            @Override
            public void onComplete(Object obj) {

                GridModel gridModel = (GridModel) obj;

                // Ranks continue across pages, counting page from 1: page 3 with pageSize 20
                // starts at 40, so the first deal is ranked 41.
                int rankIndex =  (page-1) * pageSize;
                // An empty page adds nothing but still completes below.
                if (gridModel.deals.size() > 0) {
                    for (ItemInfo itemInfo : gridModel.deals) {

                        if( itemInfo.gdno.equals( anchor )){
                            itemInfo.isAnchored = true;
                        }

                        // Favourite state is looked up by goods number through the base class when
                        // the page loads.
                        itemInfo.isFavorite = isFavoriteItem(itemInfo.gdno);
                        // Pre-increment makes the first rank rankIndex plus one.
                        itemInfo.g9bestRank = ++rankIndex;
                    }

                    resultsList.addAll(gridModel.deals);

                }

                notifyTaskCompleted();
            }
        };

        // All filter values are passed through unchanged, and the callback above receives a
        // GridModel.
        new DealsApi(getContext())
        .getG9BestDeals(GridModel.class, page, pageSize, histogram, catel, catem, bestType,  globalYN,  ppYN, resultCallback);
    }

}
