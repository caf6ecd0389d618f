/*
 * Posts the current user's t_id as JSON to the share-link endpoint. A non-empty shareUrl from a
 * reply with m_istatus 1 is kept in a static field. The bean, or null, goes to an optional
 * callback. fetchShareUrl returns the kept value at once, and any load it starts only affects
 * later calls.
 */
package app.module.core.helper;

import android.text.TextUtils;

import com.app.core.callback.DataCallback;
import com.cytaren.jiaoyou.base.AppManager;
import com.cytaren.jiaoyou.base.BaseResponse;
import com.cytaren.jiaoyou.bean.ErWeiBean;
import com.cytaren.jiaoyou.net.ResponseCallback;
import com.cytaren.jiaoyou.util.JsonUtil;

import java.util.HashMap;
import java.util.Map;

import lib.http.core.client.HttpClient;

/** Loads the own share link (getShareUrl.html) and keeps the last one for later shares. */
public class ShareUrlLoader {
    /**
     * Shared by all callers. It is "" until a load succeeds, and a failed reply or an empty link
     * leaves the last good value in place.
     */
    private static String shareUrl = "";

    public static void loadShareUrl(final DataCallback<ErWeiBean> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", AppManager.getInstance().getCurrentUser().t_id);
        HttpClient.post()
                .url("http://203.0.113.10:10082/app/getShareUrl.html")
                .addParams("param", JsonUtil.toJson(map))
                .build()
                .execute(new ResponseCallback<BaseResponse<ErWeiBean>>() {
                    @Override
                    public void onResponse(BaseResponse<ErWeiBean> response, int id) {
                        // Only a reply with m_istatus 1 counts. A null reply or any other status
                        // passes null to the callback.
                        ErWeiBean bean = response != null && response.m_istatus == 1 ? response.m_object : null;
                        if (bean != null && !TextUtils.isEmpty(bean.shareUrl)) shareUrl = bean.shareUrl;
                        if (callback != null) callback.onData(bean);
                    }
                });
    }

    /** The last loaded link, or "" when none yet; loads it anew when refresh is set or none is kept. */
    public static String fetchShareUrl(boolean refresh) {
        // The load is asynchronous, so this call still returns the old value. On the very first
        // call that is "", even with refresh set.
        if (refresh || TextUtils.isEmpty(shareUrl)) loadShareUrl(null);
        return shareUrl;
    }
}
