/*
 * Checks StatusBarUtils against the main screen and against bare views. On the main screen it
 * covers status-bar padding on the first two tabs' status views, the transparent light-mode bar on
 * the window, switching light mode, and how a color and an alpha blend into the bar color. A
 * separate test shows which layout heights grow by the bar height and which are kept, while the
 * top padding always grows.
 */
package com.x.course.util;

import static org.junit.Assert.*;

import android.app.Activity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import com.evsator.dianwan.MainActivity_;
import com.evsator.dianwan.R;

import org.androidannotations.api.BackgroundExecutor;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StatusBarUtilsTest {

    /**
     * Light mode is one bit of the system UI flags, so every check masks it out.
     */
    private static final int LIGHT = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;

    @After
    public void restore() {
        BackgroundExecutor.setExecutor(BackgroundExecutor.DEFAULT_EXECUTOR);
    }

    @Test
    public void mainScreenPadsStatusViewsAndSetsBar() {
        // The mine tab's sign-in is background work; it is not run here.
        BackgroundExecutor.setExecutor(r -> { });
        Activity a = Robolectric.buildActivity(MainActivity_.class).setup().get();
        int bar = StatusBarUtils.getStatusBarHeight(a);
        assertTrue(bar > 0);
        FragmentPagerAdapter tabs =
                (FragmentPagerAdapter) ((ViewPager) a.findViewById(R.id.vp_main)).getAdapter();
        // Only tabs 0 and 1 are checked, and their views exist after setup.
        for (int tab = 0; tab < 2; tab++) {
            View status = tabs.getItem(tab).getView().findViewById(R.id.v_status);
            assertEquals(bar, status.getPaddingTop());
            assertEquals(bar, status.getLayoutParams().height);
        }
        View decor = a.getWindow().getDecorView();
        // Zero is a fully transparent bar color.
        assertEquals(0, a.getWindow().getStatusBarColor());
        assertEquals(LIGHT, decor.getSystemUiVisibility() & LIGHT);
        StatusBarUtils.setStatusBarLightMode(a, false);
        assertEquals(0, decor.getSystemUiVisibility() & LIGHT);
        StatusBarUtils.setStatusBarLightMode(a, true);
        assertEquals(LIGHT, decor.getSystemUiVisibility() & LIGHT);
        // Goes through the window with the same blend rule as calculateStatusColor.
        StatusBarUtils.setStatusBarColor(a, 0x00FF0000, 0.5f);
        assertEquals(0x7FFF0000, a.getWindow().getStatusBarColor());
    }

    @Test
    public void calculateStatusColorTreatsNoAlphaAsOpaque() {
        // Alpha 0 counts as opaque 255: 255 × 0.5 = 127.5, truncated to 127, which is 0x7F.
        assertEquals(0x7FFF0000, StatusBarUtils.calculateStatusColor(0x00FF0000, 0.5f));
        // A real alpha is scaled: 0x80 is 128, and 128 × 0.5 = 64, which is 0x40.
        assertEquals(0x40FF0000, StatusBarUtils.calculateStatusColor(0x80FF0000, 0.5f));
    }

    @Test
    public void heightAndPaddingGrowExceptLayoutFlagHeights() {
        int bar = StatusBarUtils.getStatusBarHeight(RuntimeEnvironment.getApplication());
        View fixed = new View(RuntimeEnvironment.getApplication());
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; 10 is a fixed height.
        fixed.setLayoutParams(new LayoutParams(-1, 10));
        fixed.setPadding(0, 3, 0, 0);
        StatusBarUtils.applyStatusBarHeightAndPadding(fixed.getContext(), fixed);
        // A fixed height grows by bar, so 10 becomes 10 + bar, and the padding of 3 becomes 3 +
        // bar.
        assertEquals(10 + bar, fixed.getLayoutParams().height);
        assertEquals(3 + bar, fixed.getPaddingTop());
        View match = new View(fixed.getContext());
        match.setLayoutParams(new LayoutParams(-1, -1));
        StatusBarUtils.applyStatusBarHeightAndPadding(fixed.getContext(), match);
        // MATCH_PARENT is kept and only the padding grows.
        assertEquals(-1, match.getLayoutParams().height);
        assertEquals(bar, match.getPaddingTop());
        View wrap = new View(fixed.getContext());
        wrap.setLayoutParams(new LayoutParams(-1, -2));
        // applyStatusBarHeightToHeight also keeps WRAP_CONTENT and adds padding.
        StatusBarUtils.applyStatusBarHeightToHeight(fixed.getContext(), wrap);
        assertEquals(-2, wrap.getLayoutParams().height);
        assertEquals(bar, wrap.getPaddingTop());
        View none = new View(fixed.getContext());
        // A view with no layout params still gets the padding.
        StatusBarUtils.applyStatusBarHeightToHeight(fixed.getContext(), none);
        assertEquals(bar, none.getPaddingTop());
    }
}
