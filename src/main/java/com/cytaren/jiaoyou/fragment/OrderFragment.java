/*
 * Shows the matching tab as a single text view: initLayout returns the shared plain layout and
 * initView sets its text to the pipei string.
 */
package com.cytaren.jiaoyou.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cytaren.jiaoyou.R;
import com.cytaren.jiaoyou.base.BaseFragment;

/** Discover's matching tab (plainest form). */
public class OrderFragment extends BaseFragment {

    @Override
    protected int initLayout() {
        return R.layout.activity_plain_layout;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        ((TextView) rootView.findViewById(R.id.plain_tv)).setText(R.string.pipei);
    }
}
