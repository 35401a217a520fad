/*
 * Inflates fragment_scan and triggers ScanFragment.afterViews once the view exists. onCreate
 * installs this fragment's OnViewChangedNotifier just for the span of super.onCreate and registers
 * itself with it. onViewCreated then notifies the listener, and onViewChanged calls afterViews,
 * which adds the scanner. ScanFragmentBuilder creates instances and passes in its arguments.
 */
package com.evsator.dianwan.scan.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evsator.dianwan.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ScanFragment_
        extends ScanFragment
        implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Root of the inflated layout, and internalFindViewById returns null while it is unset.
     */
    private View rootView;

    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beanMap = new HashMap<Class<?>, Object>();

    public static ScanFragmentBuilder createBuilder() {
        return new ScanFragmentBuilder();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is restored right after super.onCreate, so only this fragment's
        // registration goes to viewNotifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Inflates fragment_scan when the parent returns no view, without attaching it to the
        // container.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_scan, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each view creation runs afterViews again, so a recreated view gets a new
        // CaptureFragment.
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the root is cleared here, because no views are bound by id.
        rootView = null;
    }

    @Override
    @SuppressWarnings({
            "unchecked",
            "TryWithIdenticalCatches"
    })
    public <T extends View> T internalFindViewById(int id) {
        View view = rootView;
        if (view == null) {
            return null;
        }
        return (T) view.findViewById(id);
    }

    @Override
    public <T> T getBean(Class<T> beanClass) {
        return (T) beanMap.get(beanClass);
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        // A later bean of the same class replaces the earlier one.
        beanMap.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        afterViews();
    }

    public static class ScanFragmentBuilder
            extends FragmentBuilder<ScanFragmentBuilder, ScanFragment>
    {


        @Override
        public ScanFragment build() {
            // Returns the subclass so afterViews is triggered once the view exists.
            ScanFragment_ fragment_ = new ScanFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
