/*
 * Base fragment that calls initData once when the fragment is created and offers a Handler for
 * delayed or posted work. Anything still pending on that Handler is dropped when the fragment is
 * destroyed, so posted work cannot run against a dead fragment.
 */
package com.join.mgps.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;

/**
 * Base of the tab and list fragments: calls initData once created and gives a main-thread handler
 * whose pending posts are dropped in onDestroyCleanup when the fragment is destroyed.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Handler() with no Looper binds to the thread that creates the fragment, which has to have
     * one; normally that is the main thread.
     */
    protected Handler handler = new Handler();

    protected abstract void initData();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs in onCreate, before any view exists, so initData must not touch views.
        initData();
    }

    protected void onDestroyCleanup() {
        // A null token removes every pending callback and message on this handler.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroy() {
        // Subclasses that override onDestroyCleanup must call super, or pending posts outlive the
        // fragment.
        onDestroyCleanup();
        super.onDestroy();
    }
}
