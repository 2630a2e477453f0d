/*
 * Shows one e-coupon as a gift card the user can decorate and then share as an image through a
 * messaging app or MMS. onCreateView reads the contract and coupon numbers from the arguments,
 * sizes the three card-choice boxes and requests the coupon; the success callback fills the card,
 * loads the barcode into a WebView, wires the buttons, selects the first card type and then
 * requests deal data for the brand line. Sending renders the card wrapper to a JPEG in external
 * storage and hands a FileProvider URI to another app. The card-choice arrays, the drawable list
 * and CardType indices all share one order and must stay aligned.
 */
package com.ebay.kr.g9.display.ecoupon.sendgift;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Telephony;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.common.EbayImageLoader;
import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.activity.BaseActivity;
import com.ebay.kr.g9.activity.defaults.DefaultActivity;
import com.ebay.kr.g9.activity.sub.LoginRequiredActivity;
import com.ebay.kr.g9.api.G9ApiService;
import com.ebay.kr.g9.api.GridService;
import com.ebay.kr.g9.api.JsonObjectCallback;
import com.ebay.kr.g9.body.G9BaseFragment;
import com.ebay.kr.g9.common.Constants;
import com.ebay.kr.g9.common.Helper.DateHelper;
import com.ebay.kr.g9.common.ScreenUtils;
import com.ebay.kr.g9.common.UrlHelper;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.display.data.ItemInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment does nothing until the coupon request succeeds; before that the card shows only its
 * layout defaults and the send buttons have no listeners.
 */
public class ECouponSendGiftFragment extends G9BaseFragment {

    public static final String FRAG_TAG = "ECouponSendGiftFragment";

    private static final String TITLE = "선물하기";
    private static final String LOG_TAG = "ECouponSendGiftFragment";

    /**
     * These keys are used both to read the fragment arguments and to write them back into the
     * return intent built by the send methods when the host is a LoginRequiredActivity.
     */
    public static final String COUPON_NO = "couponNo";
    public static final String CONTR_NO = "contrNo";

    //arguments 데이터
    private String contrNo;
    /**
     * Starts as the argument value but is replaced by the trimmed CouponNo from the response, so
     * later return intents carry the server's value.
     */
    private String couponNo;


    @ViewId(id = R.id.ecoupon_sendgift_wrapper)
    private ScrollView scrollSendGiftWrapper;
    @ViewId(id = R.id.ll_ecoupon_sendgift_card_wrapper)
    private LinearLayout llSendGiftWapper;//카드내용 wrapper layout - 사용자가 선택한 카드와 카드위의 상품정보와 쿠폰정보등 예매번호를 모두 capture하기 위해 카드의 실제사이즈보다 더크다.
    @ViewId(id = R.id.iv_ecoupon_sendgift_card_banner)
    private ImageView ivCardBanner;//cardBanner by type
    @ViewId(id = R.id.rl_ecoupon_sendgift_card_useinfo)
    private RelativeLayout rlCardUseInfo;//나의 사용정보 layout

    @ViewId(id = R.id.tv_ecoupon_sendgift_brand_name)
    private TextView tvBrandName;//브랜드명
    @ViewId(id = R.id.iv_ecoupon_sendgift_item_image)
    private ImageView ivItem;//상품이미지
    @ViewId(id = R.id.tv_ecoupon_sendgift_item_name)
    private TextView tvItemName;//상품명
    @ViewId(id = R.id.tv_ecoupon_sendgift_coupon_num)
    private TextView tvCouponNo;//쿠폰번호
    @ViewId(id = R.id.tv_ecoupon_sendgift_validdate)
    private TextView tvValidDate;//사용기간
    @ViewId(id = R.id.tv_ecoupon_sendgift_applyplace_title)
    private TextView tvApplyPlaceTitle;//사용처title
    @ViewId(id = R.id.tv_ecoupon_sendgift_applyplace)
    private TextView tvApplyPlace;//사용처
    @ViewId(id = R.id.tv_ecoupon_sendgift_helpdesk_title)
    private TextView tvHelpDeskTitle;//고객센터title
    @ViewId(id = R.id.tv_ecoupon_sendgift_helpdesk)
    private TextView tvHelpDesk;
    @ViewId(id = R.id.tv_ecoupon_sendgift_info_title)
    private TextView tvInfoTitle;//사용안내title
    @ViewId(id = R.id.tv_ecoupon_sendgift_info)
    private TextView tvInfo;//사용안내
    @ViewId(id = R.id.webview_ecoupon_sendgift_barcode)
    private WebView wvBarcode;

    //선물하기 카드 선택 살태 view
    @ViewId(id = R.id.ll_ecoupon_sendgift_check_thanks)
    private LinearLayout llCheckThanks;
    @ViewId(id = R.id.iv_ecoupon_sendgift_check_thanks)
    private ImageView ivCheckThanks;
    @ViewId(id = R.id.ll_ecoupon_sendgift_check_birthday)
    private LinearLayout llCheckBirthday;
    @ViewId(id = R.id.iv_ecoupon_sendgift_check_birthday)
    private ImageView ivCheckBirthday;
    @ViewId(id = R.id.ll_ecoupon_sendgift_check_congrat)
    private LinearLayout llCheckCongrat;
    @ViewId(id = R.id.iv_ecoupon_sendgift_check_congrat)
    private ImageView ivCheckCongrat;
    /**
     * Filled in init in CardType index order (thanks, birthday, congrat); selectCardType reads
     * these by the same index, so their length must equal CardType.size().
     */
    private LinearLayout[] llCardSelectList = new LinearLayout[CardType.size()];
    private ImageView[] ivCardSelectList = new ImageView[CardType.size()];


    @ViewId(id = R.id.btn_ecoupon_sendgift_kakaotalk)
    private Button btnKakaoTalk;//카카오톡 공유
    @ViewId(id = R.id.btn_ecoupon_sendgift_mms)
    private Button btnMms;//mms 전송


    /**
     * The fields below are null until buildSendGift runs; sendMMS builds its message text from
     * them.
     */
    private String gdNo;
    private String goodsName;
    private String applyPlace;
    private String helpDeskHT;
    private String expireDate;
    private String frontExposeText;
    private String compCouponNo;
    private String brandName;


    /**
     * Banner drawables indexed by CardType.getIndex(), so entry i is shown when card type i is
     * chosen; reordering this list changes which banner each choice shows.
     */
    private int[] cardImageResourceIdList = {
            R.drawable.ecoup_card_r_02,
            R.drawable.ecoup_card_r_01,
            R.drawable.ecoup_card_r_03
    };

    private int prev_y = 0;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.ecoupon_sendgift_layout, container, false);
        // Binding must happen before init, which reads the bound check-box views.
        ViewBinder.bindTo(this, rootView);

        // Without arguments both numbers stay null and are still sent with the coupon request.
        Bundle arguments = getArguments();
        if (arguments != null) {
            contrNo = arguments.getString(CONTR_NO);
            couponNo = arguments.getString(COUPON_NO);
        }

        init();
        getECouponInfo();

        return rootView;
    }

    /**
     * Links the bound views into the index-ordered arrays and gives the three choice boxes equal
     * widths.
     */
    private void init() {

        llCardSelectList[0] = llCheckThanks;
        llCardSelectList[1] = llCheckBirthday;
        llCardSelectList[2] = llCheckCongrat;

        ivCardSelectList[0] = ivCheckThanks;
        ivCardSelectList[1] = ivCheckBirthday;
        ivCardSelectList[2] = ivCheckCongrat;


        // Screen width minus 30dp, split three ways with integer division. Example: a 1080px
        // display at density 3 gives (1080 - 90) / 3 = 330px per box.
        int checkBoxWidth = (ScreenUtils.getDisplayWidth(getActivity()) - ScreenUtils.getDP2PXValue(getActivity(), 30))/3;
        ViewGroup.LayoutParams params = llCheckThanks.getLayoutParams();
        params.width = checkBoxWidth;
        llCheckThanks.setLayoutParams(params);

        params = llCheckBirthday.getLayoutParams();
        params.width = checkBoxWidth;
        llCheckBirthday.setLayoutParams(params);

        params = llCheckCongrat.getLayoutParams();
        params.width = checkBoxWidth;
        llCheckCongrat.setLayoutParams(params);
    }


    /**
     * 쿠폰정보 조회
     */
    private void getECouponInfo() {

        G9ApiService service = new G9ApiService(getActivity());
        service.getECouponInfo(contrNo, couponNo, new JsonObjectCallback() {
            @Override
            public void success(JSONObject result) {
                buildSendGift(result);
            }

            @Override
            public void fail(VolleyError error) {
                String msg = error.getMessage();
                if (msg == null || msg.isEmpty()) return;
                EbayLog.e(LOG_TAG, msg);
            }
        });
    }

    /**
     * Uses only the first entry of CouponList; an empty list leaves the card unfilled and no
     * listeners wired. Every getString and the date parse run before any view is touched, so a
     * missing key or an unparsable date aborts the whole build and is just logged.
     */
    private void buildSendGift(JSONObject jo) {


        JSONArray couponList;
        try {
            if (jo != null) {
                couponList = jo.getJSONArray("CouponList");
                if (couponList.length() > 0) {
                    JSONObject info = couponList.getJSONObject(0);

                    goodsName = info.getString("GoodsName");
                    couponNo = info.getString("CouponNo").trim();
                    gdNo = info.getString("gd_no");
                    compCouponNo = info.getString("CompCouponNo");
                    applyPlace = info.getString("ApplyPlace");
                    frontExposeText = info.getString("FrontExposeText");
                    // First turns br tags in any form (br, /br, br/) into line breaks, then strips
                    // every other tag, including ones with attributes. Example: "Use at<br/>any
                    // <b>store</b>" becomes "Use at\nany store".
                    frontExposeText = frontExposeText.replaceAll("<(/)?br(/)?>", "\n");
                    frontExposeText = frontExposeText.replaceAll("<(/)?([a-zA-Z]*)(\\s[a-zA-Z]*=[^>]*)?(\\s)*(/)?>", "");
                    helpDeskHT = info.getString("HelpDeskHT");
                    Date date = DateHelper.parseThemeDate(info.getString("FrontExposeValidPeriodEndDt"));
                    // Fields are printed with %d, so there is no zero padding on month or day.
                    expireDate = String.format("%d.%d.%d까지", DateHelper.getYear(date), DateHelper.getMonth(date), DateHelper.getDAY(date));

                    if (goodsName != null)
                        tvItemName.setText(goodsName);

                    if (expireDate != null)
                        tvValidDate.setText(expireDate);

                    // Empty text and the literal string "null" are both treated as absent, and the
                    // title is hidden along with the value so no orphan heading remains.
                    if (applyPlace != null && !applyPlace.isEmpty() && !applyPlace.equals("null")) {
                        tvApplyPlace.setText(applyPlace);
                        tvApplyPlace.setVisibility(View.VISIBLE);
                        tvApplyPlaceTitle.setVisibility(View.VISIBLE);
                    } else {
                        tvApplyPlace.setVisibility(View.GONE);
                        tvApplyPlaceTitle.setVisibility(View.GONE);
                    }

                    if (helpDeskHT != null && !helpDeskHT.isEmpty() && !helpDeskHT.equals("null")) {
                        tvHelpDesk.setText(helpDeskHT);
                        tvHelpDesk.setVisibility(View.VISIBLE);
                        tvHelpDeskTitle.setVisibility(View.VISIBLE);
                    } else {
                        tvHelpDesk.setVisibility(View.GONE);
                        tvHelpDeskTitle.setVisibility(View.GONE);
                    }

                    if (frontExposeText != null && !frontExposeText.isEmpty() && !frontExposeText.equals("null")) {
                        tvInfo.setText(frontExposeText);
                        tvInfo.setVisibility(View.VISIBLE);
                        tvInfoTitle.setVisibility(View.VISIBLE);
                    } else {
                        tvInfo.setVisibility(View.GONE);
                        tvInfoTitle.setVisibility(View.GONE);
                    }

                    //바코드 정보가 없다면 실행하지 않는다.
                    if (compCouponNo != null) {

                        // The barcode image address is the configured base URL with the company
                        // coupon number appended.
                        String barcodeUrl = Urls.getInstance().getBarcodeUrl() + compCouponNo;

                        wvBarcode.getSettings().setLoadWithOverviewMode(true);
                        wvBarcode.setVerticalScrollBarEnabled(false);
                        wvBarcode.setHorizontalScrollBarEnabled(false);
                        //스크롤 하지않게 한다.
                        wvBarcode.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View view, MotionEvent motionEvent) {
                                return true;
                            }
                        });

                        // The image is stretched to the full width and height of the WebView page.
                        String html = "<html><body><img src=\"" + barcodeUrl + "\" width=\"100%\" height=\"100%\"\"/></body></html>";

                        // A null base URL is allowed; the page only references the absolute
                        // barcode URL.
                        wvBarcode.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);

                        tvCouponNo.setText("쿠폰번호 " + compCouponNo);
                    }

                    // 상품이미지 표시
                    String itemImageUrl = UrlHelper.getImageUrl(gdNo, "o");
                    EbayImageLoader.EbayImageOptions options = new EbayImageLoader.EbayImageOptions();
                    options.setPlaceHolder(R.drawable.no_item_374x374);
                    EbayImageLoader.getInstance().displayImage(getContext(), itemImageUrl, ivItem, options);

                    // Card-choice listeners are attached only here, after data has arrived, so the
                    // choice cannot change on an empty card.
                    llCheckThanks.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            selectCardType(CardType.THANKS);
                        }
                    });

                    llCheckBirthday.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            selectCardType(CardType.BIRTHDAY);
                        }
                    });

                    llCheckCongrat.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            selectCardType(CardType.CONGRAT);
                        }
                    });

                    //카드타입 초기 선택 - 감사합니다
                    selectCardType(CardType.THANKS);

                    btnKakaoTalk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //카카오톡 공유하기
                            if(((BaseActivity)getContext()).getPermissionHelper().checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                                sendKakaoTalk();
                            }


                        }
                    });

                    btnMms.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //mms 보내기
                            sendMMS();
                        }
                    });

                    // Deal data is requested only after the coupon succeeds because it needs gd_no
                    // from the response.
                    getDealInfo(gdNo);
                }
            }
        } catch (JSONException e) {
            EbayLog.e(LOG_TAG, e.getMessage());
        } catch (ParseException e) {
            EbayLog.e(LOG_TAG, e.getMessage());
        }
    }

    /**
     * Asynchronous; failures are only logged and leave the brand line unchanged.
     */
    private void getDealInfo(String gdNo){

        GridService service = new GridService(getActivity());
        service.getDealInfo(gdNo, new JsonObjectCallback() {
            @Override
            public void success(JSONObject result) {
                buildDealInfo(result);
            }

            @Override
            public void fail(VolleyError error) {
                EbayLog.e(LOG_TAG, error.getMessage());
            }
        });
    }

    /**
     * Takes the first element of deals; an empty or missing array throws JSONException, which is
     * logged.
     */
    private void buildDealInfo(JSONObject jo){

        JSONArray dealList;
        try {
            if (jo != null) {
                dealList = jo.getJSONArray("deals");
                ItemInfo deal = new ItemInfo(dealList.getJSONObject(0));
                // Shows the brand name, falling back to gddesc; when both are empty or "null" the
                // view keeps whatever text it had.
                if(deal.brandName != null && !deal.brandName.isEmpty() && !deal.brandName.equals("null")){
                    tvBrandName.setText(deal.brandName);
                } else if(deal.gddesc != null && !deal.gddesc.isEmpty() && !deal.gddesc.equals("null")){
                    tvBrandName.setText(deal.gddesc);
                }
            }
        }catch (JSONException e){
            EbayLog.e(LOG_TAG, e.getMessage());
        }
    }

    /**
     * Walks all card indices, turning the chosen one on and the rest off, and swaps the banner.
     * Example: CONGRAT gives index 2, so box 2 and its check image get the on drawables, the
     * banner becomes cardImageResourceIdList[2], and boxes 0 and 1 are set off.
     */
    private void selectCardType(ECouponSendGiftFragment.CardType selectedCardType){

        int selectedCardIndex = selectedCardType.getIndex();
        // Guards the -1 that getIndex returns for an unmatched constant, which would otherwise
        // index out of range.
        if(selectedCardIndex > -1){
            for(int i = 0 ; i < CardType.size() ; i++){//카드타입 선택 및 선택된 카드타입 이미지 변경
                LinearLayout selectLayout = llCardSelectList[i];
                ImageView selectImage = ivCardSelectList[i];
                int thumbResourceId = cardImageResourceIdList[i];

                if(i == selectedCardIndex){
                    selectLayout.setBackgroundResource(R.drawable.ecoupon_sendgift_check_box_on);
                    Drawable cardImage = getResources().getDrawable(thumbResourceId);//선택 카드이미지로 변경
                    ivCardBanner.setImageDrawable(cardImage);
                    selectImage.setBackgroundResource(R.drawable.card_check_bt_on);
                }else{
                    selectLayout.setBackgroundResource(R.drawable.ecoupon_sendgift_check_box_off);
                    selectImage.setBackgroundResource(R.drawable.card_check_bt_off);
                }
            }
        }
    }

    /**
     * 캡쳐이미지
     * @param view
     */
    static String captureFilename = "capture.jpg";
    /**
     * Renders the view through its drawing cache, halves it and writes a quality-50 JPEG to a
     * fixed name in external storage, replacing the previous capture. Example: a 1000x1600 view
     * gives a 500x800 image. Returns false when the file could not be written.
     */
    private boolean captureLayout(ViewGroup view) {

        // The cache has to be enabled and built before getDrawingCache returns the rendered bitmap
        // of the whole wrapper.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap cacheBitmap = view.getDrawingCache();

        double bitmapScale = 0.5;
        // Makes a separate filtered copy at half size, so the drawing cache can be destroyed
        // afterwards without affecting the bitmap being written.
        Bitmap bitmap = Bitmap.createScaledBitmap(cacheBitmap, (int)(cacheBitmap.getWidth()*bitmapScale), (int)(cacheBitmap.getHeight()*bitmapScale), true);

        if (bitmap != null) {
            try {
                String extStorage = Environment.getExternalStorageDirectory().toString();
                File file = new File(extStorage, captureFilename);

                // Each call overwrites the same file, so only the latest capture exists.
                OutputStream fOut = new FileOutputStream(file);
                boolean written;
                // The inner finally closes the stream even when compress or flush throws; the
                // outer catch then logs and the method returns false.
                try {
                    written = bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fOut);
                    fOut.flush();
                } finally {
                    fOut.close();
                }
                return written;
            } catch (Exception e) {
                EbayLog.e(LOG_TAG, e.getMessage());
            } finally {
                // Releases the drawing cache on both success and failure once a scaled bitmap was
                // made.
                view.destroyDrawingCache();
            }
        }
        return false;
    }


    /**
     * 카카오 공유하기
     */
    private static final String KAKAO_PACKAGE_NAME = "com.kakao.talk";
    /**
     * Captures the card, then sends the image to the package named in KAKAO_PACKAGE_NAME, or opens
     * its store page when no activity there can take the intent.
     */
    public void sendKakaoTalk(){

        final Context context = getActivity();

        // If the capture could not be written nothing is shared, avoiding a stale or missing file.
        if (!captureLayout(llSendGiftWapper)) {
            return;
        }
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("image/*");
        String extStorage = Environment.getExternalStorageDirectory().toString();
        // The authority is the app's package name plus ".fileprovider"; it must match a
        // FileProvider declared by the app or getUriForFile throws.
        Uri shareUri = FileProvider.getUriForFile(context,  context.getApplicationContext().getPackageName()+".fileprovider",(new File(extStorage, captureFilename)));
        // Lets the receiving app read the content URI without any storage permission of its own.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(Intent.EXTRA_STREAM, shareUri);
        // Restricts the intent to one package, so the query below returns an empty list when that
        // app is not installed.
        intent.setPackage(KAKAO_PACKAGE_NAME);

        PackageManager pm = getActivity().getPackageManager();
        List<ResolveInfo> appList = pm.queryIntentActivities(intent, 0);

        if(appList.size() > 0) {

            // The launch depends on the host activity type; if the context is neither
            // DefaultActivity nor LoginRequiredActivity, nothing is started.
            if(context instanceof DefaultActivity){
                ((DefaultActivity)context).startActivityForResult(intent, Constants.REQUEST_CODE_SEND_ECOUPON_SENDGIFT_KAKAO);
            }else if(context instanceof LoginRequiredActivity){
                // This bundle is the fragment's own arguments object, so adding the keys here also
                // changes the fragment's arguments.
                Bundle args = getArguments();
                args.putString(COUPON_NO, couponNo);
                args.putString(CONTR_NO, contrNo);
                args.putString("opener", "/MyPage/ECouponSendGift/");
                Intent returnIntent = new Intent();
                returnIntent.putExtras(args);
                ((LoginRequiredActivity)context).setIntent(returnIntent);// 처조 호출한 액티비티로 인증후 돌아갈당시 인자 설정을 위해 셋팅
                ((LoginRequiredActivity) context).startActivityForResult(intent,Constants.REQUEST_CODE_SEND_ECOUPON_SENDGIFT_KAKAO);

            }

        }else {
            // kakaotalk 설치 페이지로 이동
            goAndroidMarket(KAKAO_PACKAGE_NAME);
        }

    }

    /**
     * mms 메시지 전송
     */
    public void sendMMS(){

        // Same capture-and-share flow as sendKakaoTalk, but with a text body and no check that any
        // app can handle the intent.
        final Context context = getActivity();

        // A failed capture stops the send before any intent is built.
        if (!captureLayout(llSendGiftWapper)) {
            return;
        }
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        String extStorage = Environment.getExternalStorageDirectory().toString();
        intent.setType("image/*");
        Uri shareUri = FileProvider.getUriForFile(context,  context.getApplicationContext().getPackageName()+".fileprovider",(new File(extStorage, captureFilename)));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(Intent.EXTRA_STREAM, shareUri);
        // Built from the fields filled by buildSendGift; any field that was never set appears as
        // "null" in the text.
        String mmsText = "[G9에서 선물이 도착했어요♥]\n" +
                "상품명 : " + goodsName +"\n" +
                "쿠폰번호 : " + compCouponNo +"\n" +
                "사용기간 : " + expireDate +"\n" +
                "사용처 : " + applyPlace +"\n" +
                "사용안내 : " + frontExposeText + "\n" +
                "고객센터 : " + helpDeskHT;
        intent.putExtra(Intent.EXTRA_TEXT, mmsText);

        // On API 19 and up the intent is pinned to the default SMS app; below that it stays
        // implicit and the system resolves it.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){// 19 이상
            String defaultSmsPackage = Telephony.Sms.getDefaultSmsPackage(getActivity());
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setPackage(defaultSmsPackage);
        }

        // Same host-type branching as the share path, with the MMS request code so the result can
        // be told apart.
        if(context instanceof DefaultActivity){
            ((DefaultActivity)context).startActivityForResult(intent, Constants.REQUEST_CODE_SEND_ECOUPON_SENDGIFT_MMS);
        }else if(context instanceof LoginRequiredActivity){
            Bundle args = getArguments();
            args.putString(COUPON_NO, couponNo);
            args.putString(CONTR_NO, contrNo);
            args.putString("opener", "/MyPage/ECouponSendGift/");
            Intent returnIntent = new Intent();
            returnIntent.putExtras(args);
            ((LoginRequiredActivity)context).setIntent(returnIntent);// 처조 호출한 액티비티로 인증후 돌아갈당시 인자 설정을 위해 셋팅
            ((LoginRequiredActivity) context).startActivityForResult(intent,Constants.REQUEST_CODE_SEND_ECOUPON_SENDGIFT_MMS);

        }
    }



    /**
     * 구글 앱 설치를 위한 마켓 화면으로 이동
     *
     * @param mPackageName 애플리케이션 패키지명
     */
    private void goAndroidMarket(String mPackageName) {
        // Null or empty package names are ignored, so no intent is sent.
        if (mPackageName == null || mPackageName.isEmpty()) {
            return;
        }

        // Uses the market: scheme with the package name as the id parameter to open that app's
        // store page.
        Intent marketLaunch = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + mPackageName));
        // Started without a request code, so no result comes back to the host.
        getActivity().startActivity(marketLaunch);
    }

    /**
     * 카드종류
     */
    public enum CardType{

        /**
         * Constant order matches the index order used by the view arrays and
         * cardImageResourceIdList.
         */
        THANKS,//감사합니다
        BIRTHDAY,//생일축하
        CONGRAT;//축하해요

        /**
         * Maps each constant to its array index explicitly; -1 would only come back for a constant
         * not listed in the switch.
         */
        public int getIndex(){
            int index = -1;
            switch (this){
                case THANKS:
                    index = 0;
                    break;
                case BIRTHDAY:
                    index = 1;
                    break;
                case CONGRAT:
                    index = 2;
                    break;
            }
            return index;
        }

        /**
         * Hard-coded to the number of constants; it sizes the view arrays, so it must change
         * together with the enum and the drawable list.
         */
        public static int size(){
            return 3;
        }

    }

}
