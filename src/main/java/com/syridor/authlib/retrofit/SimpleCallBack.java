package com.syridor.authlib.retrofit;

/**
 * Result of an asynchronous call; AuthLibAPI delivers both methods on the main thread.
 */
public interface SimpleCallBack<T> {

    void onSuccess(T t);

    void onError(Exception e);
}
