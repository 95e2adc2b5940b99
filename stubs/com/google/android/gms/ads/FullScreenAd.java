// Shared part of the AdMob full-screen ad stand-ins (not an SDK class; the ad service is not rebuilt).
// An ad loads when its unit id is non-empty; show plays the reward where the format has one, then the
// dismissal; showing an ad a second time fails. Every callback is posted to the main looper.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Supplier;

public abstract class FullScreenAd {
    static final Handler handler = new Handler(Looper.getMainLooper());
    private FullScreenContentCallback callback;
    private boolean shown;

    protected static <T> void Load(String adUnitId, AdLoadCallback<T> loadCallback, Supplier<T> ad) {
        handler.post(() -> {
            if (adUnitId == null || adUnitId.isEmpty())
                loadCallback.onAdFailedToLoad(new LoadAdError(3, "No fill."));
            else
                loadCallback.onAdLoaded(ad.get());
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    protected void Show(Runnable reward) {
        if (shown) {
            handler.post(() -> {
                if (callback != null)
                    callback.onAdFailedToShowFullScreenContent(new AdError(1, "The ad has already been shown."));
            });
            return;
        }
        shown = true;
        // Only the reward and the dismissal play; the SDK also calls onAdShowedFullScreenContent
        // and onAdImpression first.
        handler.post(() -> {
            if (reward != null)
                reward.run();
            if (callback != null)
                callback.onAdDismissedFullScreenContent();
        });
    }
}
