/*
 * Runs on the cache's executor thread: reads the expressions JSON file, parses it with Gson into
 * the cache's expression list, then posts a notifier to the cache's handler.
 */
package com.zenrovo.mt.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.effect.ExpressionList;

class LoadExpressionsTask implements Runnable {

    final ResourceCache cache;
    final ResultCallback callback;

    LoadExpressionsTask(ResourceCache cache, ResultCallback callback) {
        this.cache = cache;
        this.callback = callback;
    }

    @Override
    public void run() {
        String json = cache.readFile(cache.expressionsPath);
        // An empty read, from a missing or unreadable file, skips both the parse and the callback.
        if (!TextUtils.isEmpty(json)) {
            cache.expressionList = new Gson().fromJson(json, new TypeToken<ExpressionList>(){}.getType());
            cache.handler.post(new NotifyExpressionsLoaded(this));
        }
    }
}
