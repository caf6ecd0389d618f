/*
 * Shows a static introduction screen whose title comes from a string resource. Tapping apply_tv
 * opens ApplyCPSActivity and closes this screen.
 */
package com.cytaren.jiaoyou.activity;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.cytaren.jiaoyou.R;
import com.cytaren.jiaoyou.base.BaseActivity;

public class CPSIntroduceActivity extends BaseActivity {

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_cps_introduce_layout);
    }

    @Override
    protected void onContentAdded() {
        setTitle(R.string.cps_intro);
    }

    /**
     * The annotation binds only apply_tv, so the switch below never sees another id.
     */
    @OnClick({
        R.id.apply_tv
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.apply_tv:
                Intent intent = new Intent(getApplicationContext(), ApplyCPSActivity.class);
                startActivity(intent);
                // finish() removes this screen, so pressing back from the apply screen skips the
                // introduction.
                finish();
                break;
        }
    }
}
