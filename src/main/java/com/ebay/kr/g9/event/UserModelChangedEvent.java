/*
 * Data holder carrying one public UserModel reference and no behavior.
 */
package com.ebay.kr.g9.event;

import com.ebay.kr.g9.common.UserModel;

public class UserModelChangedEvent
{
    public UserModel userModel;
}
