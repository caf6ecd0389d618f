/*
 * Runs on the handler thread after a load and passes the parsed mask items to the task's callback,
 * if any.
 */
package com.zenrovo.mt.utils;

class NotifyMasksLoaded implements Runnable {

    final LoadMasksTask task;

    NotifyMasksLoaded(LoadMasksTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (null != task.callback) {
            task.callback.onResult(task.cache.maskList.getItems());
        }
    }
}
