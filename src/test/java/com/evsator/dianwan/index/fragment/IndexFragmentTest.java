/*
 * Checks the index tab's network label on the main screen, which shows the Wi-Fi name, a fallback
 * for an unknown SSID, or a not-connected text. The network helper rewrites the connectivity and
 * Wi-Fi shadows before each step. The tests then trigger a refresh by resume, by either of two
 * broadcasts, or by reattaching the fragment, and they run the main looper before reading the
 * label. A no-op background executor is installed before each test and the default one is restored
 * after it. A third test checks that both control rows start device search.
 */
package com.evsator.dianwan.index.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.evsator.dianwan.MainActivity_;
import com.evsator.dianwan.R;
import com.evsator.dianwan.index.activity.SearchDeviceActivity_;

import org.androidannotations.api.BackgroundExecutor;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class IndexFragmentTest {

    @Before
    public void noAccountCalls() { // the mine tab's sign-in would call the app's fixed server address
        // The lambda drops every task instead of running it.
        BackgroundExecutor.setExecutor(r -> { });
    }

    @After
    public void restore() {
        BackgroundExecutor.setExecutor(BackgroundExecutor.DEFAULT_EXECUTOR);
    }

    /**
     * Sets the shadowed active network to a connected one of the given type and the Wi-Fi info to
     * the given SSID. Both stay in place until the next call, so each step overrides the one
     * before.
     */
    private static void network(int type, String ssid) {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        type, 0, true, NetworkInfo.State.CONNECTED));
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
    }

    @Test
    public void wifiLabelFollowsResumeAndBroadcasts() {
        network(ConnectivityManager.TYPE_WIFI, "Home");
        ActivityController<MainActivity_> c = Robolectric.buildActivity(MainActivity_.class).setup();
        MainActivity_ a = c.get();
        // The label is read only after the looper runs, since setup alone can leave posted work
        // pending.
        shadowOf(Looper.getMainLooper()).idle();
        TextView label = a.findViewById(R.id.tv_wifi_status);
        assertEquals("Home", label.getText().toString());

        // Android's placeholder SSID for a hidden name must show the fallback text, not the
        // placeholder itself.
        network(ConnectivityManager.TYPE_WIFI, "<unknown ssid>");
        a.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("未知", label.getText().toString());

        // The SSID stays Home while the type is mobile, so the not-connected result shows that the
        // type alone decides this case.
        network(ConnectivityManager.TYPE_MOBILE, "Home");
        a.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("未连接", label.getText().toString());

        network(ConnectivityManager.TYPE_WIFI, "Office");
        // No broadcast is sent here; pausing and resuming alone must reread the network.
        c.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Office", label.getText().toString());
    }

    @Test
    public void broadcastWhileViewIsGoneWaitsForTheNextView() {
        network(ConnectivityManager.TYPE_WIFI, "Home");
        MainActivity_ a = Robolectric.buildActivity(MainActivity_.class).setup().get();
        Fragment index = ((FragmentPagerAdapter) ((ViewPager) a.findViewById(R.id.vp_main)).getAdapter()).getItem(0);
        // commitNow detaches at once and removes the fragment's view, so the broadcast below
        // arrives while no label exists.
        a.getSupportFragmentManager().beginTransaction().detach(index).commitNow();
        a.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        // Reattaching builds a new view, and its label must come out as Home from the current
        // state even though the broadcast was missed.
        a.getSupportFragmentManager().beginTransaction().attach(index).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Home", ((TextView) a.findViewById(R.id.tv_wifi_status)).getText().toString());
    }

    @Test
    public void bothControlRowsOpenDeviceSearch() {
        MainActivity_ a = Robolectric.buildActivity(MainActivity_.class).setup().get();
        // getNextStartedActivity consumes the recorded intent, so each row's click is checked
        // against its own start.
        for (int id : new int[] {R.id.rl_control, R.id.rl_tv_control}) {
            a.findViewById(id).performClick();
            assertEquals(SearchDeviceActivity_.class.getName(),
                    shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
