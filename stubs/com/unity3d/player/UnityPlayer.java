// Stand-in for the Unity engine's player (com.unity3d.player.UnityPlayer), which is not rebuilt here.
// It keeps the current activity and records each message sent to the game's scripts in the log.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {
    public static final String TAG = "Unity";
    public static Activity currentActivity;

    public UnityPlayer(Activity activity) {
        currentActivity = activity;
    }

    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        // Messages are only logged here, unlike Unity, which calls the named method on the named
        // GameObject.
        Log.i(TAG, gameObject + "." + methodName + "(" + message + ")");
    }
}
