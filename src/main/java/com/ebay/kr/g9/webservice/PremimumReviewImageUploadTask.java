/*
 * Uploads one image off the main thread and reports the outcome to a delegate. doInBackground
 * sends the file through Util.uploadImage and builds a new ImageInfoEntity holding the returned
 * image URL and a status of 0 or -1; onPostExecute then passes that entity to the delegate on the
 * main thread.
 */
package com.ebay.kr.g9.webservice;

import android.os.AsyncTask;

import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.util.Util;
import com.ebay.kr.g9.display.common.entity.ImageInfoEntity;
import com.ebay.kr.g9.web.TransactionTaskInterface;

public class PremimumReviewImageUploadTask extends
		AsyncTask<ImageInfoEntity, Integer, ImageInfoEntity> {
	private final static String TAG = "PremimumReviewImageUploadTask";

	private TransactionTaskInterface delegate;
	private String uploadUrl = "";

	public PremimumReviewImageUploadTask(TransactionTaskInterface delegate,
			String uploadUrl) {
		this.delegate = delegate;
		// A null or empty URL falls back to the premium review upload URL from Urls.
		if (uploadUrl == null || uploadUrl.equals(""))
			this.uploadUrl = Urls.getInstance().PremiumReviewImageUploadUrl;
		else
			this.uploadUrl = uploadUrl;
	}

	@Override
	protected ImageInfoEntity doInBackground(ImageInfoEntity... params) {
		ImageInfoEntity vo = null;

		ImageInfoEntity entity = params[0];

		String fileName = entity.getImageName();
		String filePathName = entity.getImagePathName();
		String imgUrl = null;

		// An empty image name skips the upload, so null reaches the delegate.
		if (!fileName.equals("")) {
			String ret = Util.uploadImage(uploadUrl, null,
					filePathName);
			EbayLog.d(TAG, "RETURN ==> " + ret);
			if (ret == null || ret.trim().equals("") || ret.trim().equals("error")) {
				vo = new ImageInfoEntity(entity.getImagePath(), fileName,
						entity.getImageSeq(), imgUrl, -1);
			} else {
				String[] fields = ret.split(",");
				// The URL is the fourth comma-separated field: "a,b,c,d" gives "d" and status 0,
				// while "a,b,c" leaves it null with status -1.
				if (fields.length > 3)
					imgUrl = fields[3];
				vo = new ImageInfoEntity(entity.getImagePath(), fileName,
						entity.getImageSeq(), imgUrl, imgUrl == null ? -1 : 0);
			}
		}
		return vo;
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

	@Override
	protected void onPostExecute(ImageInfoEntity result) {
		// The first argument is 0 whether or not the upload succeeded; the entity's status carries
		// the result.
		delegate.doPostTransaction(0, result);
		super.onPostExecute(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
}
