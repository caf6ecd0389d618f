/*
 * A screen with no behaviour of its own: it shows the shared plain layout, which other screens
 * also use, under the CPS application title.
 */
package com.cytaren.jiaoyou.activity;

import android.view.View;

import com.cytaren.jiaoyou.R;
import com.cytaren.jiaoyou.base.BaseActivity;

/** Applying for the CPS programme (plainest form). */
public class ApplyCPSActivity extends BaseActivity {

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_plain_layout);
    }

    @Override
    protected void onContentAdded() {
        setTitle(R.string.apply_cps_title);
    }
}
