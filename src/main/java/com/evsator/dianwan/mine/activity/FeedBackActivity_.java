/*
 * Puts FeedBackActivity's annotations into effect and provides the intent builder used to start
 * it. onCreate sets the layout itself, and every setContentView overload then notifies
 * onViewChanged. That finds the annotated views, attaches the submit and back handlers and calls
 * afterViews. The builder can start the screen from a Context or a Fragment, which decides where a
 * result goes.
 */
package com.evsator.dianwan.mine.activity;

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

public final class FeedBackActivity_
    extends FeedBackActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Because this activity's notifier is current while init_ runs, init_ makes this object
        // its listener. The old notifier is put back before the layout is set.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after super.onCreate, so the view lookups and afterViews happen at the end of
        // onCreate.
        setContentView(R.layout.activity_feed_back);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public static FeedBackActivityBuilder intent(Context context) {
        return new FeedBackActivityBuilder(context);
    }

    public static FeedBackActivityBuilder intent(Fragment fragment) {
        return new FeedBackActivityBuilder(fragment);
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
        // Casts to whatever view type the caller assigns to, so a view of the wrong type fails
        // with ClassCastException at that assignment.
        return ((T)(findViewById(id)));
    }

    @Override
    public <T> void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload re-runs onViewChanged, so replacing the content rebinds all fields and
        // calls afterViews again.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        typeGroup = hasViews.internalFindViewById(R.id.rg_type);
        type1Button = hasViews.internalFindViewById(R.id.rbt_type_1);
        type2Button = hasViews.internalFindViewById(R.id.rbt_type_2);
        type3Button = hasViews.internalFindViewById(R.id.rbt_type_3);
        contentEdit = hasViews.internalFindViewById(R.id.et_text);
        contactEdit = hasViews.internalFindViewById(R.id.et_mobile);
        submitButton = hasViews.internalFindViewById(R.id.btn_submit);
        titleView = hasViews.internalFindViewById(R.id.title_textview);
        // The back image is only needed for its click, so it stays a local rather than a field.
        View view_back_image = hasViews.internalFindViewById(R.id.back_image);
        if (submitButton!= null) {
            submitButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    FeedBackActivity_.this.onSubmitClicked();
                }

            }
            );
        }
        if (view_back_image!= null) {
            view_back_image.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    FeedBackActivity_.this.onBackClicked();
                }

            }
            );
        }
        // afterViews expects titleView and typeGroup to have been found, while the listeners above
        // skip views that are missing.
        afterViews();
    }

    public static class FeedBackActivityBuilder
        extends ActivityIntentBuilder<FeedBackActivityBuilder>
    {

        private Fragment fragment;

        public FeedBackActivityBuilder(Context context) {
            super(context, FeedBackActivity_.class);
        }

        public FeedBackActivityBuilder(Fragment fragment) {
            // Takes its context from the fragment, so the fragment must be attached to an
            // activity.
            super(fragment.getActivity(), FeedBackActivity_.class);
            this.fragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Starting from a fragment sends the result to that fragment. An Activity context gets
            // it through ActivityCompat with the last options set. Any other context starts the
            // screen normally and gets no result, since only activities can receive one.
            if (fragment!= null) {
                fragment.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
