/*
 * Loads interstitial ads for a set of units, tracks each unit's state in AdsUnitsLoadingType, and
 * shows the loaded unit with the highest ecpm. Init gives every unit a fresh holder and requests
 * all of them. A unit is requested only while NotLoaded and then moves to Loading. It becomes
 * Loaded on success, or returns to NotLoaded on failure, which schedules one shared retry 90
 * seconds later. Showing marks the unit Show; dismissal or a show failure resets it to NotLoaded,
 * reports through the stored callback and starts a new load pass over all units.
 */
package com.android.adsone.admob;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.android.adsone.AdsCallBack;
import com.android.adsone.AdsUnitsData;
import com.android.adsone.allenum.AdsUnitsLoadingType;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class Admob_InterAd {
    private String TAG = "Qin AdmobAdsMgr Inter";
    private static Admob_InterAd instance;

    Activity activity;
    AdsUnitsData[] adsUnitsDatas;
    /**
     * Checked by the manager facade before it delegates a show request.
     */
    boolean isInit = false;
    /**
     * Keeps at most one delayed retry pending, however many units fail to load.
     */
    boolean isHandler = false;


    public static Admob_InterAd getInstance() {
        if (instance == null){
            instance = new Admob_InterAd();
        }
        return instance;
    }
    /**
     * Precondition: the array is non-null. Each call replaces the stored array, and every unit
     * gets a new empty holder before any request is sent.
     */
    public void Init(Activity activity, AdsUnitsData[] adsUnitsDatas) {
        this.activity = activity;
        this.adsUnitsDatas = adsUnitsDatas;
        isInit = true;
        Log.d(TAG, "Init");
        for (int i = 0; i < adsUnitsDatas.length; i++) {
            InitAdUnits(adsUnitsDatas[i]);
        }
        LoadInterAd();
    }
    private void InitAdUnits(AdsUnitsData adsUnitsData) {
        adsUnitsData.adsDataObj = new Admob_AdsUnitsData();
    }
    private void LoadInterAd(){
        Log.d(TAG, "LoadInterAd");

        for (int i = 0; i < adsUnitsDatas.length; i++) {
            LoadInterAd(adsUnitsDatas[i]);
        }
    }
    // 加载插屏广告
    private void LoadInterAd(final AdsUnitsData data){
        // Skips units that are Loading, Loaded or being shown, so repeated load passes never send
        // duplicate requests for a unit.
        if(data.adsUnitsLoadingType != AdsUnitsLoadingType.NotLoaded){
            return;
        }
        String adUnitId = data.adUnitsId;
        Log.d(TAG, "LoadInterAd adUnitsId:"+adUnitId);
        // Marked before the asynchronous request, so a pass that runs before the load callback
        // arrives skips this unit.
        data.adsUnitsLoadingType = AdsUnitsLoadingType.Loading;
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(activity, adUnitId, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                Log.d(TAG, "onAdLoaded Inter:" + data.adUnitsId + "_" +data.ecpm);

                data.adsUnitsLoadingType = AdsUnitsLoadingType.Loaded;
                Admob_AdsUnitsData admobData = (Admob_AdsUnitsData) data.adsDataObj;
                // The holder is created on demand if the unit never went through Init.
                if(admobData == null){
                    InitAdUnits(data);
                    admobData = (Admob_AdsUnitsData) data.adsDataObj;
                }
                admobData.adObj = interstitialAd;
                // The full-screen callback is attached at load time, so dismissal handling is in
                // place before any show.
                SetInteredCall(data, admobData, interstitialAd);

                Admob_AdsMgr.getInstance().AdsLoaded();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Handle the error
                Log.e(TAG, "onAdFailedToLoad" + loadAdError.toString());
                // Back to NotLoaded so the delayed pass requests this unit again; for example, two
                // units failing within the same 90 seconds share one scheduled pass, which retries
                // both.
                data.adsUnitsLoadingType = AdsUnitsLoadingType.NotLoaded;
                StartHandler();
            }
        });
    }
    // 设置插屏广告回调
    public void SetInteredCall(final AdsUnitsData data, final Admob_AdsUnitsData admobData, InterstitialAd interstitialAd){
        // 设置插屏广告的全屏回调
        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // Called when fullscreen content is dismissed.
                Log.d(TAG, "LoadInteredAD The ad was dismissed.");
                // Don't forget to set the ad reference to null so you
                // don't show the ad a second time.
                data.adsUnitsLoadingType = AdsUnitsLoadingType.NotLoaded;
                // The ad object is dropped after one showing, so GetLoadedAdMaxRevenueData cannot
                // pick it again before a fresh load.
                admobData.adObj = null;
                if(admobData.adsCallBack != null){
                    // result(true) means the ad was shown and then closed.
                    admobData.adsCallBack.result(true);
                }
                // Reloads through the full pass; only units in NotLoaded send requests.
                LoadInterAd();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // Called when fullscreen content fails to show.
                Log.d(TAG, "LoadInteredAD The ad failed to show._" + adError.toString());
                // Don't forget to set the ad reference to null so you
                // don't show the ad a second time.
                data.adsUnitsLoadingType = AdsUnitsLoadingType.NotLoaded;
                admobData.adObj = null;
                if(admobData.adsCallBack != null){
                    admobData.adsCallBack.result(false);
                }
                LoadInterAd();
            }
        });
    }

    private void StartHandler(){
        // new Handler() uses the Looper of the thread that calls StartHandler.
        if(!isHandler){
            isHandler = true;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.d(TAG, "StartHandler");
                    // Cleared before the pass, so a failure during it can schedule the next retry.
                    isHandler = false;
                    LoadInterAd();
                }
            }, 90*1000);
        }
    }

    /**
     * 展示已加载广告中收益最高的插屏广告
     * @param adsCallBack 广告回调接口
     * @return 如果广告开始展示返回true，否则返回false
     */
    public boolean ShowInterAd(AdsCallBack adsCallBack){
        AdsUnitsData adsUnitsData = GetLoadedAdMaxRevenueData();
        if(adsUnitsData != null){
            Admob_AdsUnitsData admobData = (Admob_AdsUnitsData) adsUnitsData.adsDataObj;
            if(admobData == null){
                InitAdUnits(adsUnitsData);
                admobData = (Admob_AdsUnitsData) adsUnitsData.adsDataObj;
            }
            InterstitialAd interstitialAd = (InterstitialAd) admobData.adObj;
            // A Loaded unit with no ad object is reset to NotLoaded so the next load pass requests
            // it, and false is returned.
            if(interstitialAd != null){
                String adUnitsId = adsUnitsData.adUnitsId;
                // The Show state keeps this unit out of GetLoadedAdMaxRevenueData until the
                // full-screen callback resets it.
                adsUnitsData.adsUnitsLoadingType = AdsUnitsLoadingType.Show;
                Log.d(TAG, "Show adUnitsId:" + adUnitsId);
                // The callback is called later, from the full-screen callback, with the real
                // outcome.
                admobData.adsCallBack = adsCallBack;
                Show(interstitialAd, adsUnitsData, admobData);
                // true only means the show was posted to the UI thread.
                return true;
            } else {
                adsUnitsData.adsUnitsLoadingType = AdsUnitsLoadingType.NotLoaded;
                return false;
            }
        }
        Log.d(TAG, "Show Failed");
        // With no loaded unit, the callback is answered false synchronously.
        if(adsCallBack != null){
            adsCallBack.result(false);
        }
        return false;
    }

    private void Show(InterstitialAd interstitialAd, AdsUnitsData adsUnitsData, Admob_AdsUnitsData admobData){
        // show runs on the activity's UI thread. The full-screen callback reports the result once,
        // on dismissal or a show failure.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (interstitialAd != null) {
                    Log.i(TAG, "Show adUnitsId_"+adsUnitsData.ecpm);
                    interstitialAd.show(activity);
                }
            }
        });
    }
    public AdsUnitsData GetLoadedAdMaxRevenueData(){
        if (!isInit) {
            return null;
        }
        AdsUnitsData adsUnitsData = null;
        // Picks the Loaded unit with the strictly highest ecpm, and ties keep the earlier unit;
        // for example, ecpm 2, 5, 5 in array order returns the second unit.
        for (int i = 0; i < adsUnitsDatas.length; i++) {
            final AdsUnitsData data = adsUnitsDatas[i];
            if(data.adsUnitsLoadingType == AdsUnitsLoadingType.Loaded){
                if(adsUnitsData == null){
                    adsUnitsData = data;
                } else if( data.ecpm > adsUnitsData.ecpm){
                    adsUnitsData = data;
                }
            }
        }
        return adsUnitsData;
    }
}
