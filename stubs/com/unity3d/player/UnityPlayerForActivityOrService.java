// Stand-in for the Unity engine's player view host (com.unity3d.player.UnityPlayerForActivityOrService).
// The engine's rendering is not rebuilt: the frame layout is left empty for the app's own views.
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

public class UnityPlayerForActivityOrService extends UnityPlayer {
    private final Activity activity;
    private final FrameLayout frameLayout;

    public UnityPlayerForActivityOrService(Activity activity) {
        super(activity);
        this.activity = activity;
        frameLayout = new FrameLayout(activity);
    }

    public Context getContext() {
        return activity;
    }

    public FrameLayout getFrameLayout() {
        return frameLayout;
    }
}
