// Stand-in for AdMob's interstitial ad (com.google.android.gms.ads.interstitial.InterstitialAd).
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;

public class InterstitialAd extends FullScreenAd {
    public static void load(Context context, String adUnitId, AdRequest adRequest, InterstitialAdLoadCallback loadCallback) {
        // The context and ad request are dropped here, unlike AdMob, which uses both.
        Load(adUnitId, loadCallback, InterstitialAd::new);
    }

    public void show(Activity activity) {
        Show(null);
    }
}
