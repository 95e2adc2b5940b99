/*
 * A process-wide singleton, made on the first getInstance call, that stores the Context and the
 * two callbacks given to Init. Init must run before the other calls: until then GetContext returns
 * null, and LogTestOnly and SendUnityMessage throw a NullPointerException on the null callback.
 * Calling Init again replaces all three.
 */
package com.android.common;

import android.content.Context;

import com.android.common.Interface.LogCallBack;
import com.android.common.Interface.MessageCallBack;

/**
 * Holds the Context that Preference and Utils use, and passes logs and Unity messages on to the
 * callbacks given in Init.
 */
public class CommonMgr {
    private static CommonMgr instance;
    private Context context;
    private LogCallBack logCallBack;
    private MessageCallBack messageCallBack;

    public static CommonMgr getInstance() {
        if (instance == null) {
            instance = new CommonMgr();
        }
        return instance;
    }

    public void Init(Context context, LogCallBack logCallBack, MessageCallBack messageCallBack) {
        this.context = context;
        this.logCallBack = logCallBack;
        this.messageCallBack = messageCallBack;
    }

    public Context GetContext() {
        return context;
    }

    public void LogTestOnly(String s) {
        logCallBack.LogTestOnly(s);
    }

    public void SendUnityMessage(String fun, String arg) {
        messageCallBack.SendMessage(fun, arg);
    }
}
