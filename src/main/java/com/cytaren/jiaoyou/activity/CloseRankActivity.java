/*
 * Fetches one record from the server for the user in the intent and shows part of it with
 * IntimateAdapter. The intimates and the gifts come back in the same response, and the hook
 * getListType decides both the title and which of the two lists goes to the adapter. That is why a
 * subclass only has to override the hook.
 */
package com.cytaren.jiaoyou.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cytaren.jiaoyou.R;
import com.cytaren.jiaoyou.base.BaseActivity;
import com.cytaren.jiaoyou.base.BaseResponse;
import com.cytaren.jiaoyou.bean.IntimateBean;
import com.cytaren.jiaoyou.bean.IntimateDetailBean;
import com.cytaren.jiaoyou.net.ResponseCallback;
import com.cytaren.jiaoyou.util.JsonUtil;

import java.util.HashMap;
import java.util.Map;

import butterknife.BindView;
import lib.app.core.adapter.IntimateAdapter;
import lib.http.core.client.HttpClient;

/** The intimacy ranking of the actor in extra "actor_id" (getIntimateAndGift.html); GiftPackActivity lists the gifts. */
public class CloseRankActivity extends BaseActivity {
    @BindView(R.id.content_rv)
    RecyclerView mContentRv;

    /** IntimateAdapter's type: 0 the intimates, 1 the gifts received. */
    protected int getListType() {
        return 0;
    }

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_close_rank_layout);
    }

    @Override
    protected void onContentAdded() {
        // getListType is called here and again in the callback, so an override must return the
        // same value every time or the title and the list will not match.
        setTitle(getListType() == 0 ? R.string.profile_intimates : R.string.profile_gifts);
        mContentRv.setLayoutManager(new LinearLayoutManager(this));
        final IntimateAdapter adapter = new IntimateAdapter(this, getListType());
        mContentRv.setAdapter(adapter);
        Map<String, Object> map = new HashMap<>();
        // When the extra is missing, userId 0 is sent.
        map.put("userId", getIntent().getIntExtra("actor_id", 0));
        HttpClient.post()
                .url("http://203.0.113.10:10082/app/getIntimateAndGift.html")
                .addParams("param", JsonUtil.toJson(map))
                .build()
                .execute(new ResponseCallback<BaseResponse<IntimateBean<IntimateDetailBean>>>() {
                    @Override
                    public void onResponse(BaseResponse<IntimateBean<IntimateDetailBean>> response, int id) {
                        // The result is dropped if the screen is finishing, the body is null, the
                        // status is not 1 or there is no object. In those cases the list stays
                        // empty and no message is shown.
                        if (isFinishing() || response == null || response.m_istatus != 1 || response.m_object == null) return;
                        // Example: GiftPackActivity returns 1, so m_object.gifts goes to the
                        // adapter and intimates is ignored.
                        adapter.setData(getListType() == 0 ? response.m_object.intimates : response.m_object.gifts);
                    }
                });
    }
}
