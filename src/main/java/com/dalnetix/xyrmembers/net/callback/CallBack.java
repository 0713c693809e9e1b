/*
 * Receives a request's outcome: the typed reply, or the error raised.
 */
package com.dalnetix.xyrmembers.net.callback;

public abstract class CallBack<T> {

    public abstract void onSuccess(T t);

    public abstract void onFail(Throwable throwable);
}
