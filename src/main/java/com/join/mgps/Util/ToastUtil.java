/*
 * Shows short toasts through one instance held on the application context, so a toast never keeps
 * an activity alive. A different application context replaces the instance, and every show call
 * reuses it.
 */
package com.join.mgps.Util;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts on the application context. Call show on the main thread.
 */
public class ToastUtil {

    private static ToastUtil instance;

    private final Context context;

    private ToastUtil(Context context) {
        this.context = context;
    }

    public static synchronized ToastUtil getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.context != appContext) {
            instance = new ToastUtil(appContext);
        }
        return instance;
    }

    public void show(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
