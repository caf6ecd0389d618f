/*
 * Runs on the handler thread after a load and passes the parsed atmosphere items to the task's
 * callback, if any.
 */
package com.zenrovo.mt.utils;

class NotifyAtmospheresLoaded implements Runnable {

    final LoadAtmospheresTask task;

    NotifyAtmospheresLoaded(LoadAtmospheresTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (null != task.callback) {
            task.callback.onResult(task.cache.atmosphereList.getItems());
        }
    }
}
