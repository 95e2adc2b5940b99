/*
 * Keeps one MAX interstitial loaded for the activity given at Init and listens to its events. Init
 * creates and loads the ad; load failures retry after a growing delay, while hiding or a failed
 * display starts the next load, so a later play can find an ad ready. Loads report to
 * AppLovinMgr.AdsLoaded and displays to LogAd for revenue logging.
 */
package com.android.ads.AppLovin;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;

import java.util.concurrent.TimeUnit;

public class AppLovin_InterstitialAd implements MaxAdListener, LifecycleOwner {
    private String TAG;
    public static AppLovin_InterstitialAd instance;

    public static AppLovin_InterstitialAd getInstance() {
        if (instance == null) {
            instance = new AppLovin_InterstitialAd();
            instance.TAG = "AdMgr_" + instance.getClass().getSimpleName();
        }
        return instance;
    }

    private Activity activity;
    private boolean isInit;

    private String ADS_UNIT;

    public void Init(Activity activity, String ADS_UNIT) {
        // Repeat calls are ignored, so the first activity and unit id stay in use.
        if (isInit) return;
        this.activity = activity;
        this.ADS_UNIT = ADS_UNIT;
        isInit = true;
        // Create the ad and load it.
        createInterstitialAd();
    }

    public boolean PlayInterAd() {
        if (!isInit) return false;

        // interstitialAd is assigned during Init once isInit is true, so the guard above means it
        // is non-null here.
        if (interstitialAd.isReady()) {
            interstitialAd.showAd(activity);
            return true;
        }
        return false;
    }

    public boolean PlayInterstitialAd_Lock() {
        if (!isInit) return false;

        if (interstitialAd.isReady()) {
            interstitialAd.showAd(adContainerView, getLifecycle(), activity);
            return true;
        }
        return false;
    }

    public boolean IsReady() {
        // Unlike the play methods this has no isInit check, so Init must have run first.
        return interstitialAd.isReady();
    }

    private MaxInterstitialAd interstitialAd;
    private FrameLayout adContainerView;

    void createInterstitialAd() {
        if (!isInit) return;

        Log.i(TAG, "插屏Ad UnitId=" + ADS_UNIT);
        interstitialAd = new MaxInterstitialAd(ADS_UNIT, activity);
        interstitialAd.setExtraParameter("container_view_ads", "true");
        interstitialAd.setListener(this);
        interstitialAd.loadAd();
    }

    String GetAdData(MaxAd ad) {
        return String.format("UnitId:%s,NetworkName:%s,Revenue:%s",
                ad.getAdUnitId(), ad.getNetworkName(), ad.getRevenue()
        );
    }

    @Override
    public void onAdLoaded(final MaxAd ad) {
        Log.i(TAG, "插屏Ad 加载完成 " + GetAdData(ad));
        // Reset so the next failure after a success waits 2 seconds again.
        retryAttempt = 0;
        AppLovinMgr.getInstance().AdsLoaded();
    }

    @Override
    public void onAdLoadFailed(final String adUnitId, final MaxError error) {
        Log.i(TAG, "插屏Ad 加载失败 adUnitId:" + adUnitId);
        // Counting up before the delay is computed makes the first failure wait 2^1 = 2 s and the
        // third 8 s; from the sixth on Math.min holds the exponent at 6, giving 64000 ms.
        retryAttempt++;
        // Retry with exponential backoff, capped at 64 seconds
        long delayMillis =
                TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryAttempt)));

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                interstitialAd.loadAd();
            }
        }, delayMillis);
    }

    @Override
    public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
        Log.i(TAG, "插屏Ad 广告显示失败 error:" + error);
        interstitialAd.loadAd();
    }

    @Override
    public void onAdDisplayed(final MaxAd ad) {
        Log.i(TAG, "插屏Ad 在显示的广告上" + GetAdData(ad));
        AppLovinMgr.getInstance().LogAd(ad, ADType.Inter);
    }

    @Override
    public void onAdClicked(final MaxAd ad) {
        Log.i(TAG, "插屏Ad 广告点击 " + GetAdData(ad));
    }

    @Override
    public void onAdHidden(final MaxAd ad) {
        Log.i(TAG, "插屏Ad 广告隐藏时 " + GetAdData(ad));
        // Closing the ad consumes it; loading again here refills it for the next PlayInterAd.
        interstitialAd.loadAd();
    }

    // Required by LifecycleOwner
    @Override
    public Lifecycle getLifecycle() {
        return null;
    }

    /**
     * Count of load failures since the last success; it drives the backoff exponent.
     */
    private int retryAttempt;
}
