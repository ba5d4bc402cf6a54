package com.my.carey.cm.data;

/**
 * Receives the outcome of one request made through loadData: success with the result's data, or
 * fail with the result code and message (a network error arrives with code -1).
 */
public abstract class CmCallback<T> {

    public void success(T data) {
    }

    public void fail(int code, String msg) {
    }

    public void fail(int code) {
        fail(code, null);
    }

    public void progress(long current, long total) {
    }
}
