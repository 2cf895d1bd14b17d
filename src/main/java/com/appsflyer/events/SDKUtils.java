/*
 * Returns the uid of the account ConnectionManager stored at login. That account is never cleared
 * on disconnect.
 */
package com.appsflyer.events;

import com.appsflyer.socket.ConnectionManager;

import app.model.AccountResponse;

public class SDKUtils {

    // 已登录账号的uid, 登录前为null
    public static String getUid() {
        AccountResponse.Account account = ConnectionManager.getInstance().getAccount();
        return account == null ? null : account.uid;
    }
}
