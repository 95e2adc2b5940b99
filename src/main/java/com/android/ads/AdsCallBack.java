/*
 * One-method callback through which ad calls report a boolean outcome.
 */
package com.android.ads;

public interface AdsCallBack {
    void result(boolean bResult);
}
