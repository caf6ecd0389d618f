/*
 * Runs on the handler thread after a load and passes the parsed expression items to the task's
 * callback, if any.
 */
package com.zenrovo.mt.utils;

class NotifyExpressionsLoaded implements Runnable {

    final LoadExpressionsTask task;

    NotifyExpressionsLoaded(LoadExpressionsTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (null != task.callback) {
            task.callback.onResult(task.cache.expressionList.getItems());
        }
    }
}
