/*
 * Static helpers that read and write the current user, login flag, coupon count and PLCC user type
 * stored as static fields of AppSession. setUserFromJson also announces a login-state change to
 * EventBus subscribers.
 */
package com.ebay.kr.g9.common.Helper;

import android.content.Context;

import de.greenrobot.event.EventBus;

import com.ebay.kr.g9.AppSession;
import com.ebay.kr.g9.common.UserModel;
import com.ebay.kr.g9.model.LoginStateEvent;
import com.ebay.kr.g9.support.inject.Inject;
import com.google.gson.Gson;

public class UserHelper {

    private Context context;

    @Inject
    public UserHelper(Context context) {
        this.context = context;
    }

    /**
     * Json 문자열로 사용자 정보를 생성 및 저장하고,
     * 생성된 사용자로 LoginStateEvent 를 생성하여 전달한다.
     * @param userJson 담고있는 유저정보를 세팅하기 위한 Json 문자열
     */
    public static void setUserFromJson(String userJson) {
        // Gson maps the JSON onto UserModel.
        UserModel user = new Gson().fromJson(userJson, UserModel.class);
        // The user is stored before the event is posted, so subscribers that call getUser see the
        // new user.
        setUser(user);

        LoginStateEvent evt = new LoginStateEvent();
        evt.user = user;
        EventBus.getDefault().post(evt);
    }

    public static void setUser(UserModel user) {
        AppSession.currentUser = user;
    }

    public static UserModel getUser() {
        return AppSession.currentUser;
    }

    /**
     * Despite its name, this overload is a setter for the login flag.
     */
    public static void isLoggedIn(boolean isLoggedIn) {
        AppSession.loggedIn = isLoggedIn;
    }

    /**
     * Resets the device id, user and login flag, but leaves the coupon count and PLCC user type
     * unchanged.
     */
    public static void clearUserContext() {
        AppSession.deviceId = null;
        AppSession.currentUser = null;
        AppSession.loggedIn = false;
    }

    public static boolean isLoggedIn() {
        return AppSession.loggedIn;
    }

    public static boolean isMember() {
        // A null current user counts as not a member instead of throwing.
        return AppSession.currentUser != null && AppSession.currentUser.isIsMember();
    }

    public static void setCouponCount(int couponCount) {
        AppSession.couponCount = couponCount;
    }

    public static int getCouponCount() {
        return AppSession.couponCount;
    }

    public static void setPlccUserType(String plccUserType) {
        AppSession.plccUserType = plccUserType;
    }

    public static String getPlccUserType() {
        return AppSession.plccUserType;
    }

}
