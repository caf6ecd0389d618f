/*
 * Builds one equal-width title view for each page of a ViewPager's adapter. Tapping a title moves
 * the pager. Each page change marks only that title selected, so the colour state list can style
 * it. onTabSelected, reached through TabItemListener, passes positions to the optional outer
 * listener.
 */
package com.cytaren.jiaoyou.view.tab;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytaren.jiaoyou.R;

/** A row of tab titles for a ViewPager; the selected title is marked selected. */
public class TabPagerLayout extends LinearLayout {

    public interface OnTabSelectedListener {
        void onTabSelected(int position);
    }

    private OnTabSelectedListener listener;

    public TabPagerLayout(Context context) {
        this(context, null);
    }

    public TabPagerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    public void setupWithViewPager(final ViewPager viewPager) {
        // Clears earlier titles so that calling setup again doesn't duplicate them.
        removeAllViews();
        // The pager must already have its adapter; a null adapter throws at getCount.
        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView titleTv = new TextView(getContext());
            titleTv.setText(adapter.getPageTitle(i));
            titleTv.setGravity(Gravity.CENTER);
            // The colour list reacts to the selected state that select sets.
            titleTv.setTextColor(getResources().getColorStateList(R.color.tab_title_color));
            // Copied into a final local so each click handler keeps its own index.
            final int position = i;
            titleTv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            // Width 0 with weight 1 splits the row evenly, so three pages get a third each.
            addView(titleTv, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // Marks the starting page, since no page-change event is fired for it.
        select(viewPager.getCurrentItem());
    }

    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            // Exactly one title is selected; a position past the last title leaves none selected.
            getChildAt(i).setSelected(i == position);
        }
    }

    void onTabSelected(int position) {
        if (listener != null) {
            listener.onTabSelected(position);
        }
    }
}
