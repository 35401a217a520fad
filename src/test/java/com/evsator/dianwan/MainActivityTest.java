/*
 * Robolectric checks of the main screen with all background tasks discarded. They cover the
 * starting tab, the four-page pager, the two-way link between the tab buttons and the pager, and
 * how the switch-tab broadcast moves the pager.
 */
package com.evsator.dianwan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.o.a.a.a.a.BroadcastActions;

import org.androidannotations.api.BackgroundExecutor;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    // The mine tab's account calls are not part of these tests: they are dropped.
    @Before
    public void dropBackgroundWork() {
        // A no-op executor swallows each task, so no network call and no result handling ever run.
        BackgroundExecutor.setExecutor(command -> { });
    }

    @After
    public void restoreBackgroundWork() {
        // Restored so that other test classes run background tasks normally.
        BackgroundExecutor.setExecutor(BackgroundExecutor.DEFAULT_EXECUTOR);
    }

    @Test
    public void opensOnHomeWithFourTabsThatSwitch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity_.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.vp_main);
        RadioGroup tabs = activity.findViewById(R.id.rg_tab);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(R.id.rbt_tab_index, tabs.getCheckedRadioButtonId());
        // The label is compared literally with the text the layout gives the button.
        assertEquals("我的", ((RadioButton) activity.findViewById(R.id.rbt_tab_mine)).getText().toString());
        assertTrue(activity.findViewById(R.id.tv_wifi_status).isShown());

        // A click on the button moves the pager, and moving the pager checks the matching button;
        // both directions are checked here.
        activity.findViewById(R.id.rbt_tab_mine).performClick();
        assertEquals(3, pager.getCurrentItem());
        pager.setCurrentItem(1);
        assertEquals(R.id.rbt_tab_course, tabs.getCheckedRadioButtonId());
    }

    @Test
    public void switchTabBroadcastLandsOnScanOnlyFor1002() {
        MainActivity activity = Robolectric.buildActivity(MainActivity_.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.vp_main);

        // Broadcasts are delivered through the main looper, so each send is followed by idle
        // before the assertion. 1001 leaves the pager on page 0, while 1002 moves it to page 2.
        activity.sendBroadcast(new Intent(BroadcastActions.GAME_SWITCH_TAB).putExtra("_SWITCH_TAB", 1001));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, pager.getCurrentItem());

        activity.sendBroadcast(new Intent(BroadcastActions.GAME_SWITCH_TAB).putExtra("_SWITCH_TAB", 1002));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, pager.getCurrentItem());
    }
}
