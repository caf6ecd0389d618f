/*
 * Drives paged list loading. The caller sets the url and extra params; refresh then fetches page
 * 1, and loadMore fetches the page after the last one that loaded. Each answer is parsed with Gson
 * into the page wrapper for the subclass's element type and handed to onDataLoaded. After that,
 * the optional RefreshStatusListener learns whether this was a further page and whether more may
 * follow. The page counter is the only state shared between calls, and it moves only on a usable
 * answer.
 */
package lib.common.core.request;

import com.cytaren.jiaoyou.base.AppManager;
import com.cytaren.jiaoyou.base.BaseResponse;
import com.cytaren.jiaoyou.bean.PageBean;
import com.cytaren.jiaoyou.util.JsonUtil;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lib.http.core.client.HttpClient;
import lib.http.core.client.builder.PostRequestBuilder;
import lib.http.core.client.callback.StringCallback;
import okhttp3.Call;

/**
 * Loads a paged list, 10 items a page: posts {"userId", "page", the params put} to the url and reads
 * BaseResponse&lt;PageBean&lt;T&gt;&gt;. Made as an anonymous subclass naming T.
 */
public abstract class ListRequester<T> {
    /**
     * A page with fewer items than this is taken as the last one.
     */
    private static final int PAGE_SIZE = 10;
    private String url;
    /**
     * Kept across requests: userId and page are overwritten on every call, and other keys stay
     * until replaced.
     */
    private final Map<String, String> params = new HashMap<>();
    private RefreshStatusListener statusListener;
    /**
     * The last page that loaded. loadMore asks for one past it, so after a failed load the same
     * page is asked for again.
     */
    private int page = 1;

    /**
     * @param more true: a further page, to append; false: the first page
     */
    public abstract void onDataLoaded(List<T> list, boolean more);

    public void setUrl(String url) {
        this.url = url;
    }

    public void putParam(String key, String value) {
        params.put(key, value);
    }

    public void setStatusListener(RefreshStatusListener statusListener) {
        this.statusListener = statusListener;
    }

    public void refresh() {
        request(1);
    }

    public void loadMore() {
        request(page + 1);
    }

    /**
     * Target 1 is a refresh and anything higher is a further page; that comparison decides both
     * the more flag and which spinner ends.
     */
    private void request(final int target) {
        params.put("userId", String.valueOf(AppManager.getInstance().getCurrentUser().t_id));
        params.put("page", String.valueOf(target));
        PostRequestBuilder builder = HttpClient.post().url(url);
        builder.addParams("param", JsonUtil.toJson(params));
        builder.build().execute(new StringCallback() {
            @Override
            public void onResponse(String json, int id) {
                BaseResponse<PageBean<T>> response = null;
                try {
                    response = new Gson().fromJson(json, responseType());
                } catch (JsonParseException e) {
                    e.printStackTrace();
                }
                if (response == null || response.m_istatus != 1 || response.m_object == null
                        || response.m_object.data == null) {
                    // On any unusable answer onDataLoaded is skipped and hasMore is true, so
                    // loading more stays allowed after a failure.
                    finish(target > 1, true);
                    return;
                }
                List<T> list = response.m_object.data;
                // Only here does page advance: after page 2 arrives, loadMore asks for page 3.
                page = target;
                onDataLoaded(list, target > 1);
                // A full page of 10 keeps load-more open; a page of 7 ends it.
                finish(target > 1, list.size() >= PAGE_SIZE);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                finish(target > 1, true);
            }
        });
    }

    private void finish(boolean more, boolean hasMore) {
        if (statusListener != null) {
            statusListener.onFinish(more, hasMore);
        }
    }

    private Type responseType() {
        // Reads T from the subclass's generic superclass. For new ListRequester<Foo>() {} this
        // gives Foo, which is wrapped as PageBean<Foo> inside BaseResponse.
        Type item = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        Type page = TypeToken.getParameterized(PageBean.class, item).getType();
        return TypeToken.getParameterized(BaseResponse.class, page).getType();
    }
}
