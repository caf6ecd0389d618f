/*
 * Posts a blacklist change for the current user and reports back. The subclass supplies
 * onBlackListResult, and send picks the add or remove endpoint from its flag. The JSON holds the
 * current user's id and the target id and goes out in the single form field param.
 */
package lib.app.core.callback;

import com.cytaren.jiaoyou.base.AppManager;
import com.cytaren.jiaoyou.base.BaseResponse;
import com.cytaren.jiaoyou.net.ResponseCallback;
import com.cytaren.jiaoyou.util.JsonUtil;

import java.util.HashMap;
import java.util.Map;

import lib.http.core.client.HttpClient;

/** Adds a user to the own blacklist or takes him off; onBlackListResult gets the answer. */
public abstract class BlackListCallback {

    public abstract void onBlackListResult(BaseResponse response, boolean add);

    public void send(int userId, final boolean add) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", AppManager.getInstance().getCurrentUser().t_id);
        map.put("coverUserId", userId);
        HttpClient.post()
                .url(add ? "http://203.0.113.10:10082/app/addBlackUser.html"
                        : "http://203.0.113.10:10082/app/delBlackUser.html")
                .addParams("param", JsonUtil.toJson(map))
                .build()
                .execute(new ResponseCallback<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse response, int id) {
                        // A null response is dropped, so onBlackListResult is never called for it.
                        // The add flag passed on is the one requested, whatever status the server
                        // gave.
                        if (response == null) return;
                        onBlackListResult(response, add);
                    }
                });
    }
}
