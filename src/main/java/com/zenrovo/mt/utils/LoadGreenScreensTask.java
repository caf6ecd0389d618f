/*
 * Runs on the cache's executor thread, turning the green-screens JSON file into the cache's
 * green-screen list with Gson and then posting a notifier to the cache's handler.
 */
package com.zenrovo.mt.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.effect.GreenScreenList;

class LoadGreenScreensTask implements Runnable {

    final ResourceCache cache;
    final ResultCallback callback;

    LoadGreenScreensTask(ResourceCache cache, ResultCallback callback) {
        this.cache = cache;
        this.callback = callback;
    }

    @Override
    public void run() {
        String json = cache.readFile(cache.greenScreensPath);
        // When the read comes back empty the stored list stays as it was and no callback runs.
        if (!TextUtils.isEmpty(json)) {
            cache.greenScreenList = new Gson().fromJson(json, new TypeToken<GreenScreenList>(){}.getType());
            cache.handler.post(new NotifyGreenScreensLoaded(this));
        }
    }
}
