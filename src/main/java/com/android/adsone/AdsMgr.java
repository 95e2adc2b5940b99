/*
 * Central entry point that splits per-network AdsData entries among the AdMob, Unity and Mtg
 * managers and later routes each show request to one of them. Init registers this object as the
 * load listener of every manager, filters entries by the settings each network needs, and
 * initializes only the networks that received entries. Each readiness check or Play call asks all
 * three managers for their best loaded unit of the requested type and lets the network with the
 * highest eCPM show the ad. Play methods return false when no network reports a loaded unit of
 * that type.
 */
package com.android.adsone;

import android.app.Activity;

import com.android.adsone.admob.Admob_AdsMgr;
import com.android.adsone.allenum.AdsBasicDataType;
import com.android.adsone.allenum.AdsType;
import com.android.adsone.allenum.AdsUnitsType;
import com.android.adsone.mtg.Mtg_AdsMgr;
import com.android.adsone.unity.Unity_AdsMgr;

import java.util.ArrayList;

public class AdsMgr implements AdsLoadedCallBack {
    public static AdsMgr instance;
    private boolean isTestMode = false;
    /**
     * Set by Init and called with true by RewardAdSuccess; a null value makes that method a no-op.
     */
    AdsCallBack rewardAdCallBack;

    /**
     * Starts false and becomes true on the first AdsLoaded notification; nothing in this class
     * resets it.
     */
    private boolean isGetAdsNetwork;

    /**
     * Lazily creates one shared instance; every later call returns that same object.
     */
    public static AdsMgr getInstance() {
        if (instance == null) {
            instance = new AdsMgr();
        }
        return instance;
    }

    /**
     * Stores the flag and forwards it to all three network managers.
     */
    public void SetTestMode(boolean value) {
        isTestMode = value;
        Admob_AdsMgr.getInstance().SetTestMode(isTestMode);
        Unity_AdsMgr.getInstance().SetTestMode(isTestMode);
        Mtg_AdsMgr.getInstance().SetTestMode(isTestMode);
    }

    public void Init(Activity activity, ArrayList<AdsData> adsDatas, AdsCallBack rewardAdCallBack) {
        // Registers this object with each manager before any of them is initialized, so a load
        // they report reaches AdsLoaded.
        Admob_AdsMgr.getInstance().InitAdsLoadedCallBack(this);
        Unity_AdsMgr.getInstance().InitAdsLoadedCallBack(this);
        Mtg_AdsMgr.getInstance().InitAdsLoadedCallBack(this);

        this.rewardAdCallBack = rewardAdCallBack;

        ArrayList<AdsData> admobDatas = new ArrayList<>();
        ArrayList<AdsData> unityDatas = new ArrayList<>();
        ArrayList<AdsData> mtgDatas = new ArrayList<>();

        // AdMob entries are kept with no checks, Unity entries need AdsId, and Mtg entries need
        // both AdsId and AppKey; entries of any other type, or missing those settings, are
        // dropped.
        for (int index = 0; index < adsDatas.size(); index++) {
            AdsData adsData = adsDatas.get(index);
            if (adsData.adsType == AdsType.AdMob) {
                admobDatas.add(adsData);
            }
            if (adsData.adsType == AdsType.Unity && adsData.basicDataMap.containsKey(AdsBasicDataType.AdsId)) {
                unityDatas.add(adsData);
            }
            if (adsData.adsType == AdsType.Mtg
                    && adsData.basicDataMap.containsKey(AdsBasicDataType.AdsId)
                    && adsData.basicDataMap.containsKey(AdsBasicDataType.AppKey)) {
                mtgDatas.add(adsData);
            }
        }

        if (admobDatas.size() > 0) {
            Admob_AdsMgr.getInstance().Init(activity, admobDatas);
        }
        if (unityDatas.size() > 0) {
            // Only the first Unity entry supplies the game id, although the units of every Unity
            // entry are passed on.
            String gameId = unityDatas.get(0).GetAdsId();
            Unity_AdsMgr.getInstance().Init(activity, gameId, unityDatas);
        }
        if (mtgDatas.size() > 0) {
            // Likewise, the first Mtg entry supplies both the app id and the app key used for all
            // Mtg entries.
            String appId = mtgDatas.get(0).GetAdsId();
            String appKey = mtgDatas.get(0).GetAppKey();
            Mtg_AdsMgr.getInstance().Init(activity, appId, appKey, mtgDatas);
        }
    }

    public void RewardAdSuccess() {
        if (rewardAdCallBack != null) {
            rewardAdCallBack.result(true);
        }
    }

    public boolean IsReadyOpenAd() {
        return GetLoadedAdMaxRevenueData(AdsUnitsType.Open) != null;
    }

    public boolean IsReadyRewardedAd() {
        return GetLoadedAdMaxRevenueData(AdsUnitsType.Reward) != null;
    }

    /**
     * Only AdMob serves open ads here: if the highest-eCPM open unit belongs to another network,
     * this returns false even when AdMob also holds a loaded open unit.
     */
    public boolean PlayOpenAd(AdsCallBack adsCallBack) {
        AdsUnitsData adsUnitsData = GetLoadedAdMaxRevenueData(AdsUnitsType.Open);
        if (adsUnitsData != null && adsUnitsData.adsType == AdsType.AdMob) {
            return Admob_AdsMgr.getInstance().ShowOpenAd(adsCallBack);
        }
        return false;
    }

    /**
     * The chosen manager is only told to show; the selected unit itself is not passed to it.
     */
    public boolean PlayRewardAd(AdsCallBack adsCallBack) {
        AdsUnitsData adsUnitsData = GetLoadedAdMaxRevenueData(AdsUnitsType.Reward);
        if (adsUnitsData != null) {
            if (adsUnitsData.adsType == AdsType.AdMob) {
                return Admob_AdsMgr.getInstance().ShowRewardAd(adsCallBack);
            }
            if (adsUnitsData.adsType == AdsType.Mtg) {
                return Mtg_AdsMgr.getInstance().ShowRewardAd(adsCallBack);
            }
            if (adsUnitsData.adsType == AdsType.Unity) {
                return Unity_AdsMgr.getInstance().ShowRewardAd(adsCallBack);
            }
        }
        return false;
    }

    public boolean PlayInterAd(AdsCallBack adsCallBack) {
        AdsUnitsData adsUnitsData = GetLoadedAdMaxRevenueData(AdsUnitsType.Inter);
        if (adsUnitsData != null) {
            if (adsUnitsData.adsType == AdsType.AdMob) {
                return Admob_AdsMgr.getInstance().ShowInterstitialAd(adsCallBack);
            }
            if (adsUnitsData.adsType == AdsType.Mtg) {
                return Mtg_AdsMgr.getInstance().ShowInterstitialAd(adsCallBack);
            }
            if (adsUnitsData.adsType == AdsType.Unity) {
                return Unity_AdsMgr.getInstance().ShowInterstitialAd(adsCallBack);
            }
        }
        return false;
    }

    // Picks the loaded unit with the highest eCPM across all networks; ties keep the earlier network.
    public AdsUnitsData GetLoadedAdMaxRevenueData(AdsUnitsType adsUnitsType) {
        AdsUnitsData adsUnitsData_Admob = Admob_AdsMgr.getInstance().GetLoadedAdMaxRevenueData(adsUnitsType);
        AdsUnitsData adsUnitsData_Mtg = Mtg_AdsMgr.getInstance().GetLoadedAdMaxRevenueData(adsUnitsType);
        AdsUnitsData adsUnitsData_Unity = Unity_AdsMgr.getInstance().GetLoadedAdMaxRevenueData(adsUnitsType);

        AdsUnitsData targetAdsUnitsData = null;

        if (adsUnitsData_Admob != null) {
            targetAdsUnitsData = adsUnitsData_Admob;
        }

        // Example: AdMob 2.0, Mtg 2.0 and Unity 3.5 yields Unity; with Unity absent, AdMob stays
        // because 2.0 is not greater than 2.0.
        if (adsUnitsData_Mtg != null) {
            if (targetAdsUnitsData == null) {
                targetAdsUnitsData = adsUnitsData_Mtg;
            } else if (adsUnitsData_Mtg.ecpm > targetAdsUnitsData.ecpm) {
                targetAdsUnitsData = adsUnitsData_Mtg;
            }
        }

        if (adsUnitsData_Unity != null) {
            if (targetAdsUnitsData == null) {
                targetAdsUnitsData = adsUnitsData_Unity;
            } else if (adsUnitsData_Unity.ecpm > targetAdsUnitsData.ecpm) {
                targetAdsUnitsData = adsUnitsData_Unity;
            }
        }

        return targetAdsUnitsData;
    }

    public boolean IsGetAdsNetWork(){
        return isGetAdsNetwork;
    }

    @Override
    public void AdsLoaded() {
        // A notification from any manager sets the flag; which network sent it is not recorded.
        isGetAdsNetwork = true;
    }
}
