/*
 * Shows the recommend image as a button whose visibility follows page commands. It hides on the
 * review, question and seller tabs or when the question write layer opens, and shows again when
 * they close. These changes take effect only after "enableRelatedButton" with "true".
 */
package com.ebay.kr.g9.display.vip.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.ebay.kr.g9.R;
import com.ebay.kr.g9.display.vip.event.ProcessCmdHandler;

public class VIPRelatedButtonImageView extends ImageView implements ProcessCmdHandler {

	/**
	 * While this is false, every setVisibility call is dropped, including the calls made by
	 * handleProcessCmd.
	 */
	private boolean enabled = false;
	
	public VIPRelatedButtonImageView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public VIPRelatedButtonImageView(Context context) {
		this(context, null, 0);
	}
	
	public VIPRelatedButtonImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	private void init() {
		setImageResource(R.drawable.btn_recommend);
	}
	
	@Override
	public void setVisibility(int visibility) {
		if(enabled){
			super.setVisibility(visibility);
		}
	}

	@Override
	public void handleProcessCmd(String pCmdName, Object pData) {
		if(pCmdName != null) {
			if("onReviewTab".equals(pCmdName) || "onQuestionTab".equals(pCmdName) || "onSellerTab".equals(pCmdName) 
					|| ("questionWriteVisible".equals(pCmdName) && "true".equals(pData))) { // 리뷰, 판매자문의, 판매정보 탭, 상품 구매자 입력 레이어 open시 숨기기
				setVisibility(View.GONE);
			} else if("onTabLayerClose".equals(pCmdName) || ("questionWriteVisible".equals(pCmdName) && "false".equals(pData))) { // 탭 레이어 close시 보이기
				setVisibility(View.VISIBLE);
			} else if("enableRelatedButton".equals(pCmdName)) { // 활성화된 경우에만 visibility 변경 적용
				if("true".equals(pData)) {
					// Enabling does not change visibility by itself; it takes effect with the next
					// show or hide command, and values other than "true" or "false" leave the flag
					// as it is.
					enabled = true;
				} else if("false".equals(pData)) {
					enabled = false;
				}
			}
		}
	}
}
