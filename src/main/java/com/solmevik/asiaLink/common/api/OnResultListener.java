package com.solmevik.asiaLink.common.api;

/**
 * Callbacks of AppHttpClient. Every method does nothing by default, so a caller overrides only
 * what it needs; onCache returning true stops the request.
 */
public class OnResultListener {

    public void onStart() {
    }

    public void onFinish() {
    }

    /** Raw cached text; true means the cache answered and no request is sent. */
    public boolean onCache(String cache) {
        return false;
    }

    /** Cached text parsed into the request's body type, or null without a cache. */
    public boolean onCache(Object cache) {
        return false;
    }

    /** Raw response text of a successful request. */
    public void onSuccess(String result) {
    }

    /** Response parsed into the request's body type. */
    public void onSuccess(Object result) {
    }

    public void onFailure(String errorMessage) {
    }

    public void onFailure(String cache, String errorMessage) {
    }

    /** Cached result parsed into the body type (null without a cache) and the error text. */
    public void onFailure(Object cache, String errorMessage) {
    }
}
