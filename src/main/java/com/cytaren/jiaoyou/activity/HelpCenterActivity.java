/*
 * Shows a static help layout. It extends AppCompatActivity directly, so BaseActivity's header and
 * helpers are not used.
 */
package com.cytaren.jiaoyou.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.cytaren.jiaoyou.R;

/**
 * 帮助中心
 */
public class HelpCenterActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_center_layout);
        setTitle(R.string.help_center);
    }
}
