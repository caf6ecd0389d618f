package com.cytaren.jiaoyou.activity;

import android.view.View;

import com.cytaren.jiaoyou.R;
import com.cytaren.jiaoyou.base.BaseActivity;

/**
 * The charge screen (InsufficientMoneyDialog and the live room open it, with no extras).
 */
public class ChargeActivity extends BaseActivity {

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_charge_layout);
    }

    @Override
    protected void onContentAdded() {
        setTitle(R.string.charge);
    }
}
