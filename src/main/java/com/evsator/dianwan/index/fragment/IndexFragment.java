/*
 * Shows the current Wi‑Fi network name on the home screen and opens the device search screen from
 * two tappable areas. Both onResume and the Wi‑Fi and connectivity broadcasts, delivered through
 * IndexFragment_, end in updateWifiStatus, which reads the connection through WifiUtils and writes
 * one label. IndexFragment_ binds the annotated views and clicks, so only that subclass, built
 * with IndexFragment_.builder(), is usable.
 */
package com.evsator.dianwan.index.fragment;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.join.mgps.Util.StringUtils;
import com.join.mgps.Util.WifiUtils;
import com.join.mgps.fragment.BaseFragment;
import com.evsator.dianwan.R;
import com.evsator.dianwan.index.activity.SearchDeviceActivity_;
import com.x.course.util.StatusBarUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.Receiver;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_index)
public class IndexFragment extends BaseFragment {

    /**
     * IndexFragment_ sets this from tv_wifi_status and clears it in its onDestroyView, which is
     * why updateWifiStatus tests it for null.
     */
    @ViewById
    TextView wifiStatusView;

    @ViewById
    RelativeLayout tvControlLayout;

    @ViewById
    RelativeLayout controlLayout;

    @ViewById
    View statusView;

    @Override
    protected void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();

        // Sets the label the first time it is shown. It also covers changes that arrived while the
        // view was gone, when updateWifiStatus returned early.
        updateWifiStatus();
    }

    @UiThread
    void updateWifiStatus() {
        // A broadcast can arrive between onDestroyView and onDestroy. The next view is refreshed on
        // resume.
        if (wifiStatusView == null) {
            return;
        }
        // This default stays when Wi‑Fi is not connected, or when it is connected but gives no
        // WifiInfo.
        String statusStr = "未连接";
        boolean connect = WifiUtils.getInstance(getContext()).isWifiConnected();
        if (connect) {
            WifiInfo wifiInfo = WifiUtils.getInstance(getContext()).getConnectionInfo();
            if (wifiInfo != null) {
                String wifiName = wifiInfo.getSSID();
                if (StringUtils.isNotEmpty(wifiName)) {
                    // An SSID containing "unknown" gets a fixed label instead of the raw name.
                    // Otherwise the quotes the platform puts around the SSID are stripped, so
                    // "\"HomeNet\"" shows as HomeNet.
                    if (wifiName.contains("unknown")) {
                        statusStr = "未知";
                    } else {
                        statusStr = wifiName.replace("\"", "");
                    }
                } else {
                    // No SSID available: keep the text currently shown
                    return;
                }
            }
        }
        wifiStatusView.setText(statusStr);
    }

    @AfterViews
    public void afterViews(){
        StatusBarUtils.applyStatusBarHeightAndPadding(getContext(),statusView);
    }

    @Receiver(actions  = {WifiManager.WIFI_STATE_CHANGED_ACTION,
            WifiManager.NETWORK_STATE_CHANGED_ACTION,
            ConnectivityManager.CONNECTIVITY_ACTION,WifiManager.SCAN_RESULTS_AVAILABLE_ACTION
    })
    @UiThread
    void onWifiStateChanged(Intent intent) {
        try {
            String action = intent.getAction();
            // Only network and connectivity changes refresh the label; WIFI_STATE_CHANGED and
            // SCAN_RESULTS actions reach here and are ignored. A null action passes the first test
            // and then throws at action.equals, and the catch drops it.
            if(ConnectivityManager.CONNECTIVITY_ACTION.equals(action) ||
                    action.equals(WifiManager.NETWORK_STATE_CHANGED_ACTION) ||
                    action.equals(ConnectivityManager.CONNECTIVITY_ACTION)){
                updateWifiStatus();
            }
        }catch (Exception e){
        }
    }

    /**
     * Both control areas open the same device search screen; IndexFragment_ wires rl_control here
     * and rl_tv_control below.
     */
    @Click(R.id.rl_control)
    public void onControlLayoutClick(){
        SearchDeviceActivity_.intent(getContext()).start();
    }



    @Click(R.id.rl_tv_control)
    public void onControlTextClick(){
        SearchDeviceActivity_.intent(getContext()).start();
    }
}
