/*
 * Checks the popup windows of the shared AlertDialogHelper instance on a controller screen: an
 * alert with a title, content and two labeled buttons, a message popup, and a custom view placed
 * at given offsets. Each popup is read back as the application shadow's latest PopupWindow after
 * the main looper runs. The helper then dismisses it before the next one is shown.
 */
package com.o.a.a.a.c;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evsator.dianwan.R;
import com.evsator.dianwan.index.activity.ControllerActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AlertDialogHelperTest {

    private PopupWindow shown() {
        // Showing may be posted, so the looper runs before the latest popup is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private String text(PopupWindow p, int id) {
        return ((TextView) p.getContentView().findViewById(id)).getText().toString();
    }

    @Test
    public void dialogsShowLabelWireAndDismiss() {
        Activity a = Robolectric.buildActivity(ControllerActivity_.class).setup().get();
        // The same instance shows all three popups, and each one is dismissed before the next.
        AlertDialogHelper h = AlertDialogHelper.getInstance();
        StringBuilder clicks = new StringBuilder();
        h.showAlertDialog(a, "标题", "内容");
        // Buttons are set after the show call, so the helper must update the popup it has already
        // built.
        h.setOkButton("好", v -> clicks.append("ok"));
        h.setCancelButton("不", v -> clicks.append("cancel"));
        PopupWindow p = shown();
        assertTrue(p.isShowing());
        assertEquals("标题", text(p, R.id.tv_dialog_title));
        assertEquals("内容", text(p, R.id.tv_dialog_content));
        assertEquals("好", text(p, R.id.btn_dialog_ok));
        assertEquals("不", text(p, R.id.btn_dialog_cancel));
        p.getContentView().findViewById(R.id.btn_dialog_ok).performClick();
        p.getContentView().findViewById(R.id.btn_dialog_cancel).performClick();
        // The order of appended words shows that each listener ran once, ok first.
        assertEquals("okcancel", clicks.toString());
        h.dismissPopup();
        assertFalse(p.isShowing());

        h.showMessageDialog(a, "提示", "消息");
        p = shown();
        assertTrue(p.isShowing());
        assertEquals("提示", text(p, R.id.tv_dialog_title));
        assertEquals("消息", text(p, R.id.tv_dialog_content));
        h.dismissPopup();
        assertFalse(p.isShowing());

        TextView view = new TextView(a);
        // Only 30 and 40 are checked below, as the window's x and y; 100 and 50 are not asserted.
        h.showPopup(view, 100, 50, 30, 40, a.getWindow().getDecorView());
        p = shown();
        assertSame(view, p.getContentView());
        assertTrue(p.isShowing());
        WindowManager.LayoutParams lp =
                (WindowManager.LayoutParams) view.getRootView().getLayoutParams();
        assertEquals(30, lp.x);
        assertEquals(40, lp.y);
        h.dismissPopup();
    }
}
