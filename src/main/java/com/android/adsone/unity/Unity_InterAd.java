/*
 * Loads Unity Ads interstitial units through UnityAds.load and tracks each unit's state in its
 * AdsUnitsData. It shows the Loaded unit with the highest ecpm and reloads units once a show ends
 * or fails. A failed load queues a single 90 s retry that sweeps every NotLoaded unit. Init is
 * called by Unity_AdsMgr only after SDK initialization completes, and ShowInterstitialAd finds
 * nothing until Init has run.
 */
package com.android.adsone.unity;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.android.adsone.AdsCallBack;
import com.android.adsone.AdsUnitsData;
import com.android.adsone.allenum.AdsUnitsLoadingType;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;

public class Unity_InterAd {

    Activity activity;
    AdsUnitsData[] adsUnitsDatas;
    private static Unity_InterAd instance;

    private String TAG = "Orrin UnityAdsMgr Inter";
    boolean isInit = false;
    public static Unity_InterAd getInstance(){
        if(instance == null){
            instance = new Unity_InterAd();
        }
        return instance;
    }

   /**
    * Replaces the unit array and requests every NotLoaded unit in it, leaving units already past
    * that state as they are.
    */
   public void Init(final Activity _activity,AdsUnitsData[] _adsUnitsDatas) {

        activity = _activity;
        adsUnitsDatas = _adsUnitsDatas;
        isInit = true;
        Log.d(TAG, "Init");

        LoadInterstitialAd();
    }

    /**
     * Skipping units that are not NotLoaded means calling this after each show or retry never
     * starts a second load of a pending unit.
     */
    private void LoadInterstitialAd() {
        Log.d(TAG, "LoadInterstitialAd");
        for (int i =0;i<adsUnitsDatas.length;i++){
            AdsUnitsData data = adsUnitsDatas[i];
            if (data.adsUnitsLoadingType == AdsUnitsLoadingType.NotLoaded) {
                Log.d(TAG, "load adUnitsId:" + data.adUnitsId);

                LoadInterAd(data);
            }
        }
    }

    private void LoadInterAd(final AdsUnitsData data){
        final String adUnitsId = data.adUnitsId;
        // Loading is set before the request so that an overlapping sweep skips this unit.
        data.adsUnitsLoadingType = AdsUnitsLoadingType.Loading;
        // The listener captures data, so the result is written to this unit rather than looked up
        // by the placementId argument.
        UnityAds.load(adUnitsId, new IUnityAdsLoadListener(){
            @Override
            public void onUnityAdsAdLoaded(String placementId) {
                Log.d(TAG ,"onUnityAdsAdLoaded_"+placementId);
                data.adsUnitsLoadingType = AdsUnitsLoadingType.Loaded;
                // This notifies the manager, which passes the event on to any registered
                // AdsLoadedCallBack.
                Unity_AdsMgr.getInstance().AdsLoaded();
            }

            @Override
            public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
                Log.e(TAG, "Unity Ads failed to load ad for " + placementId + " with error: [" + error + "] " + message);
                data.adsUnitsLoadingType = AdsUnitsLoadingType.NotLoaded;
                // Instead of reloading at once, the failure queues the shared retry.
                StartHandler();
            }
        });
    }

    boolean isHandler = false;
    /**
     * The isHandler flag lets only one retry be pending; it is cleared before the sweep so a new
     * failure can queue the next one after 90000 ms.
     */
    private void StartHandler() {
        if (!isHandler) {
            isHandler = true;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.d(TAG, "StartHandler");
                    isHandler = false;
                    LoadInterstitialAd();
                }
            }, 90000);
        }
    }

    /**
     * Returning true only means show was requested. The callback later gets true on completion
     * whatever the completion state, or false on a show failure. If nothing is Loaded, it gets
     * false at once.
     */
    public boolean ShowInterstitialAd(final AdsCallBack adsCallBack) {
        final AdsUnitsData data = GetLoadedAdMaxRevenueData();

        if (data != null) {

            final String adUnitsId = data.adUnitsId;
            // Show is set before the call so that selection and load sweeps skip this unit while
            // it is on screen.
            data.adsUnitsLoadingType = AdsUnitsLoadingType.Show;
            Log.d(TAG, "Show adUnitsId:" + adUnitsId);


            // Show the loaded ad
            UnityAds.show(activity, adUnitsId, new UnityAdsShowOptions(), new IUnityAdsShowListener() {
                @Override
                public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
                    Log.e(TAG, "Unity Ads failed to show ad for " + placementId + " with error: [" + error + "] " + message);
                    data.adsUnitsLoadingType = AdsUnitsLoadingType.NotLoaded;
                    if(adsCallBack!= null){
                        adsCallBack.result(false);
                    }
                    // The unit is NotLoaded again, so this sweep requests it along with any others
                    // in that state.
                    LoadInterstitialAd();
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
                    // Resetting to NotLoaded lets the sweep below request this unit again.
                    data.adsUnitsLoadingType = AdsUnitsLoadingType.NotLoaded;
                    if(adsCallBack !=null){
                        adsCallBack.result(true);
                    }
                    LoadInterstitialAd();
                }
            });

            return true;
        }else{
            Log.d(TAG, "Show Failed");
            if(adsCallBack != null){
                adsCallBack.result(false);
            }
        }

        return false;
    }

    /**
     * Picks the Loaded unit with the highest ecpm, and a strict comparison keeps the first on
     * ties: Loaded ecpm values 3.0 and 3.0 give the first unit. Returns null if none is Loaded.
     */
    public AdsUnitsData GetLoadedAdMaxRevenueData() {
        if (!isInit) {
            return null;
        }

        AdsUnitsData adsUnitsData = null;
        for (int i =0;i<adsUnitsDatas.length;i++){
            AdsUnitsData data = adsUnitsDatas[i];
            if(data.adsUnitsLoadingType == AdsUnitsLoadingType.Loaded){
                if(adsUnitsData == null){
                    adsUnitsData = data;
                }else{
                    if(data.ecpm > adsUnitsData.ecpm){
                        adsUnitsData = data;
                    }
                }
            }
        }

        return adsUnitsData;
    }
}
