/*
 * Single-method callback that reports a Boolean outcome of an ad action.
 */
package com.android.adsone;

public interface AdsCallBack {
    public void result(Boolean value);
}
