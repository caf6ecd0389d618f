/*
 * Pads every side of every item by half the space, so neighbouring items end up space apart.
 */
package com.cytaren.jiaoyou.view.recycle;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** Leaves space px between items (half on each side of every item). */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Integer halves: a space of 15 gives 7 per side, which is 14 between items.
        outRect.set(space / 2, space / 2, space / 2, space / 2);
    }
}
