/*
 * Drives the device-search screen under Robolectric's paused main looper and moves the clock by
 * hand to check when its no-device dialog appears. awaitDialog is the shared check: no new dialog
 * may appear before a lower bound, and a showing NoWifiDialog must exist by an upper bound. Each
 * test builds the activity fresh and then exercises one part of it: the dialog's relink or scan
 * button, the back button, or the radar view's animation. restore puts the default background
 * executor back after every test.
 */
package com.evsator.dianwan.index.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.evsator.dianwan.MainActivity_;
import com.evsator.dianwan.R;
import com.x.course.dialog.NoWifiDialog;

import java.time.Duration;
import java.util.Random;

import org.androidannotations.api.BackgroundExecutor;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SearchDeviceActivityTest {

    /**
     * Moves the main looper's clock forward by ms and runs every task due in that span, so posted
     * delays fire only when this is called.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Checks that no dialog is new after {@code none} ms and a no-device dialog shows by {@code by} ms. */
    private static Dialog awaitDialog(long none, long by) {
        // Compared by identity, because ShadowDialog keeps the last dialog built, and a reference
        // check is how a new dialog is told apart from an older one.
        Dialog before = ShadowDialog.getLatestDialog();
        idle(none);
        assertTrue(ShadowDialog.getLatestDialog() == before);
        // Advances only the remainder, so the total advance equals by; with 2900 and 7100, this
        // second step is 4200 ms.
        idle(by - none);
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotSame(before, d);
        assertTrue(d instanceof NoWifiDialog && d.isShowing());
        return d;
    }

    @Test
    public void searchShowsNoDeviceDialogAndRelinkSearchesAgain() {
        SearchDeviceActivity_ a = Robolectric.buildActivity(SearchDeviceActivity_.class).setup().get();
        assertEquals("搜索设备", ((TextView) a.findViewById(R.id.title_textview)).getText().toString());
        Dialog d = awaitDialog(2900, 7100); // setup() itself moves the clock about 30 ms
        // the shortest (3 s), then the longest (7 s) of the random delays
        a.random = new Random() {
            int calls;
            @Override
            public int nextInt(int bound) {
                return calls++ == 0 ? 0 : bound - 1;
            }
        };
        // Each pass clicks relink, expects the old dialog to close at once, and allows 100 ms
        // either side of the expected delay. d is reassigned so the next click goes to the fresh
        // dialog.
        for (long delay : new long[] {3000, 7000}) {
            d.findViewById(R.id.iv_relink).performClick();
            assertFalse(d.isShowing());
            d = awaitDialog(delay - 100, delay + 100);
        }
        // Relinking keeps the search screen open, unlike the scan button in the next test.
        assertFalse(a.isFinishing());
    }

    @Test
    public void scanClosesAndMainScreenShowsScanTab() {
        BackgroundExecutor.setExecutor(r -> { }); // no sign-in call to the app's fixed server address
        // The main screen is built before the search screen so its pager can be read after the
        // scan click.
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        ViewPager pager = main.findViewById(R.id.vp_main);
        SearchDeviceActivity_ a = Robolectric.buildActivity(SearchDeviceActivity_.class).setup().get();
        Dialog d = awaitDialog(2900, 7100);
        d.findViewById(R.id.iv_scan).performClick();
        assertFalse(d.isShowing());
        assertTrue(a.isFinishing());
        // The pager is read only after queued work has run for 100 ms.
        idle(100);
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void leavingEarlyShowsNoDialog() {
        SearchDeviceActivity_ a = Robolectric.buildActivity(SearchDeviceActivity_.class).setup().get();
        // One second is under the 3000 ms shortest delay, so no dialog can be due yet when back is
        // pressed.
        idle(1000);
        a.findViewById(R.id.back_image).performClick();
        assertTrue(a.isFinishing());
        // A second instance goes through its whole lifecycle to destroy. The single null check
        // after 8000 ms, longer than the 7 s maximum delay, then covers both an early finish and a
        // destroy.
        Robolectric.buildActivity(SearchDeviceActivity_.class).setup().pause().stop().destroy();
        idle(8000);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void closingTheScreenStopsTheRadarPulse() {
        ActivityController<SearchDeviceActivity_> c = Robolectric.buildActivity(SearchDeviceActivity_.class).setup();
        View radar = c.get().findViewById(R.id.rsv_view);
        // The first draw starts the pulse. The clock is not moved, so nothing ends on its own here.
        radar.draw(new Canvas(Bitmap.createBitmap(radar.getWidth(), radar.getHeight(), Bitmap.Config.ARGB_8888)));
        // Counts ValueAnimators currently running on this thread; after destroy exactly one fewer
        // is expected.
        int running = ValueAnimator.getCurrentAnimationsCount();
        assertTrue(running > 0);
        c.pause().stop().destroy();
        assertEquals(running - 1, ValueAnimator.getCurrentAnimationsCount());
    }

    @After
    public void restore() {
        // Runs after every test, because the scan test swaps in a no-op executor and the static
        // executor would otherwise carry over.
        BackgroundExecutor.setExecutor(BackgroundExecutor.DEFAULT_EXECUTOR);
    }
}
