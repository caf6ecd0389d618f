/*
 * Turns a LinearLayoutManager into a picker wheel. onMeasure measures item 0 to learn the item
 * size, sizes the list to visibleCount items and pads both ends so the end items can reach the
 * centre. Every layout and scroll pass then rescales the children by their distance from the
 * centre. A LinearSnapHelper, attached once the list is on a window, supplies both the snapping
 * and the centre view that notifySelected reports after layouts and when scrolling stops. All
 * items are treated as the size of item 0.
 */
package com.cytaren.jiaoyou.layoutmanager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A wheel: the list shows visibleCount items, the centre one is the selection. Items snap to the
 * centre, shrink by up to scale (and fade, if alpha) as they move away from it, and the listener
 * hears of the centre item whenever the list comes to rest.
 */
public class PickerLayoutManager extends LinearLayoutManager {

    public interface OnSelectedViewListener {
        void onSelectedView(View centerView, int centerPosition);
    }

    /**
     * Kept so that onMeasure can set its padding; setClipToPadding(false) lets items draw inside
     * that padding.
     */
    private final RecyclerView recyclerView;
    private final int visibleCount;
    /**
     * The largest shrink: an item one item size or more from the centre is drawn at 1 - scale.
     */
    private final float scale;
    private final boolean alpha;
    private final LinearSnapHelper snapHelper = new LinearSnapHelper();
    private OnSelectedViewListener listener;
    /**
     * Main-axis size of item 0 from the last onMeasure; it stays 0 until then, which makes
     * transformChildren do nothing.
     */
    private int itemSize;

    public PickerLayoutManager(Context context, RecyclerView recyclerView, int orientation,
                               boolean reverseLayout, int visibleCount, float scale, boolean alpha) {
        super(context, orientation, reverseLayout);
        this.recyclerView = recyclerView;
        this.visibleCount = visibleCount;
        this.scale = scale;
        this.alpha = alpha;
        recyclerView.setClipToPadding(false);
    }

    public void setOnSelectedViewListener(OnSelectedViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // Snapping starts only once the manager is attached to a window with its RecyclerView.
        snapHelper.attachToRecyclerView(view);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        // Off so that the onMeasure below decides the size instead of the framework's auto
        // measuring.
        return false;
    }

    /** The list is visibleCount items long; padding lets the first and last item reach the centre. */
    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        if (getItemCount() == 0) {
            super.onMeasure(recycler, state, widthSpec, heightSpec);
            return;
        }
        boolean vertical = getOrientation() == VERTICAL;
        View item = recycler.getViewForPosition(0);
        // The item is measured unconstrained along the scroll axis to get its natural size, and
        // with the parent's spec across it.
        int free = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        item.measure(vertical ? widthSpec : free, vertical ? free : heightSpec);
        itemSize = vertical ? item.getMeasuredHeight() : item.getMeasuredWidth();
        int cross = vertical ? item.getMeasuredWidth() : item.getMeasuredHeight();
        // The view is recycled straight away so the layout pass can reuse it.
        recycler.recycleView(item);
        // visibleCount / 2 uses integer division. Example: 5 items of 40 px give a pad of 80 and a
        // length of 200, so item 0 spans 80 to 120 and is centred at 100.
        int pad = itemSize * (visibleCount / 2);
        if (vertical) {
            recyclerView.setPadding(0, pad, 0, pad);
            // The length is fixed at visibleCount items whatever heightSpec says, while the cross
            // size follows widthSpec.
            setMeasuredDimension(View.resolveSize(cross, widthSpec), itemSize * visibleCount);
        } else {
            recyclerView.setPadding(pad, 0, pad, 0);
            setMeasuredDimension(itemSize * visibleCount, View.resolveSize(cross, heightSpec));
        }
    }

    /** Brings the item to the centre. */
    @Override
    public void scrollToPosition(int position) {
        // A zero offset puts the item at the start of the padded area, which is the centre slot.
        scrollToPositionWithOffset(position, 0);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        // Children laid out in this pass get their scale here, not only on scroll.
        transformChildren();
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        // The centre item is reported after every completed layout, the first included, so the
        // listener hears of a selection without any scroll.
        notifySelected();
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);
        // Rescaling after each scroll step makes the sizes follow the finger.
        transformChildren();
        return scrolled;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        transformChildren();
        return scrolled;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Only idle is reported, after the snap has settled, so intermediate drag and fling
        // positions never reach the listener.
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            notifySelected();
        }
    }

    private void notifySelected() {
        View center = snapHelper.findSnapView(this);
        if (listener != null && center != null) {
            listener.onSelectedView(center, getPosition(center));
        }
    }

    private void transformChildren() {
        // itemSize is 0 until onMeasure has run, and skipping here avoids dividing by it.
        if (itemSize == 0) return;
        boolean vertical = getOrientation() == VERTICAL;
        float center = vertical ? getHeight() / 2f : getWidth() / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float childCenter = vertical ? (child.getTop() + child.getBottom()) / 2f
                    : (child.getLeft() + child.getRight()) / 2f;
            // fraction is the distance in item sizes, capped at 1. Example: with scale 0.3 and
            // itemSize 40, an item 20 px off centre gets fraction 0.5 and scale 0.85; from 40 px
            // on it stays at 0.7.
            float fraction = Math.min(1f, Math.abs(childCenter - center) / itemSize);
            float childScale = 1f - scale * fraction;
            child.setScaleX(childScale);
            child.setScaleY(childScale);
            if (alpha) {
                // The scale value is reused as alpha, so with scale 0.3 far items are 70% opaque.
                child.setAlpha(childScale);
            }
        }
    }
}
