/*
 * Fills a detail screen from the Course passed as an extra. afterViews copies the course's title,
 * author, creation time and content into their text views. It shows the image view only when the
 * course names a drawable that exists in this package. The back button finishes the activity.
 */
package com.evsator.dianwan.course.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.BaseActivity;
import com.evsator.dianwan.R;
import com.join.mgps.Util.StringUtils;
import com.x.course.model.Course;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * Shows one course: title, author, creation time, content and, when it names one, its inner image.
 */
@EActivity(R.layout.activity_course_detail)
public class CourseDetailActivity extends BaseActivity {

    @Extra
    Course course;

    @ViewById(R.id.title_textview)
    TextView titleView;

    @ViewById(R.id.tv_course_title)
    TextView courseTitleView;

    @ViewById(R.id.tv_course_author)
    TextView authorView;

    @ViewById(R.id.tv_course_time)
    TextView timeView;

    @ViewById(R.id.tv_course_content)
    TextView contentView;

    @ViewById(R.id.iv_course_image)
    ImageView imageView;

    @AfterViews
    void afterViews() {
        titleView.setText("教程详情");
        // course is read with no null check, so the activity must be started with the course extra
        // set.
        courseTitleView.setText(course.getTitle());
        authorView.setText(course.getAuthor());
        timeView.setText(course.getCreate_time());
        contentView.setText(course.getContent());
        // The inner image is a drawable name, like the list icons.
        if (StringUtils.isNotEmpty(course.getInnerImageResId())) {
            // getIdentifier returns 0 when no drawable has that name. In that case the image view
            // keeps the visibility the layout gives it.
            int imageResId = getResources().getIdentifier(course.getInnerImageResId(), "drawable", getPackageName());
            if (imageResId != 0) {
                imageView.setImageResource(imageResId);
                imageView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Click(R.id.back_image)
    void onBackClick() {
        finish();
    }
}
