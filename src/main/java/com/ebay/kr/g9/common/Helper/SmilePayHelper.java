package com.ebay.kr.g9.common.Helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.ebay.kr.common.EbayLog;

public class SmilePayHelper {

    private static final String LOG_TAG = "SmilePayHelper";

    // SmilePay 적용 SchemeCode
    public static final String SMS_CERT_TYPE_CODE = "sctc";
    public static final String SMILEPAY_CARD_CODE = "spcd";


    /**
     * These values are saved to preferences as ints. Renumbering them changes how values that are
     * already stored are read.
     */
    private enum SMS_CERT_TYPE {
        None(0),
        SmilePay(1),
        SmileCash(2);

        private final int value;

        SMS_CERT_TYPE(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Scheme 로 넘어온 Url 을 Parsing 해서, 스마일페이 카드 코드를 추출한다.
     * 추출된 스마일페이 카드코드는 SharedPreference 에 저장하여, 추후 사용할 수 있도록 한다.
     * @param context context
     * @param smilepayScheme 스마일페이 관련 Scheme Url 문자열
     */
    public static void processSmilePayScheme(Context context, String smilepayScheme) {
        // Only the exact form "cardType=<code>" is accepted. "cardType=" splits into a single
        // part, and a second '=' gives three parts, so both are ignored.
        EbayLog.d(LOG_TAG, "smilepay => " + smilepayScheme);
        if (smilepayScheme != null) {
            String[] splitCardType = smilepayScheme.split("=");
            if (splitCardType.length == 2 && splitCardType[0].equals("cardType")) {
                String cardCode = splitCardType[1];
                EbayLog.d(LOG_TAG, "cardCode => " + cardCode);

                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
                SharedPreferences.Editor mEditor = sp.edit();
                // The cert type and the card code are written in one commit, so they are always
                // saved together.
                mEditor.putInt(SMS_CERT_TYPE_CODE, SMS_CERT_TYPE.SmilePay.getValue());
                mEditor.putString(SMILEPAY_CARD_CODE, cardCode);
                mEditor.commit();
            }
        }
    }

    /**
     * SMS_CERT_TYPE 를 스마일캐시로 변경하여 SharedPreference 에 저장한다.
     * @param context context
     * @param smileCashScheme 로그에 남길 Scheme 문자열
     */
    public static void processSmileCashScheme(Context context, String smileCashScheme) {
        EbayLog.d(LOG_TAG, "smilecash => " + smileCashScheme);

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor mEditor = sp.edit();
        // The SmilePay card code saved earlier is left in preferences. Only the cert type changes.
        mEditor.putInt(SMS_CERT_TYPE_CODE, SMS_CERT_TYPE.SmileCash.getValue());
        mEditor.commit();
    }

}
