/*
 * A FrameLayout that stacks a CustomViewPager and a bottom row of indicator points. setPages()
 * fills both: one point per page, and an adapter whose pages each come from a new holder. Page
 * selection, whether by swipe or by the main-thread turn runnable, redraws the points. start() and
 * pause() post and remove that runnable, which reposts itself every DELAY ms until it reaches the
 * last page without looping.
 */
package com.cytaren.jiaoyou.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/** Paged banner over CustomViewPager with a point indicator; start() turns the pages every few seconds. */
public class MZBannerView<T> extends FrameLayout {
    /**
     * Milliseconds between automatic page turns.
     */
    private static final int DELAY = 3000;

    public enum IndicatorAlign {LEFT, CENTER, RIGHT}

    public interface OnBannerPageClickListener {
        void onBannerClick(View view, int position);
    }

    private final CustomViewPager viewPager;
    private final LinearLayout indicator;
    /**
     * Bound to the main looper, so the turn runnable always touches the pager on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<T> pages = new ArrayList<>();
    /**
     * Index 0 is the unselected point image and index 1 the selected one. A value of 0 means no
     * image was set, so updateIndicator leaves that point untouched.
     */
    private int[] indicatorRes = new int[2];
    private OnBannerPageClickListener clickListener;
    /**
     * False by default: the auto turn stops on the last page instead of wrapping to page 0.
     */
    private boolean canLoop;

    /**
     * With 3 pages on page 2, next is 3, which is at least the size. Without loop the runnable
     * returns and is not reposted, ending the turns. With loop it goes to page 0.
     */
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            int next = viewPager.getCurrentItem() + 1;
            if (next >= pages.size()) {
                if (!canLoop) return;
                next = 0;
            }
            viewPager.setCurrentItem(next);
            // The runnable reposts itself, so one start() keeps turning until pause() or a
            // non-looping end.
            handler.postDelayed(this, DELAY);
        }
    };

    public MZBannerView(Context context) {
        this(context, null);
    }

    public MZBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new CustomViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        // Converts 10dp into pixels using the screen density.
        lp.bottomMargin = (int) (10 * context.getResources().getDisplayMetrics().density);
        addView(indicator, lp);
        // Keeps the points in step with every selection, swipes included.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }
        });
    }

    public void setIndicatorResources(int unselected, int selected) {
        indicatorRes = new int[]{unselected, selected};
        // Redraws at the current page so new images take effect at once.
        updateIndicator(viewPager.getCurrentItem());
    }

    public void setBannerPageClickListener(OnBannerPageClickListener listener) {
        clickListener = listener;
    }

    public void setIndicatorVisible(boolean visible) {
        indicator.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setIndicatorAlign(IndicatorAlign align) {
        // Anything other than LEFT or RIGHT, null included, centres the points.
        indicator.setGravity(align == IndicatorAlign.LEFT ? Gravity.START
                : align == IndicatorAlign.RIGHT ? Gravity.END : Gravity.CENTER_HORIZONTAL);
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
    }

    /**
     * Replaces the content wholesale. The old list is cleared, points are rebuilt one per page,
     * and a new adapter is set. A null list gives zero pages and no points. Auto turning is not
     * restarted here, so call start() again afterwards.
     */
    public void setPages(List<T> list, final BannerHolderFactory<? extends ViewHolderCreator<T>> factory) {
        pages.clear();
        if (list != null) pages.addAll(list);
        indicator.removeAllViews();
        for (int i = 0; i < pages.size(); i++) {
            ImageView point = new ImageView(getContext());
            // The padding is in raw pixels, not dp.
            point.setPadding(6, 0, 6, 0);
            indicator.addView(point);
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                // A holder is never reused: each instantiated page asks the factory for a new one.
                ViewHolderCreator<T> holder = factory.createHolder();
                View view = holder.createView(container.getContext());
                // bindView gets no view, so a holder must keep the view it created itself.
                holder.bindView(container.getContext(), position, pages.get(position));
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is read at tap time, so a listener set after setPages still
                        // receives clicks. The position is the one this page was built for.
                        if (clickListener != null) clickListener.onBannerClick(v, position);
                    }
                });
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // A new adapter starts on page 0, so point 0 is marked selected.
        updateIndicator(0);
    }

    public void start() {
        // Removing any pending turn first means repeated start() calls never stack two turn
        // chains.
        pause();
        // With 0 or 1 page there is nothing to turn to, so nothing is posted.
        if (pages.size() > 1) {
            handler.postDelayed(turn, DELAY);
        }
    }

    public void pause() {
        handler.removeCallbacks(turn);
    }

    private void updateIndicator(int position) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            // The selected point uses index 1 and all others index 0.
            int res = indicatorRes[i == position ? 1 : 0];
            if (res != 0) ((ImageView) indicator.getChildAt(i)).setImageResource(res);
        }
    }
}
