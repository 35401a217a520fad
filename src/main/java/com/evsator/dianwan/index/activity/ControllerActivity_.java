/*
 * Subclass of the single-pad controller screen that sets the layout, finds the pad and the close
 * view, and then calls afterViews. onCreate makes this instance's notifier current only while
 * init_ registers the activity and the parent's onCreate runs. It then sets the layout, and the
 * setContentView override fires the notifier, which leads to onViewChanged. The builder methods
 * make intents that name this subclass, because only this subclass binds the views.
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

public final class ControllerActivity_ extends ControllerActivity implements BeanHolder, HasViews, OnViewChangedListener {
    /**
     * Through this field, notice goes only to listeners registered during the swap in onCreate.
     */
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans = new HashMap<>();

    public ControllerActivity_() {
    }

    public static ControllerActivity_.ControllerActivityIntentBuilder intent(Context context) {
        return new ControllerActivity_.ControllerActivityIntentBuilder(context);
    }

    public static ControllerActivity_.ControllerActivityIntentBuilder intent(Fragment fragment) {
        return new ControllerActivity_.ControllerActivityIntentBuilder(fragment);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T> T getBean(Class<T> clazz) {
        // Returns null when no bean was put for the class; the cast is unchecked.
        return (T) this.beans.get(clazz);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The caller's variable type decides T, so a type mismatch shows up as ClassCastException
        // at the assignment, not here.
        return (T) this.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // If init_ ran outside this swap, the activity would register on some other notifier.
        // onViewChanged would then never run, and neither would its bindings or afterViews.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.notifier);
        this.init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        this.setContentView(R.layout.activity_controller);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A view of another type under rv_control throws ClassCastException here.
        this.remoteView = hasViews.internalFindViewById(R.id.rv_control);
        View view_iv_close = hasViews.internalFindViewById(R.id.iv_close);
        // The close view is optional, so its click is wired only if it is found. remoteView is not
        // checked, so afterViews would fail if the pad is missing.
        if (view_iv_close != null) {
            view_iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ControllerActivity_.this.onCloseClick();
                }
            });
        }

        // Called at the end of every binding pass, so each setContentView installs a fresh pad
        // listener.
        this.afterViews();
    }

    @Override
    public <T> void putBean(Class<T> clazz, T bean) {
        this.beans.put(clazz, bean);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // All three overloads notify, so any replacement of the content binds remoteView again.
        this.notifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.notifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.notifier.notifyViewChanged(this);
    }

    public static class ControllerActivityIntentBuilder extends ActivityIntentBuilder<ControllerActivity_.ControllerActivityIntentBuilder> {
        private Fragment fragment;

        public ControllerActivityIntentBuilder(Context context) {
            super(context, ControllerActivity_.class);
        }

        public ControllerActivityIntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), ControllerActivity_.class);
            this.fragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // With a fragment, the result returns to it. Otherwise an Activity context starts for
            // a result with the stored options, and any other context falls back to a plain start
            // that ignores requestCode.
            if (this.fragment != null) {
                this.fragment.startActivityForResult(this.intent, requestCode);
            } else if (this.context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) this.context, this.intent, requestCode, this.lastOptions);
            } else {
                this.context.startActivity(this.intent);
            }

            return new PostActivityStarter(this.context);
        }
    }
}
