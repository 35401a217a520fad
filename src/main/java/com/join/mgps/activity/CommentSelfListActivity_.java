/*
 * Extends CommentSelfListActivity so that its uid field is filled from the launching intent and
 * its view fields from the inflated layout before its afterViews step runs. onCreate makes this
 * instance's notifier the current one, reads the extra, runs the parent's onCreate, puts the
 * previous notifier back, and then sets the layout. Setting the layout notifies onViewChanged,
 * which looks up the views, wires the back image to onBackClick and calls afterViews, all inside
 * onCreate. The nested builder writes uid under the same key that onCreate reads.
 */
package com.join.mgps.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import com.evsator.dianwan.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that reads the uid extra, binds the views and the back click, then calls afterViews.
 * Start it through intent(context).uid(uid).start().
 */
public final class CommentSelfListActivity_ extends CommentSelfListActivity implements HasViews, OnViewChangedListener {

    /**
     * onCreate and the builder's uid() both use this key, so changing it on one side alone leaves
     * uid at its default.
     */
    public static final String UID_EXTRA = "uid";
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    public static CommentSelfListActivityIntentBuilder intent(Context context) {
        return new CommentSelfListActivityIntentBuilder(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installing this notifier first makes the registration below, and any made during
        // super.onCreate, land on it; the previous notifier is restored right after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Without the extra, uid keeps its current field value as the default.
        uid = getIntent().getIntExtra(UID_EXTRA, uid);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after the extra is read, so afterViews, which runs inside this
        // call through onViewChanged, already sees uid.
        setContentView(R.layout.activity_comment_self_list);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: if the target field's type does not match the view in the layout, a
        // ClassCastException is thrown where the result is assigned.
        return (T) findViewById(id);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each call re-runs the binding, so setting the layout twice looks up the views again and
        // calls afterViews a second time.
        notifier.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        titleView = hasViews.internalFindViewById(R.id.title_textview);
        uidView = hasViews.internalFindViewById(R.id.tv_uid);
        listView = hasViews.internalFindViewById(R.id.lv_comment);
        emptyView = hasViews.internalFindViewById(R.id.tv_empty);
        View back = hasViews.internalFindViewById(R.id.back_image);
        // A layout without back_image leaves the screen without a back action and throws nothing;
        // the other lookups likewise just leave their fields null.
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CommentSelfListActivity_.this.onBackClick();
                }
            });
        }
        // Runs last, so afterViews can rely on every field assigned above.
        afterViews();
    }

    public static class CommentSelfListActivityIntentBuilder extends ActivityIntentBuilder<CommentSelfListActivityIntentBuilder> {

        public CommentSelfListActivityIntentBuilder(Context context) {
            super(context, CommentSelfListActivity_.class);
        }

        public CommentSelfListActivityIntentBuilder uid(int uid) {
            return super.extra(UID_EXTRA, uid);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Only an Activity context honours the request code and lastOptions; any other context
            // gets a plain startActivity, so no result comes back.
            if (context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent);
            }
            return new PostActivityStarter(context);
        }
    }
}
