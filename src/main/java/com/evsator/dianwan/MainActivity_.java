/*
 * Wires MainActivity at runtime. onCreate swaps in this activity's notifier, runs the base setup
 * and then sets the layout. setContentView fires onViewChanged, which looks up the pager and the
 * tab group and calls afterViews. The tab-switch receiver is registered at the end of onCreate,
 * removed in onDestroy, and forwards each intent to onSwitchTab.
 */
package com.evsator.dianwan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import com.o.a.a.a.a.BroadcastActions;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that binds the pager and the tab group, then calls afterViews; it registers the
 * tab-switch receiver for the activity's life. The manifest launches this class.
 */
public final class MainActivity_ extends MainActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();
    private final IntentFilter switchTabFilter = new IntentFilter(BroadcastActions.GAME_SWITCH_TAB);
    private final BroadcastReceiver switchTabReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            MainActivity_.this.onSwitchTab(intent);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The listener registered next goes to this activity's notifier. The previous notifier is
        // put back after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_main);
        // Registered after the views are bound, so a broadcast never reaches onSwitchTab before
        // tabGroup is set.
        registerReceiver(switchTabReceiver, switchTabFilter);
    }

    @Override
    public void onDestroy() {
        // Unregistered before the base teardown, so no broadcast arrives while the activity is
        // being destroyed.
        unregisterReceiver(switchTabReceiver);
        super.onDestroy();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        notifier.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        viewPager = hasViews.internalFindViewById(R.id.vp_main);
        tabGroup = hasViews.internalFindViewById(R.id.rg_tab);
        afterViews();
    }
}
