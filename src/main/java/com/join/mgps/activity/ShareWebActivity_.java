/*
 * Extends ShareWebActivity so that intentDateBean is read from the intent extras and the views are
 * found in the layout before afterViews runs. The notifier is swapped in around the parent's
 * onCreate, and setting the layout then triggers onViewChanged, which binds the title and WebView,
 * wires the back image and calls afterViews. The builder is created from a Fragment and starts the
 * screen through that fragment.
 */
package com.join.mgps.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.evsator.dianwan.R;
import com.join.mgps.Util.IntentDateBean;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that reads the intentDateBean extra, binds the views and the back click, then calls
 * afterViews. Start it through intent(fragment).intentDateBean(bean).start().
 */
public final class ShareWebActivity_ extends ShareWebActivity implements HasViews, OnViewChangedListener {

    public static final String INTENT_DATE_BEAN_EXTRA = "intentDateBean";
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    /**
     * Only a Fragment can be the starting point; the builder takes its context from the fragment's
     * activity.
     */
    public static ShareWebActivityIntentBuilder intent(Fragment fragment) {
        return new ShareWebActivityIntentBuilder(fragment);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        Bundle extras = getIntent().getExtras();
        // The containsKey check means a start without the bean leaves intentDateBean unchanged
        // (null), which afterViews does not tolerate.
        if (extras != null && extras.containsKey(INTENT_DATE_BEAN_EXTRA)) {
            // The bean travels as a Serializable extra, so the value read back is a deserialized
            // object and not the sender's instance.
            intentDateBean = (IntentDateBean) extras.getSerializable(INTENT_DATE_BEAN_EXTRA);
        }
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after the extra is read and the notifier restored, so the binding and afterViews
        // inside this call see the bean.
        setContentView(R.layout.activity_share_web);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every layout set re-binds the views and calls afterViews again, which would load the
        // page a second time.
        notifier.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        titleView = hasViews.internalFindViewById(R.id.title_textview);
        webView = hasViews.internalFindViewById(R.id.wv_web);
        View back = hasViews.internalFindViewById(R.id.back_image);
        // The back click is wired only if the layout contains back_image.
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ShareWebActivity_.this.onBackClick();
                }
            });
        }
        // afterViews runs only after titleView and webView are assigned, since it uses both.
        afterViews();
    }

    public static class ShareWebActivityIntentBuilder extends ActivityIntentBuilder<ShareWebActivityIntentBuilder> {
        private final Fragment fragment;

        public ShareWebActivityIntentBuilder(Fragment fragment) {
            // getActivity() is read here, so the fragment must be attached when intent(fragment)
            // is called, or the builder gets a null context.
            super(fragment.getActivity(), ShareWebActivity_.class);
            this.fragment = fragment;
        }

        public ShareWebActivityIntentBuilder intentDateBean(IntentDateBean intentDateBean) {
            return super.extra(INTENT_DATE_BEAN_EXTRA, intentDateBean);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Going through the fragment routes the result to that fragment's onActivityResult;
            // any options set on the builder are not passed on here.
            fragment.startActivityForResult(intent, requestCode);
            return new PostActivityStarter(context);
        }
    }
}
