/*
 * Subclass that sets the search layout and binds the radar, the two text views and the back button
 * into the parent's fields. It then calls afterViews, which starts the sweep and schedules the
 * first search. The binding runs from onViewChanged. That method is reached only because init_
 * registered this activity on the instance notifier while onCreate had made that notifier current.
 * The intent builders name this subclass so that the binding takes place.
 */
package com.evsator.dianwan.index.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.evsator.dianwan.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SearchDeviceActivity_
        extends SearchDeviceActivity
        implements BeanHolder, HasViews, OnViewChangedListener
{
    /**
     * Made current only during onCreate; setContentView notifies it directly.
     */
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans = new HashMap<>();

    public SearchDeviceActivity_() { }

    public static SearchDeviceActivityIntentBuilder intent(Context context) { return new SearchDeviceActivityIntentBuilder(context); }

    public static SearchDeviceActivityIntentBuilder intent(Fragment fragment) { return new SearchDeviceActivityIntentBuilder(fragment); }

    private void init_(Bundle savedInstanceState)
    {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T> T getBean(Class<T> clazz) { return (T)beans.get(clazz); }

    @Override
    public <T extends View> T internalFindViewById(int id) { return (T)this.findViewById(id); }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // The swap comes before init_ so the registration goes to this notifier, and the previous
        // one is restored once the parent's onCreate has run.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout fires the notifier, which binds the views and, through afterViews,
        // posts the first delayed search.
        setContentView(R.layout.activity_search_device);
    }

    @Override
    public void onViewChanged(HasViews hasViews)
    {
        // A view of another type under these ids throws ClassCastException here.
        radarView = hasViews.internalFindViewById(R.id.rsv_view);
        statusText = hasViews.internalFindViewById(R.id.tv_search_status);
        titleText = hasViews.internalFindViewById(R.id.title_textview);
        View view_back_image = hasViews.internalFindViewById(R.id.back_image);
        // Only the back button is null-checked. afterViews uses titleText and radarView directly,
        // so both must exist in the layout.
        if (view_back_image != null) {
            view_back_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SearchDeviceActivity_.this.onCloseClick();
                }
            });
        }

        // Each binding pass calls afterViews, which makes a new searchRunnable and posts another
        // delayed search.
        afterViews();
    }

    @Override
    public <T> void putBean(Class<T> clazz, T bean) { beans.put(clazz, bean); }

    @Override
    public void setContentView(int layoutResID)
    {
        super.setContentView(layoutResID);
        // Every overload notifies, so any later change of content binds the fields again.
        notifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view)
    {
        super.setContentView(view);
        notifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params)
    {
        super.setContentView(view, params);
        notifier.notifyViewChanged(this);
    }

    public static class SearchDeviceActivityIntentBuilder extends ActivityIntentBuilder<SearchDeviceActivityIntentBuilder> {
        private Fragment fragment;

        public SearchDeviceActivityIntentBuilder(Context context) { super(context, SearchDeviceActivity_.class); }

        public SearchDeviceActivityIntentBuilder(Fragment fragment)
        {
            // The fragment's activity serves as the context, and the fragment is kept so that it
            // can receive the result.
            super(fragment.getActivity(), SearchDeviceActivity_.class);
            this.fragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode)
        {
            // The result goes to the fragment when one was given, or else to an Activity context
            // with the stored options. Any other context gets a plain start, and requestCode is
            // not used.
            if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult((Activity)context, intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }
    }
}
