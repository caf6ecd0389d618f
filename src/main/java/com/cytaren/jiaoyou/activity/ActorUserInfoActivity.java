/*
 * Opens a user's profile page. start puts the user id into an int extra under "actor_id".
 * onContentAdded then places a new ActorInfoFragment into content_fl, and the fragment reads the
 * activity through getBean. The BaseActivity header is turned off for this page.
 */
package com.cytaren.jiaoyou.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cytaren.jiaoyou.R;
import com.cytaren.jiaoyou.base.BaseActivity;
import com.cytaren.jiaoyou.bean.ActorInfoBean;
import com.cytaren.jiaoyou.bean.ChargeBean;
import com.cytaren.jiaoyou.bean.CoverUrlBean;
import com.cytaren.jiaoyou.bean.InfoRoomBean;
import com.cytaren.jiaoyou.bean.LabelBean;
import com.cytaren.jiaoyou.fragment.ActorInfoFragment;

/** A user's profile page: hosts ActorInfoFragment for the user in extra "actor_id". */
public class ActorUserInfoActivity extends BaseActivity {
    private ActorInfoBean<CoverUrlBean, LabelBean, ChargeBean, InfoRoomBean> bean;

    /**
     * The id is an int extra, so the reader must use getIntExtra with the same key.
     */
    public static void start(Context context, int userId) {
        Intent intent = new Intent(context, ActorUserInfoActivity.class);
        intent.putExtra("actor_id", userId);
        context.startActivity(intent);
    }

    /** The profile already at hand, or null: the fragment then loads it. */
    public ActorInfoBean<CoverUrlBean, LabelBean, ChargeBean, InfoRoomBean> getBean() {
        return bean;
    }

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_actor_user_info_layout);
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        // replace clears whatever is already in content_fl. commit is asynchronous, so the
        // fragment is not yet attached when this method returns.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_fl, new ActorInfoFragment()).commit();
    }
}
