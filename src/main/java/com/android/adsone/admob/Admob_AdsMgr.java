/*
 * Sets up the Mobile Ads SDK once, hands the configured ad units to the open, reward and
 * interstitial singletons, then routes show requests and best-loaded-unit queries to them. Init
 * stores the activity and data list and starts SDK initialization. Only when that completes does
 * it walk each AdsData entry and pass each non-empty unit array, for each type present in
 * unitsMap, to the matching singleton's Init. Until that singleton is initialized, a show request
 * reports result(false) at once. The open and interstitial singletons report each successful load
 * through AdsLoaded, which forwards to the listener registered with InitAdsLoadedCallBack.
 */
package com.android.adsone.admob;

import android.app.Activity;
import android.util.Log;

import com.android.adsone.AdsCallBack;
import com.android.adsone.AdsData;
import com.android.adsone.AdsLoadedCallBack;
import com.android.adsone.AdsMgrBase;
import com.android.adsone.AdsUnitsData;
import com.android.adsone.allenum.AdsUnitsType;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;

public class Admob_AdsMgr implements AdsMgrBase {
    private String TAG = "Qin AdmobAdsMgr";
    /**
     * Created on the first getInstance call, without locking.
     */
    private static Admob_AdsMgr instance;

    /**
     * Read only inside the SDK completion callback, so SetTestMode must be called before
     * initialization completes to change any unit ids.
     */
    private boolean isTestMode = false;

    Activity activity;
    ArrayList<AdsData> adsDatas;
    /**
     * Set before the SDK reports completion, so a second Init returns early even while the first
     * is still initializing, and GetLoadedAdMaxRevenueData stops returning null from this point.
     */
    private boolean isInit = false;

    /**
     * Optional; while null, AdsLoaded does nothing.
     */
    AdsLoadedCallBack adsLoadedCallBack;

    public static Admob_AdsMgr getInstance() {
        if (instance == null){
            instance = new Admob_AdsMgr();
        }
        return instance;
    }
    /**
     * AdsLoaded reads this field at the moment each load finishes, so registering after Init only
     * misses loads that already happened.
     */
    public void InitAdsLoadedCallBack(AdsLoadedCallBack callBack) {
        adsLoadedCallBack = callBack;
    }

    /*
     * 初始化admob
     * @param activity 是包含广告的Activity活动对象
     * @param adsDatas 广告数据列表
     * */
    public void Init(Activity activity, ArrayList<AdsData> adsDatas) {
        // Makes Init one-shot: later calls with another activity or list are ignored, since
        // nothing shown here clears isInit.
        if(isInit){
            return;
        }
        this.activity = activity;
        this.adsDatas = adsDatas;
        isInit = true;
        // 初始化Admob SDK
        Log.d(TAG, "Init:");
        // The per-type managers are initialized only inside this completion callback, so show
        // requests made before the SDK finishes get result(false).
        MobileAds.initialize(activity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                Log.d(TAG, "onInitializationComplete");
                // Entries are handled in list order; if two entries carry open or interstitial
                // units, the later Init call replaces the unit array stored by the earlier one.
                if(adsDatas != null){
                    for (int i = 0; i < adsDatas.size(); i++) {
                        AdsData adsData = adsDatas.get(i);
                        if (adsData != null && adsData.unitsMap != null) {
                            // 初始化开屏广告
                            if(adsData.unitsMap.containsKey(AdsUnitsType.Open)){
                                AdsUnitsData[] adsUnitsDatas = adsData.GetOpen_UnitIds();
                                if(adsUnitsDatas != null && adsUnitsDatas.length > 0) {
                                    // In test mode the ids are rewritten in place on the caller's
                                    // AdsUnitsData objects, so the fixed per-type id also remains
                                    // in adsDatas afterwards.
                                    if (isTestMode) {
                                        for (int j = 0; j < adsUnitsDatas.length; j++) {
                                            adsUnitsDatas[j].adUnitsId = "ca-app-pub-3940256099942544/9257395921";
                                        }
                                    }
                                    Admob_OpenAd.getInstance().Init(activity, adsUnitsDatas);
                                }
                            }
                            // 初始化激励广告
                            if(adsData.unitsMap.containsKey(AdsUnitsType.Reward)){
                                AdsUnitsData[] adsUnitsDatas = adsData.GetReward_UnitIds();
                                if(adsUnitsDatas != null && adsUnitsDatas.length > 0) {
                                    if (isTestMode) {
                                        for (int j = 0; j < adsUnitsDatas.length; j++) {
                                            adsUnitsDatas[j].adUnitsId = "ca-app-pub-3940256099942544/5224354917";
                                        }
                                    }
                                    Admob_RewardAd.getInstance().Init(activity, adsUnitsDatas);
                                }
                            }
                            // 初始化插屏广告
                            if(adsData.unitsMap.containsKey(AdsUnitsType.Inter)){
                                AdsUnitsData[] adsUnitsDatas = adsData.GetInter_UnitIds();
                                if(adsUnitsDatas != null && adsUnitsDatas.length > 0) {
                                    if (isTestMode) {
                                        for (int j = 0; j < adsUnitsDatas.length; j++) {
                                            adsUnitsDatas[j].adUnitsId = "ca-app-pub-3940256099942544/1033173712";
                                        }
                                    }
                                    Admob_InterAd.getInstance().Init(activity, adsUnitsDatas);
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /*
     * 设置测试模式
     * @param isTest 是否开启测试模式
     * */
    public void SetTestMode(boolean isTest){
        isTestMode = isTest;
    }

    /*
     * 显示激励广告
     * @param cb 广告回调接口
     * @return 如果广告显示成功返回true，否则返回false
     * */
    @Override
    public boolean ShowRewardAd(AdsCallBack cb){
        Log.d(TAG, "ShowRewardAd");
        // Delegates only once the reward manager reports it was initialized; otherwise the
        // callback is told false right away and false is returned.
        if(Admob_RewardAd.getInstance().isInit){
            return Admob_RewardAd.getInstance().ShowRewardAd(cb);
        }
        if(cb != null){
            cb.result(false);
        }
        return false;
    }

    /**
     * 显示插屏广告
     * @param cb 广告回调接口
     * @return 如果广告显示成功返回true，否则返回false
     */
    @Override
    public boolean ShowInterstitialAd(AdsCallBack cb){
        Log.d(TAG, "ShowInterstitialAd");

        if(Admob_InterAd.getInstance().isInit){
            return Admob_InterAd.getInstance().ShowInterAd(cb);
        }
        if(cb != null){
            cb.result(false);
        }
        return false;
    }

    public boolean ShowOpenAd(AdsCallBack cb) {
        Log.d(TAG, "ShowOpenAd");

        if(Admob_OpenAd.getInstance().isInit){
            return Admob_OpenAd.getInstance().ShowOpenAd(cb);
        }
        if(cb != null){
            cb.result(false);
        }
        return false;
    }

    /*
     * 获取广告收益最高的广告单位数据
     * @param adsUnitsType 广告单位类型
     * @return AdsUnitsData 广告单位数据，包含广告单位ID和配置信息
     * */
    @Override
    public AdsUnitsData GetLoadedAdMaxRevenueData(AdsUnitsType adsUnitsType){
        AdsUnitsData data = null;
        // Returns null before Init; after Init, a type other than Open, Reward or Inter also gives
        // null.
        if(!isInit){
            return null;
        }
        if(adsUnitsType == AdsUnitsType.Open){
            data = Admob_OpenAd.getInstance().GetLoadedAdMaxRevenueData();
        } else if(adsUnitsType == AdsUnitsType.Reward){
            data = Admob_RewardAd.getInstance().GetLoadedAdMaxRevenueData();
        } else if(adsUnitsType == AdsUnitsType.Inter){
            data = Admob_InterAd.getInstance().GetLoadedAdMaxRevenueData();
        }
        return data;
    }
    // 广告加载完成回调
    public void AdsLoaded(){
        // Can fire many times, once for every successful load of every unit, including reloads
        // after an ad is dismissed.
        if(adsLoadedCallBack != null){
            adsLoadedCallBack.AdsLoaded();
        }
    }
}
