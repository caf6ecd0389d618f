/*
 * Builds a screen made of a tab strip over a ViewPager of fragment pages, plus a post button.
 * initView looks up the views and links tab selection to the button's visibility.
 * onActivityCreated then runs initLabels, which uses those fields to create three or four tab
 * items, depending on the current user's isWomenActor, and connects them through TabPagerAdapter
 * to the pager and strip. Tapping the post button opens PostActiveActivity.
 */
package com.cytaren.jiaoyou.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.cytaren.jiaoyou.R;
import com.cytaren.jiaoyou.activity.PostActiveActivity;
import com.cytaren.jiaoyou.base.AppManager;
import com.cytaren.jiaoyou.base.BaseFragment;
import com.cytaren.jiaoyou.view.tab.TabItem;
import com.cytaren.jiaoyou.view.tab.TabItemBuilder;
import com.cytaren.jiaoyou.view.tab.TabItemListener;
import com.cytaren.jiaoyou.view.tab.TabPagerAdapter;
import com.cytaren.jiaoyou.view.tab.TabPagerLayout;

import com.cytaren.jiaoyou.util.AppLogger;

import java.util.ArrayList;
import java.util.List;

public class DiscoverFragment extends BaseFragment implements View.OnClickListener {
    private TabPagerLayout tabPagerLayout;
    private ViewPager mContentVp;
    private ImageView postBtn;

    private void initLabels() {
        List<TabItem> items = new ArrayList<>();
        int selectPosition = 0;
        // With count 3, the loop builds only indices 0 to 2 (ActiveFragment, LiveFragment,
        // OrderFragment), so RandomChatFragment is left out.
        int count = AppManager.getInstance().getCurrentUser().isWomenActor() ? 3 : 4;
        for (int i = 0; i < count; i++) {
            TabItemBuilder tabItemBuilder = TabItemBuilder.create();
            if (i == 0) {
                tabItemBuilder.setFragmentClass(ActiveFragment.class);
                tabItemBuilder.setTitle(getString(R.string.shequ));
                // The value is taken from items.size() rather than i so it is an index into the
                // built list; because this runs first, it is always 0.
                selectPosition = items.size();
            } else if (i == 1) {
                tabItemBuilder.setFragmentClass(LiveFragment.class);
                tabItemBuilder.setTitle(getString(R.string.live));
            } else if (i == 2) {
                tabItemBuilder.setFragmentClass(OrderFragment.class);
                tabItemBuilder.setTitle(getString(R.string.pipei));
            } else {
                tabItemBuilder.setFragmentClass(RandomChatFragment.class);
                tabItemBuilder.setTitle(getString(R.string.random_chat));
            }
            // A builder that fails isValid is skipped, so later tabs move down one place and
            // positions no longer equal i.
            if (tabItemBuilder.isValid()) {
                tabItemBuilder.setTabListener(new TabItemListener(tabPagerLayout));
                items.add(tabItemBuilder.build());
            }
        }
        // Any exception from setting up the adapter is printed and swallowed, and the pager is
        // then not made visible here.
        try {
            TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager(), mContentVp);
            adapter.setItems(selectPosition, items);
            tabPagerLayout.setupWithViewPager(mContentVp);
            // The pager is made visible only after its adapter and the tab strip are connected.
            mContentVp.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_discover;
    }

    @Override
    protected void initView(View v, Bundle savedInstanceState) {
        mContentVp = (ViewPager) v.findViewById(R.id.content_vp);
        tabPagerLayout = (TabPagerLayout) v.findViewById(R.id.home_one_labels_ll);
        tabPagerLayout.setListener(new TabPagerLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position) {
                AppLogger.log("onListener: " + position);
                // Hides the post button on the live and match tabs, shows it on the others.
                if (position == 1 || position == 2) {
                    postBtn.setVisibility(View.GONE);
                } else {
                    postBtn.setVisibility(View.VISIBLE);
                }
            }
        });
        // Assigned after the tab listener is registered; the listener reads this field only when a
        // tab is selected.
        postBtn = (ImageView) v.findViewById(R.id.post_btn);
        postBtn.setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initLabels();
    }

    @Override
    public void onClick(View v) {
        AppLogger.log("onClick");
        // Only postBtn is registered with this listener, but the id check keeps other views from
        // launching the activity.
        if (v.getId() == R.id.post_btn) {
            // Starts the posting screen with no extras, and the result is not requested.
            Intent intent = new Intent(getContext(), PostActiveActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
