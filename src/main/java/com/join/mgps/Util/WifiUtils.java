/*
 * Reports Wi-Fi state through the connectivity and Wi-Fi system services of the application
 * context held by the single instance.
 */
package com.join.mgps.Util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * Wi-Fi state of the device. One instance per application context.
 */
public class WifiUtils {

    private static WifiUtils instance;

    private final Context context;

    private WifiUtils(Context context) {
        this.context = context;
    }

    public static synchronized WifiUtils getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        // A new application context (a new process, or a new test run) gets a new instance.
        if (instance == null || instance.context != appContext) {
            instance = new WifiUtils(appContext);
        }
        return instance;
    }

    /**
     * True when the active network is a connected Wi-Fi network.
     */
    @SuppressWarnings("deprecation")
    public boolean isWifiConnected() {
        // Mobile data gives false, because the active network must be both connected and of type
        // Wi-Fi. A missing service or no active network also gives false.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * The current Wi-Fi connection, or null when the Wi-Fi service is missing.
     */
    public WifiInfo getConnectionInfo() {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            return null;
        }
        // Does not check isWifiConnected first; it returns whatever the Wi-Fi service reports.
        return wifiManager.getConnectionInfo();
    }
}
