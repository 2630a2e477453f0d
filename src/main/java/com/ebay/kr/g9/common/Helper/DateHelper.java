package com.ebay.kr.g9.common.Helper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 서버에서 받은 날짜 문자열 파싱과 날짜 표시. 모두 단말의 기본 time zone 으로 읽는다.
 */
public class DateHelper {

    /**
     * 딜(상품) 날짜, 예: "2019-03-01 10:00:00" (캐시백 eventStartDt, 프로모션 태그 StartDateTime)
     */
    public static final String DEAL_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * 테마/플래시딜 날짜, 예: "2019-03-01T10:00:00" (DisplayDateTime, DisplayEndDate)
     */
    public static final String THEME_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";

    /**
     * 서버 현재 시각 ("now"), 두 자리 연도 + 밀리초, 예: "190301100000123"
     */
    public static final String NOW_DATE_FORMAT = "yyyyMMddHHmmssSSS";

    public static Date parseDealDate(String date) throws ParseException {
        return parseDate(DEAL_DATE_FORMAT, date);
    }

    public static Date parseThemeDate(String date) throws ParseException {
        return parseDate(THEME_DATE_FORMAT, date);
    }

    public static Date parseNowDate(String date) throws ParseException {
        // 연도가 두 자리로 오므로 "20" 을 붙여 네 자리로 읽는다.
        return parseDate(NOW_DATE_FORMAT, "20" + date);
    }

    /**
     * null 이나 형식에 맞지 않는 문자열은 ParseException.
     */
    public static Date parseDate(String format, String date) throws ParseException {
        if (date == null) {
            throw new ParseException("null date", 0);
        }
        return new SimpleDateFormat(format, Locale.getDefault()).parse(date);
    }

    public static String format(String format, Date date) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(date);
    }

    public static int getYear(Date date) {
        return get(date, Calendar.YEAR);
    }

    /**
     * 1월이 1.
     */
    public static int getMonth(Date date) {
        return get(date, Calendar.MONTH) + 1;
    }

    public static int getDAY(Date date) {
        return get(date, Calendar.DAY_OF_MONTH);
    }

    private static int get(Date date, int field) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(field);
    }
}
