/*
 * A ViewPager that draws its pages by horizontal distance from its own center, so the page nearest
 * the center ends up on top. It leaves its padding unclipped so neighbouring pages stay visible.
 * The drawing order is computed on the first query of each pass and reused for the rest.
 */
package com.cytaren.jiaoyou.banner;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;

public class CustomViewPager extends ViewPager {

    private ArrayList<Integer> sortedDistances = new ArrayList<>();
    private SparseArray<Integer> indexByDistance = new SparseArray<>();

    public CustomViewPager(Context context) {
        super(context);
        init();
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // With clipping off, pages lying in the padding area are still drawn; the overscroll glow
        // is turned off.
        setClipToPadding(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    // children farther from the pager's center are drawn first, the nearest one last
    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        // The tables are rebuilt when a pass starts (i == 0) or when the child count has changed,
        // and reused for the later indexes of the same pass.
        if (i == 0 || indexByDistance.size() != childCount) {
            sortedDistances.clear();
            indexByDistance.clear();
            final int centerX = getCenterX(this);

            for (int j = 0; j < childCount; j++) {
                int d = Math.abs(centerX - getCenterX(getChildAt(j)));
                // Equal distances are bumped by one until the key is free, so each key maps to a
                // single child; for example 0, 200, 200 become 0, 200, 201.
                while (indexByDistance.get(d) != null) {
                    d += 1;
                }
                sortedDistances.add(d);
                indexByDistance.append(d, j);
            }
            Collections.sort(sortedDistances);
        }
        // The lookup is reversed: with sorted [0, 200, 201], i = 0 returns the child at 201, and i
        // = 2 returns the child at 0, which is drawn last.
        int d = sortedDistances.get(childCount - 1 - i);
        return indexByDistance.get(d);
    }

    private int getCenterX(View view) {
        int[] location = new int[2];
        // Screen coordinates put the pager and its children in the same frame, whatever offsets
        // their parents add.
        view.getLocationOnScreen(location);
        return location[0] + view.getWidth() / 2;
    }
}
