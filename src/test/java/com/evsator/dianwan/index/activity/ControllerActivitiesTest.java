/*
 * Robolectric checks of the two controller screens. Pressing a direction pad must switch its
 * background to that direction's drawable, and release or cancel must bring back the resting one.
 * On the fc screen, each tab button must show only its own panel, the speed image must cycle
 * through four drawables, and the close image must finish the activity.
 */
package com.evsator.dianwan.index.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.evsator.dianwan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ControllerActivitiesTest {

    private static int res(Drawable d) {
        // Drawables are compared by the resource id they came from, not by instance.
        return shadowOf(d).getCreatedFromResId();
    }

    /** Presses the pad a third of its half-width left, up, right, down of its centre, then releases or cancels. */
    private static void checkPad(View pad, int l, int u, int r, int d, int rest) {
        // The same c is used for x and y, so the pad is taken to be square. With width 300, c is
        // 150 and s is 50, giving presses at (100,150), (150,100), (200,150) and (150,200).
        int c = pad.getWidth() / 2;
        int s = c / 3;
        int[][] points = {{c - s, c, l}, {c, c - s, u}, {c + s, c, r}, {c, c + s, d}};
        for (int[] p : points) {
            // Each press starts a new gesture with ACTION_DOWN at time 0 and no meta state.
            pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, p[0], p[1], 0));
            assertEquals(p[2], res(pad.getBackground()));
            // The last press ends as a parent taking the gesture would end it.
            int end = p == points[3] ? MotionEvent.ACTION_CANCEL : MotionEvent.ACTION_UP;
            pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, end, p[0], p[1], 0));
            assertEquals(rest, res(pad.getBackground()));
        }
    }

    private static void checkClose(Activity a) {
        a.findViewById(R.id.iv_close).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void padShowsPressedDirectionAndCloseFinishes() {
        ControllerActivity_ a = Robolectric.buildActivity(ControllerActivity_.class).setup().get();
        checkPad(a.findViewById(R.id.rv_control), R.drawable.ic_controll_l, R.drawable.ic_controll_u,
                R.drawable.ic_controll_r, R.drawable.ic_controll_d, R.drawable.ic_controll_o);
        checkClose(a);
    }

    @Test
    public void fcScreenPanelsPadsSpeedAndClose() {
        ControlFcActivity_ a = Robolectric.buildActivity(ControlFcActivity_.class).setup().get();
        int[][] tabs = {{R.id.rbt_jj, R.id.rl_jj}, {R.id.rbt_psp, R.id.rl_psp}, {R.id.rbt_fc, R.id.rl_fc}};
        for (int[] tab : tabs) {
            a.findViewById(tab[0]).performClick();
            // Idle lets any posted visibility change apply before the panels are checked.
            shadowOf(Looper.getMainLooper()).idle();
            for (int panel : new int[] {R.id.rl_fc, R.id.rl_jj, R.id.rl_psp}) {
                // Exactly one panel may be visible: the one paired with the clicked tab.
                assertEquals(panel == tab[1], a.findViewById(panel).getVisibility() == View.VISIBLE);
            }
            // The psp pad is pressed only while its panel is the visible one.
            if (tab[1] == R.id.rl_psp) {
                checkPad(a.findViewById(R.id.rv_psp_1), R.drawable.psp_rocker_l, R.drawable.psp_rocker_u,
                        R.drawable.psp_rocker_r, R.drawable.psp_rocker_d, R.drawable.psp_rocker_o);
            }
        }
        // Runs after the loop, when the fc tab, clicked last, is selected and its panel is
        // showing.
        checkPad(a.findViewById(R.id.rv_fc), R.drawable.ic_control_direct_l, R.drawable.ic_control_direct_u,
                R.drawable.ic_control_direct_r, R.drawable.ic_control_direct_d, R.drawable.ic_control_direct);

        ImageView speed = a.findViewById(R.id.iv_fc_add_speed);
        // The speed image goes 2, 4, 8 and then back to the base drawable, so four clicks end
        // where they began.
        for (int img : new int[] {R.drawable.btn_control_add_speed_2, R.drawable.btn_control_add_speed_4,
                R.drawable.btn_control_add_speed_8, R.drawable.btn_control_add_speed}) {
            speed.performClick();
            assertEquals(img, res(speed.getDrawable()));
        }
        checkClose(a);
    }
}
