/*
 * A one-method callback that receives a loaded value, which may be null.
 */
package com.app.core.callback;

public interface DataCallback<T> {
    void onData(T data);
}
