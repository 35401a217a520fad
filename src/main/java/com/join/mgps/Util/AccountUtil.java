/*
 * Stores one AccountBean as JSON under a single key: saveAccountData writes it through JsonMapper,
 * getAccountData reads it back, and accountLoginOut removes it. Every access goes through prefs,
 * so all calls share the same preferences file whatever context they receive. The injected context
 * must be set before getAccountData, which uses it.
 */
package com.join.mgps.Util;

import android.content.Context;
import android.content.SharedPreferences;

import com.join.android.app.common.utils.JsonMapper;
import com.join.mgps.dto.AccountBean;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

/**
 * Keeps the signed-in account as JSON in the "account" shared preferences. Use
 * AccountUtil_.getInstance_(context).
 */
@EBean(scope = EBean.Scope.Singleton)
public class AccountUtil {

    static final String PREFS_NAME = "account";
    static final String KEY_ACCOUNT = "account_data";

    @RootContext
    Context context;

    /**
     * The stored account, or null when none is stored or it cannot be read.
     */
    public AccountBean getAccountData() {
        String json = prefs(context).getString(KEY_ACCOUNT, null);
        if (StringUtils.isEmpty(json)) {
            return null;
        }
        // Stored text that no longer parses gives null, the same as having no account.
        return JsonMapper.getInstance().fromJson(json, AccountBean.class);
    }

    /**
     * Replaces the stored account. A null account clears it.
     */
    public void saveAccountData(AccountBean account, Context context) {
        if (account == null) {
            accountLoginOut(context);
            return;
        }
        String json = JsonMapper.getInstance().toJson(account);
        // If the account cannot be written as JSON, the previously stored account stays.
        if (json == null) {
            return;
        }
        // apply makes the change visible to readers at once and writes the file in the background.
        prefs(context).edit().putString(KEY_ACCOUNT, json).apply();
    }

    /**
     * Signs out: forgets the stored account.
     */
    public void accountLoginOut(Context context) {
        prefs(context).edit().remove(KEY_ACCOUNT).apply();
    }

    private SharedPreferences prefs(Context context) {
        // Always the application's preferences, whichever context the caller passes
        Context c = context != null ? context.getApplicationContext() : this.context;
        return c.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
