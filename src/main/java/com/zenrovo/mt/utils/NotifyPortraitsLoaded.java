/*
 * Runs on the handler thread after a load and passes the parsed portrait items to the task's
 * callback, if any.
 */
package com.zenrovo.mt.utils;

class NotifyPortraitsLoaded implements Runnable {

    final LoadPortraitsTask task;

    NotifyPortraitsLoaded(LoadPortraitsTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (null != task.callback) {
            task.callback.onResult(task.cache.portraitList.getItems());
        }
    }
}
