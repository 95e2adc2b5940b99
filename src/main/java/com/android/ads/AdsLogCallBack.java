/*
 * Receives each logged event as a name plus a text and double value.
 */
package com.android.ads;

public interface AdsLogCallBack {
    void Log(String eventName, String eventValue, double eventValue_Double);
}
