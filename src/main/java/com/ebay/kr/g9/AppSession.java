/*
 * Holds process-wide session state in mutable static fields; loggedIn starts false, the others
 * start null or zero.
 */
package com.ebay.kr.g9;

import com.ebay.kr.g9.common.UserModel;

public class AppSession {
    public static boolean loggedIn = false;
    public static String deviceId;
    public static String custNo;
    public static String userAgent;
    public static String plccUserType;
    public static UserModel currentUser;
    public static int couponCount;
}
