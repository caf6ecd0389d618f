/*
 * Base for the app's HTTP callbacks: subclasses name the reply type as T, responseType reads it
 * back by reflection so that Gson can parse into it, and failures are only logged.
 */
package com.cytaren.jiaoyou.net;

import com.cytaren.jiaoyou.util.AppLogger;
import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import lib.http.core.client.callback.Callback;
import okhttp3.Call;
import okhttp3.Response;

/**
 * Parses the response body with Gson into the type argument the caller gives and hands it to
 * onResponse on the main thread.
 */
public abstract class ResponseCallback<T> extends Callback<T> {

    @Override
    public T parseNetworkResponse(Response response, int id) throws Exception {
        // The whole body is read as a string; Gson gives null for an empty body, so onResponse can
        // receive null.
        return new Gson().fromJson(response.body().string(), responseType());
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        // The failure is only logged here; nothing is shown to the user.
        AppLogger.log("request failed: " + call.request().url() + " " + e);
    }

    private Type responseType() {
        Class<?> c = getClass();
        // Walks up from the concrete anonymous class to the first superclass declared with a type
        // argument. Example: new ResponseCallback<BaseResponse<String>>() {} yields
        // BaseResponse<String> on the first check.
        while (!(c.getGenericSuperclass() instanceof ParameterizedType)) {
            c = c.getSuperclass();
        }
        return ((ParameterizedType) c.getGenericSuperclass()).getActualTypeArguments()[0];
    }
}
