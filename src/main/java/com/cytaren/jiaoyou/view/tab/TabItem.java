/*
 * Plain holder of a tab's settings, filled by TabItemBuilder and read by TabPagerAdapter.
 */
package com.cytaren.jiaoyou.view.tab;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/** One page of a tab pager: its fragment class, title, arguments and listener. */
public class TabItem {
    Class<? extends Fragment> fragmentClass;
    String title;
    Bundle arguments;
    TabItemListener tabListener;
}
