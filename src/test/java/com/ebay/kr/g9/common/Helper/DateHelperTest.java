/*
 * Checks DateHelper's parsers for the server's date formats, their rejection of malformed or
 * missing text, and its field getters and formatter. Expected values are built by date() in the
 * default time zone, so the parsers must read the text as local time for the equality checks to
 * pass.
 */
package com.ebay.kr.g9.common.Helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DateHelperTest {

    /**
     * Months are 1-based here and shifted down for GregorianCalendar's 0-based month. Milliseconds
     * are set separately because this constructor takes none.
     */
    private static Date date(int year, int month, int day, int hour, int minute, int second, int millis) {
        Calendar calendar = new GregorianCalendar(year, month - 1, day, hour, minute, second);
        calendar.set(Calendar.MILLISECOND, millis);
        return calendar.getTime();
    }

    @Test
    public void parsesServerFormats() throws ParseException {
        assertEquals(date(2019, 3, 1, 10, 30, 0, 0), DateHelper.parseDealDate("2019-03-01 10:30:00"));
        assertEquals(date(2019, 3, 1, 23, 59, 59, 0), DateHelper.parseThemeDate("2019-03-01T23:59:59"));
        // The compact form reads as yy MM dd HH mm ss SSS: 19, 03, 01, 10:30:15 and 123 ms.
        assertEquals(date(2019, 3, 1, 10, 30, 15, 123), DateHelper.parseNowDate("190301103015123"));
        // The pattern has no separator between date and time, so the two parts are joined
        // directly.
        assertEquals(date(2019, 3, 1, 9, 30, 0, 0), DateHelper.parseDate("yyyy-MM-ddHH:mm:ss", "2019-03-01" + "09:30:00"));
    }

    @Test
    public void badOrMissingTextThrowsParseException() {
        // Empty text, the T-separated theme format and null must each raise ParseException from
        // parseDealDate rather than any other exception.
        String[] inputs = { "", "2019-03-01T10:30:00", null };
        for (String input : inputs) {
            try {
                DateHelper.parseDealDate(input);
                fail("parsed " + input);
            } catch (ParseException expected) {
            }
        }
        try {
            // The converse also fails: the space-separated deal format is rejected by the theme
            // parser.
            DateHelper.parseThemeDate("2019-03-01 10:30:00");
            fail();
        } catch (ParseException expected) {
        }
    }

    @Test
    public void formatsAndSplitsDates() throws ParseException {
        Date date = DateHelper.parseThemeDate("2019-03-07T10:00:00");
        assertEquals(2019, DateHelper.getYear(date));
        // getMonth gives 3 for March, 1-based unlike Calendar.MONTH.
        assertEquals(3, DateHelper.getMonth(date));
        assertEquals(7, DateHelper.getDAY(date));
        assertEquals("2019-03-07", DateHelper.format("yyyy-MM-dd", date));
        // Single-letter M and d print unpadded numbers, so March 7 gives "3월 7일".
        assertEquals("2019년 3월 7일", DateHelper.format("yyyy년 M월 d일", date));
    }
}
