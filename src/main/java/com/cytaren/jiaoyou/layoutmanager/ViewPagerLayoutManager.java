/*
 * Pages a list one item at a time with a PagerSnapHelper and reports page events. Each scroll step
 * records its signed distance in mDrift. When a child leaves the window, that sign tells
 * onPageRelease the direction. When scrolling stops, the snapped item is reported as selected
 * along with whether it is the last one. The listener is hooked to the RecyclerView in
 * onAttachedToWindow.
 */
package com.cytaren.jiaoyou.layoutmanager;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.module.core.listener.PageChangeListener;

/**
 * 一次滑动一页的 LayoutManager, 翻页时回调 PageChangeListener
 */
public class ViewPagerLayoutManager extends LinearLayoutManager {
    private final PagerSnapHelper mSnapHelper = new PagerSnapHelper();
    private PageChangeListener mListener;
    /**
     * Last delta passed to scrollHorizontallyBy or scrollVerticallyBy; a value of 0 or more counts
     * as forward.
     */
    private int mDrift;

    public ViewPagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    public void setOnPageChangeListener(PageChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        mSnapHelper.attachToRecyclerView(view);
        view.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
                // A child count of 1 means this is the only child, which is the case when the
                // first page attaches into an empty list.
                if (mListener != null && getChildCount() == 1) {
                    mListener.onInitComplete();
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                if (mListener != null) {
                    // mDrift >= 0 is true when the last step scrolled forward, so the released
                    // page was left behind by a forward scroll.
                    mListener.onPageRelease(mDrift >= 0, getPosition(view));
                }
            }
        });
    }

    @Override
    public void onScrollStateChanged(int state) {
        // Reported only once the snap has settled, so the position is the page now in view.
        if (state == RecyclerView.SCROLL_STATE_IDLE && mListener != null) {
            View snapView = mSnapHelper.findSnapView(this);
            if (snapView != null) {
                int position = getPosition(snapView);
                // The flag is true only for the final item; with 10 items it is true only at
                // position 9.
                mListener.onPageSelected(position, position == getItemCount() - 1);
            }
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        mDrift = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        mDrift = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }
}
