/*
 * Offers two choices when funds run short. The ignore button just closes the dialog. The charge
 * button starts ChargeActivity from the host activity and then closes the dialog. A touch outside
 * also cancels it.
 */
package com.cytaren.jiaoyou.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cytaren.jiaoyou.R;
import com.cytaren.jiaoyou.activity.ChargeActivity;

public class InsufficientMoneyDialog extends Dialog {
    /**
     * The host activity is kept so it can serve as the launch context for the charge screen.
     */
    private Activity activity;

    public InsufficientMoneyDialog(Activity activity) {
        super(activity, R.style.DialogStyle);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_money_not_enough_layout);
        // A tap outside the window acts the same as the ignore button.
        setCanceledOnTouchOutside(true);
        findViewById(R.id.ignore_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.charge_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, ChargeActivity.class);
                activity.startActivity(intent);
                dismiss();
            }
        });
    }
}
