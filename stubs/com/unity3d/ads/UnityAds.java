// Stand-in for the Unity Ads SDK (com.unity3d.ads.UnityAds); the ad service is not rebuilt.
// Initializing with an empty game id fails; a placement loads when its id is non-empty; showing plays
// start then a COMPLETED completion; showing a placement that is not loaded fails. Every callback is
// posted to the main looper.
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public class UnityAds {
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final Set<String> loaded = new HashSet<>();

    public enum UnityAdsInitializationError {
        INVALID_ARGUMENT
    }

    public enum UnityAdsLoadError {
        NO_FILL
    }

    public enum UnityAdsShowError {
        NOT_READY
    }

    public enum UnityAdsShowCompletionState {
        SKIPPED,
        COMPLETED
    }

    public static void initialize(Context context, String gameId, boolean testMode, IUnityAdsInitializationListener listener) {
        handler.post(() -> {
            if (gameId == null || gameId.isEmpty())
                listener.onInitializationFailed(UnityAdsInitializationError.INVALID_ARGUMENT, "empty game id");
            else
                listener.onInitializationComplete();
        });
    }

    /**
     * This stub loads even if initialize never ran, unlike Unity Ads, which fails a load before
     * initialization.
     */
    public static void load(String placementId, IUnityAdsLoadListener listener) {
        handler.post(() -> {
            if (placementId == null || placementId.isEmpty()) {
                listener.onUnityAdsFailedToLoad(placementId, UnityAdsLoadError.NO_FILL, "no fill");
            } else {
                loaded.add(placementId);
                listener.onUnityAdsAdLoaded(placementId);
            }
        });
    }

    public static void show(Activity activity, String placementId, UnityAdsShowOptions showOptions, IUnityAdsShowListener listener) {
        if (!loaded.remove(placementId)) {
            handler.post(() -> listener.onUnityAdsShowFailure(placementId, UnityAdsShowError.NOT_READY, "not loaded"));
            return;
        }
        handler.post(() -> {
            listener.onUnityAdsShowStart(placementId);
            // The state is always COMPLETED and never SKIPPED, and the activity, show options and
            // testMode are ignored here.
            listener.onUnityAdsShowComplete(placementId, UnityAdsShowCompletionState.COMPLETED);
        });
    }
}
