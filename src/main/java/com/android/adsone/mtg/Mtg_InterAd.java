/*
 * Keeps a pool of MBridge interstitial units under one placement ID, loads them, and shows the
 * Loaded unit with the highest ecpm. Each unit owns one MBNewInterstitialHandler whose listener
 * drives its AdsUnitsLoadingType. A load pass marks NotLoaded units Loading, a finished resource
 * load marks them Loaded, and a show marks them Show. Closing or a failed show returns a unit to
 * NotLoaded and starts another pass. Init must run first because the handlers are built from the
 * activity and placement ID it stores, and a failed load queues one delayed retry pass for the
 * whole pool.
 */
package com.android.adsone.mtg;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.android.adsone.AdsCallBack;
import com.android.adsone.AdsUnitsData;
import com.android.adsone.allenum.AdsUnitsLoadingType;
import com.mbridge.msdk.newinterstitial.out.MBNewInterstitialHandler;
import com.mbridge.msdk.newinterstitial.out.NewInterstitialListener;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;

public class Mtg_InterAd {
    private String TAG = "Qin MtgAdsMgr Inter";

    private static Mtg_InterAd instance;

    public static Mtg_InterAd getInstance() {
        if (null == instance) {
            instance = new Mtg_InterAd();
        }
        return instance;
    }

    Activity activity;
    String adPlacementId;
    AdsUnitsData[] adsUnitsDatas;
    /**
     * Checked by Mtg_AdsMgr before it routes a show here, and by GetLoadedAdMaxRevenueData.
     */
    boolean isInit = false;

    /**
     * A repeat call replaces the activity, placement and unit array and gives each new unit a
     * fresh handler.
     */
    public void Init(Activity activity, String adPlacementId, AdsUnitsData[] adsUnitsDatas) {
        this.activity = activity;
        this.adPlacementId = adPlacementId;
        this.adsUnitsDatas = adsUnitsDatas;
        isInit = true;

        Log.d(TAG, "Init:" + adPlacementId);
        for (int i=0; i<adsUnitsDatas.length; i++)
            InitAdUnits(adsUnitsDatas[i]);

        LoadInterAd();
    }

    private void InitAdUnits(AdsUnitsData adsUnits) {
        Mtg_AdsUnitsData mtgAdsData = new Mtg_AdsUnitsData();
        adsUnits.adsDataObj = mtgAdsData;

        String adUnitId = adsUnits.adUnitsId;
        // Built from the placement ID that Init stored, so InitAdUnits must not run before Init
        // sets it.
        MBNewInterstitialHandler interstitialHandler = new MBNewInterstitialHandler(activity, adPlacementId, adUnitId);
        mtgAdsData.adObj = interstitialHandler;
        interstitialHandler.setInterstitialVideoListener(new NewInterstitialListener() {
            // Only logs: a unit counts as Loaded once its resources finish loading, not when the
            // campaign arrives.
            @Override
            public void onLoadCampaignSuccess(MBridgeIds mBridgeIds) {
                Log.i(TAG, "onLoadCampaignSuccess: " + mBridgeIds.toString());
            }

            @Override
            public void onResourceLoadSuccess(MBridgeIds mBridgeIds) {
                Log.i(TAG, "onResourceLoadSuccess: " + Thread.currentThread() + " " + mBridgeIds.toString()
                        + " e:" + adsUnits.ecpm
                        + " isReady:" + interstitialHandler.isReady());
                // The unit becomes eligible for ShowInterAd only here, and the manager is then
                // told that a load finished.
                adsUnits.adsUnitsLoadingType = AdsUnitsLoadingType.Loaded;
                Mtg_AdsMgr.getInstance().AdsLoaded();
            }

            @Override
            public void onResourceLoadFail(MBridgeIds mBridgeIds, String s) {
                Log.e(TAG, "onResourceLoadFail errorMsg: " + s + " " + mBridgeIds.toString() + " e:" + adsUnits.ecpm);
                // Back to NotLoaded so the delayed retry pass reloads it.
                adsUnits.adsUnitsLoadingType = AdsUnitsLoadingType.NotLoaded;
                StartHandler();
            }

            @Override
            public void onAdShow(MBridgeIds mBridgeIds) {

            }

            @Override
            public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
                Log.i(TAG, "onAdClose: isCompleteView：" + rewardInfo.isCompleteView() + " " + mBridgeIds.toString()
                        + " e:" + adsUnits.ecpm);
                // Any close reports true to the caller of the show, whatever isCompleteView says,
                // and the pass below reloads the unit.
                adsUnits.adsUnitsLoadingType = AdsUnitsLoadingType.NotLoaded;
                if (null != mtgAdsData.adsCallBack)
                    mtgAdsData.adsCallBack.result(true);
                LoadInterAd();
            }

            @Override
            public void onAdCloseWithNIReward(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {

            }

            @Override
            public void onShowFail(MBridgeIds mBridgeIds, String s) {
                Log.e(TAG, "onShowFail: " + s + " " + mBridgeIds.toString());
                // A show failure reports false and sends the unit for another load right away,
                // without the delay used after load failures.
                adsUnits.adsUnitsLoadingType = AdsUnitsLoadingType.NotLoaded;
                if (null != mtgAdsData.adsCallBack)
                    mtgAdsData.adsCallBack.result(false);
                LoadInterAd();
            }

            @Override
            public void onVideoComplete(MBridgeIds mBridgeIds) {
                Log.i(TAG, "onVideoComplete: " + mBridgeIds.toString());
            }

            @Override
            public void onEndcardShow(MBridgeIds mBridgeIds) {
                Log.i(TAG, "onEndcardShow: " + mBridgeIds.toString());
            }

            @Override
            public void onAdClicked(MBridgeIds mBridgeIds) {

            }
        });
    }

    private void LoadInterAd() {
        Log.d(TAG, "LoadInterAd");
        for (int i=0; i<adsUnitsDatas.length; i++)
            LoadInterAd(adsUnitsDatas[i]);
    }


    private void LoadInterAd(AdsUnitsData adsUnits) {
        // Only NotLoaded units are requested. Loading is set before load() so repeated passes send
        // no second request for a pending unit.
        if (adsUnits.adsUnitsLoadingType != AdsUnitsLoadingType.NotLoaded)
            return;

        Mtg_AdsUnitsData mtgAdsData = (Mtg_AdsUnitsData)adsUnits.adsDataObj;
        if (null == mtgAdsData) {
            InitAdUnits(adsUnits);
            mtgAdsData = (Mtg_AdsUnitsData)adsUnits.adsDataObj;
        }

        MBNewInterstitialHandler interstitialHandler
            = (MBNewInterstitialHandler)mtgAdsData.adObj;
        // With no handler the unit stays NotLoaded and is tried again on the next pass.
        if (null != interstitialHandler) {
            Log.d(TAG, "LoadInterAd adUnitsId:" + adsUnits.adUnitsId + " e:" + adsUnits.ecpm);
            adsUnits.adsUnitsLoadingType = AdsUnitsLoadingType.Loading;
            interstitialHandler.load();
        }
        else {
            Log.e(TAG, "LoadInterAd Failed:" + adsUnits.adUnitsId);
        }
    }

    /**
     * Keeps the pool to one pending retry; later failures inside the 90000 ms window add nothing,
     * and the single pass reloads every NotLoaded unit.
     */
    boolean isHandler = false;
    private void StartHandler() {
        if (!isHandler) {
            isHandler = true;
            new Handler().postDelayed(new Runnable(){
                public void run() {
                    Log.d(TAG, "StartHandler");
                    // Cleared first so a failure during this pass can queue the next retry.
                    isHandler = false;
                    LoadInterAd();
                }
            }, 90000);//第二个参数延迟时间
        }
    }



    /**
     * Returns true only when the chosen handler was ready and show was called, and the close
     * callback later reports true. Every other path reports false through the callback and returns
     * false.
     */
    public boolean ShowInterAd(AdsCallBack adsCallBack) {
        AdsUnitsData adsUnitsData = GetLoadedAdMaxRevenueData();
        if (null != adsUnitsData) {
            Mtg_AdsUnitsData mtgAdsData = (Mtg_AdsUnitsData)adsUnitsData.adsDataObj;
            if (null == mtgAdsData) {
                InitAdUnits(adsUnitsData);
                mtgAdsData = (Mtg_AdsUnitsData)adsUnitsData.adsDataObj;
            }

            MBNewInterstitialHandler interstitialHandler = (MBNewInterstitialHandler)mtgAdsData.adObj;
            if (null == interstitialHandler) {
                Log.e(TAG, "ShowInterAd interstitialHandler=null:" + adsUnitsData.adUnitsId);
                if (null != adsCallBack)
                    adsCallBack.result(false);
                return false;
            }
            // Stored before the ready check so the handler's close or show-fail callback can reach
            // this caller.
            mtgAdsData.adsCallBack = adsCallBack;
            if (interstitialHandler.isReady()) {
                // Show keeps the unit out of GetLoadedAdMaxRevenueData until a close or show
                // failure resets it.
                adsUnitsData.adsUnitsLoadingType = AdsUnitsLoadingType.Show;
                interstitialHandler.show();
                Log.i(TAG, "Show adUnitsId:" + adsUnitsData.adUnitsId + " e:" + adsUnitsData.ecpm);

                return true;
            }

            // When the handler is not ready (the ad expired, say), the unit loads again and the
            // callback gets false below.
            Log.e(TAG, "ShowInterAd no isReady:" + adsUnitsData.adUnitsId
                    + " e:" + adsUnitsData.ecpm);
            adsUnitsData.adsUnitsLoadingType = AdsUnitsLoadingType.NotLoaded;
            LoadInterAd(adsUnitsData);
        }
        else {
            Log.d(TAG, "Show Failed");
        }

        if (null != adsCallBack)
            adsCallBack.result(false);
        return false;
    }

    /**
     * Picks the highest ecpm among Loaded units and keeps the earliest unit on a tie; the result
     * is null before Init or when none is Loaded. Example: units at ecpm 1, 3, 2 with only the
     * first and third Loaded return the third.
     */
    public AdsUnitsData GetLoadedAdMaxRevenueData() {
        if (!isInit)
            return null;

        AdsUnitsData adsUnitsData = null;
        for (int i=0; i<adsUnitsDatas.length; i++) {
            AdsUnitsData temp = adsUnitsDatas[i];

            if (temp.adsUnitsLoadingType != AdsUnitsLoadingType.Loaded)
                continue;

            if (adsUnitsData == null)
                adsUnitsData = temp;
            else if (temp.ecpm > adsUnitsData.ecpm)
                adsUnitsData = temp;
        }
        return adsUnitsData;
    }
}
