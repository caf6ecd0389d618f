/*
 * Forwards a selected page position to a TabPagerLayout, which passes it on to its own listener if
 * one is set.
 */
package com.cytaren.jiaoyou.view.tab;

/** Tells a TabPagerLayout that its tab was selected. */
public class TabItemListener {
    private final TabPagerLayout layout;

    public TabItemListener(TabPagerLayout layout) {
        this.layout = layout;
    }

    public void onTabSelected(int position) {
        layout.onTabSelected(position);
    }
}
