/*
 * Gives AccountUtil its single instance. getInstance_ builds it on the application context, and
 * init_ copies that context into the injected field that getAccountData reads. The notifier is set
 * to null while the bean is built and restored afterwards.
 */
package com.join.mgps.Util;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Hand-kept stand-in for the AndroidAnnotations bean of AccountUtil: one instance bound to the
 * application context.
 */
public final class AccountUtil_
        extends AccountUtil
{

    private Context context_;
    private static AccountUtil_ instance_;

    private AccountUtil_(Context context) {
        context_ = context;
    }

    public static synchronized AccountUtil_ getInstance_(Context context) {
        Context appContext = context.getApplicationContext();
        // A new application context (a new process, or a new test run) gets a new instance.
        if (instance_ == null || instance_.context_ != appContext) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new AccountUtil_(appContext);
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        // Must run before any read, because getAccountData passes this field to prefs.
        this.context = context_;
    }

}
