/*
 * Bridges calls from the Unity side to the Android ad and logging managers, and is created lazily
 * as a single shared instance. Each ad method first tries the QinAdsMgr (AdMob) path. It asks
 * AdsMaxMgr only when that call returns false, so the boolean returned means either network
 * accepted the request. Only rewarded playback reports back to Unity, through SendUnityMessage.
 * EnterGame hands off to AndroidMgr.EnterGame on the UI thread.
 */
package com.SydaLix.Event;

import android.app.Activity;

import com.SydaLix.Mgr.AndroidMgr;
import com.SydaLix.Mgr.QinAdsMgr;
import com.android.ads.AdsMaxMgr;
import com.android.adsone.AdsCallBack;
import com.android.common.Tools.ReferrerHelper;
import com.android.common.Tools.Utils;
import com.unity3d.player.UnityPlayer;

public class AllEvent implements CallBack {

    private static AllEvent instance;
    private String TAG = "AllEvent";
    /**
     * Captured once, when the instance is first built, so getInstance must first run after Unity
     * has set currentActivity; EnterGame relies on this for runOnUiThread.
     */
    Activity activity = UnityPlayer.currentActivity;
    public static AllEvent getInstance() {
        if (instance == null) {
            instance = new AllEvent();
        }
        return instance;
    }

    AllEvent() {}

    /**
     * Closes the logo mask and updates the distinct-day counter; see AndroidMgr.InitUnity.
     */
    public void EnterUnity() {AndroidMgr.getInstance().InitUnity();}
    public void EnterGame()
    {
        // Runs on the UI thread because registering a lifecycle observer with
        // ProcessLifecycleOwner has to happen on the main thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Shows an open ad now, except for user type 1: the observer registered next gets
                // onStart at once and AndroidMgr.onStart shows that user's ad.
                if (ReferrerHelper.getInstance().GetUserType() != 1)
                    PlayOpenAd();
                AndroidMgr.getInstance().EnterGame();
            }
        });
    }


    @Override
    public void result(String s) {

    }

    /**
     * AdsMaxMgr is asked only when QinAdsMgr returns false, so a single call never requests open
     * ads from both networks.
     */
    public boolean PlayOpenAd()
    {
        boolean isPlayOpenAd = QinAdsMgr.getInstance().PlayOpenAd(new AdsCallBack() {
            @Override
            public void result(Boolean aBoolean) {

            }
        });
        if (isPlayOpenAd)
            return isPlayOpenAd;

        return AdsMaxMgr.getInstance().PlayOpenAd(null);
    }
    /**
     * Both branches send RewardAdSuccess with "1" only when their callback reports true, so Unity
     * gets the same message whichever network served the ad.
     */
    public boolean PlayRewardedAd(String id)
    {
        boolean isPlayReward = QinAdsMgr.getInstance().PlayRewardAd(new AdsCallBack() {
            @Override
            public void result(Boolean aBoolean) {
                if (aBoolean)
                {
                    //播放成功
                    SendUnityMessage("RewardAdSuccess","1");
                }
            }
        });
        if (isPlayReward)
            return isPlayReward;

        // Fully qualified because the imported AdsCallBack is the adsone interface, whose result
        // takes a boxed Boolean rather than a boolean.
        return AdsMaxMgr.getInstance().PlayRewardAd(new com.android.ads.AdsCallBack() {
            @Override
            public void result(boolean aBoolean) {
                if (aBoolean)//播放成功
                {
                    //播放成功
                    SendUnityMessage("RewardAdSuccess","1");
                }
            }
        });
    }
    /**
     * True if either network reports a rewarded ad ready.
     */
    public boolean IsReadyRewardedAd() {
        boolean isReady = QinAdsMgr.getInstance().IsReadyRewardedAd();
        if (isReady)
            return  isReady;

        return AdsMaxMgr.getInstance().IsReadyRewardedAd();
    }
    /**
     * For user type 1, QinAdsMgr may play an open ad in place of the interstitial; see
     * QinAdsMgr.PlayInterAd.
     */
    public boolean PlayInterstitialAd(String id)
    {
        boolean isPlayInter = QinAdsMgr.getInstance().PlayInterAd(new AdsCallBack() {
            @Override
            public void result(Boolean aBoolean) {

            }
        });
        if (isPlayInter)
            return isPlayInter;

        return AdsMaxMgr.getInstance().PlayInterAd(null);
    }
    /**
     * Delivered to the Unity object PlatformToUnity.
     */
    public void SendUnityMessage(String fun,String arg)
    {
        AndroidMgr.getInstance().SendUnityMessage(fun,arg);
    }

    public void Vibrate(int millis)
    {
        Utils.getInstance().Vibrate(millis);
    }
    /**
     * Reports the key only while its Preference "only" flag is unset, whereas Log_Upload and AFLog
     * pass every call through.
     */
    public void LogOnly_Upload(String key)
    {
        AndroidMgr.getInstance().LogOnly(key);
    }
    public void Log_Upload(String key)
    {
        AndroidMgr.getInstance().Log(key);
    }

    public void AFLog(String key) { AndroidMgr.getInstance().Log(key); }

    public void GameInitEnd() {
    }

    public String GetInAppPrices() {
        return "";
    }

    public String GetCountryCode() {
        return Utils.getInstance().getCountryZipCode();
    }

    public void LaunchPurchaseFlow(String productId){
    }
}
