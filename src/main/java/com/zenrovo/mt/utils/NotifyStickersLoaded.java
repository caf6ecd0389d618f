/*
 * Runs on the handler thread after a load and passes the parsed sticker items to the task's
 * callback, if any.
 */
package com.zenrovo.mt.utils;

class NotifyStickersLoaded implements Runnable {

    final LoadStickersTask task;

    NotifyStickersLoaded(LoadStickersTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (null != task.callback) {
            task.callback.onResult(task.cache.stickerList.getItems());
        }
    }
}
