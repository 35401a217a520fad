/*
 * Drives the whole app in one JVM run. It starts a local account server, routes AndroidAnnotations
 * background tasks to a pool while counting them, builds the main activity through its full
 * lifecycle, waits for the work to settle, and prints the visible texts of the chosen tab and the
 * tab bar. The counter shared between the executor wrapper and settle is the only signal that the
 * asynchronous loading is done.
 */
package com.evsator.dianwan;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.core.net.api.factory.AccountApiFactory;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import org.androidannotations.api.BackgroundExecutor;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.account.AccountServer;

/**
 * Not a test: the README's start command. Starts the account server stand-in, points the app's
 * server setting at it, launches the main screen in Robolectric, opens tab -Dtab=0..3, lets the
 * background work (the account calls) finish and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    /**
     * Goes up when a task is handed over and down in a finally block, so a task that throws still
     * counts as finished.
     */
    private final AtomicInteger running = new AtomicInteger();
    private final ExecutorService pool = Executors.newCachedThreadPool();

    @Test
    public void start() throws Exception {
        AccountServer server = new AccountServer(0);
        server.start();
        // The URL is built from getPort() after start, and it is set before the activity is built.
        AccountApiFactory.baseUrl = "http://127.0.0.1:" + server.getPort() + "/";
        BackgroundExecutor.setExecutor(command -> {
            // The count is raised on the submitting thread before the pool takes the task, so
            // settle can never see zero between submission and start.
            running.incrementAndGet();
            pool.execute(() -> {
                try {
                    command.run();
                } finally {
                    running.decrementAndGet();
                }
            });
        });
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity_.class).setup().get();
            ViewPager pager = activity.findViewById(R.id.vp_main);
            // The tab comes from the -Dtab system property, default 0; ViewPager clamps an
            // out-of-range value to the nearest valid page.
            pager.setCurrentItem(Integer.getInteger("tab", 0));
            settle();
            StringBuilder out = new StringBuilder("== main screen, tab " + pager.getCurrentItem() + " ==\n");
            // This is the current page's fragment; if its view was never created, getView is null
            // and appendTexts prints nothing for it.
            appendTexts(out, ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView());
            out.append("-- tabs --\n");
            appendTexts(out, activity.findViewById(R.id.rg_tab));
            System.out.println(out);
        } finally {
            // Restoring in finally keeps later tests in the same JVM on the default executor even
            // when building the activity fails.
            BackgroundExecutor.setExecutor(BackgroundExecutor.DEFAULT_EXECUTOR);
            server.stop();
        }
    }

    /** Runs main-thread work until no background task is left and the last one's posts have run. */
    private void settle() throws InterruptedException {
        // At most 300 rounds of 50 ms, roughly 15 seconds; after that settle returns without
        // failing and the printout shows whatever state has been reached.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (running.get() == 0) {
                // Draining the looper can start new background tasks, so zero has to hold again
                // after a second idle before the screen counts as settled.
                shadowOf(Looper.getMainLooper()).idle();
                if (running.get() == 0) {
                    return;
                }
            }
            Thread.sleep(50);
        }
    }

    private static void appendTexts(StringBuilder out, View view) {
        // A view that is not VISIBLE is skipped together with all its children.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped, so blank labels add no blank lines.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                appendTexts(out, ((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
