/*
 * The cache's load methods call onResult on its handler thread.
 */
package com.zenrovo.mt.utils;

public abstract class ResultCallback<T> {
    public abstract void onResult(T result);
}
