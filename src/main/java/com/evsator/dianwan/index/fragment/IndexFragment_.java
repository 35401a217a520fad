/*
 * Puts IndexFragment's annotations into effect. It registers a receiver for Wi‑Fi and connectivity
 * broadcasts for the life of the fragment, finds the annotated views, attaches the click handlers
 * and runs afterViews once the view exists. Calls to updateWifiStatus and onWifiStateChanged are
 * reposted to the main thread, so a broadcast goes through two posts before the label changes.
 * Instances come from builder() so the arguments bundle is attached.
 */
package com.evsator.dianwan.index.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evsator.dianwan.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class IndexFragment_
    extends IndexFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View rootView;
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?> , Object>();
    /**
     * init_ fills this with four actions; it runs before onCreate registers wifiReceiver_ with the
     * filter.
     */
    private final IntentFilter intentFilter_ = new IntentFilter();
    private final BroadcastReceiver wifiReceiver_ = new BroadcastReceiver() {


        @Override
        public void onReceive(Context context, final Intent intent) {
            IndexFragment_.this.onWifiStateChanged(intent);
        }

    }
    ;

    public static IndexFragmentBuilder builder() {
        return new IndexFragmentBuilder();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.intentFilter_.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        this.intentFilter_.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        this.intentFilter_.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        this.intentFilter_.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
    }

    @Override
    void onWifiStateChanged(final Intent intent) {
        // Posts rather than calling directly. The superclass body then calls updateWifiStatus, and
        // this class posts that call again.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                IndexFragment_.super.onWifiStateChanged(intent);
            }

        }
        , 0L);
    }

    @Override
    void updateWifiStatus() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                IndexFragment_.super.updateWifiStatus();
            }

        }
        , 0L);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T getBean(Class<T> clazz) {
        return (T) beans_.get(clazz);
    }

    @SuppressWarnings({
        "unchecked",
        "TypeParameterHidesVisibleType"
    })
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Null before onCreateView and after onDestroyView, so lookups made then find nothing.
        return ((rootView == null) ? null :(T)(rootView.findViewById(id)));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's notifier so that init_ registers this object as its listener.
        // The previous notifier is restored once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Registered on the activity for the whole fragment life, not just while the view exists.
        // onDestroy unregisters it, so updateWifiStatus can run with no view and relies on its
        // null check.
        getActivity().registerReceiver(wifiReceiver_, intentFilter_);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        // When the superclass supplies no view, falls back to inflating fragment_index without
        // attaching it to the container.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_index, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        getActivity().unregisterReceiver(wifiReceiver_);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        // Clearing the bound views lets updateWifiStatus skip work for broadcasts that arrive
        // before onDestroy.
        wifiStatusView = null;
        tvControlLayout = null;
        controlLayout = null;
        statusView = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is looked up by its layout id. A missing id leaves the field null and its
        // click listener unset.
        wifiStatusView = hasViews.internalFindViewById(R.id.tv_wifi_status);
        tvControlLayout = hasViews.internalFindViewById(R.id.rl_tv_control);
        controlLayout = hasViews.internalFindViewById(R.id.rl_control);
        statusView = hasViews.internalFindViewById(R.id.v_status);
        if (tvControlLayout!= null) {
            tvControlLayout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    IndexFragment_.this.onControlTextClick();
                }

            }
            );
        }
        if (controlLayout!= null) {
            controlLayout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    IndexFragment_.this.onControlLayoutClick();
                }

            }
            );
        }
        // Runs last so afterViews sees every field bound.
        afterViews();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged after the superclass has finished with the new view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public <T> void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    public static class IndexFragmentBuilder
        extends FragmentBuilder<IndexFragmentBuilder, IndexFragment>
    {


        @Override
        public IndexFragment build() {
            // Builds the subclass, since only it binds views and the receiver; args is the bundle
            // gathered by FragmentBuilder.
            IndexFragment_ fragment_ = new IndexFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
