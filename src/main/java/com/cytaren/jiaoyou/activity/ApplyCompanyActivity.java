package com.cytaren.jiaoyou.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.cytaren.jiaoyou.R;

/**
 * Applying to join a company (ConnectCompanyDialog opens it, with no extras).
 */
public class ApplyCompanyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_company_layout);
    }
}
