package com.cytaren.jiaoyou.activity;

import android.view.View;
import android.widget.TextView;

import com.cytaren.jiaoyou.R;
import com.cytaren.jiaoyou.base.BaseActivity;

/** Report of the user in extra "actor_id": opened only, so a plain page. */
public class ReportActivity extends BaseActivity {

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_profile_plain_layout);
    }

    @Override
    protected void onContentAdded() {
        setTitle(R.string.profile_report);
        ((TextView) findViewById(R.id.content_tv)).setText("actor_id: " + getIntent().getIntExtra("actor_id", 0));
    }
}
