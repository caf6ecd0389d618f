/*
 * Runs on the handler thread after a load and passes the parsed green-screen items to the task's
 * callback, if any.
 */
package com.zenrovo.mt.utils;

class NotifyGreenScreensLoaded implements Runnable {

    final LoadGreenScreensTask task;

    NotifyGreenScreensLoaded(LoadGreenScreensTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (null != task.callback) {
            task.callback.onResult(task.cache.greenScreenList.getItems());
        }
    }
}
