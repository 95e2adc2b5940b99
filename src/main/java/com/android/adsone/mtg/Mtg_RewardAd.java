/*
 * Manages the MBridge reward-video ad units: it creates one MBRewardVideoHandler per unit, loads
 * them all, and shows the loaded unit with the highest ecpm. Each unit's adsUnitsLoadingType moves
 * from NotLoaded to Loading to Loaded to Show, and back to NotLoaded. The handler's listener
 * writes those states and reports finished loads to Mtg_AdsMgr. After a close or a show failure it
 * starts a fresh sweep, and a failed load schedules one delayed retry for all units. Init must run
 * before ShowRewardAd, since GetLoadedAdMaxRevenueData returns null until isInit is set.
 */
package com.android.adsone.mtg;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.android.adsone.AdsCallBack;
import com.android.adsone.AdsMgr;
import com.android.adsone.AdsUnitsData;
import com.android.adsone.allenum.AdsUnitsLoadingType;
import com.mbridge.msdk.out.MBRewardVideoHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;
import com.mbridge.msdk.out.RewardVideoListener;

public class Mtg_RewardAd {
    Activity activity;

    String adPlacementId;
    AdsUnitsData[] adsUnitsDatas;

   private static Mtg_RewardAd instance;

   private String TAG = "Orrin MtgAdsMgr Reward";
   boolean isInit = false;

   public static Mtg_RewardAd getInstance(){
       if(instance == null){
           instance = new Mtg_RewardAd();
       }
       return instance;
   }

    boolean isHandler = false;
    /**
     * Stores the placement and unit array, builds a handler for every unit, then starts loading. A
     * second call replaces the array and builds new handlers for each unit it is given.
     */
    public void Init(Activity _activity,String _adPlacementId,AdsUnitsData[] _adsUnitsDatas){
        activity = _activity;
        adPlacementId = _adPlacementId;
        adsUnitsDatas = _adsUnitsDatas;
        isInit = true;
        Log.d(TAG, "Init:" + adPlacementId);

        // Handlers are created before LoadRewardAd runs, so the load sweep finds adsDataObj
        // already set for every unit.
        for (int i =0;i<_adsUnitsDatas.length;i++){
            InitAdUnits(_adsUnitsDatas[i]);
        }

       LoadRewardAd();
    }

    /**
     * Wraps a new handler in a Mtg_AdsUnitsData attached to data.adsDataObj. The listener closes
     * over both data and mtgAdsData, so each callback updates this unit's state and reads the
     * callback that ShowRewardAd stored on it.
     */
    private void InitAdUnits(final AdsUnitsData data){
        final Mtg_AdsUnitsData mtgAdsData = new Mtg_AdsUnitsData();
        data.adsDataObj = mtgAdsData;

        MBRewardVideoHandler rewardVideoHandler = new MBRewardVideoHandler(activity, adPlacementId, data.adUnitsId);
        mtgAdsData.adObj = rewardVideoHandler;
        rewardVideoHandler.setRewardVideoListener(new RewardVideoListener() {
            @Override
            public void onVideoLoadSuccess(MBridgeIds ids) {
                // Only a video load success marks the unit Loaded, because onLoadSuccess just
                // logs. Until the video is ready, the unit stays Loading and selection skips it.
                data.adsUnitsLoadingType = AdsUnitsLoadingType.Loaded;
                Log.d(TAG, "onVideoLoadSuccess:" + data.adUnitsId + " e:" + data.ecpm);
                Mtg_AdsMgr.getInstance().AdsLoaded();
            }

            @Override
            public void onLoadSuccess(MBridgeIds ids) {
                Log.d(TAG, "onLoadSuccess:" + data.adUnitsId);
            }

            @Override
            public void onVideoLoadFail(MBridgeIds ids, String s) {
                data.adsUnitsLoadingType = AdsUnitsLoadingType.NotLoaded;
                Log.d(TAG, "onVideoLoadFail:" + data.adUnitsId + " e:" + data.ecpm);
                // Instead of reloading this unit at once, the failure queues the shared delayed
                // retry, which reloads every NotLoaded unit.
                StartHandler();
            }

            @Override
            public void onAdShow(MBridgeIds ids) {
                Log.d(TAG, "onAdShow:" + data.adUnitsId );
            }

            @Override
            public void onAdClose(MBridgeIds ids, RewardInfo rewardInfo) {
                Log.d(TAG, "onAdClose:" + data.adUnitsId );
                // The state is reset before LoadRewardAd below, so this unit passes the NotLoaded
                // check and is requested again.
                data.adsUnitsLoadingType = AdsUnitsLoadingType.NotLoaded;
                // A complete view sends true to the caller's callback and always reports
                // RewardAdSuccess to AdsMgr, even with no callback. An incomplete view sends only
                // false.
                if(rewardInfo.isCompleteView()){
                    if(mtgAdsData.adsCallBack != null){
                        mtgAdsData.adsCallBack.result(true);
                    }
                    AdsMgr.getInstance().RewardAdSuccess();
                }else{
                    if(mtgAdsData.adsCallBack != null){
                        mtgAdsData.adsCallBack.result(false);
                    }
                }

                // This sweeps the whole array, so other units still NotLoaded are also requested,
                // while Loading or Loaded units are skipped.
                LoadRewardAd();
            }

            @Override
            public void onShowFail(MBridgeIds mBridgeIds, String s) {
                Log.d(TAG, "onShowFail:" + data.adUnitsId );
                data.adsUnitsLoadingType = AdsUnitsLoadingType.NotLoaded;
                if(mtgAdsData.adsCallBack != null){
                    mtgAdsData.adsCallBack.result(false);
                }
                LoadRewardAd();
            }

            @Override
            public void onVideoAdClicked(MBridgeIds mBridgeIds) {
                Log.d(TAG, "onVideoAdClicked:" + data.adUnitsId );
            }

            @Override
            public void onVideoComplete(MBridgeIds mBridgeIds) {
                Log.d(TAG, "onVideoComplete:" + data.adUnitsId );
            }

            @Override
            public void onEndcardShow(MBridgeIds mBridgeIds) {
                Log.d(TAG, "onEndcardShow:" + data.adUnitsId );
            }
        });
    }

    private void LoadRewardAd(){
        Log.d(TAG, "LoadRewardAd");
        for (int i =0;i<adsUnitsDatas.length;i++){
            LoadRewardAd(adsUnitsDatas[i]);
        }
    }

    /**
     * Only NotLoaded units are requested; Loading, Loaded and Show units return here, which stops
     * one unit from being loaded twice.
     */
    private void LoadRewardAd(AdsUnitsData _adsUnitsData){
        if (_adsUnitsData.adsUnitsLoadingType != AdsUnitsLoadingType.NotLoaded) {
            return;
        }

        Mtg_AdsUnitsData mtgAdsData = (Mtg_AdsUnitsData)_adsUnitsData.adsDataObj;
        // A unit that Init never set up gets its handler lazily here.
        if(mtgAdsData == null){
            InitAdUnits(_adsUnitsData);
            mtgAdsData = (Mtg_AdsUnitsData)_adsUnitsData.adsDataObj;
        }
        MBRewardVideoHandler rewardVideoHandler = (MBRewardVideoHandler)mtgAdsData.adObj;


        if (rewardVideoHandler != null) {
            Log.d(TAG, "LoadRewardAd adUnitsId:" + _adsUnitsData.adUnitsId + " e:" + _adsUnitsData.ecpm);
            // Loading is set before load() so that a sweep running before the listener answers
            // skips this unit.
            _adsUnitsData.adsUnitsLoadingType = AdsUnitsLoadingType.Loading;
            rewardVideoHandler.load();
        }else{
            Log.e(TAG, "LoadRewardAd Failed:" + _adsUnitsData.adUnitsId);
        }

    }

    /**
     * The isHandler flag lets only one retry be pending. For example, if three units fail within
     * the window, one post fires after 90000 ms (90 s) and reloads them all.
     */
    private void StartHandler() {
        if (!isHandler) {
            isHandler = true;
            // The no-argument Handler binds to the calling thread's Looper, so the retry runs on
            // that thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.d(TAG, "StartHandler");
                    // The flag is cleared before the sweep, so a failure during this reload can
                    // schedule the next retry.
                    isHandler = false;
                    LoadRewardAd();
                }
            }, 90000);
        }
    }

    /**
     * Returns true only when show() was called; the outcome then arrives through onAdClose or
     * onShowFail. On every false path, the callback, if non-null, gets false straight away.
     */
    public boolean ShowRewardAd(AdsCallBack adsCallBack) {
        AdsUnitsData data = GetLoadedAdMaxRevenueData();

        boolean isShow = false;
        if (data != null) {
            Mtg_AdsUnitsData mtgAdsData = (Mtg_AdsUnitsData)data.adsDataObj;
            if(mtgAdsData == null){
                InitAdUnits(data);
                mtgAdsData = (Mtg_AdsUnitsData)data.adsDataObj;
            }

            MBRewardVideoHandler rewardVideoHandler = (MBRewardVideoHandler)mtgAdsData.adObj;

            if (rewardVideoHandler == null) {
                Log.e(TAG, "ShowRewardAd rewardVideoHandler=null:" + data.adUnitsId);
                if (adsCallBack != null) {
                    adsCallBack.result(isShow);
                }
                return false;
            }

            // The callback is kept on the chosen unit for the listener to answer, and it replaces
            // any earlier callback stored there.
            mtgAdsData.adsCallBack = adsCallBack;

            if (rewardVideoHandler.isReady()) {
                isShow = true;
                // The Show state keeps this unit out of selection and reload sweeps until a close
                // or show failure resets it to NotLoaded.
                data.adsUnitsLoadingType = AdsUnitsLoadingType.Show;
                rewardVideoHandler.show();
                Log.i(TAG, "Show adUnitsId:" + data.adUnitsId + " e:" + data.ecpm);
            }else{
                Log.e(TAG, "ShowRewardAd no isReady:" + data.adUnitsId + " e:" + data.ecpm);
                // An expired ad is loaded again instead of staying Loaded.
                data.adsUnitsLoadingType = AdsUnitsLoadingType.NotLoaded;
                LoadRewardAd(data);

                if (adsCallBack != null) {
                    adsCallBack.result(isShow);
                }
            }
        }else{
            Log.d(TAG, "Show Failed");
            if (adsCallBack != null) {
                adsCallBack.result(isShow);
            }
        }

        return isShow;
    }



    /**
     * Picks the Loaded unit with the highest ecpm. Because the comparison is strict, ties keep the
     * earlier unit: with Loaded ecpm values 2.0, 5.0 and 5.0, the second unit wins. Returns null
     * if nothing is Loaded.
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
