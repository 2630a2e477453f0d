/*
 * Screen where a buyer writes a photo review for a purchased item. It reads an encoded "model"
 * value from the HOME_URL extra, asks the service for the order's item details and any earlier
 * ratings, and then collects an item rating, a delivery rating, a title, body text and attached
 * photos. Photos come from a gallery screen and can be edited in a transform screen. Both screens
 * report back through onActivityResult into mAttachImageList, the list shared by the photo grid
 * adapter and the upload code. Submission has two phases: SendFeedbackTask uploads each photo
 * through a hand-built multipart POST and stores the returned URL on its item, then
 * setPhotoFeedbackRegist sends the review fields together with those URLs.
 */
package com.ebay.kr.premiumfeedback;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ebay.kr.montelena.TrackerFactory;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.callback.ResultCallback;
import com.ebay.kr.common.EbayImageLoader;
import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.AppSession;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.activity.BaseActivity;
import com.ebay.kr.g9.activity.SettingsActivity;
import com.ebay.kr.g9.util.UrlUtil;
import com.ebay.kr.g9.body.common.headers.TitleHeader;
import com.ebay.kr.g9.body.common.layout.SlidingUpPanelLayout;
import com.ebay.kr.g9.api.ServiceApi;
import com.ebay.kr.g9.common.Navigator;
import com.ebay.kr.g9.common.ScreenUtils;
import com.ebay.kr.g9.common.UrlHelper;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.common.interfaces.HeaderLayout;
import com.ebay.kr.g9.display.categorylayer.layout.CategoryLayerListingLayout;
import com.ebay.kr.g9.handler.view.CategoryAllViewHandler;
import com.ebay.kr.g9.handler.view.premiumfeedback.PremiumFeedbackViewHandler;
import com.ebay.kr.g9.popup.PopupViewContainer;
import com.ebay.kr.premiumfeedback.editor.GalleryActivity;
import com.ebay.kr.premiumfeedback.editor.ImageTransformActivity;
import com.ebay.kr.premiumfeedback.editor.view.GridAdapterView;
import com.ebay.kr.premiumfeedback.editor.util.EditorUtil;
import com.ebay.kr.premiumfeedback.entity.GetEvaluationPointModel;
import com.ebay.kr.premiumfeedback.entity.PRvwModel;
import com.ebay.kr.premiumfeedback.entity.PremiumFeedbackImageItem;
import com.ebay.kr.premiumfeedback.entity.SetPhotoFeedbackRegistResponseModel;
import com.ebay.kr.premiumfeedback.entity.WritePremiumReviewResponseModel;
import com.ebay.kr.premiumfeedback.view.CorpInfoView;
import com.ebay.kr.premiumfeedback.view.PremiumFeedbackImageDescriptionDialog;
import com.ebay.kr.premiumfeedback.view.SimpleProgressDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for the four item-rating buttons, the three delivery-rating buttons
 * and the register and cancel buttons, all routed through onClick by view id.
 */
public class PremiumFeedbackWriteActivity extends BaseActivity implements View.OnClickListener{

    private static final String TAG = PremiumFeedbackWriteActivity.class.getSimpleName();
    /**
     * Set to this activity in onCreate before anything else runs. Dialogs, toasts, intents and
     * every ServiceApi call use it.
     */
    private Context mContext;

    @ViewId(value = R.id.view_header)
    private HeaderLayout headerLayout;

    @ViewId(value = R.id.drawer_layout)
    private SlidingUpPanelLayout drawerLayout;

    @ViewId(value = R.id.category_layer_listing_layout)
    private CategoryLayerListingLayout categoryLayerListingLayout;

    @ViewId(value = R.id.rl_guide)
    private RelativeLayout rlGuide;

    @ViewId(value = R.id.llContentsRoot)
    private LinearLayout llContentsRoot;

    @ViewId(value = R.id.premium_item_img)
    private ImageView mItemImageView;

    @ViewId(value = R.id.premium_item_name_txt)
    private TextView mItemNameView;

    @ViewId(value = R.id.premium_feedback_write_selected_info)
    private TextView mItemSelectedInfoView;

    @ViewId(value = R.id.premium_feedback_photo_grid_layout)
    private GridAdapterView photoGridAdapterView;

    @ViewId(value = R.id.premium_feedback_title_edit)
    private EditText mTitleEditView;

    @ViewId(value = R.id.premium_feedback_content_edit)
    private EditText mContentEditView;

    @ViewId(value = R.id.premium_feedback_regist_btn)
    private TextView mRegisterButton;

    @ViewId(value = R.id.premium_feedback_cancel_btn)
    private TextView mCancelButton;

    @ViewId(value = R.id.item_excellent)
    private TextView mItemExcellentButton;

    @ViewId(value = R.id.item_good)
    private TextView mItemGoodButton;

    @ViewId(value = R.id.item_soso)
    private TextView mItemSosoButton;

    @ViewId(value = R.id.item_bad)
    private TextView mItemBadButton;

    @ViewId(value = R.id.delivery_good)
    private TextView mDeliveryGoodButton;

    @ViewId(value = R.id.delivery_soso)
    private TextView mDeliverySosoButton;

    @ViewId(value = R.id.delivery_bad)
    private TextView mDeliveryBadButton;

    // 가이드 show/hidden
    @ViewId(value = R.id.iv_guide_arrow)
    private ImageView ivGuideArrow;

    @ViewId(value = R.id.ll_guide_content)
    private LinearLayout llGuideContent;

    /**
     * Tracks whether the collapsible guide section is expanded; each tap on rlGuide flips it and
     * redraws the arrow to match.
     */
    private boolean isGuideShown = false;

    private SimpleProgressDialog mProgressDialog;

    private DisplayImageOptions mDisplayOptions;
    /**
     * Photos in grid order, excluding the trailing add button. The adapter is handed this same
     * list through setItemArray after every change. Transform results are matched to it by index,
     * and SendFeedbackTask writes uploaded URLs back into its items. getPremiumReview replaces the
     * reference with the list from the response.
     */
    private ArrayList<PremiumFeedbackImageItem> mAttachImageList = new ArrayList<PremiumFeedbackImageItem>();
    /**
     * Grid adapter whose count is the photo count plus one, because the add button always sits in
     * the last cell.
     */
    private PremiumFeedbackImageAdapter mAttachImageListAdapter;

    /**
     * Created anew in each SendFeedbackTask.onPreExecute and dismissed in onPostExecute.
     */
    private ProgressDialog mUploadProgressDialog;

    // 구매한 상품 평가를 위한 기본 정보
    private String mContrNo = "";
    /**
     * Filled from the writePremiumReview response. It is sent as the RcmdGdNo part of every image
     * upload and as ItemNo at registration.
     */
    private String mItemNo = "";
    private String mRegId = "";
    private String mC2GoodsYn = "";

    // 포토 피드백 작성 - 수정 모드용 정보
    private String mPRvwNo = "";
    /**
     * Assigned from the session when the review details arrive.
     */
    private String mCustNo = "";

    /**
     * A value of -1 means no rating has been chosen yet. sendFeedback refuses to submit while
     * either value is negative. getEvaluationPoint can overwrite both values with ratings stored
     * on the server.
     */
    private int mItemFbType = -1;
    private int mSellerFbType = -1;

    /**
     * Item rating values sent as TotalPoint. The set is 0, 3, 4 and 5 with no 1 or 2, so a server
     * TotalPoint of 1 or 2 highlights no button but still counts as chosen because it is not
     * negative.
     */
    private static final int ITEM_RATING_BAD = 0;
    private static final int ITEM_RATING_SOSO = 3;
    private static final int ITEM_RATING_GOOD = 4;
    private static final int ITEM_RATING_EXCELLENT = 5;

    /**
     * Delivery rating values sent as DeliverySatisPoint, from 1 (bad) to 3 (good).
     */
    private static final int DELIVERY_RATING_GOOD = 3;
    private static final int DELIVERY_RATING_SOSO = 2;
    private static final int DELIVERY_RATING_BAD = 1;

    private boolean mIsModifyMode = false;
    private String mItemName = "";
    private String mSelectedOptionInfo = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // ViewBinder.bind must run after setContentView and before init, because init dereferences
        // the @ViewId fields it fills; configure then hands some of those views to the injector.
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.premium_feedback_write_activity);
        ViewBinder.bind(this);
        init();
        configure();

        Bundle bundle = getIntent().getExtras();
        // With no extras there is no order to review, so the screen shows a toast and closes at
        // once.
        if(bundle == null) {
            Toast.makeText(mContext, "작성가능한 상품평이 아닙니다.", Toast.LENGTH_SHORT).show();
            finish();
        }
        else {
            // HOME_URL is parsed as a URL. Its "model" query value is decoded and passed unchanged
            // as the request payload to writePremiumReview.
            String qs = bundle.getString("HOME_URL");
            UrlUtil u = new UrlUtil(qs);
            Map<String, String> queryStrings = u.getParams();
            if (queryStrings.get("model") != null) {
                String decoded = Urls.decode(queryStrings.get("model"));
                callWritePremiumReview(decoded);
                if (!TextUtils.isEmpty(mPRvwNo)) {
                    getPremiumReview(mPRvwNo);
                }
                if (headerLayout != null && headerLayout instanceof TitleHeader) {
                    ((TitleHeader) headerLayout).hideSearchBtn();
                }
                // Back must be pressed twice to leave the screen; the text shown on the first
                // press comes from getFinishBackConfirmString.
                setUseFinishTwiceBackKey();
            } else {
                // A HOME_URL without a "model" parameter is rejected in the same way as missing
                // extras.
                Toast.makeText(mContext, "작성가능한 상품평이 아닙니다.", Toast.LENGTH_SHORT).show();
                finish();
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page id is the class simple name with "Activity" removed, giving "PremiumFeedbackWrite".
        TrackerFactory.trackerForActivity(this).withPageId(this.getClass().getSimpleName().replace("Activity", ""));
    }

    @Override
    protected void onLogout() { }

    @Override
    public PopupViewContainer getPopupViewContainer() {
        return null;
    }

    @Override
    protected void configure() {
        // The three views are registered with the injector by type before the two view handlers
        // are bound.
        injector.add(CategoryLayerListingLayout.class,categoryLayerListingLayout);
        injector.add(SlidingUpPanelLayout.class,drawerLayout);
        injector.add(HeaderLayout.class,headerLayout);
        bind(CategoryAllViewHandler.class);
        bind(PremiumFeedbackViewHandler.class);
    }

    @Override
    protected void processIntent(Intent intent) { }

    /**
     * Sets up the image grid and its listeners, the footer, the rating button widths and the click
     * listeners, then draws both rating groups in their initial state.
     */
    private void init() {
        // Image display options: disk cache on, memory cache off, view reset before loading, exact
        // stretched scaling.
        DisplayImageOptions.Builder options = new DisplayImageOptions.Builder();
        options.cacheOnDisc(true);
        options.cacheInMemory(false);
        options.resetViewBeforeLoading(true);
        options.imageScaleType(ImageScaleType.EXACTLY_STRETCHED);
        options.displayer(new SimpleBitmapDisplayer());
        mDisplayOptions = options.build();

        /**
         * 첨부 이미지
         */
        mAttachImageListAdapter = new PremiumFeedbackImageAdapter(this);
        // Delete and description icons inside each cell go to mOnAttachImageIconClickListener,
        // while taps on the cell go to mOnAttachImageClickListener.
        mAttachImageListAdapter.setOnIconClickListener(mOnAttachImageIconClickListener);
        photoGridAdapterView.setAdapter(mAttachImageListAdapter);
        photoGridAdapterView.setOnItemClickListener(mOnAttachImageClickListener);
        // Touching the content area hides the soft keyboard. The listener returns false, so the
        // touch still reaches the normal handling of the views underneath.
        llContentsRoot.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mTitleEditView.getWindowToken(), 0);
                return false;
            }
        });

        // The footer view is built in code and appended to footerLayout rather than declared in
        // the layout.
        CorpInfoView corpInfoView = new CorpInfoView(this);
        corpInfoView.setBackgroundColor(getResources().getColor(R.color.bg_default));
        LinearLayout footerLayout = (LinearLayout)findViewById(R.id.footerLayout);
        footerLayout.addView(corpInfoView);

        // This progress dialog is separate from mUploadProgressDialog, which tracks image uploads.
        mProgressDialog = new SimpleProgressDialog(mContext);

        int screenWidth = ScreenUtils.getScreenWidth(this);
        // Each item rating button gets a third of the screen width after subtracting 120dp. For
        // example, a 1080px screen at density 3 gives 120dp = 360px, so each button is (1080 -
        // 360) / 3 = 240px wide. Only the four item buttons are resized; the delivery buttons keep
        // their layout widths.
        int widthForFeedback = (screenWidth - ScreenUtils.getDP2PXValue(this, 120.0F)) / 3;

        GridLayout.LayoutParams param = (GridLayout.LayoutParams) mItemExcellentButton.getLayoutParams();
        param.width = widthForFeedback;
        mItemExcellentButton.setLayoutParams(param);

        param = (GridLayout.LayoutParams) mItemGoodButton.getLayoutParams();
        param.width = widthForFeedback;
        mItemGoodButton.setLayoutParams(param);

        param = (GridLayout.LayoutParams) mItemSosoButton.getLayoutParams();
        param.width = widthForFeedback;
        mItemSosoButton.setLayoutParams(param);

        param = (GridLayout.LayoutParams) mItemBadButton.getLayoutParams();
        param.width = widthForFeedback;
        mItemBadButton.setLayoutParams(param);

        rlGuide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isGuideShown = !isGuideShown;
                if(isGuideShown) {
                    llGuideContent.setVisibility(View.VISIBLE);
                    ivGuideArrow.setImageResource(R.drawable.review_btn_more_on);
                }else{
                    llGuideContent.setVisibility(View.GONE);
                    ivGuideArrow.setImageResource(R.drawable.review_btn_more_off);
                }
            }
        });
        mItemExcellentButton.setOnClickListener(this);
        mItemGoodButton.setOnClickListener(this);
        mItemSosoButton.setOnClickListener(this);
        mItemBadButton.setOnClickListener(this);
        mDeliveryGoodButton.setOnClickListener(this);
        mDeliverySosoButton.setOnClickListener(this);
        mDeliveryBadButton.setOnClickListener(this);
        mRegisterButton.setOnClickListener(this);
        mCancelButton.setOnClickListener(this);

        // Both ratings are still -1 at this point, so these calls draw every button in its
        // unselected style.
        setItemRating();
        setDeliveryRating();

    }

    @Override
    protected String getFinishBackConfirmString() {
        return "한번 더 뒤로가기를 누르면 편집이 종료됩니다.";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Results count only when the child screen returned RESULT_OK with an intent; cancelled
        // picks leave the list untouched.
        if ((intent != null) && (resultCode == Activity.RESULT_OK)) {
            if (requestCode == EditorUtil.REQUEST_CODE_GALLERY) {
                String[] tmpImagePath = intent.getStringArrayExtra("CROP_FILE_PATH");
                // Each path returned by the gallery becomes a new item appended after the existing
                // photos, so earlier picks are kept.
                for (String imagePath : tmpImagePath) {
                    mAttachImageList.add(new PremiumFeedbackImageItem(imagePath, "", ""));
                }

                mAttachImageListAdapter.setItemArray(mAttachImageList);
                mAttachImageListAdapter.notifyDataSetChanged();
            } else if (requestCode == EditorUtil.REQUEST_CODE_IMAGE_TRANSFORM) {
                String[] tmpImagePath = intent.getStringArrayExtra("CROP_FILE_PATH");
                // The transform screen returns the whole path list in the same order it was given.
                // Paths are written back by index only when the lengths match; otherwise the
                // result is ignored.
                if (tmpImagePath.length == mAttachImageList.size()) {
                    for (int i = 0; i < tmpImagePath.length; i++) {
                        mAttachImageList.get(i).selectedImageFiles = tmpImagePath[i];
                    }

                    mAttachImageListAdapter.setItemArray(mAttachImageList);
                    mAttachImageListAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    // 이벤트 리스너
    private GridAdapterView.OnItemClickListener mOnAttachImageClickListener = new GridAdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // The limit check uses the adapter count, which includes the add button. With a limit
            // of N, N photos give a count of N + 1, which exceeds N and blocks opening the
            // gallery.
            if (position == mAttachImageListAdapter.getCount() - 1) {  // 마지막 index(사진 플러스 버튼인 경우, 마지막 index에 항상 위치함)
                if (mAttachImageListAdapter.getCount() > EditorUtil.GALLERY_ATTACHMENT_COUNT_LIMIT) {
                    String format = getResources().getString( R.string.editor_gallery_upto_n_pictures );
                    Toast.makeText(mContext,  String.format( format, EditorUtil.GALLERY_ATTACHMENT_COUNT_LIMIT), Toast.LENGTH_SHORT).show();
                    return;
                }else if(!SettingsActivity.getPermissionUseAlbum(mContext) || !SettingsActivity.getPermissionUseCamera(mContext)) {
                    // 사진앨범 및 카메라 접근에 대한 권한획득
                    new AlertDialog.Builder(PremiumFeedbackWriteActivity.this)
                            .setMessage("사진앨범 및 카메라에 접근 권한을 허용하시겠습니까?")
                            .setTitle(R.string.app_name)
                            .setPositiveButton("승인", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // Accepting stores both consents and opens the gallery in the
                                    // same tap.
                                    SettingsActivity.setPermissionUseAlbum(mContext,true);
                                    SettingsActivity.setPermissionUseCamera(mContext,true);
                                    Intent intent = new Intent(mContext, GalleryActivity.class);
                                    // The gallery receives the number of remaining slots, the
                                    // limit minus the photos already attached, as MAX_COUNT.
                                    intent.putExtra("MAX_COUNT", EditorUtil.GALLERY_ATTACHMENT_COUNT_LIMIT - mAttachImageList.size());
                                    startActivityForResult(intent, EditorUtil.REQUEST_CODE_GALLERY);
                                }
                            }).setNegativeButton("허용안함", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Declining stores both consents as false, so the next tap on the add
                            // button asks again.
                            SettingsActivity.setPermissionUseAlbum(mContext,false);
                            SettingsActivity.setPermissionUseCamera(mContext,false);
                            dialog.dismiss();
                        }
                    }).show();
                }else {
                    // 권한이 이미 부여된 경우 하단 로직 실행
                    Intent intent = new Intent(mContext, GalleryActivity.class);
                    intent.putExtra("MAX_COUNT", EditorUtil.GALLERY_ATTACHMENT_COUNT_LIMIT - mAttachImageList.size());
                    startActivityForResult(intent, EditorUtil.REQUEST_CODE_GALLERY);
                }
            } else {
                // Any photo cell opens the transform screen with every current path and the tapped
                // position, so all photos can be edited and returned together.
                ArrayList<String> selectedItem = new ArrayList<String>();
                for(int i =0; i<mAttachImageList.size();i++)
                    selectedItem.add(mAttachImageList.get(i).selectedImageFiles);

                Intent intent = new Intent(mContext, ImageTransformActivity.class);
                intent.putExtra("POSITION", position);
                intent.putStringArrayListExtra("URI_DATA", selectedItem);
                startActivityForResult(intent, EditorUtil.REQUEST_CODE_IMAGE_TRANSFORM);
            }
        }
    };

    private PremiumFeedbackImageAdapter.OnIconClickListener mOnAttachImageIconClickListener = new PremiumFeedbackImageAdapter.OnIconClickListener() {
        @Override
        public void onIconClick(View view, final int position) {
            // The view id tells which icon inside the cell was tapped.
            switch (view.getId()) {
                case R.id.premium_feedback_del_iv:
                    // Removes the photo at the tapped index. Later photos shift down one place,
                    // and the adapter is refreshed so grid positions keep matching list indices.
                    mAttachImageList.remove(position);
                    mAttachImageListAdapter.setItemArray(mAttachImageList);
                    mAttachImageListAdapter.notifyDataSetChanged();
                    break;
                case R.id.premium_feedback_image_info_iv:
                    PremiumFeedbackImageDescriptionDialog dialog = new PremiumFeedbackImageDescriptionDialog(mContext);
                    dialog.show();
                    // The dialog is prefilled with the photo's current description, or an empty
                    // string when none is set.
                    if (mAttachImageList.get(position).imageInfoText != null) {
                        dialog.setImageDescription(mAttachImageList.get(position).imageInfoText);
                    }
                    else{
                        dialog.setImageDescription("");
                    }

                    // The description typed in the dialog is stored on the same item by its
                    // captured position and is later sent as Explan at registration.
                    dialog.setOnImageInfoDialogListener(new PremiumFeedbackImageDescriptionDialog.OnDialogInputListener() {
                        @Override
                        public void setDescription(String text) {
                            mAttachImageList.get(position).imageInfoText= text;
                            mAttachImageListAdapter.setItemArray(mAttachImageList);
                            mAttachImageListAdapter.notifyDataSetChanged();
                        }
                    });

                    break;
            }
        }
    };

    /**
     * 판매자 배송 및 상품 평가 결과를 조회하여 반영
     *
     * @param aContrNo 주문번호
     */
    private void getEvaluationPoint(String aContrNo) {
        // Errors are ignored, so the screen keeps whatever ratings the user has set.
        new ServiceApi(mContext).getEvaluationPoint(GetEvaluationPointModel.class, aContrNo, new ResultCallback<GetEvaluationPointModel>() {
            @Override
            public void onError(int statusCode, String message) {
            }

            @Override
            public void onComplete(GetEvaluationPointModel response) {
                // Stored ratings are applied only when both are non-negative. They replace any
                // choice the user made before the response arrived, and both button groups are
                // redrawn.
                if (response.TotalPoint > -1 && response.DeliverySatisPoint > -1) {
                    mSellerFbType = response.DeliverySatisPoint;
                    mItemFbType = response.TotalPoint;
                    setDeliveryRating();
                    setItemRating();
                }
            }
        });
    }

    /**
     * 구매한 상품 정보를 조회하여 화면에 표시
     *
     * @param aAction 서버 전송용 데이터
     */
    private void callWritePremiumReview(final String aAction) {
        // Errors close the screen after a toast, since there is no item to review.
        new ServiceApi(mContext).writePremiumReview(WritePremiumReviewResponseModel.class, aAction, new ResultCallback<WritePremiumReviewResponseModel>() {
            @Override
            public void onError(int statusCode, String message) {
                Toast.makeText(mContext, "작성가능한 상품평이 아닙니다.", Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onComplete(WritePremiumReviewResponseModel aResponse) {
                mC2GoodsYn = aResponse.C2GoodsYN;
                // These fields are kept for later use: ContrNo and ItemNo go into every image
                // upload, and all of them go into the registration map.
                mContrNo = String.valueOf(aResponse.ContrNo);
                // mCustNo holds the session custNo, not a value from the response.
                mCustNo = AppSession.custNo;
                mItemName = aResponse.ItemName;
                mItemNo = aResponse.ItemNo;
                mSelectedOptionInfo = aResponse.SelectedOptionInfo;

                // Earlier ratings are requested only after the order number is known from this
                // response.
                getEvaluationPoint(mContrNo);

                if (!TextUtils.isEmpty(aResponse.ItemName)) {
                    mItemNameView.setText(aResponse.ItemName);
                }

                if (!TextUtils.isEmpty(aResponse.SelectedOptionInfo)) {
                    mItemSelectedInfoView.setText(aResponse.SelectedOptionInfo);
                }

                // The product thumbnail URL is built from the item number by UrlHelper.
                EbayImageLoader.getInstance().displayImage(mContext, UrlHelper.getImageUrl(aResponse.ItemNo, "9"), mItemImageView);

                // Any photos already attached are dropped whenever the item details load.
                mAttachImageList.clear();
                mAttachImageListAdapter.setItemArray(mAttachImageList);
                mAttachImageListAdapter.notifyDataSetChanged();
            }
        });
    }


    /**
     * 작성한 포토피드백 정보 조회
     *
     * @param aPRvwNo 작성한 포토피드백 번호
     */
    private void getPremiumReview(final String aPRvwNo) {
        // The request body is a JSON object holding only PRvwNo. A JSONException is only logged,
        // so the request still goes out with whatever the object holds.
        JSONObject paramJson = new JSONObject();
        try {
            paramJson.put("PRvwNo", aPRvwNo);
        } catch (JSONException e) {
            EbayLog.e(TAG, e.getMessage());
        }

        new ServiceApi(mContext).getPremiumReview(PRvwModel.class, paramJson.toString(), new ResultCallback<PRvwModel>() {
            @Override
            public void onError(int statusCode, String message) {}

            @Override
            public void onComplete(PRvwModel response) {
                // A null response changes nothing. Title and body are filled only when the stored
                // values are non-empty, so user text is not blanked.
                if (response != null) {
                    if (!TextUtils.isEmpty(response.PRvwNm)) {
                        mTitleEditView.setText(response.PRvwNm);
                    }

                    if (!TextUtils.isEmpty(response.PRvwTxt)) {
                        mContentEditView.setText(response.PRvwTxt);
                    }

                    // The field now points at the response's list object, so later adapter updates
                    // and uploads work on that object.
                    mAttachImageList = response.getAttachImageList();
                    mAttachImageList.clear();  // 조회된 첨부 이미지는 표시하지 않음
                    mAttachImageListAdapter.setItemArray(mAttachImageList);
                    mAttachImageListAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 포토 피드백 등록(일반/수정)
     */
    private void setPhotoFeedbackRegist() {

        // Builds a flat string map for addPremiumReview. Numbers and flags are sent as strings,
        // and the image list is one JSON array serialized into the ImageList value.
        Map<String, String> paramJson = new HashMap<String, String>();

        try {
            paramJson.put("PRvwNo", mPRvwNo);
            paramJson.put("ContrNo", String.valueOf(mContrNo));
            paramJson.put("ItemNo", mItemNo);
            paramJson.put("ItemName", mItemName);
            paramJson.put("C2GoodsYN", mC2GoodsYn);
            paramJson.put("Title", mTitleEditView.getText().toString().trim());
            paramJson.put("Comment", mContentEditView.getText().toString().trim());
            // IsShowOption is "true" exactly when the item has option text, which is sent
            // alongside it.
            paramJson.put("IsShowOption", (!TextUtils.isEmpty(mSelectedOptionInfo)) ? "true" : "false");
            paramJson.put("SelectedOptionInfo", mSelectedOptionInfo);
            paramJson.put("FromWhere", "M");
            // Ratings go out as their numeric constants; for example, Excellent with Good delivery
            // sends TotalPoint "5" and DeliverySatisPoint "3".
            paramJson.put("TotalPoint", String.valueOf(mItemFbType));
            paramJson.put("DeliverySatisPoint", String.valueOf(mSellerFbType));

            JSONArray jarray = new JSONArray();
            // One JSON object per attached photo, in grid order. ThumbnailUrl is the URL stored by
            // SendFeedbackTask, and Explan is the photo's description.
            for (int i = 0; i < mAttachImageList.size(); i++) {
                JSONObject imgObject = new JSONObject();
                PremiumFeedbackImageItem imageItem = mAttachImageList.get(i);
                imgObject.put("ThumbnailUrl", imageItem.uploadedImageFilesUrl);
                imgObject.put("Name", "null");
                imgObject.put("Size", 0);
                imgObject.put("Explan", imageItem.imageInfoText);
                imgObject.put("Error", "null");
                imgObject.put("ResultCode", 0);
                jarray.put(i, imgObject);
            }
            paramJson.put("ImageList", jarray.toString());

            EbayLog.i(TAG, paramJson.toString());
        } catch (JSONException e) {
            EbayLog.e(TAG, e.getMessage());
            return;
        }

        new ServiceApi(mContext).addPremiumReview(SetPhotoFeedbackRegistResponseModel.class, paramJson, new ResultCallback<SetPhotoFeedbackRegistResponseModel>() {
            @Override
            public void onError(int statusCode, String message) {
                Toast.makeText(mContext, "(6-29) 인터넷 연결 상태를 확인해주세요", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete(SetPhotoFeedbackRegistResponseModel response) {
                // Code 0 means the review was saved: the server's message is shown and the app
                // navigates to the my-page URL on the SSL host. Any other code only shows the
                // server's message and leaves the screen open so the user can retry.
                if (response.Code == 0) {
                    Toast.makeText(mContext, response.Message, Toast.LENGTH_SHORT).show();
                    Urls instance = Urls.getInstance();
                    Navigator.getInstance().go(instance.getHostURLForSSL() + "/" + instance.MyPageUrl, mContext);
                } else {
                    Toast.makeText(mContext, response.Message, Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    @Override
    public void onClick(View v) {

        // The seven rating buttons each set one rating field and redraw only their own group;
        // cancel closes the screen and register runs validation.
        switch (v.getId()) {
            case R.id.item_excellent:
                mItemFbType = ITEM_RATING_EXCELLENT;
                setItemRating();
                break;
            case R.id.item_good:
                mItemFbType = ITEM_RATING_GOOD;
                setItemRating();
                break;
            case R.id.item_soso:
                mItemFbType = ITEM_RATING_SOSO;
                setItemRating();
                break;
            case R.id.item_bad:
                mItemFbType = ITEM_RATING_BAD;
                setItemRating();
                break;
            case R.id.delivery_good:
                mSellerFbType = DELIVERY_RATING_GOOD;
                setDeliveryRating();
                break;
            case R.id.delivery_soso:
                mSellerFbType = DELIVERY_RATING_SOSO;
                setDeliveryRating();
                break;
            case R.id.delivery_bad:
                mSellerFbType = DELIVERY_RATING_BAD;
                setDeliveryRating();
                break;

            case R.id.premium_feedback_cancel_btn:
                this.finish();

                break;

            case R.id.premium_feedback_regist_btn:

                sendFeedback();

                break;
            default:
                break;
        }
    }


    /**
     * Resets all four item buttons to the unselected style, then highlights the one matching
     * mItemFbType. A value with no matching case, such as -1, leaves every button unselected.
     */
    private void setItemRating() {
        mItemExcellentButton.setSelected(false);
        mItemExcellentButton.setTextColor(Color.parseColor("#646464"));
        mItemExcellentButton.setBackgroundResource(R.drawable.review_recommend_off);
        mItemGoodButton.setSelected(false);
        mItemGoodButton.setTextColor(Color.parseColor("#646464"));
        mItemGoodButton.setBackgroundResource(R.drawable.review_recommend_off);
        mItemSosoButton.setSelected(false);
        mItemSosoButton.setTextColor(Color.parseColor("#646464"));
        mItemSosoButton.setBackgroundResource(R.drawable.review_recommend_off);
        mItemBadButton.setSelected(false);
        mItemBadButton.setTextColor(Color.parseColor("#646464"));
        mItemBadButton.setBackgroundResource(R.drawable.review_recommend_off);

        switch (mItemFbType) {
            case ITEM_RATING_EXCELLENT:
                mItemExcellentButton.setSelected(true);
                mItemExcellentButton.setTextColor(Color.parseColor("#56b7e6"));
                mItemExcellentButton.setBackgroundResource(R.drawable.review_recommend_on);
                break;
            case ITEM_RATING_GOOD:
                mItemGoodButton.setSelected(true);
                mItemGoodButton.setTextColor(Color.parseColor("#56b7e6"));
                mItemGoodButton.setBackgroundResource(R.drawable.review_recommend_on);
                break;
            case ITEM_RATING_SOSO:
                mItemSosoButton.setSelected(true);
                mItemSosoButton.setTextColor(Color.parseColor("#56b7e6"));
                mItemSosoButton.setBackgroundResource(R.drawable.review_recommend_on);
                break;
            case ITEM_RATING_BAD:
                mItemBadButton.setSelected(true);
                mItemBadButton.setTextColor(Color.parseColor("#56b7e6"));
                mItemBadButton.setBackgroundResource(R.drawable.review_recommend_on);
                break;
        }
    }

    /**
     * Works the same way for the three delivery buttons using mSellerFbType; -1 leaves all three
     * unselected.
     */
    private void setDeliveryRating() {
        mDeliveryGoodButton.setSelected(false);
        mDeliveryGoodButton.setTextColor(Color.parseColor("#646464"));
        mDeliveryGoodButton.setBackgroundResource(R.drawable.review_delivery_off);
        mDeliverySosoButton.setSelected(false);
        mDeliverySosoButton.setTextColor(Color.parseColor("#646464"));
        mDeliverySosoButton.setBackgroundResource(R.drawable.review_delivery_off);
        mDeliveryBadButton.setSelected(false);
        mDeliveryBadButton.setTextColor(Color.parseColor("#646464"));
        mDeliveryBadButton.setBackgroundResource(R.drawable.review_delivery_off);

        switch (mSellerFbType) {
            case DELIVERY_RATING_GOOD:
                mDeliveryGoodButton.setSelected(true);
                mDeliveryGoodButton.setTextColor(Color.parseColor("#f67c7c"));
                mDeliveryGoodButton.setBackgroundResource(R.drawable.review_delivery_on);
                break;
            case DELIVERY_RATING_SOSO:
                mDeliverySosoButton.setSelected(true);
                mDeliverySosoButton.setTextColor(Color.parseColor("#f67c7c"));
                mDeliverySosoButton.setBackgroundResource(R.drawable.review_delivery_on);
                break;
            case DELIVERY_RATING_BAD:
                mDeliveryBadButton.setSelected(true);
                mDeliveryBadButton.setTextColor(Color.parseColor("#f67c7c"));
                mDeliveryBadButton.setBackgroundResource(R.drawable.review_delivery_on);
                break;
        }
    }

    /**
     * Checks run in a fixed order and only the first failure is shown: item rating, delivery
     * rating, title, body length, then at least one photo. Title and body are trimmed first, so a
     * body of "  great  " counts as 5 characters and is rejected by the 10-character minimum.
     */
    private void sendFeedback() {
        String title = mTitleEditView.getText().toString().trim();
        String content = mContentEditView.getText().toString().trim();

        if (mItemFbType < 0) {
            Toast.makeText(mContext, "상품만족을 선택해주세요", Toast.LENGTH_SHORT).show();
        } else if (mSellerFbType < 0) {
            Toast.makeText(mContext, "배송만족을 선택해주세요", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(title)) {
            Toast.makeText(mContext, "상품평 제목을 입력하세요", Toast.LENGTH_SHORT).show();
        } else if ((TextUtils.isEmpty(content)) || (content.length() < 10)) {
            Toast.makeText(mContext, "내용을 입력하세요 (최소 10자 이상)", Toast.LENGTH_SHORT).show();
        } else {
            if (mAttachImageList.size() == 0) {
                Toast.makeText(mContext, "사진을 한 장 이상 등록해주세요.", Toast.LENGTH_SHORT).show();
            } else {
                SendFeedbackTask task = new SendFeedbackTask();
                // The upload runs on the thread-pool executor, off the main thread, because it
                // performs blocking network I/O.
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
    }

    /**
     * Uploads every photo in list order and then triggers registration on the main thread.
     * Progress moves from 0 to 80 across the uploads, and a final 85 marks the switch to the
     * registration step.
     */
    private class SendFeedbackTask extends AsyncTask<String, Integer, Boolean> {

        /**
         * Written in doInBackground and read in onProgressUpdate. The bar is driven by this field
         * rather than by the published values.
         */
        int progressValue = 0;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressValue = 0;
            mUploadProgressDialog = new ProgressDialog(mContext);
            mUploadProgressDialog.setTitle("상품평 등록");
            mUploadProgressDialog.setMessage("이미지 등록 준비 중입니다.");
            mUploadProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            mUploadProgressDialog.setCancelable(false);
            mUploadProgressDialog.setProgress(progressValue);
            // The dialog cannot be dismissed by back or outside touches, so this button is the
            // only way to stop the upload.
            mUploadProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "취소", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Flags the task as cancelled. The upload loop stops at its next isCancelled
                    // check, and AsyncTask then calls onCancelled instead of onPostExecute, so
                    // registration is not sent.
                    cancel(true);
                }
            });

            mUploadProgressDialog.show();
        }

        @Override
        protected Boolean doInBackground(String... params) {

            // sendFeedback guarantees at least one photo, so max is never zero in the progress
            // division below.
            int max = mAttachImageList.size();

            for (int i = 0; i < max; i++) {

                PremiumFeedbackImageItem item = mAttachImageList.get(i);

                String uploadImagePath = item.selectedImageFiles;

                // Items without a local path are not uploaded but still advance the progress
                // count.
                if (!TextUtils.isEmpty(uploadImagePath)) {
                    String response = uploadFeedbackMedia(uploadImagePath, i + 1);

                    // An empty string means uploadFeedbackMedia hit an exception, which aborts the
                    // whole submission.
                    if (TextUtils.isEmpty(response)) {
                        return false;
                    } else {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            EbayLog.i(TAG, jsonObject.toString());
                            int resultCode = jsonObject.optInt("ResultCode");
                            // A non-zero ResultCode from the upload endpoint aborts the submission
                            // after showing its Message.
                            if (resultCode != 0) {
                                final String message = jsonObject.optString("Message");
                                // 백그라운드 스레드에서는 토스트를 띄울 수 없으므로 UI 스레드에서 표시
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                                    }
                                });
                                return false;
                            } else {
                                // A missing Data array makes getJSONArray throw, which the catch
                                // below turns into a failure. On success the first entry's Url is
                                // stored on the item for registration.
                                JSONArray jsonArray = jsonObject.getJSONArray("Data");
                                if ((jsonArray != null) && (jsonArray.get(0) != null)) {
                                    JSONObject jsonData = (JSONObject) jsonArray.get(0);
                                    item.uploadedImageFilesUrl = jsonData.optString("Url");
                                }
                            }

                        } catch (Exception e) {
                            EbayLog.e(TAG, e.getMessage());
                            return false;
                        }
                    }
                }

                // Cancellation is checked after each photo, so a photo already being sent finishes
                // before the loop stops.
                if (isCancelled()) {
                    return false;
                }

                // Integer percentage of the 80 reserved for uploads. With 3 photos the steps are
                // 80/3 = 26, 160/3 = 53 and 240/3 = 80.
                progressValue = ((i + 1) * 80) / max;
                // Publishes three values: the percentage, the 1-based photo number and the total,
                // which the message uses.
                publishProgress(progressValue, (i + 1), max);
            }
            // Per-image values never exceed 80, so 85 can only mean the upload phase is over. It
            // is published alone, so only values[0] exists for it.
            publishProgress(85);
            return true;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {

            super.onProgressUpdate(values[0]);

            // On 85 the message switches to the registering text; otherwise it shows
            // "(current/total)" from the second and third values.
            if (values[0] == 85) {
                mUploadProgressDialog.setMessage("상품평을 등록 중입니다. 잠시만 기다려 주세요.");
            } else {
                mUploadProgressDialog.setMessage(String.format("(%d/%d) 이미지를 업로드하고 있습니다.", values[1], values[2]));
            }
            mUploadProgressDialog.setProgress(progressValue);

        }

        @Override
        protected void onPostExecute(Boolean result) {
            // The dialog is closed before either outcome. true moves on to registration; false
            // shows a single failure toast, in addition to any server message already shown.
            mUploadProgressDialog.dismiss();
            if (result) {
                setPhotoFeedbackRegist();
            } else {
                Toast.makeText(mContext, "상품평이 등록되지 않았습니다.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Sends one image file as multipart/form-data with the item number and order number, using the
     * cookie that CookieManager holds for the app domain. It is called only from doInBackground
     * because it blocks on network I/O. Returns the response body as text, or an empty string when
     * any exception occurs, since the builder is then never filled.
     */
    public String uploadFeedbackMedia(String imagePath, int idx) {

        EbayLog.i(TAG, "[Upload Image] " + imagePath);

        // Each part starts with "--" + boundary + CRLF. The body ends with "--" + boundary + "--"
        // + CRLF, and the same boundary must appear in the Content-Type header.
        final String lineEnd = "\r\n";
        final String twoHyphens = "--";
        final String boundary = "------------Ef1GI3ae0gL6Ef1KM7ei4Ij5Ef1GI3";

        FileInputStream fileInputStream = null;
        DataOutputStream dos = null;
        StringBuilder response = new StringBuilder();
        HttpURLConnection http = null;

        try {
            fileInputStream = new FileInputStream(imagePath);
            URL url = new URL(Urls.getInstance().getUploadFeedbackMediaWebTemp());
            // The session cookie is taken from the WebView cookie store, so the upload is made as
            // the logged-in user.
            String cookie = CookieManager.getInstance().getCookie(Urls.getInstance().domain);
            http = (HttpURLConnection) url.openConnection();
            http.setDoInput(true);
            http.setDoOutput(true);
            http.setUseCaches(false);
            http.setRequestMethod("POST");
            http.setRequestProperty("Connection", "Keep-Alive");
            http.setRequestProperty("Cookie", cookie);
            http.setRequestProperty("Content-Type", "multipart/form-data;" + "boundary=" + boundary);

            // Getting the output stream opens the connection; no request properties can be changed
            // after this point.
            dos = new DataOutputStream(http.getOutputStream());

            dos.writeBytes(twoHyphens + boundary + lineEnd);
            // Text part carrying the item number, with a blank line between header and value as
            // multipart requires.
            dos.writeBytes("Content-Disposition: form-data; name=\"RcmdGdNo\"" + lineEnd);
            dos.writeBytes(lineEnd);
            dos.writeBytes(mItemNo + lineEnd);

            dos.writeBytes(twoHyphens + boundary + lineEnd);
            dos.writeBytes("Content-Disposition: form-data; name=\"ContrNo\"" + lineEnd);
            dos.writeBytes(lineEnd);
            dos.writeBytes(mContrNo + lineEnd);

            dos.writeBytes(twoHyphens + boundary + lineEnd);
            // The filename sent is the full local path of the image.
            dos.writeBytes("Content-Disposition: form-data; name=\"file\"; filename=\"" + imagePath + "\"" + lineEnd);
            dos.writeBytes(lineEnd);

            // Copies the file in chunks sized by available() and capped at 1024 bytes. For a
            // 2500-byte file the chunks are 1024, 1024 and 452; available() then returns 0, a
            // zero-length read returns 0 and the loop ends.
            int available = fileInputStream.available();
            int bufferSize = Math.min(available, 1024);
            byte[] buffer = new byte[bufferSize];
            int bytesRead = fileInputStream.read(buffer, 0, bufferSize);

            while (bytesRead > 0) {
                dos.write(buffer, 0, bufferSize);
                available = fileInputStream.available();
                bufferSize = Math.min(available, 1024);
                bytesRead = fileInputStream.read(buffer, 0, bufferSize);
            }

            // A CRLF ends the file data before the closing boundary line.
            dos.writeBytes(lineEnd);
            dos.writeBytes(twoHyphens + boundary + twoHyphens + lineEnd);

            fileInputStream.close();
            dos.flush();

            // An HTTP error status makes getInputStream throw; the catch below logs it and the
            // method returns an empty string.
            InputStream inputStream = http.getInputStream();
            if (inputStream == null)
                inputStream = http.getErrorStream();

            ByteArrayOutputStream responseBytes = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int numRead = 0;
            while ((numRead = inputStream.read(buf, 0, buf.length)) != -1) {
                responseBytes.write(buf, 0, numRead);
            }
            // Decodes the collected bytes with the platform default charset, which is UTF-8 on
            // Android.
            response.append(new String(responseBytes.toByteArray()));

        } catch (Exception e) {
            EbayLog.e(TAG, e.getMessage());
        } finally {
            // Closes the streams and disconnects whether or not the upload succeeded; a failure
            // while closing is only printed.
            try {
                if (dos != null) {
                    dos.close();
                }
                if (fileInputStream != null) {
                    fileInputStream.close();
                }
                if (http != null) {
                    http.disconnect();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return response.toString();
    }

}
