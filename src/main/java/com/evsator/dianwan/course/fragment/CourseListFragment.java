/*
 * Shows one kind of course in a RecyclerView, read from a bundled JSON asset chosen by the type
 * argument. afterViews sets up the list and a per-item click that opens the course detail screen,
 * then starts the load. The load methods read and parse the asset and pass the result to
 * showCourses; they run off the UI thread, with showCourses on it, only when the instance is the
 * CourseListFragment_ subclass that overrides them. The adapter is kept across view recreations,
 * but each new view reads the asset again.
 */
package com.evsator.dianwan.course.fragment;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fasterxml.jackson.databind.JavaType;
import com.join.android.app.common.utils.JsonMapper;
import com.join.mgps.Util.StringUtils;
import com.join.mgps.fragment.BaseFragment;
import com.evsator.dianwan.R;
import com.evsator.dianwan.course.activity.CourseDetailActivity_;
import com.x.course.adapter.CourseAdapter;
import com.x.course.model.Course;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.frgment_course_list)
public class CourseListFragment extends BaseFragment {


    /**
     * Set from the "type" argument before the view exists. A value of 1 selects the game asset,
     * and any other value selects the use asset, including 0 when the argument is absent.
     */
    @FragmentArg("type")
    public int courseType;

    @Override
    protected void initData() {

    }

    @ViewById(R.id.xrv_list)
    RecyclerView recyclerView;

    CourseAdapter adapter = null;

    /**
     * Reads the whole asset, decodes it as UTF-8 and maps it to a Course list. Returns null when
     * the fragment is no longer attached, when the asset cannot be opened or read, or when its text
     * is empty.
     */
    private List<Course> loadCourses(String assetsName){
        List<Course> entries = null;
        try {
            Context context = getContext();
            // getContext returns null once the fragment is detached, which can happen while this
            // runs in the background.
            if (context == null) {
                return entries;
            }
            InputStream is = context.getAssets().open(assetsName);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            String jsonString = new String(buffer,"utf-8");
            if(StringUtils.isNotEmpty(jsonString)){
                JavaType javaType = JsonMapper.getInstance().createCollectionType(ArrayList.class,
                        Course.class);
                entries = JsonMapper.getInstance().fromJson(jsonString,javaType);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return entries;
    }

    @Background
    public void loadGameCourses(){
          showCourses(loadCourses("course/game_course.txt"));
    }

    @Background
    public void loadUseCourses(){
        showCourses(loadCourses("course/use_course.txt"));
    }

    @UiThread
    public void showCourses(List<Course> entries){
        // A null list, from a failed read or a detached fragment, leaves the adapter untouched.
        if(entries!=null){
            adapter.i0(entries);
        }
    }

    @AfterViews
    void afterViews() {
        // The adapter outlives onDestroyView, so it is made only once per fragment instance. Each new
        // RecyclerView gets its own spacing and layout manager below.
        if (adapter == null) {
            adapter = new CourseAdapter();
        }
        com.o.b.b.c.a_2.a_3 config  =new com.o.b.b.c.a_2.a_3();
        config.c = (int) getResources().getDimension(R.dimen.wdp20);
        config.d = (int) getResources().getDimension(R.dimen.wdp10);

        config.a = (int) getResources().getDimension(R.dimen.wdp20);
        config.b = (int) getResources().getDimension(R.dimen.wdp20);
        config.f = Color.WHITE;
        // The same config object is returned for every position, so all rows get equal values.
        com.o.b.b.c.a_2 itemSpace = new com.o.b.b.c.a_2() {
            @Override
            public com.o.b.b.c.a_2.b_2 a(int position) {
                return config;
            }
        };
        recyclerView.addItemDecoration(itemSpace);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        adapter.n0(new com.o.b.b.a_2.f_2() {
            @Override
            public void a(com.o.b.b.a_2 adapter, View view, int position) {
                // The lookup goes through the fragment's own adapter field, since the callback's
                // parameter named adapter hides it.
                CourseDetailActivity_.intentBuilderFromContext(getContext())
                        .course(CourseListFragment.this.adapter.getItem(position))
                        .start();
            }
        });
        // Example: the first tab is built with type 1 and loads course/game_course.txt; the
        // second, with type 2, loads course/use_course.txt.
        if(courseType==1){
            loadGameCourses();
        }else{
            loadUseCourses();
        }
    }
}
