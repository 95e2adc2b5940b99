/*
 * Entry point for the app's ad calls: each method forwards to the AppLovinMgr singleton, and the
 * open and interstitial plays pass their immediate boolean result to the given callback. It also
 * holds the log callback that AppLovinMgr.LogAd reaches through Log, and a flag that loaders raise
 * through AdsLoaded. Until Init has run and the SDK has reported itself initialized, readiness
 * checks and plays return false.
 */
package com.android.ads;

import android.app.Activity;

import com.android.ads.AppLovin.AppLovinMgr;

public class AdsMaxMgr {
    // 单例模式实现，确保只有一个全局广告管理器实例
    private static AdsMaxMgr instance;

    // 获取单例实例的静态方法
    public static AdsMaxMgr getInstance() {
        if (instance == null) {
            instance = new AdsMaxMgr();
            instance.TAG = "AdMgr_" + instance.getClass().getSimpleName();
        }
        return instance;
    }

    private String TAG;

    // 广告日志回调接口
    AdsLogCallBack adsLogCallBack;

    // 是否成功获取广告网络的标志
    private boolean isGetAdsNetwork;

    /**
     * 初始化广告系统。
     *
     * @param activity     Android的Activity实例，用于初始化广告SDK及展示广告。
     * @param sdkKey       MAX广告平台的SDK密钥。
     * @param openKey      开屏广告的位置标识。
     * @param rewardKey    激励视频广告的位置标识。
     * @param interKey     插屏广告的位置标识。
     * @param callBack     开屏广告首次加载完成时的回调。
     * @param adsLogCallBack 广告日志回调接口，用于处理广告日志事件。
     */
    public void Init(Activity activity, String sdkKey, String openKey, String rewardKey, String interKey,
                     AdsCallBack callBack, AdsLogCallBack adsLogCallBack) {
        // Stored before SDK init starts, so revenue events from ads displayed later already have a
        // receiver.
        this.adsLogCallBack = adsLogCallBack;
        AppLovinMgr.getInstance().Init(activity, sdkKey, openKey, rewardKey, interKey, callBack);
    }

    // 检查开屏广告是否准备好展示
    public boolean IsReadyOpenAd() {
        return AppLovinMgr.getInstance().IsReadyOpenAd();
    }

    // 检查激励视频广告是否准备好展示
    public boolean IsReadyRewardedAd() {
        return AppLovinMgr.getInstance().IsReadyRewardedAd();
    }

    // 播放开屏广告，根据是否成功播放来回调结果
    public boolean PlayOpenAd(AdsCallBack callBack) {
        boolean result = AppLovinMgr.getInstance().PlayOpenAd();
        // The callback learns only whether showing started, and it runs before the ad is seen or
        // closed.
        if (callBack != null) callBack.result(result);
        return result;
    }

    // 播放激励视频广告，用户获得奖励时回调结果
    public boolean PlayRewardAd(AdsCallBack callBack) {
        // Passed through because the reward result arrives later, from the rewarded ad's listener.
        return AppLovinMgr.getInstance().PlayRewardAd(callBack);
    }

    // 播放插屏广告，根据是否成功播放来回调结果
    public boolean PlayInterAd(AdsCallBack callBack) {
        boolean result = AppLovinMgr.getInstance().PlayInterAd();
        if (callBack != null) callBack.result(result);
        return result;
    }

    // 记录广告事件的方法，通过回调接口记录广告事件
    public void Log(String eventName, String eventValue, double eventValue_Double) {
        // With no log callback set, events are dropped.
        if (adsLogCallBack != null)
            adsLogCallBack.Log(eventName, eventValue, eventValue_Double);
    }

    // 获取是否成功获取广告网络
    public boolean IsGetAdsNetWork() {
        return isGetAdsNetwork;
    }

    // 广告加载成功时调用，设置是否成功获取广告网络的标志为true
    public void AdsLoaded() {
        // Nothing resets the flag, so after the first successful load of any format it stays true.
        isGetAdsNetwork = true;
    }
}
