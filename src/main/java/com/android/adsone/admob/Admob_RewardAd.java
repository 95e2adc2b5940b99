/*
 * Keeps a pool of AdMob rewarded ad units, loads each one, and shows the Loaded unit with the
 * highest ecpm. Every unit moves through AdsUnitsLoadingType. A load pass requests only NotLoaded
 * units and marks them Loading, and the load callback marks them Loaded. Showing marks a unit
 * Show, and a reward, a failed show or a dismissal while still Show returns it to NotLoaded and
 * starts another pass. Init must run first, since the load and show paths read the activity and
 * unit array it stores. A failed load schedules one delayed retry pass for the whole pool.
 */
package com.android.adsone.admob;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.android.adsone.AdsCallBack;
import com.android.adsone.AdsMgr;
import com.android.adsone.AdsUnitsData;
import com.android.adsone.allenum.AdsUnitsLoadingType;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class Admob_RewardAd {
    private String TAG = "Qin AdmobAdsMgr Reward";

    /**
     * Created lazily on the first getInstance call; every caller shares this one object and the
     * unit state it holds.
     */
    private static Admob_RewardAd instance;
    public static Admob_RewardAd getInstance() {
        if (null == instance) {
            instance = new Admob_RewardAd();
        }
        return instance;
    }
    Activity activity;
    AdsUnitsData[] adsUnitsDatas;
    /**
     * Set by Init; until then GetLoadedAdMaxRevenueData returns null, so a show before Init
     * reports false through the callback.
     */
    boolean isInit = false;

    /**
     * Each unit gets a fresh Admob_AdsUnitsData before the first load, which drops any ad object
     * or callback it held from an earlier Init.
     */
    public void Init(Activity activity, AdsUnitsData[] adsUnitsDatas) {
        this.activity = activity;
        this.adsUnitsDatas = adsUnitsDatas;
        isInit = true;
        Log.d(TAG, "Init");

        for (int i=0; i<adsUnitsDatas.length; i++)
            InitAdUnits(adsUnitsDatas[i]);

        LoadRewardAd();
    }
    private void InitAdUnits(AdsUnitsData adsUnits) {
        adsUnits.adsDataObj = new Admob_AdsUnitsData();
    }

    /**
     * Walks every unit, but the per-unit check skips units that are Loading, Loaded or on screen,
     * so repeated passes request only idle units.
     */
    private void LoadRewardAd() {
        Log.d(TAG, "LoadRewardAd");
        for (int i=0; i<adsUnitsDatas.length; i++)
            LoadRewardAd(adsUnitsDatas[i]);
    }

    private void LoadRewardAd(AdsUnitsData adsUnits) {
        // Only NotLoaded units are requested. Setting Loading before the asynchronous load keeps a
        // second pass from sending a duplicate request while this one is pending.
        if (adsUnits.adsUnitsLoadingType != AdsUnitsLoadingType.NotLoaded)
            return;

        String adUnitId = adsUnits.adUnitsId;
        Log.d(TAG, "LoadRewardAd adUnitsId:" + adUnitId);
    
        adsUnits.adsUnitsLoadingType = AdsUnitsLoadingType.Loading;
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(activity, adUnitId, adRequest, new RewardedAdLoadCallback() {

            @Override
            public void onAdLoaded(RewardedAd rewardedAd) {
                super.onAdLoaded(rewardedAd);
                Log.d(TAG, "onAdLoaded Reward:" + adsUnits.adUnitsId + "_" + adsUnits.ecpm);
                adsUnits.adsUnitsLoadingType = AdsUnitsLoadingType.Loaded;
                // The unit data is created on demand when adsDataObj is null, so the loaded ad
                // always has a holder to be stored in.
                Admob_AdsUnitsData adsUnitsData = (Admob_AdsUnitsData)adsUnits.adsDataObj;
                if (null == adsUnitsData) {
                    InitAdUnits(adsUnits);
                    adsUnitsData = (Admob_AdsUnitsData)adsUnits.adsDataObj;
                }
                adsUnitsData.adObj = rewardedAd;

                // The full-screen callback is attached at load time, so it is in place before
                // ShowRewardAd can pick this unit; the manager is notified only after the unit is
                // already Loaded.
                SetRewardedCall(adsUnits, adsUnitsData, rewardedAd);
                Admob_AdsMgr.getInstance().AdsLoaded();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.e(TAG, "onAdFailedToLoad" + loadAdError.toString());
                // Back to NotLoaded so the retry pass started below requests this unit again.
                adsUnits.adsUnitsLoadingType = AdsUnitsLoadingType.NotLoaded;
                
                StartHandler();
            }
        });
    }

    /**
     * Both paths drop the ad object and reset the unit to NotLoaded, so the next load pass
     * requests it again; a dismissal after the reward leaves the unit alone, as the reward has
     * already started its reload. A dismissal alone sends no callback; only a failed show
     * reports false here.
     */
    public void SetRewardedCall(AdsUnitsData adsUnitsData, Admob_AdsUnitsData admobData
        , RewardedAd rewardedAd) {
        rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                Log.d(TAG, "LoadRewardedAD The ad was dismissed.");
                if (adsUnitsData.adsUnitsLoadingType != AdsUnitsLoadingType.Show)
                    return;
                adsUnitsData.adsUnitsLoadingType = AdsUnitsLoadingType.NotLoaded;
                admobData.adObj = null;
                LoadRewardAd();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                Log.d(TAG, "LoadRewardedAD The ad failed to show._" + adError.toString());
                adsUnitsData.adsUnitsLoadingType = AdsUnitsLoadingType.NotLoaded;
                admobData.adObj = null;
                if (null != admobData.adsCallBack)
                    admobData.adsCallBack.result(false);
                LoadRewardAd();
            }
        });
    }


    /**
     * True while a retry is queued, which keeps the pool to one pending retry however many units
     * fail. Example: three units failing inside the same 90000 ms window queue a single pass, and
     * that pass reloads all three.
     */
    boolean isHandler = false;
    private void StartHandler() {
        if (!isHandler) {
            isHandler = true;
            // new Handler() binds to the Looper of the thread running StartHandler, so the retry
            // runs on that thread.
            new Handler().postDelayed(new Runnable(){
                public void run() {
                    Log.d(TAG, "StartHandler");
                    // Cleared before the pass runs so a failure during it can queue the next
                    // retry.
                    isHandler = false;
                    LoadRewardAd();
                }
            }, 90000);//第二个参数延迟时间
        }
    }

    /**
     * Returns true once a show has been started; the reward listener later reports true and a
     * failed show reports false. With no Loaded unit the callback gets false at once. When the
     * chosen unit has no ad object it is reset to NotLoaded and false is returned without calling
     * the callback, and a later load pass requests it again.
     */
    public boolean ShowRewardAd(AdsCallBack adsCallBack) {
        AdsUnitsData adsUnitsData = GetLoadedAdMaxRevenueData();
        if (null != adsUnitsData) {
            Admob_AdsUnitsData admobData = (Admob_AdsUnitsData)adsUnitsData.adsDataObj;
            if (null == admobData) {
                InitAdUnits(adsUnitsData);
                admobData = (Admob_AdsUnitsData)adsUnitsData.adsDataObj;
            }
            RewardedAd rewardedAd = (RewardedAd)admobData.adObj;
            if (null != rewardedAd) {
                // Show takes the unit out of GetLoadedAdMaxRevenueData and is the state the
                // dismissal callback checks before resetting the unit.
                adsUnitsData.adsUnitsLoadingType = AdsUnitsLoadingType.Show;
                Log.d(TAG, "Show adUnitsId:" + adsUnitsData.adUnitsId + "_" + adsUnitsData.ecpm);
                // Stored on the unit before showing so its full-screen callbacks can report to
                // this caller.
                admobData.adsCallBack = adsCallBack;
                Show(rewardedAd, adsUnitsData, admobData);
                return true;
            }
            adsUnitsData.adsUnitsLoadingType = AdsUnitsLoadingType.NotLoaded;
            return false;
        }
        else {
            Log.d(TAG, "Show Failed");
        }
        if (null != adsCallBack)
            adsCallBack.result(false);
        return false;
    }
    private void Show(RewardedAd rewardedAd, AdsUnitsData adsUnitsData
            , Admob_AdsUnitsData admobData) {
        // The show is posted to the activity's UI thread, so ShowRewardAd returns before the ad is
        // on screen.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                rewardedAd.show(activity, new OnUserEarnedRewardListener() {
                    @Override
                    public void onUserEarnedReward(RewardItem rewardItem) {
                        Log.i(TAG, "激励AD 奖励");
                        // Resetting here, before the dismissal arrives, makes the dismissal
                        // callback return early, and the pass below requests a replacement.
                        if (null != adsUnitsData)
                            adsUnitsData.adsUnitsLoadingType = AdsUnitsLoadingType.NotLoaded;
                        if (null != admobData.adsCallBack)
                            admobData.adsCallBack.result(true);

                        AdsMgr.getInstance().RewardAdSuccess();
                        LoadRewardAd();
                    }
                });
            }
        });
    }

    /**
     * Picks the Loaded unit with the highest ecpm, and the strict comparison keeps the earliest
     * unit on a tie. Example: ecpm values 2, 5, 5 with all three Loaded return the second unit.
     * The result is null with none Loaded or before Init.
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
