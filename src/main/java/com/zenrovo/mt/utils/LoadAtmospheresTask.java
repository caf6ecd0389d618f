/*
 * Runs on the cache's executor thread, parsing the atmospheres JSON file with Gson into the
 * cache's atmosphere list, then posting a notifier to the cache's handler.
 */
package com.zenrovo.mt.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.effect.AtmosphereList;

class LoadAtmospheresTask implements Runnable {

    final ResourceCache cache;
    final ResultCallback callback;

    LoadAtmospheresTask(ResourceCache cache, ResultCallback callback) {
        this.cache = cache;
        this.callback = callback;
    }

    @Override
    public void run() {
        String json = cache.readFile(cache.atmospheresPath);
        // A missing, unreadable or empty file leaves the old list in place and never calls back.
        if (!TextUtils.isEmpty(json)) {
            cache.atmosphereList = new Gson().fromJson(json, new TypeToken<AtmosphereList>(){}.getType());
            cache.handler.post(new NotifyAtmospheresLoaded(this));
        }
    }
}
