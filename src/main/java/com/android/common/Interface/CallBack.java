/*
 * HttpClient calls result on the main thread, once per ToGet request.
 */
package com.android.common.Interface;

/**
 * Result of an HTTP request: the body on success, the reason on failure.
 */
public interface CallBack {
    void result(boolean isSuccess, String data);
}
