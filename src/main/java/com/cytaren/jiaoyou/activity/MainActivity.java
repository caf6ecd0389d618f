package com.cytaren.jiaoyou.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.cytaren.jiaoyou.R;

/**
 * The screen logins land on.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_layout);
    }
}
