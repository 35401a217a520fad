/*
 * Shows the uid it was opened for and a list whose adapter is built on a new list that is never
 * filled, so the screen always shows its empty view. The back button finishes the activity.
 */
package com.join.mgps.activity;

import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.BaseActivity;
import com.evsator.dianwan.R;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * The user's own comment list. This program has no comment source, so the list of the user it was
 * opened for stays empty and shows its empty view.
 */
@EActivity(R.layout.activity_comment_self_list)
public class CommentSelfListActivity extends BaseActivity {

    @Extra
    int uid;

    @ViewById(R.id.title_textview)
    TextView titleView;

    @ViewById(R.id.tv_uid)
    TextView uidView;

    @ViewById(R.id.lv_comment)
    ListView listView;

    @ViewById(R.id.tv_empty)
    TextView emptyView;

    @AfterViews
    void afterViews() {
        titleView.setText("我的评论");
        uidView.setText("uid: " + uid);
        // Set before the adapter, so when the adapter reports no items the ListView hides itself
        // and shows emptyView in its place.
        listView.setEmptyView(emptyView);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>()));
    }

    @Click(R.id.back_image)
    void onBackClick() {
        finish();
    }
}
