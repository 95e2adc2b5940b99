/*
 * Owns one MAX app-open ad: the constructor registers for process lifecycle events, creates the ad
 * and starts loading it. The first successful load answers the ready callback once; later loads
 * only notify AppLovinMgr. PlayOpenAd shows a ready ad or starts a new load and returns false, and
 * hiding or a failed display also starts the next load.
 */
package com.android.ads.AppLovin;

import android.app.Activity;
import android.util.Log;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.android.ads.AdsCallBack;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAppOpenAd;
import com.applovin.sdk.AppLovinSdk;

class ExampleAppOpenManager implements DefaultLifecycleObserver, MaxAdListener {
    private String TAG = "AdMgr_ExampleAppOpenManager";

    private final Activity activity;
    private final MaxAppOpenAd appOpenAd;

    AdsCallBack openAdReadyCallBack;

    public ExampleAppOpenManager(Activity activity, String ADS_UNIT, AdsCallBack openAdReadyCallBack) {
        this.openAdReadyCallBack = openAdReadyCallBack;

        // Registered with the process lifecycle, but only onStart is overridden and it just logs.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        this.activity = activity;
        this.ADS_UNIT = ADS_UNIT;
        Log.i(TAG, "OpenAd UnitId:" + ADS_UNIT);
        appOpenAd = new MaxAppOpenAd(ADS_UNIT, activity);
        appOpenAd.setListener(this);
        appOpenAd.loadAd();
    }

    private String ADS_UNIT;

    public boolean IsReadyOpenAd() {
        // Also false while the SDK is not yet initialized, even if the ad object exists.
        if (appOpenAd == null || !AppLovinSdk.getInstance(activity).isInitialized())
            return false;
        return appOpenAd.isReady();
    }

    public boolean PlayOpenAd() {
        if (appOpenAd == null || !AppLovinSdk.getInstance(activity).isInitialized())
            return false;

        Log.i(TAG, "PlayOpenAd PlayOpenAd:");

        if (appOpenAd.isReady()) {
            Log.i(TAG, "PlayOpenAd showAd:");
            appOpenAd.showAd(ADS_UNIT);
            return true;
        } else {
            // Not ready: a new load starts, so a later call may find the ad ready.
            appOpenAd.loadAd();
        }
        return false;
    }

    String GetAdData(MaxAd ad) {
        return String.format("UnitId:%s,NetworkName:%s,Revenue:%s",
                ad.getAdUnitId(), ad.getNetworkName(), ad.getRevenue()
        );
    }

    @Override
    public void onStart(LifecycleOwner owner) {
        Log.i(TAG, "OpenAd onStart");
    }

    @Override
    public void onAdLoaded(final MaxAd ad) {
        Log.i(TAG, "OpenAd 加载完成 " + GetAdData(ad));
        // Notify only the first load
        if (openAdReadyCallBack != null) {
            openAdReadyCallBack.result(true);
            openAdReadyCallBack = null;
        }
        // Every load, first or not, raises the AdsMaxMgr flag.
        AppLovinMgr.getInstance().AdsLoaded();
        // App open ad is ready to be shown. appOpenAd.isReady() will now return 'true'
    }

    @Override
    public void onAdDisplayed(final MaxAd ad) {
        Log.i(TAG, "OpenAd 在显示的广告上" + GetAdData(ad));
        AppLovinMgr.getInstance().LogAd(ad, ADType.AppOpen);
    }

    @Override
    public void onAdHidden(final MaxAd ad) {
        Log.i(TAG, "OpenAd 广告隐藏时 " + GetAdData(ad));
        // App open ad is hidden. Pre-load the next ad
        appOpenAd.loadAd();
    }

    @Override
    public void onAdClicked(final MaxAd ad) {
        Log.i(TAG, "OpenAd 广告点击 " + GetAdData(ad));
    }

    @Override
    public void onAdLoadFailed(final String adUnitId, final MaxError error) {
        // There is no retry here: after a failure, the next load starts only when PlayOpenAd finds
        // the ad not ready.
        Log.i(TAG, "OpenAd 加载失败 adUnitId:" + adUnitId + " error:" + error);
    }

    @Override
    public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
        Log.i(TAG, "OpenAd 广告显示失败");
        // AppOpenAd failed to display. Load the next ad.
        appOpenAd.loadAd();
    }
}
