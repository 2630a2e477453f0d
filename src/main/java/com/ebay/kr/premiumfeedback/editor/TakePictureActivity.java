/*
 * Runs a full-screen camera screen that previews, focuses and captures a photo, then hands the
 * saved JPEG to ImageTransformActivity and returns the cropped paths it gets back to its caller.
 * onResume opens the back camera, and refreshCamera applies picture and preview sizes, the focus
 * mode and the stored flash choice; the SurfaceHolder callback restarts the preview on each
 * surface change and releases the camera when the surface is destroyed. Focus is requested by
 * touch on the back camera, by light and accelerometer changes through a delayed runnable, and
 * again after each failed focus attempt. The JPEG callback passes the bytes to ImageCaptureTask,
 * which rotates, crops to 4:3 or 1:1 and mirrors front-camera shots before writing the file.
 * mCamera, mIsHasFrontCamera, mFlashState and mPictureAspectRatio are shared across these paths,
 * and doInBackground reads the front-camera flag and the aspect ratio on a worker thread.
 */
package com.ebay.kr.premiumfeedback.editor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.R;
import com.ebay.kr.premiumfeedback.editor.util.EditorUtil;
import com.ebay.kr.premiumfeedback.editor.view.CameraFocusView;
import com.ebay.kr.premiumfeedback.view.SimpleProgressDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * 아이템 사진 업로드를 위한 카메라 촬영 화면
 */
public class TakePictureActivity extends Activity implements View.OnClickListener {
    /**
     * Flash choices stored under CAMERA_FLASH_STATE in preferences; setFlash cycles OFF to AUTO
     * (or to ON when the camera lists no auto mode), AUTO to ON, and ON back to OFF.
     */
    private final int CAMERA_FLASH_STATE_ON = 0;
    private final int CAMERA_FLASH_STATE_OFF = 1;
    private final int CAMERA_FLASH_STATE_AUTO = 2;

    /***
     * 카메라 방향 전환 버튼
     */
    private ImageView mSwitchCameraIv;
    /***
     * 카메라 비율 전환 버튼
     */
    private ImageView mCameraRatioIv;
    /***
     * 카메라 플래쉬 on/off 버튼
     */
    private ImageView mFlashChangeIv;
    /***
     * 사진 촬영
     */
    private ImageView mTakePhotoIv;
    /***
     * 사진 마스크 - 상단
     */
    private View mMaskTopView;
    /***
     * 사진 마스크 - 하단
     */
    private View mMaskBottomView;
    /***
     * 촬영할 이미지의 비율
     */
    private int mPictureAspectRatio = 34;
    /***
     * Context 
     */
    private Context mContext;
    /***
     * Camera surface view
     */
    private SurfaceHolder mSurfaceHolder;
    /**
     * Sized in onCreate to screen width by 4/3 of that width, a portrait 3:4 box; its width and
     * height are also used to map touches into camera focus coordinates.
     */
    private SurfaceView mSurfaceView;
    /***
     * Camera 사용을 위한 Manager
     */
    private Camera mCamera = null;
    /***
     * 카메라 후면부/전면부 여부
     */
    private boolean mIsHasFrontCamera;    
    /**
     * setHaveTouch places the drawn rectangle, setFindFocus marks whether focus succeeded, and
     * show or clear toggle it according to the focus mode chosen in setCamera.
     */
    private CameraFocusView mCameraFocusView;
    
    /**
     * Side length, in the camera's -1000..1000 focus coordinate space, of the focus area built by
     * setAutoFocusArea.
     */
    private final int FOCUS_RANGE = 128;
    /***
     * 카메라 플래쉬 상태 저장
     */
    private int mFlashState = -1;
    /***
     * 카메라 설정 저장용 SharedPreferences
     */
    private SharedPreferences mSharedPreferences;
    /**
     * Main-thread handler that debounces refocusing: each trigger removes any pending
     * mFocusRunnable and reposts it, so focus runs only after REQUEST_FOCUS_DELAY ms pass with no
     * new trigger.
     */
    private Handler mAutoFocusHandler;
    /**
     * Light reading at the last accepted change, starting at 0; mLightListener compares each new
     * reading against it.
     */
    private float mLastLightVal;
    /**
     * Accelerometer x, y and z at the last accepted change; replaced by a clone of the event
     * values rather than the event's own array.
     */
    private float[] mAccelVal = new float[]{0, 0, 0};
    /**
     * Sensors are looked up in onCreate but registered in onResume only when the manufacturer
     * string is empty or samsung; getDefaultSensor returns null on a device without that sensor.
     */
    private SensorManager mSensorManager;
    private Sensor mLightSensor;
    private Sensor mAccelSensor;

    /***
     * 포커스를 재설정하기 위한 밝기의 Torelance 값
     */
    private final float LIGHT_SENSOR_TORELANCE = 20f;
    /***
     * 포커스를 재설정하기 위한 mAccelVal 값의 Torelance 값
     */
    private final float ACCEL_SENSOR_TORELANCE = 2f;
    /***
     * 포커스 재설정 대기시간
     */
    private final int REQUEST_FOCUS_DELAY = 1000;
    /***
     * 카메라 미리보기 회전 각도
     */
    private final int DEFAULT_PREVIEW_DEGREE = 90;

    /**
     * Upper bound on width for both the picture size and the preview size chosen in refreshCamera.
     */
    private final int CAMERA_PICTURE_MAX_WIDTH = 1920;
    /**
     * Lower bound on picture height in refreshCamera; preview sizes are not held to it.
     */
    private final int CAMERA_PICTURE_MIN_HEIGHT = 720;
    /***
     * Progress Dialog
     */
    private SimpleProgressDialog mProgressDialog;

    /**
     * True while a preview started by surfaceChanged is running; releaseCamera resets it so the
     * next surfaceChanged does not stop a camera that is gone.
     */
    private boolean previewing = false;

    /**
     * 사용자에 의한 Surface Touch 시 해당 Frame 이동을 위한 Listener
     */
    private View.OnTouchListener mSurfaceViewTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // 터치 좌표의 x,y 체크
                int x = (int) event.getX();
                int y = (int) event.getY();

                // Touch focus is handled only while the back camera is active, because
                // mIsHasFrontCamera is false after findBackFacingCamera succeeds.
                if (!mIsHasFrontCamera) {
                    // 뷰에 대한 DP 값 가져오기
                    int reSize = EditorUtil.getDP2PXValue(mContext, 37.0f);
                    // 해상도 width 값 가져오기
                    int screenWidth = EditorUtil.getScreenWidth(mContext);

                    // Focus View 는 뷰의 크기만큼 보이므로 크기를 감안하여 터치 좌표를 수정
                    if (x < reSize) {
                        x = reSize;
                    }
                    // Together with the check above, x is clamped to [reSize, screenWidth -
                    // reSize] so the frame, reSize on each side of the touch, stays on screen;
                    // with reSize at 74 px on a 1080 px screen, a touch at x 30 becomes 74 and one
                    // at 1050 becomes 1006. y is not clamped.
                    if (x > (screenWidth - reSize)) {
                        x = (screenWidth - reSize);
                    }

                    // 카메라의 포커스 뷰 설정/시작
                    mCamera.cancelAutoFocus();
                    // Pending focus is cancelled first, and the new area is set from the clamped
                    // point and the surface size before autoFocus starts, so the new request uses
                    // the new area.
                    setAutoFocusArea(mCamera, x, y, new Point(mSurfaceView.getWidth(), mSurfaceView.getHeight()));
                    mCamera.autoFocus(myAutoFocusCallback);
                    // 터치 좌표에 따라 Rect 생성 및 위치 변경
                    Rect rect = new Rect(x - reSize, y - reSize, x + reSize, y + reSize);
                    // The drawn square is 2 * reSize wide, centred on the clamped touch, and is
                    // reset to not-yet-focused until myAutoFocusCallback reports success.
                    mCameraFocusView.setHaveTouch(true, rect);
                    mCameraFocusView.setFindFocus(false);
                    mCameraFocusView.invalidate();
                }
            }
            // Returning false leaves the touch unconsumed; only ACTION_DOWN triggers focus.
            return false;
        }
    };

    /**
     * Neither sensor listener touches the camera; each only reschedules mFocusRunnable through
     * mAutoFocusHandler.
     */
    private SensorEventListener mLightListener = new SensorEventListener() {
        @Override
        public void onAccuracyChanged(Sensor sensor, int i) {

        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            // Refocus is scheduled only when the reading moves at least 20 from the last accepted
            // value; with mLastLightVal 100, a reading of 115 is ignored, while 125 becomes the
            // new baseline and reposts the delayed focus.
            if (Math.abs(mLastLightVal - event.values[0]) >= LIGHT_SENSOR_TORELANCE) {
                mLastLightVal = event.values[0];
                mAutoFocusHandler.removeCallbacks(mFocusRunnable);
                mAutoFocusHandler.postDelayed(mFocusRunnable, REQUEST_FOCUS_DELAY);
            }
        }
    };

    private SensorEventListener mAccelListener = new SensorEventListener() {
        @Override
        public void onAccuracyChanged(Sensor sensor, int i) {

        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            // A change of 2 or more on any single axis counts as movement; stored (0, 9.8, 0)
            // against new (1.5, 9.8, 2.1) triggers on z alone.
            if (Math.abs(mAccelVal[0] - event.values[0]) >= ACCEL_SENSOR_TORELANCE ||
                    Math.abs(mAccelVal[1] - event.values[1]) >= ACCEL_SENSOR_TORELANCE ||
                    Math.abs(mAccelVal[2] - event.values[2]) >= ACCEL_SENSOR_TORELANCE) {
                // The copy becomes the new baseline, so smaller drifts after this reading do not
                // retrigger focus.
                mAccelVal = event.values.clone();
                mAutoFocusHandler.removeCallbacks(mFocusRunnable);
                mAutoFocusHandler.postDelayed(mFocusRunnable, REQUEST_FOCUS_DELAY);
            }
        }
    };

    /**
     * Shared by both sensor listeners and by failed focus callbacks; each run starts one fresh
     * autoFocus pass.
     */
    private Runnable mFocusRunnable = new Runnable() {
        public void run() {
            // A post queued before releaseCamera cleared mCamera can still run afterwards, so the
            // null check skips it.
            if (mCamera != null) {
                mCamera.cancelAutoFocus();
                try {
                    // The focus view is reset to not-found before focusing starts; exceptions from
                    // autoFocus are caught and only logged.
                    mCameraFocusView.setFindFocus(false);
                    mCameraFocusView.invalidate();
                    mCamera.autoFocus(myAutoFocusCallback);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Every autoFocus call here passes this callback, so the touch, sensor, surface and refresh
     * paths all end in the same success and retry handling.
     */
    private final Camera.AutoFocusCallback myAutoFocusCallback = new Camera.AutoFocusCallback() {
        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            // On success the frame shows the found state; on failure setCamera reapplies the focus
            // mode and a retry is posted after REQUEST_FOCUS_DELAY, so failures repeat about once
            // a second until one succeeds.
            if (success) {
                mCamera.cancelAutoFocus();
                mCameraFocusView.setFindFocus(true);
                mCameraFocusView.invalidate();
            } else {
                // Also reassigns mCamera to the camera that reported the failure.
                setCamera(camera);
                mAutoFocusHandler.removeCallbacks(mFocusRunnable);
                mAutoFocusHandler.postDelayed(mFocusRunnable, REQUEST_FOCUS_DELAY);
            }
            float[] src = new float[3];
            camera.getParameters().getFocusDistances(src);// 이 값이 초점이다.
        }
    };

    /***
     * Camera Preview surface view holder
     */
    private SurfaceHolder.Callback mSurfaceHolderCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            // An already running preview is stopped before it is pointed at the changed surface.
            if (previewing) {
                mCamera.stopPreview();
                previewing = false;
            }
            // Show preview
            if (mCamera != null) {
                // Each surface change reconnects the display, restarts the preview, starts a fresh
                // focus pass and recentres the frame; any exception is only logged.
                try {
                    mCamera.setPreviewDisplay(mSurfaceHolder);
                    mCamera.startPreview();
                    previewing = true;
                    mCamera.cancelAutoFocus();
                    mCamera.autoFocus(myAutoFocusCallback);

                    // The frame returns to the centre of the surface view, wherever an earlier
                    // touch had placed it.
                    drawCenterFocusFrame();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // Open the camera
            if (mCamera == null) {
                // Opens a camera only when none is held yet; Camera.open() with no id opens the
                // first back-facing camera.
                mCamera = Camera.open();
                mCamera.setDisplayOrientation(DEFAULT_PREVIEW_DEGREE);
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // The camera is released both here and in onPause; releaseCamera does nothing once
            // mCamera is null, so both calls can happen.
            releaseCamera();
        }

    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery_take_picture_activity);

        mContext = this;

        // Holds the CAMERA_FLASH_STATE key, read in refreshCamera and written in setFlash.
        mSharedPreferences = mContext.getSharedPreferences("AUCTION_CAMERA", Context.MODE_PRIVATE);
        mAutoFocusHandler = new Handler();
        mProgressDialog = new SimpleProgressDialog(mContext);

        getWindow().setFormat(PixelFormat.UNKNOWN);
        mSurfaceView = (SurfaceView) findViewById(R.id.camera_surface_view);
        mSurfaceView.setOnTouchListener(mSurfaceViewTouchListener);
        RelativeLayout.LayoutParams surfaceLayout = (RelativeLayout.LayoutParams) mSurfaceView.getLayoutParams();
        // Surface height is screen width times 4/3; a 1080 px wide screen gives a 1440 px tall
        // preview.
        surfaceLayout.height = EditorUtil.getScreenWidth(mContext) * 4 / 3;
        mSurfaceView.setLayoutParams(surfaceLayout);
        mSurfaceHolder = mSurfaceView.getHolder();
        // Install a SurfaceHolder.Callback so we get notified when the
        // underlying surface is created and destroyed.
        mSurfaceHolder.addCallback(mSurfaceHolderCallback);
        // Push-buffer type is needed for camera preview on older platform versions and is ignored
        // on newer ones.
        mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        mCameraFocusView = (CameraFocusView) findViewById(R.id.camera_focus_view);

        // 닫기 버튼
        findViewById(R.id.btn_camera_close).setOnClickListener(this);

        mSwitchCameraIv = (ImageView) findViewById(R.id.btn_camera_direction);
        mSwitchCameraIv.setOnClickListener(this);

        mMaskTopView = findViewById(R.id.camera_mask_top_view);
        RelativeLayout.LayoutParams maskTopLayout = (RelativeLayout.LayoutParams) mMaskTopView.getLayoutParams();
        // Each mask is (W * 4/3 - W) / 2 tall, so the two masks cover the strips above and below a
        // centred W by W square; for W 1080 that is (1440 - 1080) / 2 = 180 px each, matching the
        // 1:1 crop.
        maskTopLayout.height = (EditorUtil.getScreenWidth(mContext) * 4 / 3 - EditorUtil.getScreenWidth(mContext)) / 2;
        mMaskTopView.setLayoutParams(maskTopLayout);

        mMaskBottomView = findViewById(R.id.camera_mask_bottom_view);
        RelativeLayout.LayoutParams maskTBotomLayout = (RelativeLayout.LayoutParams) mMaskBottomView.getLayoutParams();
        maskTBotomLayout.height = (EditorUtil.getScreenWidth(mContext) * 4 / 3 - EditorUtil.getScreenWidth(mContext)) / 2;
        // Aligning the bottom mask to the surface's bottom edge puts it over the lower strip
        // rather than the screen bottom.
        maskTBotomLayout.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.camera_surface_view);
        mMaskBottomView.setLayoutParams(maskTBotomLayout);

        mTakePhotoIv = (ImageView) findViewById(R.id.btn_camera_shot);
        mTakePhotoIv.setOnClickListener(this);

        mFlashChangeIv = (ImageView) findViewById(R.id.btn_camera_flash);
        mFlashChangeIv.setOnClickListener(this);

        mCameraRatioIv = (ImageView) findViewById(R.id.btn_camera_ratio);
        mCameraRatioIv.setOnClickListener(this);

        // 센서
        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        mLightSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        mAccelSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Sensor-driven refocus is enabled only for an empty or samsung manufacturer string,
            // the same test setCamera uses to choose plain auto focus over continuous focus.
            if (TextUtils.isEmpty(Build.MANUFACTURER)
                    || Build.MANUFACTURER.toLowerCase(Locale.KOREA).equalsIgnoreCase("samsung")) {
                mSensorManager.registerListener(mLightListener, mLightSensor, SensorManager.SENSOR_DELAY_FASTEST);
                mSensorManager.registerListener(mAccelListener, mAccelSensor, SensorManager.SENSOR_DELAY_FASTEST);
            }

            // Any exception while opening or configuring the camera below is caught, shows the
            // same toast and closes the screen.
            if (!mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
                Toast.makeText(mContext, R.string.editor_all_camera_unable, Toast.LENGTH_LONG).show();
                finish();
            }
            // Opens only when no camera is held, as on first resume before surfaceCreated or after
            // onPause released it.
            if (mCamera == null) {
                // 전면부 카메라가 없을 경우 방향전환을 못 하도록 함.
                if (this.findFrontFacingCamera() < 0) {
                    // Hiding the switch button keeps onClick from trying to open a front camera
                    // that does not exist.
                    Toast.makeText(mContext, R.string.editor_front_camera_unable, Toast.LENGTH_LONG).show();
                    mSwitchCameraIv.setVisibility(View.GONE);
                }

                // The front search above sets mIsHasFrontCamera true when it finds one;
                // findBackFacingCamera then resets it to false, so the flag ends up describing the
                // opened back camera. Calling them in the other order would leave it true.
                mCamera = Camera.open(this.findBackFacingCamera());
                mCamera.setDisplayOrientation(DEFAULT_PREVIEW_DEGREE);
                // refreshCamera applies the sizes, focus mode and flash icon, then starts the
                // preview and the first focus pass.
                refreshCamera();
            }
        } catch (Exception e) {
            Toast.makeText(mContext, R.string.editor_all_camera_unable, Toast.LENGTH_LONG).show();
            finish();
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Uses the same condition as onResume, so only listeners that were registered are removed.
        if (TextUtils.isEmpty(Build.MANUFACTURER)
                || Build.MANUFACTURER.toLowerCase(Locale.KOREA).equalsIgnoreCase("samsung")) {
            mSensorManager.unregisterListener(mLightListener);
            mSensorManager.unregisterListener(mAccelListener);
        }

        // onResume reopens the camera because mCamera is null again after this.
        releaseCamera();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Acts only on a successful transform result that carries data: the CROP_FILE_PATH string
        // array is copied onto this activity's launching intent, returned as its result, and the
        // screen closes. Any other result leaves the camera screen open.
        if (resultCode == RESULT_OK && requestCode == EditorUtil.REQUEST_CODE_IMAGE_TRANSFORM && data != null) {
            Intent intent = getIntent();
            intent.putExtra("CROP_FILE_PATH", data.getStringArrayExtra("CROP_FILE_PATH"));
            setResult(RESULT_OK, intent);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.btn_camera_close:
            finish();
            break;
        case R.id.btn_camera_direction:
            // 카메라 방향 전환 버튼
            if (Camera.getNumberOfCameras() > 1) {
                releaseCamera();
                // The flag picks the opposite direction, front to back or back to front, and the
                // find method called updates the flag for the new camera. If the search returns
                // -1, mCamera stays null after the release.
                if (mIsHasFrontCamera) {
                    int cameraId = findBackFacingCamera();
                    if (cameraId >= 0) {
                        mCamera = Camera.open(cameraId);
                        mCamera.setDisplayOrientation(DEFAULT_PREVIEW_DEGREE);
                        refreshCamera();
                    }
                } else {
                    int cameraId = findFrontFacingCamera();
                    if (cameraId >= 0) {
                        mCamera = Camera.open(cameraId);
                        mCamera.setDisplayOrientation(DEFAULT_PREVIEW_DEGREE);
                        refreshCamera();
                    }
                }
            } else {
                Toast.makeText(mContext, R.string.editor_camera_cannot_switching_camera, Toast.LENGTH_LONG).show();
            }
            break;
        case R.id.btn_camera_flash:
            // 카메라 플래쉬 버튼
            setFlash();
            break;
        case R.id.btn_camera_shot:
            // 카메라 촬영 버튼
            mCamera.cancelAutoFocus();
            // Only AUTO and ON set a flash mode right before capture, and only when the camera
            // lists that mode; OFF relies on the off mode already set by refreshCamera or
            // setFlash. The preview is restarted after the parameters change.
            if (mFlashState == CAMERA_FLASH_STATE_AUTO) {
                Camera.Parameters params = mCamera.getParameters();
                List<String> flashModes = params.getSupportedFlashModes();
                if (flashModes != null && flashModes.contains(Camera.Parameters.FLASH_MODE_AUTO)) {
                    params.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
                }
                mCamera.setParameters(params);
                mCamera.startPreview();
            } else if (mFlashState == CAMERA_FLASH_STATE_ON) {
                Camera.Parameters params = mCamera.getParameters();
                List<String> flashModes = params.getSupportedFlashModes();
                if (flashModes != null && flashModes.contains(Camera.Parameters.FLASH_MODE_ON)) {
                    params.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
                }
                mCamera.setParameters(params);
                mCamera.startPreview();
            }
            try {
                // Only the third callback, the JPEG one, does any work: it passes the bytes to
                // ImageCaptureTask on the thread pool. The shutter and raw callbacks are empty,
                // and a RuntimeException from takePicture is only logged.
                mCamera.takePicture(new Camera.ShutterCallback() {
                    public void onShutter() {
                    }
                }, new Camera.PictureCallback() {
                    public void onPictureTaken(byte[] data, Camera camera) {
                    }
                }, new Camera.PictureCallback() {
                    public void onPictureTaken(byte[] data, Camera camera) {
                        new ImageCaptureTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, data);
                    }
                });
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            break;
        case R.id.btn_camera_ratio:
            // 사진 비율 (4:3 or 1:1) 조정
            if (mPictureAspectRatio == 34) {
                mPictureAspectRatio = 11;
                mCameraRatioIv.setImageResource(R.drawable.icon_camera_ratio11_bt);
                mMaskTopView.setBackgroundColor(0xb0000000);
                mMaskBottomView.setBackgroundColor(0xb0000000);
            } else {
                mPictureAspectRatio = 34;
                mCameraRatioIv.setImageResource(R.drawable.icon_camera_ratio34_bt);
                mMaskTopView.setBackgroundColor(getResources().getColor(R.color.transparent));
                mMaskBottomView.setBackgroundColor(getResources().getColor(R.color.transparent));
            }
            break;
        default:
            break;
        }
    }

    /**
     * BackFacing Camera(Preview) 우선 사용
     * 
     * @return 후면 카메라 ID, 없으면 -1
     */
    private int findBackFacingCamera() {
        // Returns the first back-facing id in enumeration order and sets mIsHasFrontCamera false;
        // with none it returns -1 and leaves the flag as it was.
        int cameraId = -1;
        // Search for the back facing camera
        int numberOfCameras = Camera.getNumberOfCameras();
        for (int i = 0; i < numberOfCameras; i++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                cameraId = i;
                mIsHasFrontCamera = false;
                break;
            }
        }
        return cameraId;
    }
    
    /**
     * FrontFacing Camera(Preview) 우선 사용
     * 
     * @return 전면 카메라 ID, 없으면 -1
     */
    private int findFrontFacingCamera() {
        // Returns the first front-facing id and sets mIsHasFrontCamera true; with none it returns
        // -1 and leaves the flag as it was.
        int cameraId = -1;
        // Search for the front facing camera
        int numberOfCameras = Camera.getNumberOfCameras();
        for (int i = 0; i < numberOfCameras; i++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                cameraId = i;
                mIsHasFrontCamera = true;
                break;
            }
        }
        return cameraId;
    }

    /**
     * Focus Frame 을 화면 가운데에 그린다.
     */
    private void drawCenterFocusFrame() {
        // Uses the same 37 dp half-size as the touch frame; only the drawn frame moves, and no
        // focus area is set here.
        int x = mSurfaceView.getWidth() / 2;
        int y = mSurfaceView.getHeight() / 2;
        int reSize = EditorUtil.getDP2PXValue(mContext, 37.0f);
        Rect rect = new Rect(x - reSize, y - reSize, x + reSize, y + reSize);
        mCameraFocusView.setHaveTouch(true, rect);
        mCameraFocusView.setFindFocus(false);
        mCameraFocusView.invalidate();
    }

    /**
     * 현재 Camera Parameters 에 Focus Area 설정
     * 
     * @param camera Camera Object
     * @param x x point
     * @param y y point
     * @param area Surface View 크기
     */
    private void setAutoFocusArea(Camera camera, int x, int y, Point area) {
        // Negative coordinates pass null to setArea, which clears focus and metering areas and
        // selects FOCUS_MODE_AUTO.
        if (x < 0 || y < 0) {
            setArea(camera, null);
        } else {
            // Half of the surface width and height, halved by a right shift.
            int areaX = area.x >> 1;
            int areaY = area.y >> 1;
            // 세로 화면 좌표를 90도 회전된 카메라 좌표계(-1000 ~ 1000)로 변환
            int x1 = y - areaY;
            int y1 = (area.x - x) - areaX;

            // Offsets are scaled so that half the surface maps to 1000, then shifted by
            // FOCUS_RANGE. Continuing the example, left = -500 - 128 = -628, top = 500 - 128 =
            // 372, right = -500 and bottom = 500, so the area extends FOCUS_RANGE up and left from
            // the scaled touch point.
            int left = (int) (x1 * (1000.0f / (float) areaY)) - FOCUS_RANGE;
            int top = (int) (y1 * (1000.0f / (float) areaX)) - FOCUS_RANGE;
            int right = left + FOCUS_RANGE;
            int bottom = top + FOCUS_RANGE;
            // Each edge is clamped separately to the camera range -1000..1000.
            if (left < -1000) {
                left = -1000;
            }
            if (top < -1000) {
                top = -1000;
            }
            if (right > 1000) {
                right = 1000;
            }
            if (bottom > 1000) {
                bottom = 1000;
            }
            Rect rect = new Rect(left, top, right, bottom);
            ArrayList<Camera.Area> arrayList = new ArrayList<Camera.Area>();
            // A single area with weight 1000, the highest weight Camera.Area accepts.
            arrayList.add(new Camera.Area(rect, 1000));
            setArea(camera, arrayList);
        }
    }

    private void setArea(Camera camera, List<Camera.Area> areaList) {
        try {
            Camera.Parameters params = camera.getParameters();
            // Focus areas and metering areas are each set only when the camera reports a maximum
            // count above zero.
            if (params.getMaxNumFocusAreas() > 0) {
                if (params.getFocusAreas() != null) {
                    params.getFocusAreas().clear();
                }
                params.setFocusAreas(areaList);
            }
            if (params.getMaxNumMeteringAreas() > 0) {
                if (params.getMeteringAreas() != null) {
                    params.getMeteringAreas().clear();
                }
                params.setMeteringAreas(areaList);
            }
            // Macro mode is used only when a non-null list was given and both focus and metering
            // areas are supported. Otherwise, including the null case from negative coordinates,
            // FOCUS_MODE_AUTO is set. Any exception is only logged.
            if ((areaList != null) && (params.getMaxNumFocusAreas() > 0) && (params.getMaxNumMeteringAreas() > 0)) {
                // Focus Area 가 설정되면 Macro mode 사용
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_MACRO);
            } else {
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            }
            camera.setParameters(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when no camera is held, so onPause, surfaceDestroyed and the switch button can
     * each call it.
     */
    private void releaseCamera() {
        if (mCamera != null) {
            // Stop and release Camera
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;

            previewing = false;
        }
    }

    /**
     * 새로 바뀐 Camera 를 refresh 함
     */
    private void refreshCamera() {
        // Returns without touching the camera when the holder has no surface. stopPreview failures
        // are ignored so configuration continues on a camera that was never previewing.
        if (mSurfaceHolder.getSurface() == null) {
            return;
        }
        try {
            mCamera.stopPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Set preview
        setCamera(mCamera);

        try {
            Camera.Parameters params = mCamera.getParameters();
            // Takes the first supported picture size, in the camera's list order, that is 4:3
            // (width * 3 == height * 4), at most 1920 wide and at least 720 tall. 1600x1200 passes
            // (4800 == 4800) while 1920x1080 fails the ratio; if none passes, the current size
            // stays.
            for (Camera.Size size : params.getSupportedPictureSizes()) {
                if (size.height >= CAMERA_PICTURE_MIN_HEIGHT && size.width <= CAMERA_PICTURE_MAX_WIDTH && (size.width * 3 == size.height * 4)) {
                    params.setPictureSize(size.width, size.height);
                    EbayLog.i("TakePictureActivity", String.format("Selected Picture size %d/%d", size.width, size.height));
                    break;
                }
            }
            // Preview sizes need the same ratio and width cap but no minimum height, so preview
            // and picture share a 4:3 shape.
            for (Camera.Size size : params.getSupportedPreviewSizes()) {
                if (size.width <= CAMERA_PICTURE_MAX_WIDTH && (size.width * 3 == size.height * 4)) {
                    params.setPreviewSize(size.width, size.height);
                    EbayLog.i("TakePictureActivity", String.format("Selected Preview size %d/%d", size.width, size.height));
                    break;
                }
            }
            mCamera.setParameters(params);
            mCamera.setPreviewDisplay(mSurfaceHolder);
            mCamera.startPreview();
            mCamera.cancelAutoFocus();
            mCamera.autoFocus(myAutoFocusCallback);

            // -1 means nothing is saved yet and falls back to OFF without saving. Every branch
            // below only sets the icon for the stored choice and puts FLASH_MODE_OFF on the
            // preview; onClick applies ON or AUTO just before capture.
            mFlashState = mSharedPreferences.getInt("CAMERA_FLASH_STATE", -1);
            if (mFlashState == -1) {
                mFlashState = CAMERA_FLASH_STATE_OFF;
                mFlashChangeIv.setImageResource(R.drawable.icon_flash_off);
                Camera.Parameters params1 = mCamera.getParameters();
                params1.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                mCamera.setParameters(params1);
                mCamera.startPreview();
            } else {
                switch (mFlashState) {
                case CAMERA_FLASH_STATE_ON:
                    mFlashChangeIv.setImageResource(R.drawable.icon_flash_on);
                    Camera.Parameters params_on = mCamera.getParameters();
                    params_on.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                    mCamera.setParameters(params_on);
                    mCamera.startPreview();
                    break;
                case CAMERA_FLASH_STATE_OFF:
                    mFlashChangeIv.setImageResource(R.drawable.icon_flash_off);
                    Camera.Parameters params_off = mCamera.getParameters();
                    params_off.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                    mCamera.setParameters(params_off);
                    mCamera.startPreview();
                    break;
                case CAMERA_FLASH_STATE_AUTO:
                    mFlashChangeIv.setImageResource(R.drawable.icon_flash_auto);
                    Camera.Parameters params_auto = mCamera.getParameters();
                    params_auto.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                    mCamera.setParameters(params_auto);
                    mCamera.startPreview();
                    break;
                // An unrecognised stored value shows the off icon, but mFlashState keeps that
                // value.
                default:
                    mFlashChangeIv.setImageResource(R.drawable.icon_flash_off);
                    Camera.Parameters params_default = mCamera.getParameters();
                    params_default.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                    mCamera.setParameters(params_default);
                    mCamera.startPreview();
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the given camera in mCamera and picks a focus mode. With an empty or samsung
     * manufacturer it uses FOCUS_MODE_AUTO if listed, matching the explicit autoFocus calls from
     * touch, sensors and retries; elsewhere it uses FOCUS_MODE_CONTINUOUS_PICTURE if listed. The
     * focus view is shown when that mode exists; otherwise it is cleared and the focus mode is
     * left unchanged.
     */
    public void setCamera(Camera camera) {
        try {
            this.mCamera = camera;
            Camera.Parameters parameters = mCamera.getParameters();

            // Auto Focus 기능
            if (TextUtils.isEmpty(Build.MANUFACTURER)
                    || Build.MANUFACTURER.toLowerCase(Locale.KOREA).equalsIgnoreCase("samsung")) {
                boolean bRet = false;
                for (Iterator<String> iti = parameters.getSupportedFocusModes().iterator(); iti.hasNext();) {
                    if (iti.next().equals(Camera.Parameters.FOCUS_MODE_AUTO)) {
                        bRet = true;
                        break;
                    }
                }

                if (bRet) {
                    parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                    mCameraFocusView.show();
                    mCameraFocusView.invalidate();
                } else {
                    mCameraFocusView.clear();
                    mCameraFocusView.invalidate();
                }
            } else {
                boolean bRet = false;
                for (Iterator<String> iti = parameters.getSupportedFocusModes().iterator(); iti.hasNext();) {
                    if (iti.next().equals(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                        bRet = true;
                        break;
                    }
                }
                if (bRet) {
                    parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                    mCameraFocusView.show();
                    mCameraFocusView.invalidate();
                } else {
                    mCameraFocusView.clear();
                    mCameraFocusView.invalidate();
                }
            }
            mCamera.setParameters(parameters);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 디바이스가 카메라 플래쉬 기능이 있는지 체크하고 플래쉬 기능을 지원하면 설정값에 따라 on/off 한다.
     */
    private void setFlash() {
        // Advances the flash cycle and saves the new state. In every state the preview itself
        // stays at FLASH_MODE_OFF, and the chosen mode takes effect only when a picture is taken.
        // Without a flash feature, the state is forced to OFF and nothing is saved.
        try {
            if (mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
                if (mFlashState == CAMERA_FLASH_STATE_ON) {
                    mFlashState = CAMERA_FLASH_STATE_OFF;
                    mFlashChangeIv.setImageResource(R.drawable.icon_flash_off);
                    Camera.Parameters params = mCamera.getParameters();
                    params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                    mCamera.setParameters(params);
                    mCamera.startPreview();
                } else if (mFlashState == CAMERA_FLASH_STATE_OFF) {
                    Camera.Parameters params = mCamera.getParameters();
                    List<String> flashModes = params.getSupportedFlashModes();
                    if (flashModes.contains(Camera.Parameters.FLASH_MODE_AUTO)) {
                        mFlashState = CAMERA_FLASH_STATE_AUTO;
                        mFlashChangeIv.setImageResource(R.drawable.icon_flash_auto);
                        params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                    } else {
                        mFlashState = CAMERA_FLASH_STATE_ON;
                        mFlashChangeIv.setImageResource(R.drawable.icon_flash_on);
                        params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                    }
                    mCamera.setParameters(params);
                    mCamera.startPreview();
                } else if (mFlashState == CAMERA_FLASH_STATE_AUTO) {
                    mFlashState = CAMERA_FLASH_STATE_ON;
                    mFlashChangeIv.setImageResource(R.drawable.icon_flash_on);
                    Camera.Parameters params = mCamera.getParameters();
                    params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                    mCamera.setParameters(params);
                    mCamera.startPreview();
                }
                // apply() writes the value in the background; refreshCamera reads it the next time
                // a camera is opened.
                SharedPreferences.Editor editor = mSharedPreferences.edit();
                editor.putInt("CAMERA_FLASH_STATE", mFlashState);
                editor.apply();
            } else {
                Toast.makeText(mContext, R.string.editor_camera_flashlight_unable, Toast.LENGTH_SHORT).show();
                mFlashState = CAMERA_FLASH_STATE_OFF;
                mFlashChangeIv.setImageResource(R.drawable.icon_flash_off);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 사진 촬영 후 저장시 Async Thread
     */
    private class ImageCaptureTask extends AsyncTask<byte[], Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog stays up until onPostExecute, through decoding, cropping and writing.
            mProgressDialog.show();
        }

        @Override
        protected String doInBackground(byte[]... data) {
            // 새로운 사진 파일 생성
            File file = EditorUtil.getOutputMediaFile(".jpg");
            String filePath = null;
            // Without an output file the result is null, which onPostExecute treats as nothing to
            // open.
            if (file == null) {
                return filePath;
            }
            try {
                // byte array to bitmap
                Bitmap realImage = BitmapFactory.decodeByteArray(data[0], 0, data[0].length);

                // bitmap support rotate
                Matrix matrix = new Matrix();
                // Front-camera frames turn -90 degrees and back-camera frames 90 degrees to make
                // the landscape sensor image portrait.
                if (mIsHasFrontCamera) {
                    matrix.postRotate(-90);
                } else {
                    matrix.postRotate(90);
                }
                // 4:3 비율에 대한 width, height.
                // capture시 portrait mode 만 있으므로 이미지 해상도에 따라 계산해야 한다.
                int width = 0;
                int height = 0;

                // 4:3 keeps the full height and a width of height * 4/3 taken from the centre. A
                // 1600x1200 frame gives width 1600 and offset 0, so all of it is kept and turned
                // to 1200x1600; a frame wider than 4:3 loses equal strips at both sides.
                if (mPictureAspectRatio == 34) {
                    height = realImage.getHeight();
                    width = height * 4 / 3;

                    realImage = Bitmap.createBitmap(realImage, (realImage.getWidth() - width) / 2, 0, width, realImage.getHeight(), matrix, true);
                } else {
                    // 1:1 takes a square as wide as the height from the centre: for 1600x1200 the
                    // offset is (1600 - 1200) / 2 = 200 and the result after rotation is
                    // 1200x1200.
                    width = realImage.getHeight();

                    // 1:1 비율로 이미지 높이만큼 가운데를 크롭한다.
                    realImage = Bitmap.createBitmap(realImage, (realImage.getWidth() - width) / 2, 0, realImage.getHeight(), realImage.getHeight(), matrix, true);
                }

                // Front-camera output is then mirrored horizontally with an x scale of -1.
                if (mIsHasFrontCamera) {
                    Matrix flip = new Matrix();
                    flip.setScale(-1, 1);
                    realImage = Bitmap.createBitmap(realImage, 0, 0, realImage.getWidth(), realImage.getHeight(), flip, true);
                }
                // The bitmap is compressed to JPEG at quality 90 in memory, then written to the
                // file in one call.
                FileOutputStream fos = new FileOutputStream(file);
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                realImage.compress(Bitmap.CompressFormat.JPEG, 90, bos);
                fos.write(bos.toByteArray());
                fos.close();
                filePath = file.getAbsolutePath();
            } catch (IOException e) {
                e.printStackTrace();
                filePath = null;
            } catch (Exception e) {
                e.printStackTrace();
                filePath = null;
            }
            return filePath;
        }

        @Override
        protected void onPostExecute(String path) {
            // The dialog is dismissed on both outcomes; a null or empty path ends here with
            // nothing shown.
            mProgressDialog.dismiss();
            if (!TextUtils.isEmpty(path)) {
                try {
                    File imageFile = new File(path);
                    // 편집 화면으로 전달할 이미지 경로 목록
                    ArrayList<String> imagesPathList = new ArrayList<String>();
                    imagesPathList.add(imageFile.getAbsolutePath());
                    // The path goes to ImageTransformActivity as a one-item URI_DATA list; its
                    // result returns through onActivityResult under REQUEST_CODE_IMAGE_TRANSFORM.
                    // The media scan is then started so the new file appears to the gallery.
                    Intent intent = new Intent(mContext, ImageTransformActivity.class);
                    intent.putStringArrayListExtra("URI_DATA", imagesPathList);
                    startActivityForResult(intent, EditorUtil.REQUEST_CODE_IMAGE_TRANSFORM);
                    // 사진 파일을 바로 갤러리에 반영
                    new PhotoMediaScanner(mContext, path);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 사진 저장시 저장경로 갱신
     */
    private class PhotoMediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {
        private MediaScannerConnection mMediaScannerConnection;
        private File mTargetFile;

        /**
         * The scanner runs in three steps: connect here, scan once connected, and disconnect when
         * the scan completes.
         */
        PhotoMediaScanner(Context context, String path) {
            mTargetFile = new File(path);
            mMediaScannerConnection = new MediaScannerConnection(context, this);
            mMediaScannerConnection.connect();
        }

        @Override
        public void onMediaScannerConnected() {
            // A null MIME type lets the scanner infer the type from the file extension.
            mMediaScannerConnection.scanFile(mTargetFile.getAbsolutePath(), null);
        }

        @Override
        public void onScanCompleted(String path, Uri uri) {
            // Disconnecting after the single scan closes the connection opened in the constructor.
            mMediaScannerConnection.disconnect();
        }
    }
}
