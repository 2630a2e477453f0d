/*
 * Scans a payment card through the back camera and returns its number and expiry to the calling
 * activity. The activity sizes a card-shaped preview area, then CardScanHandler opens the camera
 * when the surface is created, sets up the recognition engine in the background, and passes one
 * preview frame at a time to a DetectThread. That thread maps the on-screen frame guide into image
 * coordinates, looks for the card border and recognises the text, then reports back through a
 * Handler on the main thread. Each failed frame re-arms the one-shot preview callback until a
 * 60-second timeout closes the screen. On success the values are shown briefly, then returned in
 * an Intent along with an RSA-encrypted JSON payload.
 */
package com.ebay.kr.smilepay;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Display;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ebay.kr.g9.R;
import com.ebay.kr.g9.activity.BaseActivity;
import com.ebay.kr.g9.common.ScreenUtils;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.models.common.G9PermissionConstant;
import com.ebay.kr.g9.popup.PopupViewContainer;
import com.pelrofen.ccrengine.BankCardScanner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.RSAPublicKeySpec;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;

import org.json.JSONObject;

/**
 * Started for a result. It finishes with RESULT_OK and the extras below on success, or with
 * RESULT_CANCELED on back press or when the camera cannot be opened.
 */
public class BankCardScanActivity extends BaseActivity {
	
	public static final int REQ_CARD_SCAN = 22123;
	/**
	 * Result extras: the digits joined without spaces, the two-digit month and the two-digit year.
	 * Each is an empty string when that part was not recognised.
	 */
	public static final String EXTRA_CARD_NUMBER = "EXTRA_CARD_NUMBER";
	public static final String EXTRA_CARD_VALIDATE_MONTH = "EXTRA_CARD_VALIDATE_MONTH";
	public static final String EXTRA_CARD_VALIDATE_YEAR = "EXTRA_CARD_VALIDATE_YEAR";
	
	/**
	 * Hands the callback name read from the launching URL back to the caller unchanged; the JSON
	 * extra carries the string built by makeReulstData.
	 */
	public static final String EXTRA_DATA_FUNCTION = "EXTRA_DATA_FUNCTION";
	public static final String EXTRA_DATA_JSON = "EXTRA_DATA_JSON";
	/**
	 * Read from the launch Intent in onCreate. It is null when the URL had no callback parameter
	 * or could not be parsed.
	 */
	private String callbackFunction;
	
	
	/**
	 * Number of partially recognised frames tolerated before one is returned anyway.
	 */
	public static final String EXTRA_RETRY_COUNT = "EXTRA_RETRY_COUNT";

	
	/**
	 * Reads the callback query parameter from callUrl; if parsing fails or the parameter is
	 * absent, the extra is null. The context must be an Activity, because the cast is needed to
	 * start for a result.
	 */
	public static void open(Context context, int requestCode, String callUrl, int retryCount){
		Intent i = new Intent(context, BankCardScanActivity.class);
		i.putExtra(EXTRA_RETRY_COUNT, retryCount);
		
		String requestCallback = null;
		try{
			Uri uri = Uri.parse(callUrl);
			requestCallback = uri.getQueryParameter("callback");
		}catch(Exception e){
			
		}
		// 콜백 함수가 없어도 열린다.
		i.putExtra(EXTRA_DATA_FUNCTION, requestCallback);
		((Activity)context).startActivityForResult(i, requestCode);
	}
	
	/**
	 * Default 5, replaced in onCreate by the launch extra and read by DetectThread.
	 */
	private int maxRetryCount = 5;
	
	private RelativeLayout previewLayout;
	private RelativeLayout scanResultContainer;
	private ImageView previewCardFrame;
	
	private SurfaceView surfaceView;
	/**
	 * Owns the camera, the autofocus timer and the detect thread.
	 */
	private CardScanHandler scanHandler;
	
	private TextView tCardNumber, tValidThrough;
	
	@Override
	protected void processIntent(Intent intent) {

	}

	@Override
	protected void configure() {

	}

	private void open() {}
	
	@Override
	protected void onLogout() {}

	@Override
	public PopupViewContainer getPopupViewContainer() {
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// 화면이 꺼지지 않게 설정
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// 타이틀바 제거
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 전체 화면으로 표시
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Content is set only after the window feature is requested, because requestWindowFeature
		// throws once content has been added.
		setContentView(R.layout.bankcard_scan_layout);
		
		maxRetryCount = getIntent().getIntExtra(EXTRA_RETRY_COUNT, 5);
		callbackFunction = getIntent().getStringExtra(EXTRA_DATA_FUNCTION);

		// 카드 비율(632:430)에 맞춘 프리뷰 영역 높이
		int previewHeight = (int) ((ScreenUtils.getDisplayWidth(this) - ScreenUtils.getDP2PXValue(this, 22.0F) * 2) / 632.0F * 430.0F);
		surfaceView = (SurfaceView) findViewById(R.id.surface_view);
		previewLayout = (RelativeLayout) findViewById(R.id.preview_layout);
		// previewHeight scales the width, minus two 22 dp margins, to 632:430. For example, a 1080
		// px screen at 3x density gives (1080 - 132) / 632 * 430 = 645 px.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, previewHeight);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		previewLayout.setLayoutParams(lp);
		
		previewCardFrame = (ImageView) findViewById(R.id.preview_card_frame);
		
		{
			scanResultContainer = (RelativeLayout) findViewById(R.id.scan_result_container);
			
			tCardNumber = (TextView) findViewById(R.id.tcard_number);
			tValidThrough = (TextView) findViewById(R.id.tvalid_through);
			
			// Both buttons go through onBackPressed, so they share its camera cleanup and cancel
			// result.
			findViewById(R.id.card_manual_regist).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					onBackPressed();
				}
			});
			
			findViewById(R.id.imgBtnBackOnlyTitle).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					onBackPressed();
				}
			});
		}
		
		// Constructing the handler registers the surface callbacks and starts engine setup at
		// once, so the views above must already be bound.
		scanHandler = new CardScanHandler(surfaceView, previewCardFrame);
		scanHandler.setScanResultCallback(new ScanResultCallback() {
			
			@Override
			public void onScanSucess(final ScanResult scanResult) {
				if ( scanResult == null || scanResult.resultData == null ) {
					onScanFail();
					return;
				}
				
				// The card number is split on spaces. The expiry must match MM/YY, or it is
				// treated as absent.
				String[] cardNumbers = getCardNumber(scanResult.resultData.getCardNumber());
				String[] validThrough = getValidThrough(scanResult.resultData.getCardValidThru());
				
				// Nothing usable. The old detect thread has already returned after reporting, so
				// clearing it lets the next preview frame start a new one; onPreviewScanFail then
				// re-arms the callback or triggers the timeout.
				if ( cardNumbers == null && validThrough == null ) {
					Toast.makeText(getApplicationContext(), "\uc2e4\ud328 => " + scanResult.resultData.toString(), Toast.LENGTH_SHORT).show();
					scanHandler.mDetectThread = null;
					scanHandler.onPreviewScanFail();
				} else {
					// The camera is released before the result is shown, so no further frames
					// arrive.
					scanHandler.stop();
					scanResultContainer.setVisibility(View.VISIBLE);
					
					tCardNumber.setText(cardNumbers == null ? "" : TextUtils.join(" ", cardNumbers));
					tValidThrough.setText(validThrough == null ? "" : TextUtils.join("/", validThrough));
					
					// For example, groups 1234 5678 9012 3456 and 12/25 give 1234567890123456, 12
					// and 25. A missing part becomes an empty string.
					final String resultCardNumber = cardNumbers == null ? "" : TextUtils.join("", cardNumbers);
					final String resultValidMonth = validThrough == null ? "" : validThrough[0];
					final String resultValidYear = validThrough == null ? "" : validThrough[1];
					// The result is returned after one second so the recognised values stay
					// visible on screen.
					new Handler().postDelayed( new Runnable() {
						
						@Override
						public void run() {
							Intent intent = new Intent();
							intent.putExtra(EXTRA_CARD_NUMBER, resultCardNumber);
							intent.putExtra(EXTRA_CARD_VALIDATE_MONTH, resultValidMonth);
							intent.putExtra(EXTRA_CARD_VALIDATE_YEAR, resultValidYear);
							intent.putExtra(EXTRA_DATA_FUNCTION, callbackFunction);
							intent.putExtra(EXTRA_DATA_JSON, makeReulstData(resultCardNumber, resultValidMonth, resultValidYear));
							setResult(RESULT_OK, intent);
							finish();
						}
					}, 1000);
				}
			}
			
			@Override
			public void onScanFail() {
				
			}
		});
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Stops the camera and any pending autofocus messages. scanHandler is null only if
		// onCreate did not reach its construction.
		if(scanHandler != null){
		    scanHandler.onPreviewScanFail();
            scanHandler.stop();
        }
		setResult(RESULT_CANCELED);

	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// release also ends the detect thread with its sentinel frame and frees the engine's
		// memory.
		if(scanHandler != null){
			scanHandler.release();
		}
	}
	
	/**
	 * 카드 정보를 RSA로 암호화하여 결과 JSON 문자열을 만든다
	 */
	private String makeReulstData(String cardNo, String expMM, String expYY){
		// The plain text is number|month|year, for example 1234567890123456|12|25, encoded as
		// US-ASCII before encryption.
		String encData = String.format("%s|%s|%s", cardNo, expMM, expYY);
		String rsaPublicKey = "";
		String rsaExponent = "";
		String rsaPublicKeyVersion = "";
		String returnData = "";
		
		String data = "";
		
			try {
				// The key modulus resource is chosen by server environment; the exponent and key
				// version resources are the same for both.
				if(Urls.getInstance().isRealServer()){
					rsaPublicKey = getString(R.string.smilepay_real_rsa_pub_key);
				}else{
					rsaPublicKey = getString(R.string.smilepay_dev_rsa_pub_key);
				}
				byte[] key = Base64.decode(rsaPublicKey, Base64.DEFAULT);
				KeyFactory keyFactory = KeyFactory.getInstance("RSA");
				rsaExponent = getString(R.string.smilepay_rsa_exponent);
				byte[] exponent = Base64.decode(rsaExponent, Base64.DEFAULT);
				// Signum 1 reads the decoded bytes as an unsigned big-endian number, so a leading
				// high bit does not make the modulus negative.
				BigInteger m = new BigInteger(1, key);
				BigInteger e = new BigInteger(1, exponent);
				PublicKey publicKey = keyFactory.generatePublic(new RSAPublicKeySpec(m, e));
				// OAEP is requested from the provider registered as BC. Any failure in this block
				// leaves encData empty, but the JSON is still built.
				Cipher cipher = Cipher.getInstance("RSA/NONE/OAEPPadding", "BC");
				cipher.init(Cipher.ENCRYPT_MODE, publicKey);
				// Base64.DEFAULT inserts line breaks, which Uri.encode below turns into escapes.
				data = Base64.encodeToString(cipher.doFinal(encData.getBytes("US-ASCII")), Base64.DEFAULT);
			} catch (Exception exception) {
				exception.printStackTrace();
				data = "";
			}
		
		try{
			JSONObject json = new JSONObject();
			json.put("cardNo", cardNo);
			json.put("expMM", expMM);
			json.put("expYY", expYY);
			// encData is URI-encoded inside the JSON, and on KitKat and later the whole JSON is
			// URI-encoded again.
			json.put("encData", Uri.encode(data));
			rsaPublicKeyVersion = getString(R.string.smilepay_rsa_pub_key_version);
			// A non-numeric version resource throws here, and the method then returns an empty
			// string.
			int iVersion = Integer.parseInt(rsaPublicKeyVersion);
			json.put("keyVersion", iVersion);
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
				returnData = Uri.encode(json.toString());
			}else{
				returnData = json.toString();
			}
		}catch(Exception e){
		}
		return returnData;
	}
	
	/**
	 * Implemented in onCreate. CardScanHandler calls it only from its main-thread handler.
	 */
	private interface ScanResultCallback {
		public void onScanFail();
		public void onScanSucess( ScanResult scanResult );
	}
	
	/**
	 * Both calls from DetectThread pass null for bmp and the raw NV21 frame as preview.
	 */
	private class ScanResult {
		public Bitmap bmp;
		public byte [] preview;
		public BankCardScanner.Result resultData;
	}
	
	public boolean isSupported(String key, List<String> curSettings) {
		return curSettings != null && curSettings.indexOf(key) >= 0;
	}

	String getCardType( int type ) {
		String name = " ";
		switch ( type ) {
		case BankCardScanner.CCR_CARD_TYPE_AMEX:
			name = "American Express";
			break;
		case BankCardScanner.CCR_CARD_TYPE_DISCOVER:
			name = "Discover";
			break;
		case BankCardScanner.CCR_CARD_TYPE_JCB:
			name = "JCB";
			break;
		case BankCardScanner.CCR_CARD_TYPE_DINERS:
			name = "Diners Club";
			break;
		case BankCardScanner.CCR_CARD_TYPE_MASTER:
			name = "MasterCard";
			break;
		case BankCardScanner.CCR_CARD_TYPE_MAESTRO:
			name = "Maestro";
			break;
		case BankCardScanner.CCR_CARD_TYPE_UNIONPAY:
			name = "China UnionPay";
			break;
		case BankCardScanner.CCR_CARD_TYPE_VISA:
			name = "Visa";
			break;
		}
		
		return name;
	}
	
	/**
	 * Returns null for null or empty input, otherwise the space-separated groups. For example,
	 * 1234 5678 9012 3456 gives four elements.
	 */
	private String[] getCardNumber( String cardNumber ) {
		if ( TextUtils.isEmpty( cardNumber ) ) {
			return null;
		}
		
		return cardNumber.split(" ");
	}
	
	private String [] getValidThrough( String validThrough ) {
		if ( TextUtils.isEmpty( validThrough ) ) {
			return null;
		}
		
		// Spaces are removed first, so 12 / 25 becomes 12/25 and yields {12, 25}. Inputs such as
		// 13/25 or 1/25 fail the match and return null.
		String matchTarget = validThrough.replaceAll(" ", "");
		String pattern = "((0[1-9])|(1[0-2]))/([0-9]{2})";
		Matcher matcher = Pattern.compile(pattern).matcher(matchTarget);

		if (matcher.matches() ) {
			String [] results = new String[2];
			// The pattern has four groups: the month alternation, its two branches, then the year.
			// That makes group 1 the month and group 4 the year.
			if ( matcher.groupCount() == 4 ) {
				results[0] = matcher.group(1);
				results[1] = matcher.group(4);
				return results;
			}			
		}
		
		return null;
	}
	
	private boolean checkPermission(){
		// Both permissions are passed to the helper. Engine setup runs only when the helper
		// reports them granted.
		String [] permissions = new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA };
		boolean isGranted = getPermissionHelper().checkPermission(G9PermissionConstant.REQUEST_IF_REJECT_FINISH_ACTIVITY, permissions);
		return isGranted;
	}

	/**
	 * Copies the two asset data files into the app's private files directory for the engine and
	 * returns their absolute paths in the same order.
	 */
	String[] copyFile() {
		String[] names = { "DB1.dat", "DB2.dat" };
		String[] dstNames = new String[2];
		int idx = 0;
		for (String cur : names) {
			try {
				InputStream in = getResources().getAssets().open(cur);
				try {
					byte[] buf = new byte[1024];
					int len;
					File f = getFileStreamPath(cur);
					// The path is recorded before the exists check, so a file left from an earlier
					// run is reused and not copied again.
					dstNames[idx++] = f.getAbsolutePath();
					if (f.exists())
						continue;
					FileOutputStream out = new FileOutputStream(f);
					try {
						while ((len = in.read(buf)) != -1) {
							out.write(buf, 0, len);
						}
					} finally {
						out.close();
					}
				} finally {
					in.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return dstNames;
	}
	

	/**
	 * Handles preview frames on a background thread, so border detection and recognition do not
	 * block the UI thread.
	 */
	private class DetectThread extends Thread {
		/**
		 * Holds one frame. The one-shot callback is re-armed only by onPreviewScanFail after a
		 * frame is handled, so normally at most one frame waits. A full queue makes add throw, and
		 * addDetect logs it.
		 */
		private ArrayBlockingQueue<byte[]> mPreviewQueue = new ArrayBlockingQueue<byte[]>(1);
		/**
		 * Counts recognitions that found only part of the card data.
		 */
		private int detectRetryCount;
		/**
		 * Preview frame size from the last addDetect call.
		 */
		private int width, height;
		private CardScanHandler scanHandler;
		private int cameraOrientation;
		private ImageView detectView;
		private SurfaceView surfaceView;
		private float CardRatio = 0.622f;
		int continue_match_time = 0;

		public DetectThread(CardScanHandler scanHandler, int orientation, SurfaceView surfaceView, ImageView detectView) {
			this.scanHandler = scanHandler;
			this.cameraOrientation = orientation;
			this.detectView = detectView;
			this.surfaceView = surfaceView;
		}

		/**
		 * A one-byte frame is the stop sentinel that makes run return.
		 */
		public void stopRun() {
			addDetect(new byte[] { 0 }, -1, -1);
		}

		/**
		 * Ratio of surface view size to preview frame size on each axis; at 90 or 270 degrees the
		 * surface height pairs with the frame width. For example, a 1080x1920 surface, a 1920x1080
		 * frame and orientation 90 give {1920/1920, 1080/1080} = {1, 1}.
		 */
		private float[] getScale() {
			float[] scale = new float[2];
			float sw, sh;
			float vw, vh;
			sw = surfaceView.getWidth();
			sh = surfaceView.getHeight();
			if (cameraOrientation % 180 == 0) {
				vw = width;
				vh = height;
				scale[0] = sw / vw;
				scale[1] = sh / vh;
			} else {
				vw = width;
				vh = height;
				scale[0] = sh / vw;
				scale[1] = sw / vh;
			}
			return scale;
		}

		/**
		 * Axis-aligned bounding box of four points. It is needed because rotation can reorder the
		 * corners.
		 */
		private Rect getRect(Point tl, Point tr, Point bl, Point br) {
			int l, r, t, b;
			l = Math.min(Math.min(tl.x, tr.x), Math.min(bl.x, br.x));
			r = Math.max(Math.max(tl.x, tr.x), Math.max(bl.x, br.x));
			t = Math.min(Math.min(tl.y, tr.y), Math.min(bl.y, br.y));
			b = Math.max(Math.max(tl.y, tr.y), Math.max(bl.y, br.y));
			return new Rect(l, t, r, b);
		}

		private Rect screenToImage(Rect src) {
			Point tl = new Point(src.left, src.top);
			Point tr = new Point(src.right, src.top);
			Point bl = new Point(src.left, src.bottom);
			Point br = new Point(src.right, src.bottom);
			return getRect(screenToImage(tl), screenToImage(tr), screenToImage(bl), screenToImage(br));
		}

		/**
		 * Returns null for anything but a two-element vector.
		 */
		private Point toPoint(float[] vec) {
			if (vec == null || vec.length != 2)
				return null;
			return new Point((int) vec[0], (int) vec[1]);
		}

		/**
		 * Undoes the preview scaling and the camera rotation around the surface center. It then
		 * shifts the result so the mapped surface's top-left becomes the image origin, and maps p
		 * with the same matrix.
		 */
		private Point screenToImage(Point p) {
			Matrix m = new Matrix();
			int screenL = surfaceView.getLeft();
			int screenT = surfaceView.getTop();
			int screenR = surfaceView.getRight();
			int screenB = surfaceView.getBottom();
			float[] tl = new float[2];
			float[] tr = new float[2];
			float[] bl = new float[2];
			float[] br = new float[2];
			tl[0] = screenL;
			tl[1] = screenT;
			tr[0] = screenR;
			tr[1] = screenT;
			bl[0] = screenL;
			bl[1] = screenB;
			br[0] = screenR;
			br[1] = screenB;

			int cx = (screenL + screenR) / 2;
			int cy = (screenT + screenB) / 2;
			float[] curScale = getScale();
			// Scale, then rotate. Post-operations apply in sequence, both around the same center.
			m.postScale(1.0f / curScale[0], 1.0f / curScale[1], cx, cy);
			m.postRotate(-cameraOrientation, cx, cy);
			m.mapPoints(tl);
			m.mapPoints(tr);
			m.mapPoints(bl);
			m.mapPoints(br);
			Rect rect = getRect(toPoint(tl), toPoint(tr), toPoint(bl), toPoint(br));
			// The translation is added after the corners were mapped, so it affects only p.
			m.postTranslate(-rect.left, -rect.top);

			float[] vec = new float[2];
			vec[0] = p.x;
			vec[1] = p.y;
			m.mapPoints(vec);
			Point resultP = new Point();
			resultP.x = (int) vec[0];
			resultP.y = (int) vec[1];
			return resultP;
		}

		/**
		 * Tries the whole search rect first; if no edge is found, it retries with a band cut to
		 * CardRatio, centred vertically and then horizontally. For a 600x500 rect at top 100, the
		 * band is 373.2 high, covering rows 163 to 536.
		 */
		protected int detectBorder(Rect imgRect, byte[] imgData) {
			int[] tmpLoc = new int[8];
			int result = BankCardScanner.PelroFenDetectEdge(imgData, width, height, imgRect.left, imgRect.top, imgRect.right,
					imgRect.bottom, tmpLoc);
			if (result <= 0) {
				int tx, ty;
				float resultWidth = (imgRect.right - imgRect.left) * CardRatio;
				if ((imgRect.bottom - imgRect.top) > resultWidth) {
					tx = (int) ((imgRect.top + imgRect.bottom - resultWidth) / 2f);
					ty = (int) ((imgRect.top + imgRect.bottom + resultWidth) / 2f);
					result = BankCardScanner.PelroFenDetectEdge(imgData, width, height, imgRect.left, tx, imgRect.right, ty,
							tmpLoc);
					if (result > 0)
						return result;
				}

				// Reached when the vertical band also failed or the rect was not taller than the
				// band; this is the last attempt.
				resultWidth = (imgRect.bottom - imgRect.top) * CardRatio;
				if ((imgRect.right - imgRect.left) > resultWidth) {
					int l = (int) ((imgRect.right + imgRect.left - resultWidth) / 2f);
					int r = (int) ((imgRect.right + imgRect.left + resultWidth) / 2f);
					result = BankCardScanner.PelroFenDetectEdge(imgData, width, height, l, imgRect.top, r, imgRect.bottom,
							tmpLoc);
				}
			}
			// A positive value means a border was found. The corner output in tmpLoc is not read.
			return result;
		}

		@Override
		public void run() {
			try {
				while (true) {
					// Blocks until onPreviewFrame hands over a frame.
					byte[] data = mPreviewQueue.take();
					if (data.length <= 1)
						return;
					int[] location = new int[2];
					detectView.getLocationOnScreen(location);
					// The frame guide's on-screen bounds, converted to preview image coordinates
					// for the border search.
					Rect rect = new Rect(location[0], location[1], location[0] + detectView.getWidth(), location[1] + detectView.getHeight());
					Rect searchRectangle = screenToImage(rect);
					
					int result = detectBorder(searchRectangle, data);
					if (result > 0) {
						// 테두리가 검출되면 프리뷰 인식을 시도한다
						BankCardScanner.Result scanResult = new BankCardScanner.Result();
						if (BankCardScanner.PelroFenRecognizeFromPreview(data, width, height, scanResult) > 0) {
							// A result counts as complete only when both the number and the expiry
							// are present.
							if (!TextUtils.isEmpty(scanResult.getCardNumber()) && !TextUtils.isEmpty(scanResult.getCardValidThru())) {
								scanHandler.onScanSuccess(scanResult, data, null);
								return;
							}
							// 일부만 인식되어도 재시도 횟수를 넘으면 결과를 넘긴다
							if (++detectRetryCount >= maxRetryCount) {
								scanHandler.onScanSuccess(scanResult, data, null);
								return;
							}
						}
					}
					// No border, no recognition, or an incomplete result under the limit: asks for
					// the next frame, or ends with the timeout.
					scanHandler.onPreviewScanFail();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		private Bitmap yuv2rgba(byte[] preview, int x, int y, int w, int h, int width, int height, int[] angles, int anglePreview) {
			Bitmap bitmap = null;
			try {
				YuvImage image = new YuvImage(preview, ImageFormat.NV21, width, height, null);
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				image.compressToJpeg(new Rect(0, 0, width, height), 100, baos);
				byte[] bytes = baos.toByteArray();
				Bitmap bigBmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);

				Matrix matrix = new Matrix();
				matrix.postRotate(cameraOrientation);
				bitmap = Bitmap.createBitmap(bigBmp, x, y, Math.min(width - x, w), Math.min(height - y, h), matrix, false);
				bigBmp.recycle();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return bitmap;
		}

		public boolean isMatch(int left, int top, int right, int bottom, int[] nums) {
			int count = 0;
			int margin = 200;
			if ((Math.abs(left - nums[6])) < margin && Math.abs((top - nums[7])) < margin)
				count++;
			if ((Math.abs(right - nums[0])) < margin && Math.abs((top - nums[1])) < margin)
				count++;
			if ((Math.abs(right - nums[2])) < margin && Math.abs((bottom - nums[3])) < margin)
				count++;
			if (Math.abs((left - nums[4])) < margin && Math.abs((bottom - nums[5])) < margin)
				count++;
			if (count > 2) {
				continue_match_time++;
				if (continue_match_time >= 1)
					return true;
			} else {
				continue_match_time = 0;
			}
			return false;
		}

		public void addDetect(byte[] data, int width, int height) {
			try {
				mPreviewQueue.add(data);
			} catch (Exception e) {
				e.printStackTrace();
			}
			this.width = width;
			this.height = height;
		}
	}

	/**
	 * Receives surface lifecycle and one-shot preview callbacks, owns the camera, and passes
	 * outcomes to the activity through mHandler.
	 */
	private class CardScanHandler implements Camera.PreviewCallback, SurfaceHolder.Callback {
		private final String TAG = "CardScanHandler";

		private Camera mCamera;
		private SurfaceView surfaceView;
		private ImageView detectView;
		private SurfaceHolder surfaceHolder;
		private List<Camera.Size> mSupportedPreviewSizes;
		private Camera.Size mPreviewSize;
		private int cameraOrientation;
		private int cameraCurrentlyLocked;
		private int defaultCameraId;
		private int numberOfCameras;
		private long scanStartTime = 0;
		/**
		 * Seconds of failed frames allowed, counted from the first failure, before message 300
		 * closes the screen.
		 */
		private static final int DetectTimeSeconds = 60;
		private ScanResultCallback scanResultCallback;

		/**
		 * Created by the first preview frame. The activity sets it to null so a new thread can
		 * start after a rejected result.
		 */
		DetectThread mDetectThread;
		/**
		 * Created on the main thread with the no-arg constructor, so messages run there. Message
		 * 100 repeats autofocus every 2 s, 200 delivers a result, and 300 handles the timeout; 200
		 * and 300 cancel pending autofocus.
		 */
		private Handler mHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 100) {
					try {
						if (mCamera != null && surfaceHolder != null) {
							// Focuses only while a surface is attached. Exceptions are logged, and
							// the loop still reschedules.
							mCamera.autoFocus(null);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					mHandler.sendEmptyMessageDelayed(100, 2000);
				} else if (msg.what == 200) {
					mHandler.removeMessages(100);
					ScanResult scanresult = (ScanResult) msg.obj;
					if(scanResultCallback != null){
						scanResultCallback.onScanSucess(scanresult);
					}
				} else if (msg.what == 300) {
					mHandler.removeMessages(100);
					if(scanResultCallback != null){
						scanResultCallback.onScanFail();
					}
					Toast.makeText(BankCardScanActivity.this, "\uc2dc\uac04\uc774 \ucd08\uacfc\ub418\uc5b4 \uce74\ub4dc \uc778\uc2dd \ud654\uba74\uc744 \uc885\ub8cc\ud569\ub2c8\ub2e4", Toast.LENGTH_SHORT).show();
					BankCardScanActivity.this.finish();
				}
				super.handleMessage(msg);
			}
		};
		
		/**
		 * The callback is registered before init so that surfaceCreated can open the camera. With
		 * a null view, nothing starts.
		 */
		public CardScanHandler(SurfaceView surfaceView, ImageView imageView) {
			this.surfaceView = surfaceView;
			this.detectView = imageView;

			if (this.surfaceView != null) {
				this.surfaceView.getHolder().addCallback(this);
				init();
			}
		}

		private void init() {
			scanStartTime = 0;
			// Find the total number of cameras available
			numberOfCameras = Camera.getNumberOfCameras();

			// Find the ID of the back-facing camera
			Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
			// Picks the first back-facing camera. defaultCameraId stays 0 when none is found.
			for (int i = 0; i < numberOfCameras; i++) {
				Camera.getCameraInfo(i, cameraInfo);
				if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
					defaultCameraId = i;
					break;
				}
			}
			start();
		}

		
		@SuppressWarnings("deprecation")
		private void start() {
			// Setup runs only with permissions granted. File copying and engine init happen off
			// the main thread.
			if(checkPermission()){
				AsyncTask<Void, Void, Integer> task = new AsyncTask<Void, Void, Integer>() {
					@Override
					protected Integer doInBackground(Void... params) {
						String[] names = copyFile();
						int ret = BankCardScanner.PelroFenInitEngine(BankCardScanActivity.this, names[0], names[1],
								getString(R.string.smilepay_cardscan_app_key));
						return ret;
					}
					
					@Override
					protected void onPostExecute(Integer result) {
						int minResult = result.intValue();
						// A negative engine result shows a message and closes the screen; zero or
						// a positive value continues.
						if ( minResult < 0 ) {
							Toast.makeText(BankCardScanActivity.this, "\ud574\ub2f9 \uae30\ub2a5\uc744 \uc0ac\uc6a9\ud560 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4", Toast.LENGTH_LONG).show();
							finish();
						}
					}
				};
				task.execute();
			}
		}

		public void stop() {
			if (mCamera != null) {
				// The preview callback is cleared before release so no frame is delivered for a
				// released camera.
				mCamera.setOneShotPreviewCallback(null);
				mCamera.release();
				setCamera(null);
			}
			mHandler.removeMessages(100);
		}

		public void release() {
			stop();

			if (mDetectThread != null) {
				// The sentinel frame ends run. Engine memory is freed last, after the camera and
				// thread are stopped.
				mDetectThread.stopRun();
			}

			BankCardScanner.PelroFenReleaseMem();
		}

		void setDisplayOrientation() {
			if (mCamera != null) {
				int degrees = 0;
				Camera.CameraInfo info = new Camera.CameraInfo();
				Camera.getCameraInfo(defaultCameraId, info);
				Display display = getWindowManager().getDefaultDisplay();
				int rotation = display.getRotation();
				// cameraOrientation keeps the sensor's own orientation, not the display-adjusted
				// value; the detect thread uses it.
				cameraOrientation = info.orientation;
				switch (rotation) {
				case Surface.ROTATION_0:
					degrees = 0;
					break;
				case Surface.ROTATION_90:
					degrees = 90;
					break;
				case Surface.ROTATION_180:
					degrees = 180;
					break;
				case Surface.ROTATION_270:
					degrees = 270;
					break;
				}
				// For example, a camera mounted at 90 with the display at ROTATION_0 gives (90 - 0
				// + 360) % 360 = 90. Adding 360 keeps the result non-negative.
				int mDegrees = (info.orientation - degrees + 360) % 360;
				mCamera.setDisplayOrientation(mDegrees);
			}
		}

		private void setCamera(Camera camera) {
			mCamera = camera;
			if (mCamera != null) {
				// Supported sizes are cached for surfaceChanged.
				mSupportedPreviewSizes = mCamera.getParameters().getSupportedPreviewSizes();
			}
		}

		/**
		 * Called when the holder is first created. This is where we open the camera and pass it to the preview.
		 */
		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			Log.d(TAG, "surfaceCreated");
			try {
				// Resets the timeout, opens the camera if needed, attaches the preview and starts
				// the 2 s autofocus loop.
				scanStartTime = 0;
				if (getCamera() != null) {
					surfaceHolder = holder;
					mCamera.setPreviewDisplay(holder);
					mHandler.removeMessages(100);
					mHandler.sendEmptyMessageDelayed(100, 2000);
				}
			} catch (IOException e) {
				Log.e(TAG, "IOException caused by setPreviewDisplay()", e);
			}
		}

		/**
		 * Called when the holder is destroyed. This is where we release the camera.
		 */
		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			Log.d(TAG, "surfaceDestroyed");
			if (mCamera != null) {
				mCamera.stopPreview();
				// Clearing surfaceHolder stops queued autofocus messages from calling into the
				// camera.
				surfaceHolder = null;
			}
			stop();
		}

		/**
		 * Opens the default camera once, sets its display orientation and arms the first one-shot
		 * preview callback. If opening fails, the activity finishes with RESULT_CANCELED and null
		 * is returned.
		 */
		private Camera getCamera() {
			if (mCamera != null) {
				return mCamera;
			}
			try {
				mCamera = Camera.open(defaultCameraId);
				cameraCurrentlyLocked = defaultCameraId;
				setCamera(mCamera);
				setDisplayOrientation();
				mCamera.setOneShotPreviewCallback(this);
			} catch (Throwable t) {
				setResult(RESULT_CANCELED);
				finish();
			}
			return mCamera;
		}

		/**
		 * Calculate the optimal size of the preview surface
		 */
		private Camera.Size getOptimalPreviewSize(List<Camera.Size> sizes, int w, int h) {
			// Keeps sizes within 0.2 of the target aspect ratio and picks the one whose height is
			// closest to h. If none qualifies, it takes the closest height among all sizes. A null
			// list returns null.
			final double ASPECT_TOLERANCE = 0.2;
			double targetRatio = (double) w / h;
			if (sizes == null)
				return null;

			Camera.Size optimalSize = null;
			double minDiff = Double.MAX_VALUE;

			for (Camera.Size size : sizes) {
				double ratio = (double) size.width / size.height;
				if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE) {
					continue;
				}
				if (Math.abs(size.height - h) < minDiff) {
					optimalSize = size;
					minDiff = Math.abs(size.height - h);
				}
			}

			if (optimalSize == null) {
				minDiff = Double.MAX_VALUE;
				for (Camera.Size size : sizes) {
					if (Math.abs(size.height - h) < minDiff) {
						optimalSize = size;
						minDiff = Math.abs(size.height - h);
					}
				}
			}
			return optimalSize;
		}

		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
			if (mCamera == null)
				return;

			final Camera.Parameters parameters = mCamera.getParameters();

			// Surface height and width are passed swapped, so the target ratio is h/w of the
			// surface. For example, a portrait 1080x1920 surface gives 1920/1080, compared against
			// sizes taken as width over height.
			Camera.Size size = getOptimalPreviewSize(mSupportedPreviewSizes, h, w);
			parameters.setPreviewSize(size.width, size.height);
			parameters.setPreviewFormat(ImageFormat.NV21);
			mCamera.setParameters(parameters);
			mCamera.startPreview();
		}

		@Override
		public void onPreviewFrame(byte[] data, Camera camera) {
			Log.d(TAG, "onPreviewFrame");
			// Each one-shot callback delivers a single frame. The first frame starts the detect
			// thread with the orientation known at that moment.
			final Camera.Size previewSize = camera.getParameters().getPreviewSize();
			if (mDetectThread == null) {
				mDetectThread = new DetectThread(this, cameraOrientation, surfaceView, detectView);
				mDetectThread.start();
			}
			mDetectThread.addDetect(data, previewSize.width, previewSize.height);
		}

		/**
		 * Called on the detect thread. It resets the timeout and posts message 200 so the activity
		 * callback runs on the main thread.
		 */
		public void onScanSuccess(BankCardScanner.Result resultData, byte[] preView, Bitmap bmp) {
			scanStartTime = 0;
			final ScanResult scanResult = new ScanResult();
			scanResult.resultData = resultData;
			scanResult.preview = preView;
			scanResult.bmp = bmp;

			Message msg = Message.obtain();
			msg.what = 200;
			msg.obj = scanResult;
			mHandler.sendMessage(msg);
		}

		/**
		 * Called after each unusable frame; the first failure starts the 60 s clock. With the
		 * first failure at T, any failure after T + 60000 ms posts 300; before that, it re-arms
		 * the one-shot callback for the next frame.
		 */
		public void onPreviewScanFail() {
			long currTime = System.currentTimeMillis();
			if (scanStartTime == 0)
				scanStartTime = currTime;
			if (scanStartTime + 1000 * DetectTimeSeconds < currTime) {
				mHandler.sendEmptyMessage(300);
			} else {
				synchronized (CardScanHandler.class) {
					try {
						if (mCamera != null)
							mCamera.setOneShotPreviewCallback(this);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		
		public void setScanResultCallback( ScanResultCallback callback ) {
			this.scanResultCallback = callback;
		}
	}

}
