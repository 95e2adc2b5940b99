// Stand-in for the Unity engine's activity (com.unity3d.player.UnityPlayerActivity): it makes the
// player in onCreate and shows the player's frame layout as its content.
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

public class UnityPlayerActivity extends Activity {
    protected UnityPlayerForActivityOrService mUnityPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUnityPlayer = new UnityPlayerForActivityOrService(this);
        // Lifecycle events such as pause, resume and destroy are not passed to the player here,
        // unlike Unity's activity.
        setContentView(mUnityPlayer.getFrameLayout());
    }
}
