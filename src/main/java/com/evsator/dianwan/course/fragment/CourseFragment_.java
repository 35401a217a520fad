/*
 * Subclass of CourseFragment that fills in its view fields and runs afterViews at a fixed point in
 * the fragment lifecycle. onCreate registers the instance with its own notifier, and onCreateView
 * keeps the root view. onViewCreated fires the notifier, and onViewChanged then looks up the five
 * views from that root and calls afterViews. onDestroyView clears the root and every view field,
 * so they stay null until the next view is created, and the nested builder makes an instance
 * carrying its arguments.
 */
package com.evsator.dianwan.course.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CourseFragment_ extends CourseFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    private View rootView;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    public CourseFragment_() {
    }

    public static CourseFragmentBuilder builder() {
        return new CourseFragmentBuilder();
    }

    public <T> T getBean(Class<T> key) {
        return (T) beans_.get(key);
    }

    public <T> void putBean(Class<T> key, T value) {
        beans_.put(key, value);
    }

    /**
     * Returns null before onCreateView and after onDestroyView, since rootView is null then.
     */
    public <T extends View> T internalFindViewById(int id) {
        if (rootView == null) {
            return null;
        }
        return (rootView.findViewById(id));
    }

    public void onCreate(Bundle savedInstanceState) {
        // Registration in init_ goes to whichever notifier is current, so this one is swapped in
        // first and the previous one put back afterwards, leaving other objects' notifiers as they
        // were.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        // When the parent class builds no view, the layout is inflated here without attaching it;
        // the container only supplies layout parameters.
        if (rootView == null) {
            rootView = inflater.inflate(com.evsator.dianwan.R.layout.fragment_course, container, false);
        }
        return rootView;
    }

    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        viewPager = null;
        radioGroup = null;
        gameButton = null;
        useButton = null;
        statusView = null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public void onViewChanged(HasViews hasViews) {
        viewPager = hasViews.internalFindViewById(com.evsator.dianwan.R.id.vp_view);
        radioGroup = hasViews.internalFindViewById(com.evsator.dianwan.R.id.rg_type);
        gameButton = hasViews.internalFindViewById(com.evsator.dianwan.R.id.rbt_type_1);
        useButton = hasViews.internalFindViewById(com.evsator.dianwan.R.id.rbt_type_2);
        statusView = hasViews.internalFindViewById(com.evsator.dianwan.R.id.v_status);
        afterViews();
    }

    public static class CourseFragmentBuilder
        extends FragmentBuilder<CourseFragmentBuilder, CourseFragment>
    {


        public CourseFragment build() {
            // Each call returns a new instance given the builder's args bundle.
            CourseFragment_ fragment_ = new CourseFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
