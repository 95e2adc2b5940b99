/*
 * CommonMgr.SendUnityMessage passes its name and argument straight to SendMessage.
 */
package com.android.common.Interface;

/**
 * Hands a message on to Unity; AndroidMgr passes its SendUnityMessage.
 */
public interface MessageCallBack {
    void SendMessage(String fun, String arg);
}
