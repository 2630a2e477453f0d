/*
 * Event payload with the UserModel for a login state change.
 */
package com.ebay.kr.g9.model;

import com.ebay.kr.g9.common.UserModel;

public class LoginStateEvent {
    public UserModel user;
}
