/*
 * Reads this package's own details through the PackageManager. getInstance keeps one instance on
 * the application context and builds a new one whenever a different application context is passed,
 * so the instance never holds an activity.
 */
package com.join.android.app.common.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Facts about this installed app. One instance per application context.
 */
public class AppInfoUtils {

    private static AppInfoUtils instance;

    private final Context context;

    private AppInfoUtils(Context context) {
        this.context = context;
    }

    public static synchronized AppInfoUtils getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.context != appContext) {
            instance = new AppInfoUtils(appContext);
        }
        return instance;
    }

    /**
     * The versionName of this package, or "" when it cannot be read.
     */
    public String getVersionName() {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // A missing versionName and a failed lookup both give an empty string, so callers
            // never get null.
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
}
