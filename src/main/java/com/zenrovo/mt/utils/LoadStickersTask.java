/*
 * Runs on the cache's executor thread, parsing the stickers JSON file with Gson into the cache's
 * sticker list, then posting a notifier to the cache's handler.
 */
package com.zenrovo.mt.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.effect.StickerList;

class LoadStickersTask implements Runnable {

    final ResourceCache cache;
    final ResultCallback callback;

    LoadStickersTask(ResourceCache cache, ResultCallback callback) {
        this.cache = cache;
        this.callback = callback;
    }

    @Override
    public void run() {
        String json = cache.readFile(cache.stickersPath);
        // An empty read keeps the previous list and never calls back.
        if (!TextUtils.isEmpty(json)) {
            cache.stickerList = new Gson().fromJson(json, new TypeToken<StickerList>(){}.getType());
            cache.handler.post(new NotifyStickersLoaded(this));
        }
    }
}
