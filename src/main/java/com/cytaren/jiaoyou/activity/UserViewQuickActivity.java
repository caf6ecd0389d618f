/*
 * A titled placeholder screen that shows only the "from_type" extra it was started with, 0 when
 * absent.
 */
package com.cytaren.jiaoyou.activity;

import android.view.View;
import android.widget.TextView;

import com.cytaren.jiaoyou.R;
import com.cytaren.jiaoyou.base.BaseActivity;

/** Speed dating for a user (plainest form): extra from_type 0. */
public class UserViewQuickActivity extends BaseActivity {

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_plain_layout);
    }

    @Override
    protected void onContentAdded() {
        // The title goes through Activity.setTitle, which BaseActivity mirrors into its header
        // text.
        setTitle(R.string.user_view_quick_title);
        ((TextView) findViewById(R.id.plain_tv)).setText("from_type: " + getIntent().getIntExtra("from_type", 0));
    }
}
