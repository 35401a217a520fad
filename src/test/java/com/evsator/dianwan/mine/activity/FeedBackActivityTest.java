/*
 * Walks from the mine tab's feedback entry into the feedback screen and checks its submit rules in
 * order. An empty content field gives a toast equal to the field's hint. A missing contact then
 * gives a prompt while the screen stays open. With both filled, a success toast shows and the
 * screen finishes.
 */
package com.evsator.dianwan.mine.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.evsator.dianwan.MainActivity_;
import com.evsator.dianwan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {

    @Test
    public void feedbackFromMineTabChecksContentThenContactThenSubmits() {
        // offline: the mine tab makes no account call
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Activity main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        main.findViewById(R.id.rbt_tab_mine).performClick();
        main.findViewById(R.id.iv_feed_back).performClick();
        // Robolectric does not launch started activities itself, so the recorded intent is handed
        // to a new controller, keeping the entry's extras.
        Activity a = Robolectric.buildActivity(FeedBackActivity_.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("意见反馈", ((TextView) a.findViewById(R.id.title_textview)).getText().toString());
        // The first type option is checked by default without any click.
        assertTrue(((RadioButton) a.findViewById(R.id.rbt_type_1)).isChecked());
        EditText content = a.findViewById(R.id.et_text);
        a.findViewById(R.id.btn_submit).performClick();
        // Compared with the hint read at runtime, so the test does not fix the hint's wording.
        assertEquals(content.getHint().toString(), ShadowToast.getTextOfLatestToast());
        content.setText("连不上手柄");
        a.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入联系方式", ShadowToast.getTextOfLatestToast());
        // Still open after the second refusal; only the third, complete submit finishes the
        // screen.
        assertFalse(a.isFinishing());
        ((EditText) a.findViewById(R.id.et_mobile)).setText("13800000000");
        a.findViewById(R.id.btn_submit).performClick();
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }
}
