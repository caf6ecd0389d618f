/*
 * Runs on the cache's executor thread: reads the portraits JSON file, parses it with Gson into the
 * cache's portrait list, then posts a notifier to the cache's handler.
 */
package com.zenrovo.mt.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.effect.PortraitList;

class LoadPortraitsTask implements Runnable {

    final ResourceCache cache;
    final ResultCallback callback;

    LoadPortraitsTask(ResourceCache cache, ResultCallback callback) {
        this.cache = cache;
        this.callback = callback;
    }

    @Override
    public void run() {
        String json = cache.readFile(cache.portraitsPath);
        // A missing, unreadable or empty file means no parse and no callback.
        if (!TextUtils.isEmpty(json)) {
            cache.portraitList = new Gson().fromJson(json, new TypeToken<PortraitList>(){}.getType());
            cache.handler.post(new NotifyPortraitsLoaded(this));
        }
    }
}
