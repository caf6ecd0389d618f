/*
 * Builds the main tab pager from five tab descriptions, then tells the sign-in screens to close.
 * Each tab is a fragment class with a title and optional arguments. TabPagerAdapter creates the
 * pages from that list, and TabPagerLayout shows the pager as a tab strip.
 */
package com.cytaren.jiaoyou.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.cytaren.jiaoyou.R;
import com.cytaren.jiaoyou.base.BaseActivity;
import com.cytaren.jiaoyou.fragment.DiscoverFragment;
import com.cytaren.jiaoyou.fragment.HomeContentFragment;
import com.cytaren.jiaoyou.fragment.RankFragment;
import com.cytaren.jiaoyou.view.tab.TabItem;
import com.cytaren.jiaoyou.view.tab.TabItemBuilder;
import com.cytaren.jiaoyou.view.tab.TabPagerAdapter;
import com.cytaren.jiaoyou.view.tab.TabPagerLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The screen logins land on: the home grid, discover, and the three rank lists as tabs.
 */
public class MainActivity extends BaseActivity {
    /**
     * Order matters: the index of each title becomes the rank type passed to RankFragment.
     */
    private final int[] rankTitles = {R.string.main_rank_glamour, R.string.main_rank_consume, R.string.main_rank_courtesy};

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_main_layout);
    }

    @Override
    protected void onContentAdded() {
        // Turns off BaseActivity's header for this screen; the tab layout sits at the top instead.
        needHeader(false);
        ViewPager viewPager = findViewById(R.id.main_vp);
        TabPagerLayout tabLayout = findViewById(R.id.main_tab_layout);
        List<TabItem> items = new ArrayList<>();
        Bundle home = new Bundle();
        // The home tab gets queryType as the string "0", not as an int.
        home.putString("queryType", "0");
        items.add(TabItemBuilder.create().setFragmentClass(HomeContentFragment.class)
                .setTitle(getString(R.string.main_home)).setArguments(home).build());
        items.add(TabItemBuilder.create().setFragmentClass(DiscoverFragment.class)
                .setTitle(getString(R.string.main_discover)).build());
        // RankFragment's type: 0 glamour, 1 consume, 2 courtesy
        for (int type = 0; type < rankTitles.length; type++) {
            Bundle rank = new Bundle();
            rank.putInt("type", type);
            // Example: in the second pass type is 1, giving a RankFragment with argument type=1
            // titled by the consume rank string.
            items.add(TabItemBuilder.create().setFragmentClass(RankFragment.class)
                    .setTitle(getString(rankTitles[type])).setArguments(rank).build());
        }
        new TabPagerAdapter(getSupportFragmentManager(), viewPager).setItems(0, items);
        tabLayout.setupWithViewPager(viewPager);
        // the sign-in screens close once signed in
        sendBroadcast(new Intent("com.cytaren.jiaoyou.close"));
    }
}
