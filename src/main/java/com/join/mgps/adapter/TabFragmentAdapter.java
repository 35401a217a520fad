/*
 * Supplies a ViewPager with fragments and page titles taken from one list of Tab pairs, so a
 * page's title and its fragment always share the same index.
 */
package com.join.mgps.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages a list of titled fragments, one tab per page, in list order.
 */
public class TabFragmentAdapter extends FragmentPagerAdapter {

    /**
     * The caller's list is kept as given and not copied; if it changes, the pager has to be told
     * through notifyDataSetChanged.
     */
    private final List<Tab> tabs;

    public TabFragmentAdapter(FragmentManager fm, List<Tab> tabs) {
        super(fm);
        this.tabs = tabs;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter asks for a position only when the fragment manager holds no
        // fragment for it yet, so after recreation the stored instance may not be the one that is
        // shown.
        return tabs.get(position).fragment;
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).title;
    }

    public static class Tab {
        final String title;
        final Fragment fragment;

        public Tab(String title, Fragment fragment) {
            this.title = title;
            this.fragment = fragment;
        }
    }
}
