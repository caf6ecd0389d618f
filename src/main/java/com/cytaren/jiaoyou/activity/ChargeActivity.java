/*
 * Shows the charge screen and opens the payment chooser dialog when the charge button is tapped.
 * No amount or package is read from the intent or picked on screen.
 */
package com.cytaren.jiaoyou.activity;

import android.view.View;

import com.cytaren.jiaoyou.R;
import com.cytaren.jiaoyou.base.BaseActivity;
import com.cytaren.jiaoyou.dialog.PayChooserDialog;

/**
 * The charge screen (InsufficientMoneyDialog and the live room open it, with no extras): charge
 * opens the pay chooser.
 */
public class ChargeActivity extends BaseActivity {

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_charge_layout);
    }

    @Override
    protected void onContentAdded() {
        setTitle(R.string.charge);
        // A new dialog is built on every tap rather than reused.
        findViewById(R.id.charge_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No charge package is listed in the app, so the target is 0.
                new PayChooserDialog(ChargeActivity.this, 0).show();
            }
        });
    }
}
