/*
 * Exercises the scan tab's QR handling by feeding generated bitmaps straight to the
 * CaptureFragment's onFrame instead of camera frames. openScanTab grants the permissions, builds
 * the main screen, switches to tab 2 and finds the capture fragment. frame draws a QR code for a
 * string or a plain white image for null, and started reads and consumes the next started
 * activity. The tests cover box codes, failure and empty results, the 3 s lock after a result, and
 * the permission request on resume. Background work is dropped in each test, and the default
 * executor is restored afterwards.
 */
package com.evsator.dianwan.scan.fragment;

import static android.Manifest.permission.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.evsator.dianwan.MainActivity_;
import com.evsator.dianwan.R;
import com.evsator.dianwan.index.activity.ControlFcActivity_;
import com.evsator.dianwan.index.activity.ControllerActivity_;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.uuzuche.lib_zxing.activity.CaptureFragment;

import java.time.Duration;

import org.androidannotations.api.BackgroundExecutor;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScanFragmentTest {

    MainActivity_ activity;
    ShadowActivity shadow;
    CaptureFragment capture;

    /**
     * Granted before the activity is built, so the scan tab needs no prompt during setup.
     */
    static final String[] ALL = {CAMERA, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE};

    @Before
    public void noBackgroundWork() { // the mine tab's account calls are not wanted here
        BackgroundExecutor.setExecutor(r -> { });
    }

    @After
    public void restore() {
        BackgroundExecutor.setExecutor(BackgroundExecutor.DEFAULT_EXECUTOR);
    }

    void openScanTab() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ALL);
        activity = Robolectric.buildActivity(MainActivity_.class).setup().get();
        shadow = shadowOf(activity);
        activity.findViewById(R.id.rbt_tab_scan).performClick();
        // A zero-length idle still runs tasks that are already due, so the tab change can be read
        // right after.
        idle(0);
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.vp_main)).getCurrentItem());
        // The cast fails the test if the container holds anything other than a CaptureFragment.
        capture = (CaptureFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_my_container);
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static Bitmap frame(String text) throws Exception {
        Bitmap b = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        // Row-major pixels: index i maps to x = i % 200 and y = i / 200, so i = 401 is x 1, y 2.
        int[] px = new int[200 * 200];
        if (text == null) {
            java.util.Arrays.fill(px, 0xFFFFFFFF);
        } else {
            // Requested at 200 by 200 to match the bitmap, so every index read in the loop falls
            // inside the matrix.
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
            for (int i = 0; i < px.length; i++) px[i] = m.get(i % 200, i / 200) ? 0xFF000000 : 0xFFFFFFFF;
        }
        b.setPixels(px, 0, 200, 0, 0, 200, 200);
        return b;
    }

    String started() {
        Intent i = shadow.getNextStartedActivity();
        // Null when nothing was started. Reading removes the intent, so each check sees only
        // starts since the last read.
        return i == null ? null : i.getComponent().getClassName();
    }

    @Test
    public void boxCodesOpenTheirControllers() throws Exception {
        openScanTab();
        capture.onFrame(frame("192.168.31.1"));
        assertEquals("设备连接成功", ShadowToast.getTextOfLatestToast());
        assertEquals(ControllerActivity_.class.getName(), started());
        // Waits out the lock after a result so that the next frame is handled.
        idle(3000);
        capture.onFrame(frame("192.168.31.0"));
        assertEquals(ControlFcActivity_.class.getName(), started());
    }

    @Test
    public void otherResultsAndRestart() throws Exception {
        openScanTab();
        capture.onFrame(frame(null));
        // A blank frame sets result_type 2 on the activity's result intent and shows no toast.
        assertEquals(2, shadow.getResultIntent().getIntExtra("result_type", 0));
        assertEquals(0, ShadowToast.shownToastCount());

        capture.onFrame(frame("192.168.31.2"));
        assertEquals("设备连接失败，请重试", ShadowToast.getTextOfLatestToast());
        // A decoded address other than the two box codes starts nothing.
        assertNull(started());
        // further frames are ignored until 3 s after the result
        capture.onFrame(frame("192.168.31.1"));
        // With the immediate frame above, both frames fall within 2900 ms of the failure and are
        // ignored.
        idle(2900);
        capture.onFrame(frame("192.168.31.1"));
        assertNull(started());
        assertEquals(1, ShadowToast.shownToastCount());
        // This brings the total to 3000 ms, past the lock, so the same code now opens the
        // controller.
        idle(100);
        capture.onFrame(frame("192.168.31.1"));
        assertEquals(ControllerActivity_.class.getName(), started());

        // The ScanFragment is found among the capture fragment's siblings by type so its callback
        // can be called directly.
        ScanFragment scan = (ScanFragment) capture.getFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ScanFragment).findFirst().get();
        // An empty result string counts as a decode failure and starts nothing.
        scan.scanCallback.onAnalyzeSuccess(null, "");
        assertEquals("解析二维码失败", ShadowToast.getTextOfLatestToast());
        assertNull(started());
    }

    @Test
    public void asksForDeniedPermissionsOnResume() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ALL);
        ActivityController<MainActivity_> c = Robolectric.buildActivity(MainActivity_.class).setup();
        assertNull(shadowOf(c.get()).getLastRequestedPermission());

        // Denied after setup, so only the resume below can trigger the request.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(CAMERA, WRITE_EXTERNAL_STORAGE);
        c.pause().resume();
        ShadowActivity.PermissionsRequest r = shadowOf(c.get()).getLastRequestedPermission();
        // Only the two denied permissions are asked for, in this order, with request code 100.
        assertArrayEquals(new String[] {WRITE_EXTERNAL_STORAGE, CAMERA}, r.requestedPermissions);
        assertEquals(100, r.requestCode);
    }
}
