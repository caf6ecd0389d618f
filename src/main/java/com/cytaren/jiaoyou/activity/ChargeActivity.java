package com.cytaren.jiaoyou.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.cytaren.jiaoyou.R;

/**
 * The charge screen (InsufficientMoneyDialog and the live room open it, with no extras).
 */
public class ChargeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_layout);
    }
}
