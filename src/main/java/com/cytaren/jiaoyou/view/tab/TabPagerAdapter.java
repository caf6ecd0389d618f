/*
 * Backs a ViewPager with one fragment per TabItem, created by reflection from the item's class and
 * given the item's arguments. Page titles come from the items, and each page selection is
 * forwarded to that item's listener.
 */
package com.cytaren.jiaoyou.view.tab;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import java.util.ArrayList;
import java.util.List;

/** Puts the tab items' fragments into a ViewPager and reports page changes to their listeners. */
public class TabPagerAdapter extends FragmentPagerAdapter {
    private final ViewPager viewPager;
    private List<TabItem> items = new ArrayList<>();

    public TabPagerAdapter(FragmentManager fm, ViewPager viewPager) {
        super(fm);
        this.viewPager = viewPager;
    }

    /**
     * The page listener reads the items field when it fires, so it sees the list that was set
     * last.
     */
    public void setItems(int selected, List<TabItem> items) {
        this.items = items;
        // Attaching the adapter here makes the pager ask getCount and getItem for the new items.
        viewPager.setAdapter(this);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                TabItem item = TabPagerAdapter.this.items.get(position);
                if (item.tabListener != null) {
                    item.tabListener.onTabSelected(position);
                }
            }
        });
        // Selected after the adapter is attached, so the page exists to move to.
        viewPager.setCurrentItem(selected);
    }

    @Override
    public Fragment getItem(int position) {
        TabItem item = items.get(position);
        try {
            // The fragment class needs a public no-argument constructor; any reflection failure is
            // rethrown as IllegalStateException.
            Fragment fragment = item.fragmentClass.newInstance();
            fragment.setArguments(item.arguments);
            return fragment;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return items.get(position).title;
    }
}
