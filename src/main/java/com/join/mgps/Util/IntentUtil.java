/*
 * Gates actions on sign-in. goLogin reads the stored account through AccountUtil_ and shows a
 * toast when there is none.
 */
package com.join.mgps.Util;

import android.content.Context;

import com.join.mgps.dto.AccountBean;

/**
 * Screen navigation helpers.
 */
public class IntentUtil {

    private static final IntentUtil INSTANCE = new IntentUtil();

    private IntentUtil() {
    }

    public static IntentUtil getInstance() {
        return INSTANCE;
    }

    /**
     * Returns false when an account with a token is stored. Otherwise asks the user to sign in
     * and returns true. There is no login screen: signing in is the Mine tab's tourist login.
     */
    public boolean goLogin(Context context) {
        AccountBean account = AccountUtil_.getInstance_(context).getAccountData();
        // A stored account with a null or empty token counts as signed out. A true result tells
        // the caller to stop, and the toast needs the main thread.
        if (account != null && StringUtils.isNotEmpty(account.getToken())) {
            return false;
        }
        ToastUtil.getInstance(context).show("请先登录");
        return true;
    }
}
