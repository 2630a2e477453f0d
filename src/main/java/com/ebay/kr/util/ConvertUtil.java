package com.ebay.kr.util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.DecimalFormat;

/**
 * Conversion helpers that return a default value instead of throwing on bad input.
 */
public class ConvertUtil {

    /**
     * 문자열을 float 형식으로 변환함
     *
     * @param str Float 형식으로 변환될 문자열
     * @return float 값.
     */
    public static float toFloat(String str) {
        float result = 0;

        try {
            // Null, blank or malformed input gives 0, so a parsed "0" and a failed parse look the
            // same.
            result = Float.parseFloat(str);
        } catch (Exception ignore) {
        }

        return result;
    }

    public static double toDouble(String str) {
        double result = 0;

        try {
            result = Double.parseDouble(str);
        } catch (Exception ignore) {
        }

        return result;
    }

    /**
     * 문자열을 int 형식으로 변환함. 해당 메소드에는 별도의 integer overflow 체크 로직이 추가되어 있지 않음.
     *
     * @param str int 형식으로 변환될 문자열
     * @return 변환된 값
     */
    public static int toInt(String str) {
        int result = 0;

        try {
            // Out-of-range input such as "2147483648" fails to parse and yields 0 rather than
            // wrapping around.
            result = Integer.parseInt(str);
        } catch (Exception ignore) {
        }

        return result;
    }

    /**
     * 문자열을 long 형식으로 변환함.
     *
     * @param str long 형식으로 변환될 문자열
     * @return 변환된 값
     */
    public static long toLong(String str) {
        long result = 0L;

        try {
            result = Long.parseLong(str);
        } catch (Exception ignore) {
        }

        return result;
    }

    /**
     * Long 값을 입력 받아서 소숫점 없이 문자열로 변환함. (ex: 160000을 입력한경우 160,000으로 문자열 출력)
     *
     * @param data Long 형식의 데이터
     * @return 변환된 문자열
     */
    public static String toDecimalFormat(long data) {
        // Rounds to whole numbers with grouping, e.g. 160000 becomes "160,000". Separators follow
        // the default locale.
        DecimalFormat df = new DecimalFormat("#,##0");
        return df.format(data);
    }

    /**
     * Decimal 값을 입력 받아서 소숫점 첫째 자리까지 표현 되도록 문자열로 변환함. (ex: 1.6를 입력한경우 1.6 으로 문자열 출력)
     *
     * @param data Decimal 형식의 데이터
     * @return 변환된 문자열
     */
    public static String toDecimalFormat(double data) {
        // Uses half-even rounding to one decimal place. 1234.56 becomes "1,234.6" and 1.25 becomes
        // "1.2".
        DecimalFormat df = new DecimalFormat("#,##0.0");
        return df.format(data);
    }

    /**
     * "true", "1", "Y", "yes" 외의 값은 false로 처리함.
     * @param value 입력된 String 값
     * @return 변환된 값
     * */
    public static boolean toBoolean(String value) {
        boolean converted = true;
        try {
            // null matches none of the values and gives false. "1" must match exactly, while the
            // other words ignore case.
            converted = ("true".equalsIgnoreCase(value) || "1".equals(value) || "Y".equalsIgnoreCase(value) || "yes".equalsIgnoreCase(value));
        } catch (Exception ignore) {
        }
        return converted;
    }

    /**
     * 넘어온 문자열을 URL인코딩해서 반환함.
     * @param value URL 인코딩될 값
     * @return 변환된 값
     * */
    public static String encodeURL(String value) {
        String convValue = value;
        try {
            // URLEncoder writes a space as "+". UTF-8 is always available, so the catch does not
            // run in practice.
            convValue = URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        return convValue;
    }

    /**
     * 넘어온 문자열을 URL디코딩해서 반환함.
     * @param value URL 디코딩될 값
     * @return 변환된 값
     * */
    public static String decodeURL(String value) {
        String convValue = value;
        try {
            // "+" decodes to a space. A malformed % sequence throws IllegalArgumentException,
            // and the original value is returned instead.
            convValue = URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
        }
        return convValue;
    }

}
