/*
 * Starts the MBridge SDK once and, after it reports success, hands the reward and interstitial
 * unit lists of each AdsData to Mtg_RewardAd and Mtg_InterAd. Show and lookup calls are routed to
 * those two singletons, and the callback gets false when the needed one is not initialised. In
 * test mode the unit and placement IDs inside the passed AdsData objects are overwritten before
 * the SDK starts, so the caller's data is changed. Load notices from the unit classes pass through
 * AdsLoaded to one registered listener.
 */
package com.android.adsone.mtg;

import android.app.Activity;
import android.util.Log;

import com.android.adsone.AdsCallBack;
import com.android.adsone.AdsData;
import com.android.adsone.AdsLoadedCallBack;
import com.android.adsone.AdsMgrBase;
import com.android.adsone.AdsUnitsData;
import com.android.adsone.allenum.AdsBasicDataType;
import com.android.adsone.allenum.AdsUnitsType;
import com.mbridge.msdk.MBridgeSDK;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.mbridge.msdk.out.SDKInitStatusListener;

import java.util.ArrayList;
import java.util.Map;

public class Mtg_AdsMgr implements SDKInitStatusListener, AdsMgrBase {
    private String TAG = "Qin MtgAdsMgr";
    private static Mtg_AdsMgr instance;
    public static Mtg_AdsMgr getInstance() {
        if (null == instance) {
            instance = new Mtg_AdsMgr();
        }
        return instance;
    }

    AdsLoadedCallBack adsLoadedCallBack;
    public void InitAdsLoadedCallBack(AdsLoadedCallBack adsLoadedCallBack) {
        this.adsLoadedCallBack = adsLoadedCallBack;
    }

    /**
     * Read only inside Init, so SetTestMode must be called before Init to have any effect.
     */
    private boolean isTestMode = false;
    public void SetTestMode(boolean isTest) {
        isTestMode = isTest;
    }
    private boolean isInit = false;
    Activity activity;
    ArrayList<AdsData> adsDatas;
    public void Init(Activity activity, String appId, String appKey
        , ArrayList<AdsData> adsDatas) {
        // Any later Init call is ignored, along with its activity, IDs and unit lists.
        if (isInit)
            return;

        this.activity = activity;
        this.adsDatas = adsDatas;
        isInit = true;

        if (isTestMode) {
            for (int i=0; i<adsDatas.size(); i++) {
                AdsData adsData = adsDatas.get(i);
                if (null == adsData || null == adsData.unitsMap)
                    continue;

                if (adsData.unitsMap.containsKey(AdsUnitsType.Reward)) {
                    AdsUnitsData[] adsUD = adsData.unitsMap.get(AdsUnitsType.Reward);
                    for (int j=0; j<adsUD.length; j++) {
                        // Every reward unit gets the same ID, so in test mode the pool loads that
                        // one ID once per unit.
                        adsUD[j].adUnitsId = "462372";
                    }

                    // The value is put only when the key already exists. If an entry has both
                    // Reward and Inter units, the Inter block runs second and its value is the one
                    // kept.
                    if (adsData.basicDataMap.containsKey(AdsBasicDataType.AdPlacementId))
                        adsData.basicDataMap.put(AdsBasicDataType.AdPlacementId, "290651");
                }
                if (adsData.unitsMap.containsKey(AdsUnitsType.Inter)) {
                    AdsUnitsData[] adsUD = adsData.unitsMap.get(AdsUnitsType.Inter);
                    for (int j=0; j<adsUD.length; j++) {
                        adsUD[j].adUnitsId = "462374";
                    }

                    if (adsData.basicDataMap.containsKey(AdsBasicDataType.AdPlacementId))
                        adsData.basicDataMap.put(AdsBasicDataType.AdPlacementId, "290653");
                }
            }

            appId = "YOUR_MTG_APP_ID";
            appKey = "YOUR_MTG_APP_KEY";
        }

        Log.d(TAG, "Init:" + appId + "_" + appKey);
        MBridgeSDK sdk = MBridgeSDKFactory.getMBridgeSDK();
        Map<String, String> map = sdk.getMBConfigurationMap(appId, appKey);
        // The SDK reports back through onInitSuccess or onInitFail on this object; no unit load
        // starts before that.
        sdk.init(map, activity , this);
    }

    @Override
    public void onInitSuccess() {
        Log.d(TAG, "onInitSuccess");

        // These flags only feed the two log lines at the end.
        boolean isRewardInit = false;
        boolean isInterInit = false;
        if (null != adsDatas) {
            for (int index=0; index<adsDatas.size(); index++) {
                AdsData adsData = adsDatas.get(index);
                if (null == adsData || null == adsData.unitsMap)
                    continue;

                // The reward and interstitial pools of one entry get the same placement ID. When
                // several entries carry units of one type, each entry calls Init on the same
                // singleton again, and for Mtg_InterAd that replaces the units of the earlier
                // entry.
                if (adsData.unitsMap.containsKey(AdsUnitsType.Reward)) {
                    AdsUnitsData[] adsUD = adsData.GetReward_UnitIds();
                    if (null != adsUD && adsUD.length > 0) {
                        String placementID = adsData.GetAdPlacementId();
                        if (placementID != "") {
                            Mtg_RewardAd.getInstance().Init(activity, placementID, adsUD);
                            isRewardInit = true;
                        }
                    }
                }

                if (adsData.unitsMap.containsKey(AdsUnitsType.Inter)) {
                    AdsUnitsData[] adsUD = adsData.GetInter_UnitIds();
                    if (null != adsUD && adsUD.length > 0) {
                        String placementID = adsData.GetAdPlacementId();
                        if (placementID != "") {
                            Mtg_InterAd.getInstance().Init(activity, placementID, adsUD);
                            isInterInit = true;
                        }
                    }
                }
            }
        }

        Log.d(TAG, "Init Reward:" + isRewardInit);
        Log.d(TAG, "Init Inter:" + isInterInit);
    }

    @Override
    public void onInitFail(String s) {
        // Only logged: neither pool is set up, so Mtg_InterAd keeps isInit false and its shows
        // report false.
        Log.d(TAG, "onInitFail_" + s);
    }



    /**
     * Returns the pool's own result when it is initialised; otherwise it reports false at once
     * through the callback.
     */
    public boolean ShowRewardAd(AdsCallBack adsCallBack) {
        Log.d(TAG, "ShowRewardAd");
        if (Mtg_RewardAd.getInstance().isInit) {
            return Mtg_RewardAd.getInstance().ShowRewardAd(adsCallBack);
        }
        else {
            if (null != adsCallBack)
                adsCallBack.result(false);
            return false;
        }
    }
    public boolean ShowInterstitialAd(AdsCallBack adsCallBack) {
        Log.d(TAG, "ShowInterstitialAd");
        if (Mtg_InterAd.getInstance().isInit) {
            return Mtg_InterAd.getInstance().ShowInterAd(adsCallBack);
        }
        else {
            if (null != adsCallBack)
                adsCallBack.result(false);
            return false;
        }
    }


    /**
     * Returns null before Init and for types other than Reward and Inter, such as Open or Banner.
     * Between Init and SDK success the pools are not yet set up, so they return null too.
     */
    public AdsUnitsData GetLoadedAdMaxRevenueData(AdsUnitsType adsUnitsType) {
        if (!isInit) {
            return null;
        }
        AdsUnitsData adsUnitsData = null;
        if (adsUnitsType == AdsUnitsType.Reward) {
            adsUnitsData = Mtg_RewardAd.getInstance().GetLoadedAdMaxRevenueData();
        }
        else if (adsUnitsType == AdsUnitsType.Inter) {
            adsUnitsData = Mtg_InterAd.getInstance().GetLoadedAdMaxRevenueData();
        }

        return adsUnitsData;
    }

    /**
     * Called by the unit classes after each successful load; it does nothing until
     * InitAdsLoadedCallBack has set a listener.
     */
    public void AdsLoaded() {
        if (null != adsLoadedCallBack)
            adsLoadedCallBack.AdsLoaded();
    }
}
