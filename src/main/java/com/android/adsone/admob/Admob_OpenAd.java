/*
 * Loads app-open ads for a set of units, tracks each unit through AdsUnitsLoadingType, and shows
 * the loaded unit with the highest ecpm. Init attaches a new holder to every unit and requests
 * each one. A request goes out only for a NotLoaded unit, which then becomes Loading. It turns
 * Loaded on success, or returns to NotLoaded on failure, which triggers one shared retry after 90
 * seconds. A shown unit stays in Show until dismissal or a show failure; either resets it, reports
 * the outcome through the callback stored at show time, and starts another load pass over all
 * units.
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
import com.google.android.gms.ads.appopen.AppOpenAd;

public class Admob_OpenAd {
    private String TAG = "Qin AdmobAdsMgr Open";
    private static Admob_OpenAd instance;

    Activity activity;
    AdsUnitsData[] adsUnitsDatas;
    /**
     * True once Init has run; the manager facade checks it before calling ShowOpenAd.
     */
    boolean isInit = false;
    /**
     * Prevents stacking delayed retries when several units fail to load in a row.
     */
    boolean isHandler = false;


    public static Admob_OpenAd getInstance() {
        if (instance == null){
            instance = new Admob_OpenAd();
        }
        return instance;
    }
    /**
     * Precondition: a non-null array. Calling again replaces the stored array and gives every unit
     * a new, empty holder.
     */
    public void Init(Activity activity, AdsUnitsData[] adsUnitsDatas) {
        this.activity = activity;
        this.adsUnitsDatas = adsUnitsDatas;
        isInit = true;
        Log.d(TAG, "Init");
        for (int i = 0; i < adsUnitsDatas.length; i++) {
            InitAdUnits(adsUnitsDatas[i]);
        }
        LoadOpenAd();
    }
    private void InitAdUnits(AdsUnitsData adsUnitsData) {
        adsUnitsData.adsDataObj = new Admob_AdsUnitsData();
    }
    private void LoadOpenAd(){
        Log.d(TAG, "LoadOpenAd");

        for (int i = 0; i < adsUnitsDatas.length; i++) {
            LoadOpenAd(adsUnitsDatas[i]);
        }
    }
    // 加载开屏广告
    private void LoadOpenAd(final AdsUnitsData adsUnitsData){
        // Any state other than NotLoaded means a request is pending, an ad is ready, or one is on
        // screen, so the unit is left alone.
        if(adsUnitsData.adsUnitsLoadingType != AdsUnitsLoadingType.NotLoaded){
            return;
        }
        String adUnitId = adsUnitsData.adUnitsId;
        Log.d(TAG, "LoadOpenAd adUnitsId:"+adUnitId);
        // Set before the asynchronous load so an overlapping pass does not request this unit
        // twice.
        adsUnitsData.adsUnitsLoadingType = AdsUnitsLoadingType.Loading;
        AdRequest adRequest = new AdRequest.Builder().build();
        AppOpenAd.load(activity, adUnitId, adRequest, new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd appOpenAd) {
                super.onAdLoaded(appOpenAd);
                Log.d(TAG, "onAdLoaded Open:"+adsUnitsData.adUnitsId + "_" + adsUnitsData.ecpm);
                adsUnitsData.adsUnitsLoadingType = AdsUnitsLoadingType.Loaded;
                Admob_AdsUnitsData admobData = (Admob_AdsUnitsData) adsUnitsData.adsDataObj;
                // Creates the holder when the unit skipped Init, so the cast below never yields
                // null.
                if(admobData == null){
                    InitAdUnits(adsUnitsData);
                    admobData = (Admob_AdsUnitsData) adsUnitsData.adsDataObj;
                }
                admobData.adObj = appOpenAd;

                // Attaching the full-screen callback here means every loaded ad already has its
                // dismissal and failure handling when ShowOpenAd runs.
                SetOpenedCall(adsUnitsData, admobData, appOpenAd);
                // Tells the facade after each successful load; the facade forwards this to its
                // optional listener.
                Admob_AdsMgr.getInstance().AdsLoaded();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                // Handle the error
                Log.e(TAG, "onAdFailedToLoad" + loadAdError.toString());
                // Returning to NotLoaded lets the delayed pass retry this unit; for example, three
                // failures within 90 seconds schedule only one pass, which retries all three.
                adsUnitsData.adsUnitsLoadingType = AdsUnitsLoadingType.NotLoaded;
                StartHandler();
            }
        });
    }
    // 设置启动广告回调
    public void SetOpenedCall(final AdsUnitsData adsUnitsData, final Admob_AdsUnitsData admobData, AppOpenAd appOpenAd){
        // 设置开屏广告的全屏回调
        appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // Called when fullscreen content is dismissed.
                Log.d(TAG, "LoadOpenedAD The ad was dismissed.");
                // Don't forget to set the ad reference to null so you
                // don't show the ad a second time.
                adsUnitsData.adsUnitsLoadingType = AdsUnitsLoadingType.NotLoaded;
                // Dropping the ad after one showing means this unit must load again before it can
                // be picked.
                admobData.adObj = null;
                if(admobData.adsCallBack != null){
                    // true reports the ad was shown and closed by the user.
                    admobData.adsCallBack.result(true);
                }
                // Only NotLoaded units send requests in this pass, so units still Loaded keep
                // their ads.
                LoadOpenAd();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // Called when fullscreen content fails to show.
                Log.d(TAG, "LoadOpenedAD The ad failed to show._" + adError.toString());
                // Don't forget to set the ad reference to null so you
                // don't show the ad a second time.
                adsUnitsData.adsUnitsLoadingType = AdsUnitsLoadingType.NotLoaded;
                // Cleared as on dismissal; the unit must load a fresh ad before it can be shown
                // again.
                admobData.adObj = null;
                if(admobData.adsCallBack != null){
                    // false reports that the ad never appeared.
                    admobData.adsCallBack.result(false);
                }
                LoadOpenAd();
            }
        });
    }

    private void StartHandler(){
        // new Handler() uses the Looper of the calling thread.
        if(!isHandler){
            isHandler = true;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.d(TAG, "StartHandler");
                    // Reset before the pass so a failure inside it can schedule another retry.
                    isHandler = false;
                    LoadOpenAd();
                }
            }, 90*1000);
        }
    }

    /**
     * 展示已加载广告中收益最高的开屏广告
     * @param adsCallBack 广告回调接口
     * @return 如果广告开始展示返回true，否则返回false
     */
    public boolean ShowOpenAd(AdsCallBack adsCallBack){
        AdsUnitsData adsUnitsData = GetLoadedAdMaxRevenueData();

        if(adsUnitsData != null){
            Admob_AdsUnitsData admobData = (Admob_AdsUnitsData) adsUnitsData.adsDataObj;
            if(admobData == null){
                InitAdUnits(adsUnitsData);
                admobData = (Admob_AdsUnitsData) adsUnitsData.adsDataObj;
            }
            AppOpenAd appOpenAd = (AppOpenAd) admobData.adObj;
            // A Loaded unit missing its ad object is set to NotLoaded so the next pass reloads it,
            // and false is returned.
            if(appOpenAd != null){
                String adUnitsId = adsUnitsData.adUnitsId;
                // The Show state excludes this unit from GetLoadedAdMaxRevenueData while its ad is
                // on screen.
                adsUnitsData.adsUnitsLoadingType = AdsUnitsLoadingType.Show;
                Log.d(TAG, "Show adUnitsId:" + adUnitsId +"_"+ adsUnitsData.ecpm);
                // The callback is kept on the holder and called later by the full-screen callback,
                // not here.
                admobData.adsCallBack = adsCallBack;
                Show(appOpenAd, adsUnitsData, admobData);
                // true only means the show was queued on the UI thread, not that it succeeded.
                return true;
            } else {
                adsUnitsData.adsUnitsLoadingType = AdsUnitsLoadingType.NotLoaded;
                return false;
            }
        }

        Log.d(TAG, "Show Failed");
        if(adsCallBack != null){
            // Without any loaded unit, the caller learns false synchronously.
            adsCallBack.result(false);
        }
        return false;
    }

    private void Show(AppOpenAd appOpenAd, AdsUnitsData adsUnitsData, Admob_AdsUnitsData admobData){
        // show must run on the activity's UI thread. The full-screen callback reports the result
        // once, on dismissal or a show failure.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (appOpenAd != null) {
                    Log.i(TAG, "OpenAD Show");
                    appOpenAd.show(activity);
                }
            }
        });
    }

    public AdsUnitsData GetLoadedAdMaxRevenueData(){
        if (!isInit) {
            return null;
        }
        AdsUnitsData adsUnitsData = null;
        // Keeps the Loaded unit with the strictly larger ecpm, so ties favour the earlier unit;
        // for example, ecpm 3, 1, 3 in array order returns the first unit.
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
