/*
 * Prints its two intent extras as text under the speed-dating title. The room id is read as a
 * Serializable, so any boxed value prints through its toString and a missing one prints as null. A
 * missing from_type shows 0.
 */
package com.cytaren.jiaoyou.activity;

import android.view.View;
import android.widget.TextView;

import com.cytaren.jiaoyou.R;
import com.cytaren.jiaoyou.base.BaseActivity;

/** A woman anchor's speed-dating video room (plainest form): extras room_id (Integer), from_type 1. */
public class QuickVideoChatActivity extends BaseActivity {

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_plain_layout);
    }

    @Override
    protected void onContentAdded() {
        setTitle(R.string.quick_video_chat_title);
        ((TextView) findViewById(R.id.plain_tv)).setText("room_id: " + getIntent().getSerializableExtra("room_id")
                + "\nfrom_type: " + getIntent().getIntExtra("from_type", 0));
    }
}
