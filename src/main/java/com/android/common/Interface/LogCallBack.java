/*
 * Of its three methods, CommonMgr forwards only LogTestOnly.
 */
package com.android.common.Interface;

/**
 * Log sink handed to CommonMgr.Init; AndroidMgr implements it.
 */
public interface LogCallBack {
    void Log(String s);

    void LogTestOnly(String s);

    void Log(String key, String value);
}
