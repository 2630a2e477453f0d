/*
 * Holds process-wide mutable state in unsynchronized static fields. domain is the only constant,
 * and isLoggedIn starts false.
 */
package com.ebay.kr.g9;

import com.ebay.kr.g9.common.UserModel;

public class G9AppContext {
    public final static String domain =  ".g9.co.kr";
    public static boolean isLoggedIn = false;
    public static UserModel user;
    public static String userMobile;
    public static String userAgent;
    public static int couponCount;
    public static String plccUserType;
    public static String custNo;
}
