/*
 * Builds the four tab fragments into a ViewPager and links the pager to the bottom RadioGroup:
 * swiping checks the matching button, and checking a button moves the pager. TAB_BUTTONS ties each
 * pager position to a button id, so its order must match the order in which the tabs are added. A
 * switch-tab broadcast acts only when its extra equals TAB_SCAN; it checks the scan button and
 * lets the group listener page to it.
 */
package com.evsator.dianwan;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.RadioGroup;

import com.BaseActivity;
import com.evsator.dianwan.course.fragment.CourseFragment_;
import com.evsator.dianwan.index.activity.SearchDeviceActivity;
import com.evsator.dianwan.index.fragment.IndexFragment_;
import com.evsator.dianwan.mine.fragment.MineFragment_;
import com.evsator.dianwan.scan.fragment.ScanFragment_;
import com.join.mgps.adapter.TabFragmentAdapter;
import com.o.a.a.a.a.BroadcastActions;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Receiver;
import org.androidannotations.annotations.ViewById;

/**
 * The main screen: four tabs (home, courses, scan, mine) in a ViewPager, kept in step with the
 * bottom RadioGroup both ways. A GAME_SWITCH_TAB broadcast with 1002 lands on the scan tab.
 */
@EActivity(R.layout.activity_main)
public class MainActivity extends BaseActivity {

    public static final int TAB_SCAN = 1002;

    /**
     * Index i is both pager position i and the button for that page. Position 2 is the scan tab,
     * the third tab added.
     */
    private static final int[] TAB_BUTTONS = {R.id.rbt_tab_index, R.id.rbt_tab_course,
            R.id.rbt_tab_scan, R.id.rbt_tab_mine};

    @ViewById(R.id.vp_main)
    ViewPager viewPager;

    @ViewById(R.id.rg_tab)
    RadioGroup tabGroup;

    @AfterViews
    void afterViews() {
        List<TabFragmentAdapter.Tab> tabs = new ArrayList<>();
        tabs.add(new TabFragmentAdapter.Tab("首页", IndexFragment_.builder().build()));
        tabs.add(new TabFragmentAdapter.Tab("教程", CourseFragment_.builder().build()));
        tabs.add(new TabFragmentAdapter.Tab("扫描", ScanFragment_.createBuilder().build()));
        tabs.add(new TabFragmentAdapter.Tab("我的", MineFragment_.createBuilder().build()));
        // Every tab stays alive, so a tab's view is never torn down by paging.
        viewPager.setOffscreenPageLimit(tabs.size() - 1);
        viewPager.setAdapter(new TabFragmentAdapter(getSupportFragmentManager(), tabs));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Maps the new page back to its button; for example, position 3 checks
                // rbt_tab_mine.
                tabGroup.check(TAB_BUTTONS[position]);
            }
        });
        // Checked before the listener is set, so this first check does not call setCurrentItem.
        // The pager already starts at position 0.
        tabGroup.check(R.id.rbt_tab_index);
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Finds the index of the checked id. An id that is not in TAB_BUTTONS leaves the
                // page as it is.
                for (int i = 0; i < TAB_BUTTONS.length; i++) {
                    if (TAB_BUTTONS[i] == checkedId) {
                        viewPager.setCurrentItem(i);
                    }
                }
            }
        });
    }

    @Receiver(actions = BroadcastActions.GAME_SWITCH_TAB)
    void onSwitchTab(Intent intent) {
        // A missing extra reads as 0, so only an intent carrying 1002 switches tabs. Checking the
        // button fires the group listener, which pages to position 2.
        if (intent.getIntExtra(SearchDeviceActivity.SWITCH_TAB_KEY, 0) == TAB_SCAN) {
            tabGroup.check(R.id.rbt_tab_scan);
        }
    }
}
