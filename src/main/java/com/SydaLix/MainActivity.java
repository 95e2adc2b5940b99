/*
 * Unity host activity that hands itself to AndroidMgr during onCreate. It forwards key presses and
 * activity results to AndroidMgr. The Unity player is copied after super.onCreate, and
 * AndroidMgr.OnInit reads it back through getUnityPlayer, so the copy must happen before OnInit.
 */
package com.SydaLix;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.SydaLix.Mgr.AndroidMgr;
import com.unity3d.player.UnityPlayerActivity;
import com.unity3d.player.UnityPlayerForActivityOrService;

public class MainActivity extends UnityPlayerActivity {

    UnityPlayerForActivityOrService mainUnityPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede OnInit, which calls getUnityPlayer().getContext() and getFrameLayout().
        mainUnityPlayer = mUnityPlayer;
        AndroidMgr.getInstance().OnInit(this);
    }

    public UnityPlayerForActivityOrService getUnityPlayer() {
        return mainUnityPlayer;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // AndroidMgr acts only in test builds, and the event still reaches the base class, so
        // normal key handling continues.
        AndroidMgr.getInstance().OnKeyDown(keyCode, event);
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        AndroidMgr.getInstance().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
