/*
 * Follows the mine tab's privacy row to the web screen and checks the page it loads. The main
 * screen is built offline. The click's started intent is checked for its target and then used to
 * build that activity. The WebView shadow then reports the last URL loaded.
 */
package com.join.mgps.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.webkit.WebView;

import com.evsator.dianwan.MainActivity_;
import com.evsator.dianwan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShareWebActivityTest {

    @Test
    public void privacyRowOpensPolicyLinkInWebView() {
        // offline: the mine tab makes no account call
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Activity main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        main.findViewById(R.id.rbt_tab_mine).performClick();
        main.findViewById(R.id.iv_private).performClick();
        // Reading the started intent consumes it; it is then passed on unchanged, so the web
        // screen gets the extras the row sent.
        Intent i = shadowOf(main).getNextStartedActivity();
        assertEquals(ShareWebActivity_.class.getName(), i.getComponent().getClassName());
        Activity web = Robolectric.buildActivity(ShareWebActivity_.class, i).setup().get();
        // The shadow records the URL given to loadUrl without fetching it, so no network is
        // needed.
        assertEquals("https://app.example/static/privacy_policy.html",
                shadowOf((WebView) web.findViewById(R.id.wv_web)).getLastLoadedUrl());
    }
}
