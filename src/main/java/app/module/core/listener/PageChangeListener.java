/*
 * Paging callbacks: a page released with its direction, the first layout finished, and a page
 * selected.
 */
package app.module.core.listener;

/**
 * ViewPagerLayoutManager 翻页回调
 */
public interface PageChangeListener {
    void onPageRelease(boolean isNext, int position);

    void onInitComplete();

    void onPageSelected(int position, boolean isBottom);
}
