/*
 * Posts a follow or unfollow for the current user and hands the server's answer, with the
 * resulting follow state, to the subclass through onResult. Both endpoints take the same JSON of
 * the two user ids in the param field.
 */
package lib.app.core.callback;

import com.cytaren.jiaoyou.base.AppManager;
import com.cytaren.jiaoyou.base.BaseResponse;
import com.cytaren.jiaoyou.net.ResponseCallback;
import com.cytaren.jiaoyou.util.JsonUtil;

import java.util.HashMap;
import java.util.Map;

import lib.http.core.client.HttpClient;

/** Follows or unfollows a user; onResult gets the answer and the follow state after the call. */
public abstract class FollowCallback {

    public abstract void onResult(BaseResponse response, boolean followed);

    public void follow(int userId, final boolean follow) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", AppManager.getInstance().getCurrentUser().t_id);
        map.put("coverFollowUserId", userId);
        HttpClient.post()
                .url(follow ? "http://203.0.113.10:10082/app/saveFollow.html"
                        : "http://203.0.113.10:10082/app/delFollow.html")
                .addParams("param", JsonUtil.toJson(map))
                .build()
                .execute(new ResponseCallback<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse response, int id) {
                        if (response == null) return;
                        // Status 1 counts as success, so the state is the one requested; any other
                        // status reports the opposite. For example, follow=true with status 0
                        // reports followed=false.
                        onResult(response, response.m_istatus == 1 ? follow : !follow);
                    }
                });
    }
}
