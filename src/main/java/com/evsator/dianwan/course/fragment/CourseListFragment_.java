/*
 * Subclass of CourseListFragment that binds its RecyclerView, reads the type argument and moves
 * the annotated methods onto their threads. onCreate registers the instance with its own notifier
 * and copies the "type" argument into courseType. onViewCreated then finds the list view and calls
 * afterViews. The two load methods override the parent's to run its bodies on a background
 * executor, and showCourses overrides the parent's to run its body on the UI thread, so the
 * parent's own calls are routed through these. onDestroyView drops only the view references and
 * leaves the adapter in place.
 */
package com.evsator.dianwan.course.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.x.course.model.Course;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CourseListFragment_ extends CourseListFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    private View rootView;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();
    public final static String TYPE_ARG = "type";

    public CourseListFragment_() {
    }

    public static CourseListFragmentBuilder builder() {
        return new CourseListFragmentBuilder();
    }

    public <T> T getBean(Class<T> key) {
        return (T) beans_.get(key);
    }

    public <T> void putBean(Class<T> key, T value) {
        beans_.put(key, value);
    }

    public <T extends View> T internalFindViewById(int id) {
        if (rootView == null) {
            return null;
        }
        return (rootView.findViewById(id));
    }

    public void onCreate(Bundle savedInstanceState) {
        // Registration in init_ targets the current notifier, so this instance's notifier is
        // swapped in around it and the previous one restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Arguments are read before super.onCreate, so courseType is set before any view callback.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(com.evsator.dianwan.R.layout.frgment_course_list, container, false);
        }
        return rootView;
    }

    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        recyclerView = null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        loadArguments();
    }

    private void loadArguments() {
        Bundle args = getArguments();
        // Without arguments, or without the key, courseType keeps its field default of 0, which
        // afterViews treats as the use-course list.
        if (args!= null) {
            if (args.containsKey(TYPE_ARG)) {
                courseType = args.getInt(TYPE_ARG);
            }
        }
    }

    public void loadGameCourses() {
        // The task has an empty id and serial and no delay. Its body calls the parent's method
        // directly through super, since calling loadGameCourses again would only queue another
        // task.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    CourseListFragment_.super.loadGameCourses();
                } catch (Throwable e) {
                    // An exception from the load goes to the default uncaught-exception handler
                    // instead of being lost inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public void loadUseCourses() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    CourseListFragment_.super.loadUseCourses();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public void showCourses(final List<Course> entries) {
        // The list is captured through the final parameter, and the parent body is posted to the
        // main thread with no delay, where the adapter is touched.
        UiThreadExecutor.runTask("", new Runnable() {
            public void run() {
                CourseListFragment_.super.showCourses(entries);
            }
        }
        , 0L);
    }

    public void onViewChanged(HasViews hasViews) {
        recyclerView = hasViews.internalFindViewById(com.evsator.dianwan.R.id.xrv_list);
        afterViews();
    }

    public static class CourseListFragmentBuilder
        extends FragmentBuilder<CourseListFragmentBuilder, CourseListFragment>
    {


        public CourseListFragment build() {
            CourseListFragment_ fragment_ = new CourseListFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        /**
         * Stores the type under the same "type" key that loadArguments reads back.
         */
        public CourseListFragmentBuilder setType(int type) {
                        args.putInt(TYPE_ARG, type);
                        return this;
        }

    }

}
