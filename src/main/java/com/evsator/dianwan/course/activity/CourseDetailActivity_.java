/*
 * Wires CourseDetailActivity at runtime. onCreate reads the Serializable course extra before the
 * base setup. setContentView then fires onViewChanged, which looks up the views, hooks the back
 * click and calls afterViews. Because the extra is read first, afterViews always sees the course
 * the caller sent. The nested builder puts the course under COURSE_EXTRA and starts this class.
 */
package com.evsator.dianwan.course.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import com.evsator.dianwan.R;
import com.x.course.model.Course;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that reads the course extra, binds the views and the back click, then calls afterViews.
 * Start it through intentBuilderFromContext(context).course(course).start().
 */
public final class CourseDetailActivity_ extends CourseDetailActivity implements HasViews, OnViewChangedListener {

    /**
     * The extra key shared by the builder and onCreate. Both sides must use it for the course to
     * arrive.
     */
    public static final String COURSE_EXTRA = "course";
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    public static CourseDetailActivityIntentBuilder intentBuilderFromContext(Context context) {
        return new CourseDetailActivityIntentBuilder(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        Bundle extras = getIntent().getExtras();
        // With no extras, or without the key, course keeps its previous value, which is null on a
        // fresh instance.
        if (extras != null && extras.containsKey(COURSE_EXTRA)) {
            // The cast requires the stored value to be a Course. getSerializable hands back
            // whatever the builder put under the key.
            course = (Course) extras.getSerializable(COURSE_EXTRA);
        }
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_course_detail);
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
        titleView = hasViews.internalFindViewById(R.id.title_textview);
        courseTitleView = hasViews.internalFindViewById(R.id.tv_course_title);
        authorView = hasViews.internalFindViewById(R.id.tv_course_author);
        timeView = hasViews.internalFindViewById(R.id.tv_course_time);
        contentView = hasViews.internalFindViewById(R.id.tv_course_content);
        imageView = hasViews.internalFindViewById(R.id.iv_course_image);
        // A layout without back_image skips the click hook instead of failing.
        View back = hasViews.internalFindViewById(R.id.back_image);
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CourseDetailActivity_.this.onBackClick();
                }
            });
        }
        // Called last, after every view field and the click listener are set, because afterViews
        // writes into those views.
        afterViews();
    }

    public static class CourseDetailActivityIntentBuilder extends ActivityIntentBuilder<CourseDetailActivityIntentBuilder> {

        public CourseDetailActivityIntentBuilder(Context context) {
            super(context, CourseDetailActivity_.class);
        }

        public CourseDetailActivityIntentBuilder course(Course course) {
            return super.extra(COURSE_EXTRA, course);
        }

        /**
         * From an Activity, the request code and the last options are passed on so that a result
         * can come back. From any other context it falls back to a plain start and drops the
         * request code.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent);
            }
            return new PostActivityStarter(context);
        }
    }
}
