/*
 * Keeps a set of Unity Ads rewarded placements loading in the background and shows the loaded one
 * with the highest ecpm. Each AdsUnitsData moves from NotLoaded to Loading, then Loaded, then
 * Show, and back to NotLoaded. Every load pass skips units that are not NotLoaded. Load failures
 * schedule one delayed retry pass. When a show ends or fails, the unit is reset and reloaded. Init
 * must run first; before it, no unit is ever selected and ShowRewardAd reports false.
 */
package com.android.adsone.unity;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.android.adsone.AdsCallBack;
import com.android.adsone.AdsMgr;
import com.android.adsone.AdsUnitsData;
import com.android.adsone.allenum.AdsUnitsLoadingType;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;

/**
 * Lazily created singleton; all callers share the activity, unit array and retry flag held here.
 */
public class Unity_RewardAd {
    private String TAG = "Kel UnityAdsMgr Reward";
    Activity activity;
    AdsUnitsData[] adsUnitsDatas;
    private static Unity_RewardAd instance = null;
    /**
     * Set only by Init; while false, GetLoadedAdMaxRevenueData returns null, so ShowRewardAd fails
     * at once.
     */
    boolean isInit = false;

    public static Unity_RewardAd getInstance() {
        if (instance == null) {
            instance = new Unity_RewardAd();
        }
        return instance;
    }

    /**
     * Calling Init again replaces the activity and array and starts a pass; units already Loading
     * or Loaded in the new array are left as they are.
     */
    public void Init(Activity activity, AdsUnitsData[] adsUnitsDatas) {
        this.activity = activity;
        this.adsUnitsDatas = adsUnitsDatas;
        this.isInit = true;
        Log.d(TAG, "Init");
        LoadRewardAd();
    }

    private void LoadRewardAd() {
        Log.d(TAG, "LoadRewardAd");
        // Requests every unit, but the per-unit guard filters them, so repeated passes after
        // retries or shows only reload idle units.
        for (int i = 0; i < adsUnitsDatas.length; i++) {
            LoadRewardAd(adsUnitsDatas[i]);
        }
    }

    private void LoadRewardAd(AdsUnitsData data) {
        // Prevents a second load request for a unit that is already Loading, Loaded or being
        // shown.
        if (data.adsUnitsLoadingType != AdsUnitsLoadingType.NotLoaded) {
            return;
        }
        String adUnitsId = data.adUnitsId;
        Log.d(TAG, "LoadRewardAd adUnitsId:" + adUnitsId);
        // Marked before the asynchronous call, so a pass running before the callback skips this
        // unit.
        data.adsUnitsLoadingType = AdsUnitsLoadingType.Loading;
        UnityAds.load(adUnitsId, new IUnityAdsLoadListener() {
            @Override
            public void onUnityAdsAdLoaded(String placementId) {
                Log.d(TAG, "onUnityAdsAdLoaded_" + placementId);
                data.adsUnitsLoadingType = AdsUnitsLoadingType.Loaded;
                Unity_AdsMgr.getInstance().AdsLoaded();
            }

            @Override
            public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
                Log.e(TAG, "Unity Ads failed to load ad for " + placementId + " with error: [" + error + "] " + message);
                // Reset so the retry pass picks this unit up again.
                data.adsUnitsLoadingType = AdsUnitsLoadingType.NotLoaded;
                StartHandler();

            }
        });

    }

    /**
     * True while a delayed retry is pending.
     */
    boolean isHandler = false;

    // Retries loading after a delay; only one retry is pending at a time
    private void StartHandler() {
        // Several failures inside the window collapse into one pass run 90000 ms, that is 90
        // seconds, later.
        if (!isHandler) {
            isHandler = true;
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    Log.d(TAG, "StartHandler");
                    // Cleared before reloading, so a failure during this pass can schedule the
                    // next retry.
                    isHandler = false;
                    LoadRewardAd();
                }
            }, 90000);
        }

    }

    /**
     * Returns true once a show is requested, not when a reward is earned; the reward result comes
     * through adsCallBack.
     */
    public boolean ShowRewardAd(final AdsCallBack adsCallBack) {
        AdsUnitsData data = GetLoadedAdMaxRevenueData();
        if (data != null) {
            String adUnitsId = data.adUnitsId;
            // The Show state keeps the unit out of load passes and out of selection until a show
            // callback resets it.
            data.adsUnitsLoadingType = AdsUnitsLoadingType.Show;
            Log.d(TAG, "Show adUnitsId:" + adUnitsId);
            UnityAds.show(activity, adUnitsId, new UnityAdsShowOptions(), new IUnityAdsShowListener() {
                @Override
                public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
                    Log.e(TAG, "Unity Ads failed to show ad for " + placementId + " with error: [" + error + "] " + message);
                    data.adsUnitsLoadingType = AdsUnitsLoadingType.NotLoaded;
                    if (adsCallBack != null) {
                        adsCallBack.result(false);
                    }
                    LoadRewardAd();
                }

                @Override
                public void onUnityAdsShowStart(String placementId) {
                    Log.v(TAG, "onUnityAdsShowStart: " + placementId);
                }

                @Override
                public void onUnityAdsShowClick(String placementId) {
                    Log.v(TAG, "onUnityAdsShowClick: " + placementId);
                }

                @Override
                public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
                    Log.v(TAG, "onUnityAdsShowComplete: " + placementId);
                    // Only COMPLETED grants the reward; for any other completion state neither the
                    // callback nor RewardAdSuccess runs, but the unit is still reset and reloaded.
                    if (state == UnityAds.UnityAdsShowCompletionState.COMPLETED) {
                        if (adsCallBack != null) {
                            adsCallBack.result(true);
                        }
                        AdsMgr.getInstance().RewardAdSuccess();
                    }
                    data.adsUnitsLoadingType = AdsUnitsLoadingType.NotLoaded;
                    LoadRewardAd();
                }
            });
            return true;
        } else {
            Log.d(TAG, "Show Failed");
            if (adsCallBack != null) {
                adsCallBack.result(false);
            }
            return false;
        }
    }


    /**
     * Picks the Loaded unit with the largest ecpm; because the comparison is strict, ties keep the
     * earlier unit, e.g. ecpm 5, 8, 8 selects the second.
     */
    public AdsUnitsData GetLoadedAdMaxRevenueData() {
        if (!isInit) return null;
        AdsUnitsData maxEcpmData = null;
        for (int i = 0; i < adsUnitsDatas.length; i++) {
            AdsUnitsData data = adsUnitsDatas[i];
            if (data.adsUnitsLoadingType == AdsUnitsLoadingType.Loaded) {
                if (maxEcpmData == null) {
                    maxEcpmData = data;
                } else if (data.ecpm > maxEcpmData.ecpm) {
                    maxEcpmData = data;
                }
            }
        }
        return maxEcpmData;
    }
}
