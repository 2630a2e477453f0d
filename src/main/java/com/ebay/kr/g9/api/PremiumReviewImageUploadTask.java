package com.ebay.kr.g9.api;

import android.os.AsyncTask;

import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.display.common.entity.ImageInfoEntity;
import com.ebay.kr.g9.util.Util;
import com.ebay.kr.g9.web.TransactionCallback;

/**
 * Uploads one image on a background thread and passes the result to the handler on the UI thread.
 */
public class PremiumReviewImageUploadTask extends AsyncTask<ImageInfoEntity, Void, ImageInfoEntity> {
	private TransactionCallback handler;
	private String uploadUrl = "";

	/**
	 * @param hanlder
	 *            the handler
	 * @param url
	 *            the upload url; the premium review upload url is used when empty
	 */
	public PremiumReviewImageUploadTask(TransactionCallback hanlder, String url) {
		this.handler = hanlder;
		// A null or empty url falls back to the premium review upload URL.
		if (url != null && !url.equals("")) {
			uploadUrl = url;
		} else {
			uploadUrl = Urls.getInstance().PremiumReviewImageUploadUrl;
		}

	}

	@Override
	protected ImageInfoEntity doInBackground(ImageInfoEntity... imageInfo) {
		return uploadImage(imageInfo);
	}

	@Override
	protected void onPostExecute(ImageInfoEntity imageInfo) {
		// 결과값 전달
		deliverResult(imageInfo);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	/**
	 * 이미지를 업로드 한다.
	 * 
	 * @param imageInfo
	 *            the image infos
	 */
	protected ImageInfoEntity uploadImage(ImageInfoEntity... imageInfo) {
		// Only the first image is uploaded, and any others passed in are ignored.
		ImageInfoEntity imageInfoEntity = imageInfo[0];
		ImageInfoEntity resultImageInfo = null;
		String imgName = imageInfoEntity.getImageName(); // 이미지 명
		String imgPathName = imageInfoEntity.getImagePathName();  // 이미지 패스
		String resultUrl = null;

		// An empty image name skips the upload, so null is returned and passed to the handler.
		if (!imgName.equals("")) {

			// 이미지 업로드
			String response = Util.uploadImage(uploadUrl, null, imgPathName);
			EbayLog.d("PremimumReviewImageUploadTask", "RETURN ==> " + response);
			int responseCode = -1; // 에러
			
			// 정상 처리
			if (response != null && !response.trim().equals("") && !response.trim().equals("error")) {
				responseCode = 0;
				
				// 결과 저장
				String[] split = response.split(",");
				// A successful response must hold at least four comma-separated fields, and the
				// fourth is the uploaded URL. For example, "a,b,c,URL" gives "URL".
				if (split.length > 3)
					resultUrl = split[3];
				else
					responseCode = -1;
			}

			// 결과 정보를 wrap
			resultImageInfo = new ImageInfoEntity(imageInfoEntity.getImagePath(), imgName, imageInfoEntity.getImageSeq(), resultUrl, responseCode);
		}
		return resultImageInfo;
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

	/**
	 * 결과를 전달한다.
	 * 
	 * @param imageInfoEntity
	 *            the upload result
	 */
	protected void deliverResult(ImageInfoEntity imageInfoEntity) {
		// The transaction code is always 0, and success or failure is carried in the entity's
		// response code.
		handler.doPostTransaction(0, imageInfoEntity);
		super.onPostExecute(imageInfoEntity);
	}
}
