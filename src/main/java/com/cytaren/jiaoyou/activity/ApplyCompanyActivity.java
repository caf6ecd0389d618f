/*
 * A screen with no behaviour of its own: it inflates the company application layout and sets its
 * title, and it reads no intent extras.
 */
package com.cytaren.jiaoyou.activity;

import android.view.View;

import com.cytaren.jiaoyou.R;
import com.cytaren.jiaoyou.base.BaseActivity;

/**
 * Applying to join a company (ConnectCompanyDialog opens it, with no extras).
 */
public class ApplyCompanyActivity extends BaseActivity {

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_apply_company_layout);
    }

    @Override
    protected void onContentAdded() {
        setTitle(R.string.apply_company);
    }
}
