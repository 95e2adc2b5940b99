// Stand-in for AppLovin MAX's interstitial ad (com.applovin.mediation.ads.MaxInterstitialAd).
package com.applovin.mediation.ads;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;

import com.applovin.mediation.MaxAdListener;

public class MaxInterstitialAd extends MaxFullscreenAd {
    public MaxInterstitialAd(String adUnitId, Activity activity) {
        super(adUnitId);
    }

    /**
     * Ignored here; the SDK passes extra parameters on with its requests.
     */
    public void setExtraParameter(String key, String value) {
    }

    public void setListener(MaxAdListener listener) {
        SetListener(listener);
    }

    public void showAd(Activity activity) {
        Show();
    }

    public void showAd(ViewGroup containerView, Lifecycle lifecycle, Activity activity) {
        Show();
    }
}
