/*
 * Keeps one MAX rewarded ad loaded and turns its events into a single AdsCallBack answer per play
 * request. PlayRewardedAd replies false at once if the ad is not initialized or not ready;
 * otherwise it shows the ad, and the stored callback gets true only from onUserRewarded. Loading,
 * retry backoff, reloading after hide or failed display, and the reports to AppLovinMgr follow the
 * same pattern as the interstitial class.
 */
package com.android.ads.AppLovin;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.android.ads.AdsCallBack;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;

import java.util.concurrent.TimeUnit;

public class AppLovin_RewardedAd implements MaxRewardedAdListener {
    private String TAG;
    public static AppLovin_RewardedAd instance;

    public static AppLovin_RewardedAd getInstance() {
        if (instance == null) {
            instance = new AppLovin_RewardedAd();
            instance.TAG = "AdMgr_" + instance.getClass().getSimpleName();
        }
        return instance;
    }

    private Activity activity;
    private boolean isInit;

    private String ADS_UNIT;

    public void Init(Activity activity, String ADS_UNIT) {
        // A second Init is ignored, keeping the first activity and unit id.
        if (isInit) return;
        this.activity = activity;
        isInit = true;
        this.ADS_UNIT = ADS_UNIT;
        // Create the ad and load it.
        createRewardedAd();
    }

    private AdsCallBack adsCallBack;

    public boolean PlayRewardedAd(AdsCallBack adsCallBack) {
        if (!isInit) {
            if (adsCallBack != null)
                adsCallBack.result(false);
            return false;
        }

        // Stored before the ready check, so each call replaces the callback and only the latest
        // caller can be told of a reward.
        this.adsCallBack = adsCallBack;
        Log.i(TAG, "激励AD PlayRewardedAd " + rewardedAd.isReady());
        if (rewardedAd.isReady()) {
            rewardedAd.showAd(activity);
            // True here means only that showing started; if the user closes without earning or
            // display fails, no listener method here calls the callback.
            return true;
        }
        if (adsCallBack != null)
            adsCallBack.result(false);
        return false;
    }


    public boolean IsReady() {
        if (!isInit) return false;
        Log.i(TAG, "激励AD IsReady " + rewardedAd.isReady());
        return rewardedAd.isReady();
    }

    private MaxRewardedAd rewardedAd;

    /**
     * Creates a rewarded video.
     */
    void createRewardedAd() {
        Log.i(TAG, "激励AD UnitId=" + ADS_UNIT);
        rewardedAd = MaxRewardedAd.getInstance(ADS_UNIT, activity);
        rewardedAd.setListener(this);
        rewardedAd.loadAd();
    }

    String GetAdData(MaxAd ad) {
        return String.format("UnitId:%s,NetworkName:%s,Revenue:%s",
                ad.getAdUnitId(), ad.getNetworkName(), ad.getRevenue()
        );
    }

    @Override
    public void onAdLoaded(final MaxAd ad) {
        Log.i(TAG, "激励AD 加载完成 " + GetAdData(ad));
        // Reset so the backoff restarts at 2 seconds after a success.
        retryAttempt = 0;
        AppLovinMgr.getInstance().AdsLoaded();
    }

    @Override
    public void onAdLoadFailed(final String adUnitId, final MaxError error) {
        Log.i(TAG, "激励AD 加载失败 adUnitId:" + adUnitId + " error:" + error);
        // Same schedule as the interstitial: 2, 4, 8 seconds and so on, capped at 64 seconds from
        // the sixth straight failure.
        retryAttempt++;
        // Retry with exponential backoff, capped at 64 seconds
        long delayMillis =
                TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryAttempt)));

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                rewardedAd.loadAd();
            }
        }, delayMillis);
    }

    @Override
    public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
        Log.i(TAG, "激励AD 广告显示失败" + GetAdData(ad));
        rewardedAd.loadAd();
    }

    @Override
    public void onAdDisplayed(final MaxAd ad) {
        Log.i(TAG, "激励AD 在显示的广告上" + GetAdData(ad));
        AppLovinMgr.getInstance().LogAd(ad, ADType.Reward);
    }

    @Override
    public void onAdClicked(final MaxAd ad) {
        Log.i(TAG, "激励AD 广告点击" + GetAdData(ad));
    }

    @Override
    public void onAdHidden(final MaxAd ad) {
        Log.i(TAG, "激励AD 隐藏时" + GetAdData(ad));
        // Reloading on hide refills the ad for the next PlayRewardedAd.
        rewardedAd.loadAd();
    }

    @Override
    public void onUserRewarded(final MaxAd ad, final MaxReward reward) {
        Log.i(TAG, "激励AD 奖励: " + reward.getAmount() + " " + reward.getLabel());
        Log.i(TAG, "激励AD 奖励 " + GetAdData(ad));

        // The callback is not cleared afterwards, so it stays set until the next PlayRewardedAd
        // replaces it.
        if (adsCallBack != null)
            adsCallBack.result(true);
    }

    private int retryAttempt;
}
