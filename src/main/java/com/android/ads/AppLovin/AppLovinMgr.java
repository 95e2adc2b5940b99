/*
 * Starts the AppLovin SDK with MAX mediation and, once the SDK reports it is initialized, sets up
 * the open, rewarded and interstitial singletons; the readiness and play methods route straight to
 * them. Calls also flow upward: format classes call LogAd when an ad is displayed and AdsLoaded
 * when one loads, and both forward to AdsMaxMgr.
 */
package com.android.ads.AppLovin;

import android.app.Activity;
import android.util.Log;

import com.android.ads.AdsCallBack;
import com.android.ads.AdsMaxMgr;
import com.applovin.mediation.MaxAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkInitializationConfiguration;

import java.util.Locale;

public class AppLovinMgr {
    private static AppLovinMgr instance;
    private String TAG;
    boolean isInit;

    public static AppLovinMgr getInstance() {
        if (instance == null) {
            instance = new AppLovinMgr();
            instance.TAG = "AdMgr_" + instance.getClass().getSimpleName();
        }
        return instance;
    }

    public void Init(Activity activity, String sdkKey, String openKey, String rewardKey, String interKey, AdsCallBack openAdReadyCallBack) {
        AppLovinSdkInitializationConfiguration initConfig = AppLovinSdkInitializationConfiguration.builder(sdkKey, activity)
                .setMediationProvider("max")
                .build();

        // initialize returns at once; the format managers are created only in this listener, so
        // until it fires their guards keep plays and readiness checks returning false.
        AppLovinSdk.getInstance(activity).initialize(initConfig, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                // The open-ad callback is handed down here, to be called on the first successful
                // open-ad load.
                AppLovin_AppOpenAd.getInstance().Init(activity, openKey, openAdReadyCallBack);
                AppLovin_RewardedAd.getInstance().Init(activity, rewardKey);
                AppLovin_InterstitialAd.getInstance().Init(activity, interKey);
                isInit = true;
                Log.i(TAG, "onSdkInitialized");
            }
        });
    }

    public boolean IsReadyOpenAd() {
        return AppLovin_AppOpenAd.getInstance().IsReadyOpenAd();
    }

    public boolean IsReadyRewardedAd() {
        return AppLovin_RewardedAd.getInstance().IsReady();
    }

    public boolean PlayOpenAd() {
        return AppLovin_AppOpenAd.getInstance().PlayOpenAd();
    }

    public boolean PlayRewardAd(AdsCallBack adsCallBack) {
        return AppLovin_RewardedAd.getInstance().PlayRewardedAd(adsCallBack);
    }


    public boolean PlayInterAd() {
        return AppLovin_InterstitialAd.getInstance().PlayInterAd();
    }

    public void LogAd(MaxAd ad, ADType type) {

        double revenue = ad.getRevenue();
        // Rounds to two decimals for the text value, e.g. 0.0456 becomes "0.05", with a dot in
        // every locale. The unrounded double is logged alongside.
        String revenueStr = String.format(Locale.US, "%.2f", revenue);
        // The event name is revenue_ plus the constant name, so an interstitial impression logs
        // revenue_Inter with the rounded text and the raw value.
        AdsMaxMgr.getInstance().Log("revenue_" + type.toString(), revenueStr, revenue);
    }

    public void AdsLoaded() {
        AdsMaxMgr.getInstance().AdsLoaded();
    }
}
