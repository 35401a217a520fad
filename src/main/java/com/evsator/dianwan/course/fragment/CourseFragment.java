/*
 * Hosts two course lists in a ViewPager and keeps the pager in step with a two-button RadioGroup.
 * afterViews builds the tabs, with page 0 holding the type-1 list and page 1 the type-2 list. It
 * then wires a listener each way: a page change checks the matching button, and a checked button
 * moves the pager. The tab list is a field refilled on each view creation, while the view fields
 * are set before afterViews runs and can be null once the view is gone.
 */
package com.evsator.dianwan.course.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.join.mgps.adapter.TabFragmentAdapter;
import com.join.mgps.fragment.BaseFragment;
import com.evsator.dianwan.R;
import com.x.course.util.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_course)
public class CourseFragment extends BaseFragment {

    @ViewById(R.id.vp_view)
    ViewPager viewPager;

    @ViewById(R.id.rg_type)
    RadioGroup radioGroup;

    @ViewById(R.id.rbt_type_1)
    RadioButton gameButton;

    @ViewById(R.id.rbt_type_2)
    RadioButton useButton;

    @ViewById(R.id.v_status)
    View statusView;

    @Override
    protected void initData() {

    }

    /**
     * Refilled in afterViews, which runs again each time the view is recreated.
     */
    List<TabFragmentAdapter.Tab> tabs = new ArrayList<>();

    @AfterViews
    void afterViews(){
        StatusBarUtils.applyStatusBarHeightAndPadding(getContext(),statusView);
        // Without the clear, a second view would carry four tabs, two of them left over from the
        // old view.
        tabs.clear();

        // The type goes in the arguments, so a list restored with a re-created screen keeps it.
        CourseListFragment gameCourse = CourseListFragment_.builder().setType(1).build();
        tabs.add(new TabFragmentAdapter.Tab("游戏攻略",gameCourse));
        CourseListFragment useCourse = CourseListFragment_.builder().setType(2).build();
        tabs.add(new TabFragmentAdapter.Tab("使用教程",useCourse));
        // Tab order fixes the indexes used below: page 0 is type 1 (rbt_type_1), page 1 is type 2
        // (rbt_type_2). The pages are this fragment's children, so they follow its view.
        viewPager.setAdapter(new TabFragmentAdapter(getChildFragmentManager(),tabs));
        // Position 0 maps to rbt_type_1 and any other position to rbt_type_2. RadioGroup.check
        // ignores an id that is already checked, and ViewPager reports only a page it actually
        // changes to, so the page-to-button-to-page round trip stops after one pass.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    radioGroup.check(R.id.rbt_type_1);
                } else {
                    radioGroup.check(R.id.rbt_type_2);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        gameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                radioGroup.check(R.id.rbt_type_1);
            }
        });
        useButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                radioGroup.check(R.id.rbt_type_2);
            }
        });
        // The first button is checked before the group listener is attached, so this start-up
        // check does not call setCurrentItem; the pager already sits on page 0.
        radioGroup.check(R.id.rbt_type_1);

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId==R.id.rbt_type_1){
                    viewPager.setCurrentItem(0);
                }else{
                    viewPager.setCurrentItem(1);
                }
            }
        });
    }
}
