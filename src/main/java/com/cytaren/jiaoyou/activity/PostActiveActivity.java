/*
 * Shows the shared plain layout under the community posting title. It reads no extras and has no
 * buttons of its own, so nothing is submitted.
 */
package com.cytaren.jiaoyou.activity;

import android.view.View;

import com.cytaren.jiaoyou.R;
import com.cytaren.jiaoyou.base.BaseActivity;

/** Posting to the community (plainest form). */
public class PostActiveActivity extends BaseActivity {

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_plain_layout);
    }

    @Override
    protected void onContentAdded() {
        setTitle(R.string.post_active_title);
    }
}
