/*
 * Shows one user's head image, nickname and id in the same layout the user list uses. onCreateView
 * sets the title and the id synchronously from argument "actor_id". It then starts getUserData,
 * which posts the signed-in user and the target as coverUserId. When the reply arrives, the
 * nickname and head image are filled into the view passed along.
 */
package com.cytaren.jiaoyou.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.core.helper.ImageLoader;
import com.cytaren.jiaoyou.R;
import com.cytaren.jiaoyou.base.AppManager;
import com.cytaren.jiaoyou.base.BaseResponse;
import com.cytaren.jiaoyou.bean.ActorInfoBean;
import com.cytaren.jiaoyou.net.ResponseCallback;
import com.cytaren.jiaoyou.util.JsonUtil;

import java.util.HashMap;
import java.util.Map;

import lib.http.core.client.HttpClient;

/**
 * 大房间用户信息: head image, nickname and ID of the user in argument "actor_id" (getUserData.html)
 */
public class UserInfoDialogFragment extends DialogFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_live_user, container, false);
        ((TextView) view.findViewById(R.id.user_title_tv)).setText(R.string.live_user_info);
        // A missing bundle or key gives 0, and that 0 is still sent as coverUserId.
        int actorId = getArguments() != null ? getArguments().getInt("actor_id") : 0;
        ((TextView) view.findViewById(R.id.user_actor_tv)).setText(getString(R.string.live_actor_id, actorId));
        getUserData(view, actorId);
        return view;
    }

    /**
     * view is final so that the callback, which runs later, can reach the inflated layout.
     */
    private void getUserData(final View view, int actorId) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", AppManager.getInstance().getCurrentUser().t_id);
        map.put("coverUserId", actorId);
        HttpClient.post()
                .url("http://203.0.113.10:10082/app/getUserData.html")
                .addParams("param", JsonUtil.toJson(map))
                .build()
                .execute(new ResponseCallback<BaseResponse<ActorInfoBean>>() {
                    @Override
                    public void onResponse(BaseResponse<ActorInfoBean> response, int id) {
                        // isAdded() stops updates once the fragment is no longer attached, before
                        // getContext() is used. A failed or empty reply leaves the nickname and
                        // image at their layout defaults.
                        if (!isAdded() || response == null || response.m_istatus != 1 || response.m_object == null) return;
                        ((TextView) view.findViewById(R.id.user_nick_tv)).setText(response.m_object.t_nickName);
                        ImageLoader.load(getContext(), response.m_object.t_handImg, (ImageView) view.findViewById(R.id.user_head_iv));
                    }
                });
    }
}
