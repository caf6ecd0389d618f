/*
 * Fills one TabItem through chained setters. build returns that same instance, so calls made after
 * build still change it.
 */
package com.cytaren.jiaoyou.view.tab;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

public class TabItemBuilder {
    private final TabItem item = new TabItem();

    public static TabItemBuilder create() {
        return new TabItemBuilder();
    }

    public TabItemBuilder setFragmentClass(Class<? extends Fragment> fragmentClass) {
        item.fragmentClass = fragmentClass;
        return this;
    }

    public TabItemBuilder setTitle(String title) {
        item.title = title;
        return this;
    }

    public TabItemBuilder setArguments(Bundle arguments) {
        item.arguments = arguments;
        return this;
    }

    public TabItemBuilder setTabListener(TabItemListener listener) {
        item.tabListener = listener;
        return this;
    }

    /** A tab needs a fragment class and a title. */
    public boolean isValid() {
        // TextUtils.isEmpty fails a null or zero-length title.
        return item.fragmentClass != null && !TextUtils.isEmpty(item.title);
    }

    /**
     * Does not call isValid, so an incomplete item can be built.
     */
    public TabItem build() {
        return item;
    }
}
