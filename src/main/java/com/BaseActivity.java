/*
 * Every screen extends this activity. onCreate runs the platform setup first and then applies the
 * default status bar color, so each subclass has it before it sets its own layout.
 */
package com;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.x.course.util.StatusBarUtils;

/**
 * Base of every screen. The window draws under a see-through status bar, so the screens lay out
 * their own title bars and the fragments pad their v_status view by the bar height.
 */
public class BaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setDefaultStatusBarColor(this);
    }
}
