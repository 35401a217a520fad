package com.evsator.dianwan;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.core.net.api.factory.AccountApiFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.account.AccountServer;

/**
 * Not a test: the README's start command. Starts the account server stand-in, points the app's
 * server setting at it, launches the main screen in Robolectric, opens tab -Dtab=0..3 and prints
 * what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        AccountServer server = new AccountServer(0);
        server.start();
        AccountApiFactory.baseUrl = "http://127.0.0.1:" + server.getPort() + "/";
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity_.class).setup().get();
            ViewPager pager = activity.findViewById(R.id.vp_main);
            pager.setCurrentItem(Integer.getInteger("tab", 0));
            // Background work (the account calls) finishes on its pool, then posts to the main thread.
            for (int i = 0; i < 20; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(100);
            }
            StringBuilder out = new StringBuilder("== main screen, tab " + pager.getCurrentItem() + " ==\n");
            TabFragmentText.append(out, ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter())
                    .getItem(pager.getCurrentItem()).getView());
            out.append("-- tabs --\n");
            TabFragmentText.append(out, activity.findViewById(R.id.rg_tab));
            System.out.println(out);
        } finally {
            server.stop();
        }
    }

    static class TabFragmentText {
        static void append(StringBuilder out, View view) {
            if (view == null || view.getVisibility() != View.VISIBLE) {
                return;
            }
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                out.append(((TextView) view).getText()).append('\n');
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    append(out, ((ViewGroup) view).getChildAt(i));
                }
            }
        }
    }
}
