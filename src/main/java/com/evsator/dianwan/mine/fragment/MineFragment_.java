/*
 * Wires MineFragment to its layout and to its threads. It inflates fragment_mine, looks up the
 * @ViewById views once the view exists, attaches the two click handlers, and reroutes the
 * annotated methods onto the UI thread or a background executor. onCreate installs this fragment's
 * OnViewChangedNotifier around super.onCreate so its registration lands on this instance, and
 * onViewCreated then fires onViewChanged. onDestroyView nulls every bound view. Instances come
 * from MineFragmentBuilder, which hands its arguments over through setArguments.
 */
package com.evsator.dianwan.mine.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evsator.dianwan.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MineFragment_
        extends MineFragment
        implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Root of the inflated layout. internalFindViewById returns null while it is null, before
     * onCreateView or after onDestroyView.
     */
    private View rootView;

    /**
     * Collects listeners registered during onCreate and notifies them once the view is created.
     */
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();
    /**
     * Per-instance bean store keyed by class, so putBean replaces any earlier bean of the same
     * class.
     */
    private final Map<Class<?>, Object> beanMap = new HashMap<Class<?>, Object>();

    public static MineFragmentBuilder createBuilder() {
        return new MineFragmentBuilder();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the previous notifier so it can be restored after
        // super.onCreate, and only registrations made in between go to this fragment's notifier.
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
        // Inflates fragment_mine when the parent returns no view. Because attachToRoot is false,
        // the container only supplies layout parameters.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_mine, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must come after super.onViewCreated, since this is what fills the view fields and
        // attaches the click listeners.
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        // Views are dropped with the view hierarchy so the fragment does not keep the old views
        // alive.
        nicknameView = null;
        feedBackIcon = null;
        privacyIcon = null;
        avatarView = null;
        statusView = null;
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
        beanMap.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        nicknameView = hasViews.internalFindViewById(R.id.tv_user_nickname);
        feedBackIcon = hasViews.internalFindViewById(R.id.iv_feed_back);
        privacyIcon = hasViews.internalFindViewById(R.id.iv_private);
        avatarView = hasViews.internalFindViewById(R.id.iv_user_avatar);
        statusView = hasViews.internalFindViewById(R.id.v_status);
        {
            View view = this.feedBackIcon;
            // The null check lets binding continue when the layout has no such view.
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {


                    public void onClick(View view) {
                        MineFragment_.this.onFeedBackClick();
                    }

                }
                );
            }
        }
        {
            View view = this.privacyIcon;
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    public void onClick(View view) {
                        MineFragment_.this.onPrivacyClick();
                    }

                }
                );
            }
        }
    }

    @Override
    void showToast(final String msg) {
        // Each @UiThread override posts the parent body to the UI thread with zero delay and an
        // empty id, so the caller returns before it runs.
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                MineFragment_.super.showToast(msg);
            }

        }, 0L);
    }

    @Override
    void refreshViews() {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                MineFragment_.super.refreshViews();
            }

        }, 0L);
    }

    @Override
    void tokenFailure() {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                MineFragment_.super.tokenFailure();
            }

        }, 0L);
    }

    @Override
    void touristLogin() {
        // Runs the parent body as a background task, and any Throwable is passed to the default
        // uncaught-exception handler.
        BackgroundExecutor.Task task = new BackgroundExecutor.Task("", 0L, "") {


            public void execute() {
                try {
                    MineFragment_.super.touristLogin();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
                ;
        BackgroundExecutor.execute(task);
    }

    @Override
    void getUserInfo() {
        // Same scheme as touristLogin, so the mutual calls between getUserInfo and touristLogin
        // never block their caller.
        BackgroundExecutor.Task task = new BackgroundExecutor.Task("", 0L, "") {


            public void execute() {
                try {
                    MineFragment_.super.getUserInfo();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
                ;
        BackgroundExecutor.execute(task);
    }

    public static class MineFragmentBuilder
            extends FragmentBuilder<MineFragmentBuilder, MineFragment>
    {


        @Override
        public MineFragment build() {
            // Returns the subclass, so the view binding and thread routing above apply.
            MineFragment_ fragment_ = new MineFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
